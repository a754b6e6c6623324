package com.xy.arglasses.page.ar99.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.device.DeviceJson
import com.xy.arglasses.device.bt.core.BleService

import com.xy.arglasses.page.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99DeviceRenameJobTest {

    @Test
    fun aRenamedDeviceKeepsItsNewNameInTheCloudAndInTheScreensDeviceJson() {
        StandInBackend.login("13800000010")
        val json = GsonUtils.toJson(DeviceJson("AA:BB:CC:00:11:22", "AA:BB:CC:00:11:23", "AR99_1122", "SN0042"))
        val device: BindDeviceResponse = runBlocking {
            ApiClient.apiService.bindDevice(hashMapOf("device_id" to "SN0042", "device_name" to "AR99_1122",
                "device_model" to "AR99", "device_type" to "AR99", "json_data" to json)).data!!
        }
        // The screen binds the app's BLE service, as it does on a phone.
        val app = RuntimeEnvironment.getApplication()
        // The service is created so its onBind binder can be registered for its component; the
        // activity's bindService then connects to this instance.
        val ble = Robolectric.setupService(BleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BleService::class.java), ble.onBind(Intent(app, BleService::class.java)))
        val intent = Intent(RuntimeEnvironment.getApplication(), Ar99MainActivity::class.java)
            .putExtra("extra_device_json", GsonUtils.toJson(device)).putExtra("aliasName", "AR99_1122")
        val activity = Robolectric.buildActivity(Ar99MainActivity::class.java, intent).setup().get()

        activity.viewModel.modifyDeviceName(activity.selectedDevice, "Desk glasses")
        // Polls for up to 5 s, idling the main looper between checks so work posted there by the
        // rename is applied.
        val end = System.currentTimeMillis() + 5000
        while (activity.binding.tvDeviceName.text.toString() != "Desk glasses") {
            check(System.currentTimeMillis() < end) { "rename not shown" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The screen's device now carries the new JSON, so later title lookups show the new name.
        assertEquals("Desk glasses", GsonUtils.fromJson(activity.selectedDevice!!.jsonData, DeviceJson::class.java).aliasName)
        // single() also asserts that the backend returns exactly one device, the one bound above.
        val stored = runBlocking { ApiClient.apiService.getDevices(1, 20).data!! }
        assertEquals("Desk glasses", GsonUtils.fromJson(stored.single().jsonData, DeviceJson::class.java).aliasName)
    }
}
