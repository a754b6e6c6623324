package com.xy.arglasses.device.bt.core

import com.xy.arglasses.App
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.DealManager
import com.xy.ksdk.api.cmd.SendManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.glasses.GlassesStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CmdProcessorTest {
    private val glasses = GlassesStandIn()
    private val events = LinkedBlockingQueue<Emsg>()

    @Subscribe
    fun onEmsg(msg: Emsg) {
        events += msg
    }

    @Before
    fun connectGlasses() {
        val app = RuntimeEnvironment.getApplication()
        // Joined as BleService does on create: the SDK's sender and receiver, then CmdProcessor.
        SendManager.getInstance().init(app)
        SendManager.getInstance().setBluetooth(glasses)
        DealManager.getInstance().init(app)
        CmdProcessor.getInstance().init(app)
        EventBus.getDefault().register(this)
    }

    @After
    fun disconnect() {
        EventBus.getDefault().unregister(this)
        SendManager.getInstance().destroy()
        SendManager.getInstance().setBluetooth(null)
        glasses.shutdown()
    }

    /**
     * Takes events off the queue until one with the given cmd arrives, dropping the others. All
     * polls share one 5-second deadline, so after 3 s of unrelated events only 2 s remain. Returns
     * null on timeout.
     */
    private fun next(cmd: Int): Emsg? {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            val left = end - System.currentTimeMillis()
            if (left <= 0) return null
            val msg = events.poll(left, TimeUnit.MILLISECONDS) ?: return null
            if (msg.cmd == cmd) return msg
        }
    }

    @Test
    fun batteryAnswerFromTheGlassesReachesTheAppState() {
        SendManager.getInstance().sendGetBatteryInfo()

        val battery = next(10025)
        assertNotNull(battery)
        assertEquals(86, battery!!.n1)
        assertEquals(0, battery.n2)
        assertEquals("3950", battery.s1)
        // The same answer also updated the battery state kept in `CC`, not only the event.
        assertEquals(86, CC.getInstance().mBattPercent)
    }
}
