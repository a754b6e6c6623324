/*
 * Stores two per-device flags as string entries through SpHelper: the user's do-not-disturb
 * preference, and whether the connect popup was shown. Every entry key is a prefix plus a
 * normalized device key. resolveDeviceKey builds that key from the first non-blank of serial,
 * device id and BLE address. Preferences are written as "1" or "0", and any other read result
 * counts as no preference. resolveEffectiveState combines the stored preference with notification
 * pipeline readiness and forces on while the pipeline is not ready.
 */
package com.xy.arglasses.page.xy.donotdisturb

import android.content.Context
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.bleConnectAddress
import com.xy.arglasses.common.api.model.deviceSn
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper

/** SharedPreferences 按设备隔离的免打扰偏好存储 key：`dnd_preference_{deviceKey}`。 */
object DonotDisturbModeStore {
    private const val KEY_PREFIX_PREFERENCE = "dnd_preference_"

    private const val KEY_PREFIX_CONNECT_POPUP_SHOWN = "dnd_connect_popup_shown_"

    private const val VALUE_ON = "1"

    private const val VALUE_OFF = "0"

    fun resolveDeviceKey(device: BindDeviceResponse?): String = resolveDeviceKey(
        deviceSn = device?.deviceSn(),
        deviceId = device?.deviceId,
        bleAddress = device?.bleConnectAddress(),
    )

    /**
     * Falls through in order serial, id, BLE address; e.g. serial " " and id "AB:CD" yields
     * "ab:cd", and all three blank or null yields "", which the setters below refuse to write.
     */
    fun resolveDeviceKey(
        deviceSn: String?,
        deviceId: String?,
        bleAddress: String?,
    ): String = normalizeKey(deviceSn) ?: normalizeKey(deviceId) ?: normalizeKey(bleAddress) ?: ""

    /** null 表示尚无用户偏好。 */
    fun getUserPreference(deviceKey: String): Boolean? = when (
        SpHelper.getString(KEY_PREFIX_PREFERENCE + normalizeKey(deviceKey).orEmpty())
    ) {
        // Any other result, including a missing entry, maps to null; a blank deviceKey reads the
        // bare prefix entry because orEmpty turns the null key into "".
        VALUE_ON -> true
        VALUE_OFF -> false
        else -> null
    }

    fun setUserPreference(
        deviceKey: String,
        enabled: Boolean,
    ) {
        // Blank keys are skipped so nothing is written under the bare prefix.
        val key = normalizeKey(deviceKey) ?: return
        SpHelper.putString(KEY_PREFIX_PREFERENCE + key, if (enabled) VALUE_ON else VALUE_OFF)
    }

    fun hasShownConnectPopup(deviceKey: String): Boolean {
        // A blank key always reports false, as if the popup were never shown.
        val key = normalizeKey(deviceKey) ?: return false
        return SpHelper.getString(KEY_PREFIX_CONNECT_POPUP_SHOWN + key) == VALUE_ON
    }

    fun markConnectPopupShown(deviceKey: String) {
        val key = normalizeKey(deviceKey) ?: return
        SpHelper.putString(KEY_PREFIX_CONNECT_POPUP_SHOWN + key, VALUE_ON)
    }

    fun resolveEffectiveState(
        context: Context,
        deviceKey: String,
    ): Boolean {
        // Without a ready pipeline do-not-disturb cannot be off, so the stored preference is
        // ignored.
        if (!NotificationPermissionHelper.isNotificationPipelineReady(context)) {
            return true
        }
        // No stored preference with a ready pipeline means off.
        return getUserPreference(deviceKey) ?: false
    }

    /**
     * Takes several raw identifiers so all aliases of one device (serial, id, address) can be
     * cleared in one call; null or blank entries are skipped.
     */
    fun clearDeviceState(vararg rawKeys: String?) {
        rawKeys.forEach { raw ->
            val key = normalizeKey(raw) ?: return@forEach
            SpHelper.removeKey(KEY_PREFIX_PREFERENCE + key)
            SpHelper.removeKey(KEY_PREFIX_CONNECT_POPUP_SHOWN + key)
        }
    }

    /**
     * Trimming and lowercasing make "AA:BB " and "aa:bb" share one entry.
     */
    private fun normalizeKey(raw: String?): String? = raw
        ?.trim()
        ?.lowercase()
        ?.takeIf { it.isNotEmpty() }
}
