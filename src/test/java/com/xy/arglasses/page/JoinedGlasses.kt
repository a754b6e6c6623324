package com.xy.arglasses.page

import android.os.Looper
import com.google.protobuf.MessageLite
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.core.CmdProcessor
import com.xy.ksdk.api.cmd.DealManager
import com.xy.ksdk.api.cmd.SendManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.glasses.GlassesStandIn

/**
 * The glasses stand-in joined to the app as BleService joins its link (SDK managers, CmdProcessor,
 * the connected flag), recording each request the phone writes to it.
 */
class JoinedGlasses : GlassesStandIn() {
    private val requests = LinkedBlockingQueue<MessageLite>()

    init {
        val app = RuntimeEnvironment.getApplication()
        SendManager.getInstance().init(app)
        SendManager.getInstance().setBluetooth(this)
        DealManager.getInstance().init(app)
        CmdProcessor.getInstance().init(app)
        CC.getInstance().mbBleConnected = true
    }

    override fun heard(request: MessageLite) {
        requests.add(request)
    }

    /** The next request of this type the phone sent, skipping others; fails after 10 s. */
    fun <T : MessageLite> next(type: Class<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val m = requests.poll(20, TimeUnit.MILLISECONDS) ?: continue
            if (type.isInstance(m)) return type.cast(m)
        }
        throw AssertionError("no ${type.simpleName} reached the glasses")
    }

    /** Nothing of this type reaches the glasses within the given time. */
    fun <T : MessageLite> none(type: Class<T>, ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val m = requests.poll(20, TimeUnit.MILLISECONDS) ?: continue
            if (type.isInstance(m)) throw AssertionError("unexpected ${type.simpleName}: $m")
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun close() {
        CC.getInstance().mbBleConnected = false
        SendManager.getInstance().setBluetooth(null)
        shutdown()
        // What the glasses' last frames posted runs now: Robolectric clears the main looper between
        // tests, and a dropped EventBus delivery would leave its main-thread poster stuck for the next.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
