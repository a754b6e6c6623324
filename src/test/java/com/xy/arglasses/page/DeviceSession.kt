package com.xy.arglasses.page

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.device.bt.core.A2dpService
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.ksdk.api.cmd.IBluetooth
import com.xy.ksdk.api.cmd.SendManager
import java.time.Duration
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.glasses.GlassesOtaResponder

/**
 * A logged-in account with a bound AR99 or C100 (model), the app's BLE and A2DP services bound as
 * Android hands them over, and the glasses stand-in, which accepts the app's GATT connection and then
 * carries the link's data at the SDK's seam.
 */
class DeviceSession(model: String) {
    val app = RuntimeEnvironment.getApplication()
    val ble: BleService = Robolectric.setupService(BleService::class.java)
    val glasses = JoinedGlasses()
    val sn = model + "SN" + (10_000_000..99_999_999).random()
    val bleAddress = "AA:BB:CC:" + sn.takeLast(6).chunked(2).joinToString(":")
    val device: BindDeviceResponse

    init {
        for ((cls, service) in listOf(BleService::class.java to ble, A2dpService::class.java to Robolectric.setupService(A2dpService::class.java))) {
            val intent = Intent(app, cls)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), service.onBind(intent))
        }
        StandInBackend.login("137" + sn.takeLast(8))
        device = StandInBackend.bindGlasses(model, sn, bleAddress, "AA:BB:CC:FF:" + sn.takeLast(4).chunked(2).joinToString(":"))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        CC.getInstance().mbBleConnected = false
        CC.getInstance().mbSystemReady = false
    }

    /** Opens a device main page as the home list does, with the bound device. */
    fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, Intent(app, cls)
        .putExtra("extra_device_json", GsonUtils.toJson(device)).putExtra("aliasName", "")).setup().get()

    /** The glasses accept the GATT connection the app opened; then the link's data runs through the stand-in. */
    fun acceptConnection() {
        runUntil("the link is up") { acceptConnection(bleAddress, glasses) }
        runUntil("the glasses are ready") { CC.getInstance().mbSystemReady }
    }

    /** Lets the main looper's time run, handing the service commands the app starts to BleService, until [done]. */
    fun runUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            while (true) {
                val cmd = shadowOf(app).peekNextStartedService() ?: break
                if (cmd.component?.className != BleService::class.java.name) break
                ble.onStartCommand(shadowOf(app).nextStartedService, 0, 0)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun close() = glasses.close()

    companion object {
        private val accepted = HashSet<BluetoothGatt>()

        /**
         * The glasses at [address] accept the GATT connection the app asks for ([uuids]: service, write and
         * notify characteristics; AR99/C100 ones by default); once the link is up its data runs through
         * [glasses] at the SDK's seam. With [ota] the link also offers the glasses' OTA service (AR99's firmware
         * update), its answers notified over this link. True while the link is up.
         */
        fun acceptConnection(address: String, glasses: IBluetooth,
                             uuids: List<UUID> = listOf("A72EC9A8", "A72EC9A9", "A72EC9AA").map { UUID.fromString("$it-CF72-8544-AD96-D1481A02CE98") },
                             ota: GlassesOtaResponder? = null): Boolean {
            if (CC.getInstance().mbBleConnected) return true
            val radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            val gatt = shadowOf(radio).bluetoothGatts.lastOrNull() ?: return false
            if (accepted.add(gatt)) {
                val service = BluetoothGattService(uuids[0], BluetoothGattService.SERVICE_TYPE_PRIMARY)
                // what the app writes before the seam is handed over reaches the glasses, as over a radio
                service.addCharacteristic(object : BluetoothGattCharacteristic(uuids[1],
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                    override fun setValue(value: ByteArray?): Boolean = super.setValue(value).also { value?.let(glasses::write) }
                })
                service.addCharacteristic(BluetoothGattCharacteristic(uuids[2], BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
                    addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
                })
                shadowOf(gatt).addDiscoverableService(service)
                ota?.let { shadowOf(gatt).addDiscoverableService(it.gattService { c -> shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c) }) }
                // this GATT alone connects, so its disconnect() reports STATE_DISCONNECTED to the app as a radio does
                shadowOf(gatt).notifyConnection(address)
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (CC.getInstance().mbBleConnected) SendManager.getInstance().setBluetooth(glasses)
            return CC.getInstance().mbBleConnected
        }
    }
}
