package com.xy.arglasses.page.k900

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.device.bt.core.A2dpService
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.DeviceSession
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.k900.activity.K900MainActivity
import com.xy.ksdk.api.cmd.IBluetooth
import java.time.Duration
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubs.glasses.GlassesHotspotHttp

/**
 * A logged-in account with a bound K900, the app's BLE service bound as Android hands it over, and
 * the glasses stand-in joined to it and started up.
 */
class K900Session {
    val app = RuntimeEnvironment.getApplication()
    private val services = listOf(Robolectric.buildService(BleService::class.java).create(),
        Robolectric.buildService(A2dpService::class.java).create())
    private val screens = ArrayList<ActivityController<*>>()
    val ble = services[0].get() as BleService
    val glasses = JoinedGlasses()
    val device: BindDeviceResponse

    init {
        for (service in services.map { it.get() }) {
            val intent = Intent(app, service.javaClass)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service.javaClass), service.onBind(intent))
        }
        val sn = "K900SN" + (1000..9999).random()
        StandInBackend.login("1390900" + sn.takeLast(4))
        device = StandInBackend.bindGlasses("K900", sn, "AA:BB:CC:00:09:00", "AA:BB:CC:00:09:01")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        CC.getInstance().mbBleConnected = false
        CC.getInstance().mbSystemReady = false
    }

    /**
     * Opens the device's home page, which connects on its own: the glasses accept the GATT
     * connection, then the link's data runs through the stand-in at the SDK's seam.
     */
    fun openHome(): K900MainActivity {
        val home = Robolectric.buildActivity(K900MainActivity::class.java,
            Intent(app, K900MainActivity::class.java).putExtra("extra_device_json", GsonUtils.toJson(device))
                .putExtra("aliasName", "")).setup().also { screens += it }.get()
        runUntil("the link is up") { acceptConnection("AA:BB:CC:00:09:00", glasses) }
        runUntil("the glasses are ready") { CC.getInstance().mbSystemReady }
        return home
    }

    /** Opens the activity the app started last, as Android would. */
    fun <T : android.app.Activity> opened(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == cls.name) { "${cls.simpleName} not started: $intent" }
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** The phone with Wi-Fi on and joined to the glasses' hotspot. */
    fun joinGlassesHotspot() {
        val wifi = app.getSystemService(WifiManager::class.java)
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(GlassesHotspotHttp.SSID)
        shadowOf(wifi).setConnectionInfo(info)
    }

    /** Lets the main looper's time run, handing the service commands the app starts to BleService, until [done]. */
    fun runUntil(what: String, done: () -> Boolean) = pump(what) {
        while (true) {
            val cmd = shadowOf(app).nextStartedService ?: break
            if (cmd.component?.className == BleService::class.java.name) ble.onStartCommand(cmd, 0, 0)
        }
        done()
    }

    /** The user leaves the pages and the glasses go away. */
    fun close() {
        for (screen in screens.asReversed()) runCatching { screen.get().finish(); screen.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        glasses.close()
        CC.getInstance().mbSystemReady = false
    }

    companion object {
        /**
         * The glasses at [address] accept the GATT connection the app asks for (K900 service and
         * characteristics); once the link is up its data runs through [glasses] at the SDK's seam.
         * True while the link is up.
         */
        fun acceptConnection(address: String, glasses: IBluetooth) = DeviceSession.acceptConnection(address, glasses,
            listOf("00004860", "000071FF", "000070FF").map { UUID.fromString("$it-0000-1000-8000-00805f9b34fb") })

        /** Lets the main looper's time run until [done] holds; fails after 20 s. */
        fun pump(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out: $what" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
    }
}
