/*
 * Formats packed version numbers and starts three server version checks (glassApp, mtkOTA,
 * juxinOTA) using local version strings read from CC preferences. Completions are counted down on
 * a shared AtomicInteger, and the last one triggers the finish callback through the caller's UI
 * poster. c100OtaTargetScope picks the device address used as the check scope.
 */
package com.xy.arglasses.page.c100.ota

import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.bleConnectAddress
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.xy.account.UserViewModel
import java.util.concurrent.atomic.AtomicInteger

/**
 * C100 OTA 查询公共逻辑：
 * - 版本号格式化
 * - 三路并发拉取服务端信息并汇总
 */
object C100OtaVersionCheck {

    /**
     * This matches the three default checkVersion calls. A custom parts callback must call
     * oneVersionChecked this many times before onAllChecksFinished runs.
     */
    const val VERSION_CHECK_PARTS = 3

    /**
     * Only the low three bytes are read, so 0x010203 gives "1.2.3" and the top byte is ignored. A
     * value of 0 gives an empty string.
     */
    fun formatPackedVersion(v: Int): String {
        if (v == 0) return ""
        val major = (v ushr 16) and 0xFF
        val minor = (v ushr 8) and 0xFF
        val patch = v and 0xFF
        return "$major.$minor.$patch"
    }

    /**
     * 并发请求服务端版本；全部完成后经 [postToUi] 回调 [onAllChecksFinished]。
     */
    fun launchServerChecks(
        viewModel: UserViewModel,
        versionCheckRemaining: AtomicInteger,
        postToUi: (Runnable) -> Unit,
        onCheckingLabel: () -> Unit,
        onAllChecksFinished: (() -> Unit)? = null,
        targetScope: String = "",
        parts: ((oneVersionChecked: () -> Unit) -> Unit)? = null,
    ) {
        onCheckingLabel()
        // The counter is reset before any request starts, so callbacks from these checks count
        // down from three.
        versionCheckRemaining.set(VERSION_CHECK_PARTS)
        fun oneVersionChecked() {
            // The callback that brings the count to zero posts onAllChecksFinished through
            // postToUi, so it runs wherever postToUi sends it.
            if (versionCheckRemaining.decrementAndGet() <= 0) {
                postToUi(Runnable { onAllChecksFinished?.invoke() })
            }
        }
        // When parts is given, none of the default requests below are sent; the caller sends its
        // own requests and reports each one.
        if (parts != null) return parts(::oneVersionChecked)
        val mPref = CC.getInstance().mPref
        val mainVer = mPref?.sysAppVersion ?: ""
        var sysOta = mPref?.sysOtaVersion ?: ""
        // Keeps only the segment after the first underscore, so "abc_1.0.5_x" becomes "1.0.5".
        if (sysOta.contains("_")) {
            sysOta = sysOta.split("_")[1]
        }
        var atsVal = mPref?.atsVersion ?: ""
        viewModel.checkVersion("C100", "glassApp", mainVer, ::oneVersionChecked, targetScope)
        viewModel.checkVersion("C100", "mtkOTA", sysOta, ::oneVersionChecked, targetScope)
        viewModel.checkVersion("C100", "juxinOTA", atsVal, ::oneVersionChecked, targetScope)
    }

    /**
     * C100 OTA UI 层展示用 [targetScope]：有 [selectedDevice] 时用其 BLE 连接地址，为空则用蓝牙 MAC；
     * 否则退回当前配对设备的 BLE 地址。
     */
    fun c100OtaTargetScope(selectedDevice: BindDeviceResponse?): String {
        // A blank BLE connect address falls back to bluetoothMac. If both are blank, the stored
        // BLE device address is used.
        val fromDevice = selectedDevice?.bleConnectAddress()?.trim().orEmpty()
            .ifEmpty { selectedDevice?.bluetoothMac?.trim().orEmpty() }
        if (fromDevice.isNotEmpty()) return fromDevice
        return CC.getInstance().mPref?.bleDeviceAddress?.trim().orEmpty()
    }
}
