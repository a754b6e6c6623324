/*
 * Tears down an HTTP sync session: it may first request a session end and store that result in
 * endSuccess, then clears the manager's active and ready flags, releases transfer locks and
 * unregisters from the event bus.
 */
package com.xy.arglasses.page.media

import com.xy.arglasses.device.bt.core.CC
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private suspend fun finalizeSessionBlock(scope: CoroutineScope, cancelled: Boolean, currentSession: MediaHttpSession?, endSuccess: Ref.BooleanRef) {
                        // The end request is skipped when cancelled, when the network is not ready
                        // or when there is no session, and endSuccess then keeps its prior value.
                        if (!cancelled && MediaHttpSyncManager.httpNetworkReady && currentSession != null) {
                            endSuccess.element = MediaHttpSyncManager.requestSessionEnd(currentSession)
                        }
                        CC.getInstance().stopHttpNetwork()
                        MediaHttpSyncManager.active = false
                        MediaHttpSyncManager.httpNetworkReady = false
                        CC.getInstance().mHttpSyncRequested = false
                        MediaHttpSyncManager.releaseTransferLocks()
                        MediaHttpSyncManager.unregisterEventBus()
                    }
