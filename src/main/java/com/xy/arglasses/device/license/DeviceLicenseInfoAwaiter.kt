/*
 * Holds one connection's device-info reply as a one-shot deferred, which a callback completes and
 * a coroutine awaits with a timeout; awaiting yields null on timeout.
 */
package com.xy.arglasses.device.license

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

internal class DeviceLicenseInfoAwaiter(private val connectionId: Long) {
    private val response = CompletableDeferred<DeviceLicenseInfo>()

    fun complete(connectionId: Long, success: Boolean, version: String?, provider: Int) {
        if (this.connectionId == connectionId) {
            // Provider is read as unsigned, so -1 becomes 4294967295; only the first matching
            // completion counts.
            response.complete(DeviceLicenseInfo(success, version, provider.toUInt().toLong()))
        }
    }

    suspend fun await(timeoutMs: Long = 3_000L): DeviceLicenseInfo? =
        withTimeoutOrNull(timeoutMs) { response.await() }

    /** Cancels the pending response; callers still waiting in [await] are cancelled. */
    fun cancel() {
        response.cancel()
    }
}
