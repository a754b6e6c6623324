package com.xy.arglasses.page.ar99.activity

import android.os.Looper
import com.google.protobuf.MessageLite
import com.xy.arglasses.device.bt.core.CC
import com.xy.ksdk.api.cmd.DealManager
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.prot.XyPayloadRegistry
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.glasses.GlassesStandIn
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The glasses stand-in joined to the SDK as the app's BLE service joins its link, keeping every request
 * the phone wrote, decoded with the SDK's registry.
 */
class GlassesFrames : GlassesStandIn() {
    val requests = CopyOnWriteArrayList<MessageLite>()

    init {
        CC.getInstance().init(RuntimeEnvironment.getApplication())
        SendManager.getInstance().init(RuntimeEnvironment.getApplication())
        SendManager.getInstance().setBluetooth(this)
        DealManager.getInstance().init(RuntimeEnvironment.getApplication())
    }

    override fun write(data: ByteArray?) {
        if (data != null) {
            val h = XyPayloadRegistry.parseEnvelope(data, 0, data.size)
            if (h != null && !XyPayloadRegistry.isResponseFromCtrl(h.ctrl)) {
                XyPayloadRegistry.parsePayload<MessageLite>(h.function, h.cmd, false, h.payload)?.let(requests::add)
            }
        }
        super.write(data)
    }

    /** Runs the main looper until a request of [type] matching [test] was written; fails after 10 s. */
    fun <T : MessageLite> await(type: Class<T>, test: (T) -> Boolean = { true }): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            requests.filterIsInstance(type).firstOrNull(test)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the glasses got no matching ${type.simpleName}; got ${requests.map { it.javaClass.simpleName }}")
    }

    fun close() {
        SendManager.getInstance().setBluetooth(null)
        shutdown()
    }
}
