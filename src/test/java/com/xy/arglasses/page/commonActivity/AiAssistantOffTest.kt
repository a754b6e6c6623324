package com.xy.arglasses.page.commonActivity

import android.content.ComponentName
import android.content.Intent
import android.widget.Button
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.config.AppConfigStore
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.englishChosen
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The server's AI switch in front of the assistant: home opens it only while the server allows AI. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AiAssistantOffTest {
    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() {
        BackendServer.setAiEnabled(true)
        AppConfigStore.update(null)
        glasses.close()
    }

    @Test
    fun withAiSwitchedOffOnTheServerHomeDoesNotOpenTheAssistantAndTheGlassesSayWhy() {
        englishChosen()
        StandInBackend.start()
        BackendServer.setAiEnabled(false)
        val ble = Robolectric.setupService(BleService::class.java)
        // Registers the service's own binder for bindService, so that the home, when it binds
        // BleService, is connected to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), ble.onBind(Intent(app, BleService::class.java)))
        val controller = Robolectric.buildActivity(XyMainActivity::class.java).setup()
        val home = controller.get()
        // The click is only meaningful once the off state has reached AppConfigStore.
        glasses.until { !AppConfigStore.isAiEnabled() }
        home.findViewById<Button>(R.id.btnDemoAiAssistant).performClick()
        // The refusal is read from the requests the glasses received, because the reason is shown
        // on the glasses.
        assertEquals(app.getString(R.string.ai_service_unavailable), glasses.next(XyCommDisplay.ControlDisplayCustomTipRequest::class.java).text)
        // The safe calls let the check pass when no activity was started at all.
        assertNotEquals(AiAssistantActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        BackendServer.setAiEnabled(true)
        // Recreating the activity lets the home read the switch again, now on.
        controller.recreate()
        glasses.until { AppConfigStore.isAiEnabled() }
        controller.get().findViewById<Button>(R.id.btnDemoAiAssistant).performClick()
        assertEquals(AiAssistantActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Takes the home through to destroy so that it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
