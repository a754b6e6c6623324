/*
 * Lets the user rename one stored dialogue translation record, found by the id passed in the
 * launch intent. initData loads the record through RecordsDbHelper and closes the screen with a
 * toast when the id is blank or no record matches. initEvent wires the back button, the clear
 * button, the text watcher and the save button. saveRename trims and length-checks the name,
 * writes it through RecordsDbHelper, and hands it back to the caller as EXTRA_NEW_DISPLAY_NAME
 * with RESULT_OK. Saving reads the record field that initData fills, so a failed load leaves the
 * save button doing nothing.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.databinding.ActivityAudioRenameBinding
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord

class DialogueTranslationRenameActivity :
    BaseActivity<ActivityAudioRenameBinding, CommonViewModel>() {

    companion object {
        const val EXTRA_OLD_ID = "extra_old_id"
        const val EXTRA_NEW_DISPLAY_NAME = "extra_new_display_name"

        /**
         * Uses startActivity, so a caller that needs EXTRA_NEW_DISPLAY_NAME back must launch this
         * screen for a result itself.
         */
        fun start(context: Context, oldId: String) {
            val intent = Intent(context, DialogueTranslationRenameActivity::class.java)
            intent.putExtra(EXTRA_OLD_ID, oldId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null when the id is blank or not found; saveRename returns early in that case.
     */
    private var record: DialogueTranslationHistoryRecord? = null

    override fun getViewBinding() = ActivityAudioRenameBinding.inflate(layoutInflater)
    override fun getViewModelClass() = CommonViewModel::class.java

    override fun transparentNavigationBars(): Boolean = false

    override fun initData() {
        super.initData()
        val oldId = intent.getStringExtra(EXTRA_OLD_ID).orEmpty()
        if (oldId.isBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        record = RecordsDbHelper.findDialogueTranslationById(this, oldId)
        if (record == null) {
            ToastUtil.show(getString(R.string.record_not_found_or_deleted))
            finish()
            return
        }

        // The field is prefilled with the record's current label and the cursor goes to its end,
        // so the user can append right away; the clear button is then synced with this prefilled
        // text.
        binding.etName.setText(record!!.displayLabel())
        binding.etName.setSelection(binding.etName.text?.length ?: 0)
        updateClearVisibility()
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar?) {}
            override fun onRightClick(titleBar: TitleBar?) {}
        })

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateClearVisibility()
            }
        })

        binding.btnClear.setOnClickListener {
            binding.etName.setText("")
        }

        binding.btnSave.setOnClickListener {
            saveRename()
        }
    }

    private fun updateClearVisibility() {
        // Any character counts, so a field holding only spaces still shows the clear button.
        binding.btnClear.visibility = if (binding.etName.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    private fun saveRename() {
        val current = record ?: return
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        // The trimmed name must be 1 to 30 characters: "  trip  " becomes "trip" (4) and passes,
        // while a name of only spaces or one of 31 characters gets the limit hint.
        if (name.isEmpty() || name.length > 30) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }

        // On failure the screen stays open with the text intact so the user can retry; the record
        // object in memory is never changed.
        val ok = RecordsDbHelper.updateDialogueTranslationDisplayNameById(this, current.id, name)
        if (!ok) {
            ToastUtil.show(getString(R.string.rename_failed))
            return
        }

        // The trimmed name is returned, not the raw field text.
        val result = Intent().apply {
            putExtra(EXTRA_NEW_DISPLAY_NAME, name)
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
