package com.xy.arglasses.page.media

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.api.wifi.WifiConnector
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * What Android does for a media sync: BleService is running and gets the commands the app starts it
 * with, and the phone joins the Wi-Fi network WifiConnector requests (the glasses' hotspot). The
 * glasses stand-in is joined after the service, as the service's link would be.
 */
class MediaSyncHost {
    private val app = RuntimeEnvironment.getApplication()
    private val ble: BleService = Robolectric.buildService(BleService::class.java, Intent(app, BleService::class.java)).create().get()
    val glasses = JoinedGlasses()
    private val joined = HashSet<ConnectivityManager.NetworkCallback>()

    /** Runs the main looper (its clock too), the service and the Wi-Fi until the condition holds; fails after 5 s. */
    fun until(condition: () -> Boolean) = glasses.until {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        while (true) {
            val started = shadowOf(app).nextStartedService ?: break
            if (started.component?.className == BleService::class.java.name) ble.onStartCommand(started, 0, 1)
        }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        for (cb in shadowOf(cm).networkCallbacks.toList()) {
            if (cb.javaClass.name.startsWith(WifiConnector::class.java.name) && joined.add(cb)) cb.onAvailable(ShadowNetwork.newInstance(7))
        }
        condition()
    }

    /** A C100 that reports itself ready and charged enough to capture and sync. */
    fun readyC100() {
        CC.getInstance().mProjName = "C100"
        SendManager.getInstance().sendGetSystemReady()
        SendManager.getInstance().sendGetBatteryInfo()
        until { CC.getInstance().mbSystemReady && CC.getInstance().mBattPercent > 20 }
    }

    /** The service gets the commands still pending (the sync's network stop), then the link closes. */
    fun close() {
        until { true }
        glasses.close()
    }
}
