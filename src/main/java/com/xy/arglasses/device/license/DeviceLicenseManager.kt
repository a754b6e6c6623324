/*
 * Tracks the single current glasses connection and decides whether the AI service may be used on
 * it. onConnectionChanged replaces the Connection, cancelling the old one's coroutines and its
 * pending device-info wait. onDeviceInfo feeds the reply that resolveForConnection's coroutine
 * awaits. resolveForConnection either accepts a listed license id at once or runs
 * DeviceLicenseResolver on the main dispatcher, then records the access state and shows or
 * dismisses the license dialog. isAiServiceAllowed and canEnterAiService read that state.
 */
package com.xy.arglasses.device.license

import android.util.Log
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.DeviceLicenseRequest
import com.xy.bt.util.DeviceModelRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object DeviceLicenseManager {
    private const val TAG = "DeviceLicense"

    /**
     * There is one Connection per connected device, and its scope and awaiter are cancelled when
     * the connection changes.
     */
    private class Connection(val id: Long, val address: String) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val deviceInfo = DeviceLicenseInfoAwaiter(id)
        val started = AtomicBoolean(false)
        @Volatile
        var access: LicenseAccess = LicenseAccess.UNMANAGED
    }

    /**
     * Gives each connection a distinct id starting at 1, so replies tagged with an older id can be
     * told apart.
     */
    private val nextSession = AtomicLong()
    @Volatile
    private var current: Connection? = null

    @JvmStatic
    @Synchronized
    fun onConnectionChanged(connected: Boolean, deviceAddress: String?) {
        val address = deviceAddress.orEmpty()
        // Reconnecting to the same address is a no-op; a null address is treated as an empty one.
        if (connected && current?.address == address) return
        val old = current
        // Current is cleared before cancelling, so anything still checking current === connection
        // sees the old connection as stale.
        current = null
        old?.scope?.cancel()
        old?.deviceInfo?.cancel()
        DeviceLicenseDialog.dismiss()
        // A disconnect leaves current null, so currentConnectionId returns 0.
        if (connected) current = Connection(nextSession.incrementAndGet(), address)
    }

    @JvmStatic
    fun currentConnectionId(): Long = current?.id ?: 0L

    @JvmStatic
    fun onDeviceInfo(connectionId: Long, success: Boolean, version: String?, provider: Int) {
        current?.deviceInfo?.complete(connectionId, success, version, provider)
    }

    @JvmStatic
    fun isAiServiceAllowed(): Boolean = current?.access.let { it == null ||
        it == LicenseAccess.UNMANAGED || it == LicenseAccess.AUTHORIZED }

    /** Returns whether the AI service may be entered; otherwise shows the license dialog. */
    fun canEnterAiService(fromGlasses: Boolean = false): Boolean {
        if (isAiServiceAllowed()) return true
        DeviceLicenseDialog.show(fromGlasses)
        return false
    }

    fun authorizationMessageRes(): Int = if (current?.access == LicenseAccess.PENDING)
        R.string.ai_device_authorization_pending else R.string.ai_device_not_authorized

    fun resolveForConnection(
        deviceAddress: String?,
        modelKey: String?,
        originalIds: List<String>,
        listedLicenseId: String? = null,
        onResolved: (List<String>, () -> Boolean) -> Unit
    ) {
        val connection = current?.takeIf { it.address.equals(deviceAddress, ignoreCase = true) }
            ?: return
        // Resolution runs at most once per connection, and later calls return without calling
        // onResolved.
        if (!connection.started.compareAndSet(false, true)) return
        val listed = listedLicenseId?.takeIf { it.isNotBlank() }
        if (listed != null) {
            connection.access = LicenseAccess.AUTHORIZED
            DeviceLicenseDialog.dismiss()
            // The listed id replaces every original id, so three ids give three copies; the second
            // argument lets the caller recheck validity later.
            onResolved(List(originalIds.size) { listed }) {
                current === connection && isAiServiceAllowed()
            }
            return
        }
        // Only models whose rule queries the provider block the AI service while the lookup runs;
        // others stay UNMANAGED.
        if (DeviceModelRegistry.getByModelKey(modelKey)?.licenseRule?.queryProvider == true) {
            connection.access = LicenseAccess.PENDING
        }
        val ids = originalIds.toList()
        connection.scope.launch {
            val resolver = DeviceLicenseResolver(
                deviceInfo = { connection.deviceInfo.await() },
                fetchLicense = { uuid ->
                    ApiClient.apiService.getDeviceLicense(DeviceLicenseRequest(deviceId = uuid))
                }
            )
            val resolutions = resolver.resolve(modelKey, ids)
            // Drops the result if the connection was replaced or ended during the lookup.
            if (current !== connection) return@launch
            Log.i(TAG, "modelKey=$modelKey, reasons=${resolutions.map { it.reason }}")
            val licenseIds = resolutions.authorizedIdentifiers()
            // A null identifier list marks the connection DENIED, which keeps the AI service
            // blocked until the next connection.
            if (licenseIds == null) {
                connection.access = LicenseAccess.DENIED
                DeviceLicenseDialog.show()
            } else {
                connection.access = LicenseAccess.AUTHORIZED
                DeviceLicenseDialog.dismiss()
                onResolved(licenseIds) { current === connection && isAiServiceAllowed() }
            }
        }
    }
}
