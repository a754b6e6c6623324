/*
 * Shows the saved dialogue translation records from RecordsDbHelper in a RecyclerView. Tapping a
 * record opens it, and a long press starts a multi-select edit mode for deleting records. The
 * activity is the adapter's Host, so the adapter reads edit mode and selection from this class
 * through isEditMode and isSelected. The list is refreshed after each selection change. Records
 * are reloaded on every onResume, and if none remain the screen hands over to
 * DialogueTranslationActivity and finishes.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityDialogueTranslationHistoryBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationHistoryListAdapter
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.DialogueTranslationActivity
import com.xy.arglasses.page.commonActivity.VoiceFeatureMicGateActivity

class DialogueTranslationHistoryActivity :
    BaseActivity<ActivityDialogueTranslationHistoryBinding, CommonViewModel>(),
    DialogueTranslationHistoryListAdapter.Host {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DialogueTranslationHistoryActivity::class.java))
        }
    }

    /**
     * The one list given to the adapter through setList. loadHistoryList clears and refills it in
     * place instead of replacing it.
     */
    private val allRecords = mutableListOf<DialogueTranslationHistoryRecord>()
    private var historyAdapter: DialogueTranslationHistoryListAdapter? = null
    private var editMode = false
    /**
     * Record ids picked in edit mode. The set is emptied on entering and on leaving edit mode, so
     * it only matters while editMode is true.
     */
    private val selectedIds = mutableSetOf<String>()

    override fun getViewBinding(): ActivityDialogueTranslationHistoryBinding {
        return ActivityDialogueTranslationHistoryBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    /**
     * Records are loaded before the adapter is built, so the first setList already has data. With
     * no records this shows tvHistoryEmpty; the redirect for an empty history happens only in
     * reloadHistory.
     */
    override fun initView() {
        super.initView()
        loadHistoryList()
        setupHistoryAdapterIfNeeded()
        historyAdapter?.setList(allRecords)
        applyListUi()
        applyBottomSafePadding(binding.llEditBar)
        applyBottomSafeMargin(binding.btnStartDialogue)
    }

    override fun onResume() {
        super.onResume()
        reloadHistory()
    }

    private fun loadHistoryList() {
        allRecords.clear()
        allRecords.addAll(RecordsDbHelper.loadAllDialogueTranslation(this))
    }

    /**
     * Selection is pruned against the fresh records before the list is handed back to the adapter,
     * so no removed id stays selected.
     */
    private fun reloadHistory() {
        loadHistoryList()
        // With no history left, go straight to the dialogue translation screen.
        if (allRecords.isEmpty()) {
            DialogueTranslationActivity.start(this)
            finish()
            return
        }
        syncSelectionWithRecords()
        applyListUi()
        historyAdapter?.setList(allRecords)
    }

    private fun applyListUi() {
        binding.tvHistoryEmpty.visibility = if (allRecords.isEmpty()) View.VISIBLE else View.GONE
        binding.rvHistory.visibility = if (allRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyHeaderActionsVisibility() {
        binding.btnSearch.visibility = if (editMode) View.GONE else View.VISIBLE
        binding.btnSetting.visibility = if (editMode) View.GONE else View.VISIBLE
        binding.btnStartDialogue.visibility = if (editMode) View.GONE else View.VISIBLE
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnSearch.setOnClickListener {
            DialogueTranslationSearchActivity.start(this)
        }
        binding.btnSetting.setOnClickListener {
            DialogueTranslationSettingActivity.start(this)
        }
        binding.btnStartDialogue.setOnClickListener {
            // When checkState returns false, nothing is started.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            // In dual mode the AI display is stopped first, and the mic gate screen opens only
            // from that callback.
            if (isDualMode()) {
                AiDisplayManager.stopForFeatureEntry("DialogueTranslationHistoryActivity.btnStartDialogue") {
                    VoiceFeatureMicGateActivity.startDialogueManual(this)
                }
            } else {
                VoiceFeatureMicGateActivity.startDialogueManual(this)
            }
        }
        binding.btnSelectAll.setOnClickListener { toggleSelectAll() }
        binding.btnCancel.setOnClickListener { exitEditMode() }
        binding.btnDelete.setOnClickListener { confirmDeleteSelected() }
    }

    override fun isEditMode(): Boolean = editMode

    override fun isSelected(id: String): Boolean = selectedIds.contains(id)

    /**
     * In edit mode a tap toggles selection; otherwise it opens the detail screen for that record
     * id.
     */
    override fun onHistoryItemClick(item: DialogueTranslationHistoryRecord) {
        if (editMode) {
            toggleSelected(item.id)
        } else {
            DialogueTranslationHistoryDetailActivity.start(this, item.id)
        }
    }

    /**
     * A long press outside edit mode enters it with this item selected; inside edit mode it acts
     * like a tap.
     */
    override fun onHistoryItemLongClick(item: DialogueTranslationHistoryRecord) {
        if (!editMode) {
            enterEditMode(item.id)
        } else {
            toggleSelected(item.id)
        }
    }

    override fun hasRecords(): Boolean = allRecords.isNotEmpty()

    private fun setupHistoryAdapterIfNeeded() {
        if (historyAdapter != null) return
        historyAdapter = DialogueTranslationHistoryListAdapter(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
    }

    /**
     * The pressed item starts out selected, so the delete bar has something to act on right away.
     */
    private fun enterEditMode(firstSelectedId: String) {
        editMode = true
        selectedIds.clear()
        selectedIds.add(firstSelectedId)
        binding.llEditBar.visibility = View.VISIBLE
        updateSelectAllUi()
        applyHeaderActionsVisibility()
        historyAdapter?.notifyDataSetChanged()
    }

    /**
     * Removing the last id leaves editMode on with an empty set; confirmDeleteSelected then does
     * nothing until an item is picked again.
     */
    private fun toggleSelected(id: String) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        historyAdapter?.notifyDataSetChanged()
        updateSelectAllUi()
    }

    private fun exitEditMode() {
        editMode = false
        selectedIds.clear()
        binding.llEditBar.visibility = View.GONE
        applyHeaderActionsVisibility()
        historyAdapter?.notifyDataSetChanged()
    }

    private fun updateSelectAllUi() {
        binding.ivSelectAllCheck.setImageResource(
            if (isAllCurrentRecordsSelected()) R.drawable.icon_circle_fill_24_sel
            else R.drawable.icon_circle_fill_24_not_1b34,
        )
    }

    /**
     * If every current record is selected, all are cleared; otherwise all are selected. Example: 3
     * records with 2 selected gives all 3 selected, and a second press gives 0.
     */
    private fun toggleSelectAll() {
        if (!editMode) return
        val ids = allRecords.map { it.id }
        if (ids.isEmpty()) return
        if (isAllCurrentRecordsSelected()) {
            selectedIds.clear()
        } else {
            selectedIds.clear()
            selectedIds.addAll(ids)
        }
        historyAdapter?.notifyDataSetChanged()
        updateSelectAllUi()
    }

    /**
     * An empty record list counts as not all selected, so the select-all icon shows unchecked when
     * there is nothing to pick.
     */
    private fun isAllCurrentRecordsSelected(): Boolean {
        val ids = allRecords.map { it.id }
        return ids.isNotEmpty() && selectedIds.containsAll(ids)
    }

    /**
     * Example: with {a, b} selected and only b left after a reload, the selection becomes {b}. If
     * neither is left, edit mode is exited.
     */
    private fun syncSelectionWithRecords() {
        if (!editMode) return
        val validIds = allRecords.map { it.id }.toSet()
        selectedIds.retainAll(validIds)
        if (selectedIds.isEmpty()) {
            exitEditMode()
            return
        }
        updateSelectAllUi()
    }

    /**
     * The count is read before the dialog opens, so the message shows how many records were
     * selected when it was asked.
     */
    private fun confirmDeleteSelected() {
        if (!editMode || selectedIds.isEmpty()) return
        val count = selectedIds.size
        showPopupAlert(
            getString(R.string.dialogue_translation_delete_title),
            getString(R.string.dialogue_translation_delete_content, count),
            getString(R.string.cancel),
            getString(R.string.delete),
        ) {
            // The delete must read selectedIds before exitEditMode clears the set. reloadHistory
            // then runs, and it may finish this screen if the delete removed every record.
            RecordsDbHelper.deleteDialogueTranslationsByIds(this@DialogueTranslationHistoryActivity, selectedIds)
            exitEditMode()
            reloadHistory()
        }
    }

    private fun isDualMode(): Boolean {
        // A missing preference counts as "dual", so only a stored value other than "dual" skips
        // stopping the AI display.
        return (SpHelper.getString("dialogue_translation_mode") ?: "dual") == "dual"
    }
}
