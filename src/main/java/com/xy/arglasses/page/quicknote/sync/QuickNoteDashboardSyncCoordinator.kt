/*
 * Keeps the dashboard's quick notes in step with the server: an account-bind event fetches the
 * first page of quick notes on the IO dispatcher, then stores up to four visible notes in
 * QuickNoteRepository and asks DashboardQuickNoteSyncManager to sync. initialize must run first,
 * because bind events are ignored while no context is stored. The flags, the bound account and the
 * generation counter are read and written on the main thread by both subscribers and the refresh
 * coroutine. A reset raises the generation, so a fetch already in flight discards its result.
 */
package com.xy.arglasses.page.quicknote.sync

import android.content.Context
import android.util.Log
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.DisplayBindAccountSuccessEvent
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.dashboard.sync.DashboardSyncManager
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object QuickNoteDashboardSyncCoordinator {
    private const val TAG = "_test_"
    private const val QUICK_NOTE_CATEGORY_ALL = 0
    private const val QUICK_NOTE_SORT_UPDATED_AT = "updated_at"
    private const val QUICK_NOTE_FIRST_PAGE = 1
    private const val QUICK_NOTE_PAGE_SIZE = 20

    /**
     * Main.immediate keeps the coroutine's flag updates on the same thread as the MAIN-mode
     * subscribers; SupervisorJob stops one failed refresh from cancelling the scope for later
     * ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var appContext: Context? = null
    private var boundAccount: String? = null
    /**
     * A refresh captures this value at launch and drops its result if it changed. For example, it
     * captures 3, a disconnect raises it to 4, and the fetched list is never applied.
     */
    private var connectionGeneration: Long = 0
    private var refreshJob: Job? = null
    private var refreshRunning = false
    /**
     * Any number of requests arriving during a fetch collapse into this single follow-up refresh.
     */
    private var refreshAgain = false

    fun initialize(context: Context) {
        appContext = context.applicationContext

        val eventBus = EventBus.getDefault()
        // EventBus throws if the same subscriber registers twice, so this check lets initialize be
        // called more than once.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisplayBindAccountSuccess(event: DisplayBindAccountSuccessEvent) {
        val context = appContext ?: return
        // Re-binding the same account keeps state and only refreshes; a different account first
        // clears the previous account's pending work.
        if (boundAccount != event.account) {
            resetConnection()
            boundAccount = event.account
        }

        Log.d(TAG, "QuickNote dashboard bind account event account=${event.account}")
        refreshRemoteThenSync(context, "display_bind_account")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionChanged(event: Emsg) {
        // Only this command with n1 equal to zero resets; every other Emsg is ignored.
        if (event.cmd == 0x2711 && event.n1 == 0) {
            resetConnection()
        }
    }

    private fun resetConnection() {
        connectionGeneration++
        boundAccount = null
        refreshJob?.cancel()
        refreshJob = null
        refreshRunning = false
        refreshAgain = false
        DashboardSyncManager.reset()
    }

    private fun refreshRemoteThenSync(context: Context, reason: String) {
        if (refreshRunning) {
            refreshAgain = true
            Log.i(TAG, "QuickNote dashboard remote refresh queued, reason=$reason")
            return
        }

        refreshRunning = true
        Log.i(TAG, "QuickNote dashboard remote refresh start, reason=$reason")
        // Generation and token are captured before launching so the checks after the fetch compare
        // against the state at request time.
        val generation = connectionGeneration
        val token = SpHelper.getToken()
        refreshJob = scope.launch {
            val listData = withContext(Dispatchers.IO) {
                try {
                    val response = ApiClient.apiService.getQuickNotes(
                        QUICK_NOTE_CATEGORY_ALL,
                        QUICK_NOTE_SORT_UPDATED_AT,
                        QUICK_NOTE_FIRST_PAGE,
                        QUICK_NOTE_PAGE_SIZE,
                    )
                    val data = response.data
                    if (!response.isSuccess || data == null) {
                        Log.w(TAG, "quick note list failed: ${response.errorMessage}")
                        null
                    } else {
                        Log.i(
                            TAG,
                            "QuickNote dashboard remote refresh success visible=${data.visible.size}, list=${data.list.size}",
                        )
                        data
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Log.w(TAG, "quick note list exception", e)
                    null
                }
            }

            // refreshRunning is left alone here because the reset that changed the generation
            // already cleared it.
            if (generation != connectionGeneration) {
                return@launch
            }

            refreshRunning = false
            val state = CC.getInstance()
            // If the token changed or either flag is false, nothing is stored or synced and the
            // queued follow-up is dropped.
            if (token != SpHelper.getToken() || !state.mbBleConnected || !state.mbSystemReady) {
                refreshAgain = false
                return@launch
            }

            if (listData != null) {
                val visibleNotes = listData.visible.take(4)
                QuickNoteRepository.get(context).updateRemoteVisible(visibleNotes)
                Log.i(TAG, "QuickNote dashboard request sync after remote refresh")
                DashboardQuickNoteSyncManager.requestSync(context, reason)
            }

            // The queued refresh still runs when this fetch failed and listData is null.
            if (refreshAgain) {
                refreshAgain = false
                refreshRemoteThenSync(context, "queued")
            }
        }
    }
}
