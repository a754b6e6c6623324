/*
 * Unbinds the current device on the server and reports the result through
 * SendManager.replySetDisplayUnbind. handle resolves an id, preferring the trimmed serial over the
 * default BLE address, and replies false at once when both are empty. Otherwise it runs
 * unbindDevice on the IO dispatcher from a Main-dispatcher coroutine, then replies on the main
 * thread. Only on success does it clear the force-rebind flag and the stored do-not-disturb state,
 * post DeviceBindSuccessEvent, and finish every activity except XyMainActivity.
 */
package com.xy.arglasses.device

import com.blankj.utilcode.util.ActivityUtils
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.ksdk.api.cmd.SendManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 解绑当前设备，并将结果回复给显示端。
 */
object DisplayUnbindFromDeviceHelper {

    @JvmStatic
    fun handle() {
        val deviceId = resolveDeviceId()
        if (deviceId.isEmpty()) {
            SendManager.getInstance().replySetDisplayUnbind(false)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // A thrown exception becomes false, so the display still gets a reply.
            val ok = runCatching {
                withContext(Dispatchers.IO) {
                    ApiClient.apiService.unbindDevice(deviceId).isSuccess()
                }
            }.getOrDefault(false)

            SendManager.getInstance().replySetDisplayUnbind(ok)

            if (ok) {
                SpHelper.setForceRebindRequired(false)
                DonotDisturbModeStore.clearDeviceState(
                    deviceId,
                    CC.getInstance().deviceSN,
                    CC.getInstance().mPref.bleDeviceAddress,
                )
                EventBus.getDefault().post(DeviceBindSuccessEvent())
                ActivityUtils.finishOtherActivities(XyMainActivity::class.java)
            }
        }
    }

    private fun resolveDeviceId(): String {
        val state = CC.getInstance()
        // A whitespace-only serial such as "  " trims to empty and falls back to the BLE address.
        val sn = state.deviceSN?.trim().orEmpty()
        if (sn.isNotEmpty()) return sn
        return state.defaultBleAddress?.trim().orEmpty()
    }
}
