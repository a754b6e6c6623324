/*
 * Drives a step-by-step sync that copies health history off the connected glasses to the server
 * and then clears it on the device, and also forwards live health reports to the server. A sync
 * starts by asking for per-type record counts; each type that has records (1, 2, 3) is then paged
 * in, uploaded in batches and cleared, one type after another. EventBus handlers on the main
 * thread move a shared set of flags and a type queue through these steps. A 15-second main-thread
 * watchdog is reset at each step and ends a stalled sync, and finishSync is the single place that
 * resets all state.
 */
package com.xy.arglasses.page.ar99.health

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.HealthRecordBatchUploadRequest
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyHealth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 健康记录自动同步管理器
 */
object Ar99HealthAutoSyncManager {

    private const val TAG = "Ar99HealthAutoSync"
    /**
     * Number of records asked for in each history page request.
     */
    private const val DEVICE_PAGE_LIMIT = 12
    private const val MAX_UPLOAD_BATCH_SIZE = 1000
    private const val ORDER_NEWEST_FIRST = 1
    /**
     * Error code that makes the sync skip the current type and move on to the next one, instead of
     * ending the sync.
     */
    private const val HEALTH_ERR_OFFSET_OUT_RANGE = 2
    private const val SYNC_WATCHDOG_TIMEOUT_MS = 15_000L
    private const val CUSTOM_TIP_ACTION_OPEN = 1

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Uploads run on IO threads; their results are posted back through mainHandler so that the
     * state below is only changed from the main thread.
     */
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var initialized = false

    @Volatile
    private var waitingForCounts = false

    @Volatile
    private var syncInProgress = false
    /**
     * These flags, the queue and the record buffer are changed by the main-thread event handlers
     * and by mainHandler posts.
     */
    private var waitingForClear = false
    private var uploadInProgress = false
    private var syncTypeQueue: List<Int> = emptyList()
    private var currentTypeRecords = mutableListOf<XyHealth.HealthRecord>()

    private var currentTypeIndex = 0

    /**
     * Does nothing if neither the count request nor a sync is still pending, so a leftover timer
     * cannot end a new idle state.
     */
    private val syncWatchdogRunnable = Runnable {
        if (!waitingForCounts && !syncInProgress) return@Runnable
        Log.w(TAG, "health sync watchdog timeout")
        finishSync()
    }

    fun initialize() {
        if (initialized) return
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initialized = true
    }

    fun isSyncing(): Boolean {
        return syncInProgress
    }

    fun cancelPendingStart() {
        // Only works while waiting for counts and before beginSync has run; a sync that is already
        // running keeps going.
        if (!waitingForCounts || syncInProgress) return
        waitingForCounts = false
        syncTypeQueue = emptyList()
        cancelWatchdog()
    }

    fun startSyncIfNeeded() {
        if (!initialized) return
        // Guards against starting twice: a second call while counts are pending or a sync is
        // running is ignored.
        if (!CC.getInstance().mbBleConnected || waitingForCounts || syncInProgress) return

        waitingForCounts = true
        currentTypeIndex = 0
        syncTypeQueue = emptyList()
        refreshWatchdog()

        val result = SendManager.getInstance().sendHealthGetHistoryCounts()
        // A result of 0 from SendManager is treated as a failed send here and in the other send
        // helpers.
        if (result == 0) {
            Log.w(TAG, "sendHealthGetHistoryCounts failed")
            waitingForCounts = false
            cancelWatchdog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectState(msg: Emsg) {
        // 连接状态消息，n1 为 0 时结束同步
        if (msg.cmd == 10001) {
            if (msg.n1 == 0) {
                finishSync()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistoryCountsResponse(event: HealthHistoryCountsResponseEvent) {
        // Drops count responses that arrive when no count request is pending, for example after a
        // timeout or cancelPendingStart.
        if (!waitingForCounts) return

        waitingForCounts = false
        val response = event.response

        if (!response.success) {
            Log.w(TAG, "health counts failed errCode=${response.errCode}")
            finishSync()
            return
        }

        // 类型 1/2/3 分别对应 hrCount/oxyCount/tempoCount
        val syncTypes = mutableListOf<Int>()
        // The queue order is always 1, 2, 3, skipping types with no records; for example,
        // hrCount=5, oxyCount=0, tempoCount=2 gives [1, 3].
        if (response.hrCount > 0) syncTypes += 1
        if (response.oxyCount > 0) syncTypes += 2
        if (response.tempoCount > 0) syncTypes += 3

        if (syncTypes.isEmpty()) {
            Log.i(TAG, "health counts empty, skip sync")
            finishSync()
            return
        }

        beginSync(syncTypes)
    }

    private fun beginSync(types: List<Int>) {
        syncTypeQueue = types
        currentTypeRecords = mutableListOf()
        currentTypeIndex = 0
        syncInProgress = true
        EventBus.getDefault().post(HealthSyncStateEvent(true))
        showGlassesSyncTip()

        if (!requestHistory(syncTypeQueue[currentTypeIndex], 0)) {
            finishSync()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistoryResponse(event: HealthHistoryResponseEvent) {
        // Pages that arrive while an upload or clear is pending are dropped, so the record buffer
        // cannot change under the upload.
        if (!syncInProgress || waitingForClear || uploadInProgress) return
        refreshWatchdog()

        val response = event.response
        val expectedType = syncTypeQueue.getOrNull(currentTypeIndex) ?: run {
            finishSync()
            return
        }

        // A page for another type is ignored without ending the sync, although the watchdog has
        // already been reset.
        if (response.type != expectedType) {
            return
        }

        if (!response.success) {
            Log.w(TAG, "health sync failed on type=${response.type} errCode=${response.errCode}")
            if (response.errCode == HEALTH_ERR_OFFSET_OUT_RANGE) {
                requestNextTypeOrFinish()
                return
            }
            finishSync()
            return
        }

        if (response.recordsCount > 0) {
            currentTypeRecords += response.recordsList
        }

        if (response.hasMore) {
            // The next page starts after the records already returned; for example, offset 0 with
            // returnedCount 12 asks for offset 12.
            if (!requestHistory(response.type, response.offset + response.returnedCount)) {
                finishSync()
            }
            return
        }

        // The last page of this type has arrived, so the buffer now holds every record of the
        // type.
        uploadCurrentTypeThenClear(response.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthClearHistoryResponse(event: HealthClearHistoryResponseEvent) {
        if (!syncInProgress || !waitingForClear) return
        refreshWatchdog()

        val response = event.response
        val expectedType = syncTypeQueue.getOrNull(currentTypeIndex) ?: run {
            finishSync()
            return
        }

        if (response.type != expectedType) {
            return
        }

        // The clear is reset before success is checked, so a failed clear still leaves the flag
        // false when finishSync runs.
        waitingForClear = false
        if (!response.success) {
            Log.w(TAG, "health clear failed type=${response.type} errCode=${response.errCode}")
            finishSync()
            return
        }

        Log.i(TAG, "health clear success type=${response.type} deleted=${response.deletedCount}")
        requestNextTypeOrFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthReportData(event: HealthReportDataEvent) {
        val request = event.request
        if (!request.hasRecord()) return
        // Live reports are uploaded whether or not a sync is running, and they do not touch the
        // sync state.
        uploadRecordsAsync(listOf(request.record))
    }

    private fun requestNextTypeOrFinish() {
        // Ends the sync after the last queued type; with queue [1, 3] and index 1, lastIndex is 1,
        // so finishSync runs.
        if (currentTypeIndex >= syncTypeQueue.lastIndex) {
            finishSync()
            return
        }

        currentTypeIndex += 1
        currentTypeRecords = mutableListOf()
        if (!requestHistory(syncTypeQueue[currentTypeIndex], 0)) {
            finishSync()
        }
    }

    private fun uploadRecordsAsync(records: List<XyHealth.HealthRecord>) {
        // The types are taken from the batch before launching, so an update event is posted once
        // per distinct type after a good upload.
        val updatedTypes = records.map { it.type }.distinct()
        syncScope.launch {
            val success = uploadRecords(records)
            if (!success) {
                Log.w(TAG, "health realtime upload failed size=${records.size}")
                return@launch
            }

            mainHandler.post {
                updatedTypes.forEach { type ->
                    EventBus.getDefault().post(HealthRecordsUpdatedEvent(type))
                }
            }
        }
    }

    private fun uploadCurrentTypeThenClear(type: Int) {
        uploadInProgress = true
        refreshWatchdog()
        // A copy is uploaded because currentTypeRecords may be replaced by finishSync or by the
        // next type while the upload runs.
        val records = currentTypeRecords.toList()
        syncScope.launch {
            val uploadSuccess = uploadRecords(records)
            mainHandler.post {
                uploadInProgress = false
                // If the sync ended during the upload (disconnect or watchdog), the device history
                // is not cleared.
                if (!syncInProgress) return@post
                if (!uploadSuccess) {
                    Log.w(TAG, "health upload failed type=$type size=${records.size}")
                    finishSync()
                    return@post
                }

                requestClearHistory(type)
            }
        }
    }

    private suspend fun uploadRecords(records: List<XyHealth.HealthRecord>): Boolean {
        val items = records.map(HealthUiHelper::toBatchUploadItem)
        // An empty batch counts as success, so a type whose pages held no records still goes on to
        // the clear step.
        if (items.isEmpty()) return true

        // Batches are sent in order, and the first failure stops the rest; for example, 2500 items
        // go as 1000, 1000 and 500, and if the second batch fails the first stays uploaded.
        items.chunked(MAX_UPLOAD_BATCH_SIZE).forEach { chunk ->
            val response = runCatching {
                ApiClient.apiService.uploadHealthRecordBatch(
                    HealthRecordBatchUploadRequest(chunk)
                )
            }.getOrNull()

            if (response == null || !response.isSuccess()) {
                Log.w(TAG, "health batch upload failed, size=${chunk.size}")
                return false
            }
        }
        return true
    }

    private fun requestHistory(type: Int, offset: Int): Boolean {
        if (!CC.getInstance().mbBleConnected) return false

        val result = SendManager.getInstance().sendHealthGetHistory(
            type,
            offset,
            DEVICE_PAGE_LIMIT,
            ORDER_NEWEST_FIRST
        )
        if (result == 0) {
            Log.w(TAG, "sendHealthGetHistory failed type=$type offset=$offset")
            return false
        }
        refreshWatchdog()
        return true
    }

    private fun requestClearHistory(type: Int): Boolean {
        if (!CC.getInstance().mbBleConnected) return false

        // The flag is set before sending so that the main-thread clear handler accepts the
        // response, and it is rolled back if the send fails.
        waitingForClear = true
        val result = SendManager.getInstance().sendHealthClearHistory(type)
        if (result == 0) {
            waitingForClear = false
            Log.w(TAG, "sendHealthClearHistory failed type=$type")
            finishSync()
            return false
        }
        refreshWatchdog()
        return true
    }

    private fun refreshWatchdog() {
        // Removing the pending callback first restarts the full 15-second timer instead of
        // stacking timers.
        mainHandler.removeCallbacks(syncWatchdogRunnable)
        mainHandler.postDelayed(syncWatchdogRunnable, SYNC_WATCHDOG_TIMEOUT_MS)
    }

    private fun cancelWatchdog() {
        mainHandler.removeCallbacks(syncWatchdogRunnable)
    }

    private const val CUSTOM_TIP_ACTION_CLOSE = 0

    private fun showGlassesSyncTip() {
        val tipText = ContextUtils.getContext().getString(R.string.health_sync_in_progress)
        val result = SendManager.getInstance().sendControlDisplayCustomTip(
            CUSTOM_TIP_ACTION_OPEN,
            tipText
        )
        Log.i(TAG, "show glasses health sync tip result=$result")
    }

    private fun closeGlassesSyncTip() {
        val result = SendManager.getInstance().sendControlDisplayCustomTip(
            CUSTOM_TIP_ACTION_CLOSE,
            ""
        )
        Log.i(TAG, "close glasses health sync tip result=$result")
    }

    private fun finishSync() {
        // Read before the reset so that the glasses tip is closed and the stopped state is posted
        // only when beginSync had really started a sync.
        val wasSyncing = syncInProgress
        waitingForCounts = false
        syncInProgress = false
        syncTypeQueue = emptyList()
        currentTypeRecords = mutableListOf()
        currentTypeIndex = 0
        waitingForClear = false
        uploadInProgress = false
        cancelWatchdog()
        if (wasSyncing) {
            closeGlassesSyncTip()
            EventBus.getDefault().post(HealthSyncStateEvent(false))
        }
        Log.i(TAG, "health sync finished")
    }
}
