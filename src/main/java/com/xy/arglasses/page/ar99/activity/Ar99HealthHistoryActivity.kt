/*
 * Shows a paged, newest-first list of health records of one type and lets the user select and
 * batch-delete them. Pull-to-refresh and load-more both go through loadRecords, which fetches a
 * page on the IO dispatcher, merges it into currentRecords, removes duplicates, re-sorts and then
 * pushes a copy to the adapter through refreshList. The adapter reads edit mode and selection back
 * through the Host callbacks, so selectedIds and editMode are the state that the list rows depend
 * on. A successful delete sets a changed result for the caller and reloads from page one, and an
 * update event for the same type also reloads unless the user is selecting.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lib.xy.base.BaseActivity
import com.lib.xy.network.ApiResponse
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.HealthRecordBatchDeleteRequest
import com.xy.arglasses.common.api.model.HealthRecordDto
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAr99HealthHistoryBinding
import com.xy.arglasses.page.ar99.adapter.HealthHistoryAdapter
import com.xy.arglasses.page.ar99.health.Ar99HealthViewModel
import com.xy.arglasses.page.ar99.health.HealthRecordsUpdatedEvent
import com.xy.arglasses.page.ar99.health.HealthUiHelper
import com.xy.arglasses.page.ar99.health.HealthUiRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99HealthHistoryActivity : BaseActivity<ActivityAr99HealthHistoryBinding, Ar99HealthViewModel>(),
    HealthHistoryAdapter.Host {

    /**
     * Ordered list behind the adapter; it is replaced as a whole on each successful load and
     * handed to the adapter only as a copy.
     */
    private val currentRecords = mutableListOf<HealthUiRecord>()
    /**
     * Linked set, so ids keep the order in which they were selected and a second add of the same
     * id is ignored; this order is the order sent in the delete request.
     */
    private val selectedIds = linkedSetOf<String>()
    private lateinit var historyAdapter: HealthHistoryAdapter

    private var healthType: Int = 1
    private var editMode = false
    /**
     * Last page that loaded successfully; a refresh resets it to 1 and load-more asks for the page
     * after it.
     */
    private var currentPage = 1
    private var hasMoreData = true
    /**
     * Guards against overlapping fetches; it is cleared as soon as the response arrives, before
     * the result is processed.
     */
    private var loading = false
    private var loadJob: Job? = null

    override fun getViewBinding(): ActivityAr99HealthHistoryBinding {
        return ActivityAr99HealthHistoryBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<Ar99HealthViewModel> {
        return Ar99HealthViewModel::class.java
    }

    override fun transparentStatusBars(): Boolean = true

    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()
        // Defaults to type 1 when the caller gave no type, and this same value filters both the
        // fetch and the incoming update events.
        healthType = intent.getIntExtra(EXTRA_HEALTH_TYPE, 1)
        StatusBarUtil.setStatusBarAndNavigationBar(
            activity = this,
            transparentStatusBar = true,
            transparentNavigationBar = true,
            navigationBarDarkIcon = false
        )
        applyHeaderBarInsets()

        binding.tvTitle.text = getString(R.string.health_history_all_records)
        historyAdapter = HealthHistoryAdapter(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadRecords(refresh = true) }
        // When the last page was short, the footer is put into its no-more-data state instead of
        // starting another request.
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasMoreData) {
                loadRecords(refresh = false)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        applyBottomSafePadding(binding.llEditBar)
        // Shows the empty state and the edit-mode controls before the first response arrives, then
        // starts the first page fetch.
        refreshList()
        updateEditModeUi()
        loadRecords(refresh = true)
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnChoose.setOnClickListener {
            if (editMode) {
                exitEditMode()
            } else {
                enterEditMode()
            }
        }
        binding.btnSelectAll.setOnClickListener { toggleSelectAll() }
        binding.btnDelete.setOnClickListener {
            confirmDeleteSelected()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so updates that arrive while the screen is
        // hidden are missed and not replayed when it returns.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthRecordsUpdated(event: HealthRecordsUpdatedEvent) {
        // Reloads are skipped while selecting, because a reload could drop or reorder the rows the
        // user is choosing from.
        if (event.type != healthType || editMode) {
            return
        }
        loadRecords(refresh = true)
    }

    override fun isEditMode(): Boolean = editMode

    override fun isSelected(id: String): Boolean = selectedIds.contains(id)

    override fun onHistoryItemClick(item: HealthUiRecord) {
        // Outside edit mode a tap does nothing here; items without an id can never be selected.
        if (!editMode) return
        item.id?.let { toggleSelected(it) }
    }

    override fun onHistoryItemLongClick(item: HealthUiRecord) {
        val id = item.id ?: return
        if (!editMode) {
            enterEditMode(firstSelectedId = id)
        } else {
            toggleSelected(id)
        }
    }

    /**
     * A second call while a fetch is running does not queue; it just closes the matching refresh
     * or load-more indicator as failed.
     */
    private fun loadRecords(refresh: Boolean) {
        if (loading) {
            if (refresh) {
                binding.refreshLayout.finishRefresh(false)
            } else {
                binding.refreshLayout.finishLoadMore(false)
            }
            return
        }
        // Refresh always asks for page 1; load-more asks for the page after the last one that
        // loaded, so a failed page is retried on the next pull.
        val targetPage = if (refresh) 1 else currentPage + 1
        loading = true
        loadJob = lifecycleScope.launch {
            val response = fetchRemoteRecords(targetPage)
            loading = false
            if (response?.isSuccess() == true) {
                val newItems = response.data.orEmpty().map { HealthUiHelper.toUiRecord(this@Ar99HealthHistoryActivity, it) }
                // Load-more appends to what is shown and refresh replaces it, so after a refresh
                // only page-one records remain.
                val merged = if (refresh) newItems else currentRecords + newItems
                currentRecords.clear()
                currentRecords.addAll(
                    merged
                        // Records without an id are told apart by type, time and value
                        .distinctBy { it.id ?: "${it.type}_${it.measuredAtSec}_${it.rawValue}" }
                        .sortedByDescending { it.measuredAtSec }
                )
                currentPage = targetPage
                // With PAGE_SIZE 15, a page of 15 items leaves load-more open, while a page of 9
                // marks the end of the data.
                hasMoreData = newItems.size >= PAGE_SIZE
                if (refresh) {
                    binding.refreshLayout.finishRefresh()
                    // Clears any earlier no-more-data footer so that load-more works again after a
                    // refresh.
                    binding.refreshLayout.resetNoMoreData()
                } else {
                    if (hasMoreData) {
                        binding.refreshLayout.finishLoadMore()
                    } else {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // Prunes the selection before redrawing, so that ids which are no longer in the
                // list cannot be deleted.
                syncSelectionWithRecords()
                refreshList()
            } else {
                if (refresh) {
                    binding.refreshLayout.finishRefresh(false)
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
                // Falls back to the generic load-failed text when the response is null or its
                // message is blank.
                ToastUtil.show(response?.errorMessage.orEmpty().ifBlank {
                    getString(R.string.faq_load_failed_hint)
                })
            }
        }
    }

    private suspend fun fetchRemoteRecords(page: Int): ApiResponse<List<HealthRecordDto>>? =
        withContext(Dispatchers.IO) {
            // Any exception thrown by the call becomes a null response, which loadRecords treats
            // the same as a failed one.
            runCatching {
                ApiClient.apiService.getHealthRecords(page, PAGE_SIZE, healthType)
            }.getOrNull()
        }

    private fun applyHeaderBarInsets() {
        val headerBar = binding.headerBar
        // The height and top padding from the layout are captured once, so each inset pass adds
        // the status bar to the same base; for example, 48 plus a 24 inset gives 72 every time
        // instead of growing.
        val baseHeight = headerBar.layoutParams.height
        val basePaddingTop = headerBar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(headerBar) { view, windowInsets ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val layoutParams = view.layoutParams
            layoutParams.height = baseHeight + top
            view.layoutParams = layoutParams
            view.setPadding(
                view.paddingLeft,
                basePaddingTop + top,
                view.paddingRight,
                view.paddingBottom
            )
            windowInsets
        }
        // Asks for an inset pass right away, so the header is adjusted without waiting for the
        // next layout change.
        ViewCompat.requestApplyInsets(headerBar)
    }

    private fun refreshList() {
        historyAdapter.setList(currentRecords.toList())
        binding.tvEmpty.visibility = if (currentRecords.isEmpty()) View.VISIBLE else View.GONE
        binding.btnChoose.visibility =
            if (editMode || currentRecords.isNotEmpty()) View.VISIBLE else View.GONE
        // Load-more is disabled while the list is empty, so on an empty screen only
        // pull-to-refresh can fetch data.
        binding.refreshLayout.setEnableLoadMore(currentRecords.isNotEmpty())
        updateDeleteButtonState()
    }

    private fun enterEditMode(firstSelectedId: String? = null) {
        editMode = true
        selectedIds.clear()
        // A long press enters edit mode with the pressed row already selected.
        firstSelectedId?.let { selectedIds.add(it) }
        updateEditModeUi()
        // The whole list is redrawn, because every row shows or hides its selection mark based on
        // editMode.
        historyAdapter.notifyDataSetChanged()
    }

    private fun exitEditMode() {
        editMode = false
        selectedIds.clear()
        updateEditModeUi()
        historyAdapter.notifyDataSetChanged()
    }

    private fun updateEditModeUi() {
        binding.btnChoose.text = getString(if (editMode) R.string.cancel else R.string.choose)
        binding.llEditBar.visibility = if (editMode) View.VISIBLE else View.GONE
        updateNavigationBarColor()
        updateSelectAllUi()
        updateDeleteButtonState()
        binding.btnChoose.visibility =
            if (editMode || currentRecords.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateNavigationBarColor() {
        StatusBarUtil.setStatusBarAndNavigationBar(
            activity = this,
            transparentStatusBar = true,
            transparentNavigationBar = true,
            navigationBarDarkIcon = false,
            navigationBarColor = if (editMode) R.color.color_white else R.color.color_bg
        )
    }

    private fun toggleSelected(id: String) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        historyAdapter.notifyDataSetChanged()
        updateSelectAllUi()
        updateDeleteButtonState()
    }

    private fun updateSelectAllUi() {
        binding.ivSelectAllCheck.setImageResource(
            if (isAllCurrentRecordsSelected()) {
                R.drawable.icon_circle_fill_24_sel
            } else {
                R.drawable.icon_circle_fill_24_not_1b34
            }
        )
    }

    private fun updateDeleteButtonState() {
        // Delete is greyed out at half opacity and disabled until at least one id is selected.
        val enabled = selectedIds.isNotEmpty()
        binding.btnDelete.isEnabled = enabled
        binding.btnDelete.alpha = if (enabled) 1f else 0.5f
    }

    private fun isAllCurrentRecordsSelected(): Boolean {
        val currentIds = currentRecords.mapNotNull { it.id }
        // An empty or id-less list never counts as all selected, so the select-all icon stays
        // unchecked.
        return currentIds.isNotEmpty() && selectedIds.containsAll(currentIds)
    }

    private fun toggleSelectAll() {
        if (!editMode) return
        val currentIds = currentRecords.mapNotNull { it.id }
        if (currentIds.isEmpty()) return

        // Select-all works as a toggle: when every id is already selected it clears them,
        // otherwise it selects every id in the list.
        if (isAllCurrentRecordsSelected()) {
            selectedIds.clear()
        } else {
            selectedIds.clear()
            selectedIds.addAll(currentIds)
        }
        historyAdapter.notifyDataSetChanged()
        updateSelectAllUi()
        updateDeleteButtonState()
    }

    private fun syncSelectionWithRecords() {
        if (!editMode) return
        val currentIds = currentRecords.mapNotNull { it.id }.toSet()
        // Drops selected ids that are not in the refreshed list, and leaves edit mode altogether
        // when the list came back empty.
        selectedIds.retainAll(currentIds)
        if (currentRecords.isEmpty()) {
            exitEditMode()
            return
        }
        updateSelectAllUi()
        updateDeleteButtonState()
    }

    private fun confirmDeleteSelected() {
        // The dialog shows the number of selected records, and deleteSelectedRecords is passed as
        // the action the alert can run.
        if (!editMode || selectedIds.isEmpty()) return
        showPopupAlert(
            getString(R.string.health_history_delete_title),
            getString(R.string.health_history_delete_content, selectedIds.size),
            getString(R.string.cancel),
            getString(R.string.delete)
        ) {
            deleteSelectedRecords()
        }
    }

    private fun deleteSelectedRecords() {
        // The ids are copied first, so later changes to the selection do not change the request
        // that is sent.
        val ids = selectedIds.toList()
        if (ids.isEmpty()) return
        showLoading()
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                runCatching {
                    ApiClient.apiService.deleteHealthRecordBatch(
                        HealthRecordBatchDeleteRequest(ids)
                    )
                }.getOrNull()
            }
            hideLoading()
            if (response?.isSuccess() == true) {
                ToastUtil.show(getString(R.string.health_history_delete_success))
                // Tells the caller through EXTRA_HISTORY_CHANGED that records were removed, so it
                // can refresh its own data.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_HISTORY_CHANGED, true))
                exitEditMode()
                // A fetch still in flight is cancelled and the loading flag is cleared by hand,
                // because cancelling the job skips the line that would reset it and the refresh
                // below would otherwise be rejected.
                if (loading) {
                    loadJob?.cancel()
                    loading = false
                    binding.refreshLayout.finishLoadMore(false)
                }
                loadRecords(refresh = true)
            } else {
                ToastUtil.show(
                    response?.errorMessage.orEmpty().ifBlank {
                        getString(R.string.ai_assistant_history_delete_failed)
                    }
                )
            }
        }
    }

    companion object {
        private const val EXTRA_HEALTH_TYPE = "extra_health_type"
        const val EXTRA_HISTORY_CHANGED = "extra_history_changed"
        /**
         * Number of records asked for per page; a shorter page is taken to mean there is no more
         * data.
         */
        private const val PAGE_SIZE = 15

        /**
         * Builds the launch intent with the record type that this screen filters by.
         */
        fun createIntent(context: Context, type: Int): Intent {
            return Intent(context, Ar99HealthHistoryActivity::class.java).apply {
                putExtra(EXTRA_HEALTH_TYPE, type)
            }
        }

        fun start(context: Context, type: Int) {
            context.startActivity(createIntent(context, type))
        }
    }
}
