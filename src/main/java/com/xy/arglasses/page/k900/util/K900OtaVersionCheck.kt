package com.xy.arglasses.page.k900.util

import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.c100.ota.C100OtaVersionCheck
import com.xy.arglasses.page.xy.account.UserViewModel
import java.util.concurrent.atomic.AtomicInteger

/** K900 OTA server checks: App, BES (mcuOTA) and MTK versions asked in parallel, counted down as C100's three parts. */
object K900OtaVersionCheck {

    fun launchServerChecks(
        viewModel: UserViewModel,
        versionCheckRemaining: AtomicInteger,
        postToUi: (Runnable) -> Unit,
        onCheckingLabel: () -> Unit,
        onAllChecksFinished: (() -> Unit)? = null,
        targetScope: String = "",
    ) = C100OtaVersionCheck.launchServerChecks(viewModel, versionCheckRemaining, postToUi, onCheckingLabel, onAllChecksFinished, targetScope) { oneVersionChecked ->
        val mPref = CC.getInstance().mPref
        var sysOta = mPref?.sysOtaVersion ?: ""
        if (sysOta.contains("_")) sysOta = sysOta.split("_")[1]
        viewModel.checkVersion("K900", "glassApp", mPref?.sysAppVersion ?: "", oneVersionChecked, targetScope)
        viewModel.checkVersion("K900", "mcuOTA", mPref?.dpjVersion ?: "", oneVersionChecked, targetScope)
        viewModel.checkVersion("K900", "mtkOTA", sysOta, oneVersionChecked, targetScope)
    }

    /** Same scope rule as C100: the device's BLE address, else the paired address. */
    fun k900OtaTargetScope(selectedDevice: BindDeviceResponse?): String =
        C100OtaVersionCheck.c100OtaTargetScope(selectedDevice)
}
