/*
 * Runs the AI assistant session on a Robolectric-built AR99 main activity and checks what the
 * phone sends to JoinedGlasses when the glasses report a session starting or ending. Setup clears
 * the app config and starts AiDisplayManager with a device serial. It binds a real BleService into
 * the shadow application, then waits until the control fragment is resumed before any test runs.
 * Each test checks the requests the phone sends (audio record control, custom tip, AI stop) and
 * the value of AiDisplayManager.currentSession(). Teardown resets the config, stops the manager
 * and closes the activity and glasses so that no session carries over to the next test.
 */
package com.xy.arglasses.page.commonActivity

import android.content.ComponentName
import android.content.Intent
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.config.AppConfigStore
import com.xy.arglasses.common.api.model.AppConfigData
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.ar99.fragment.Ar99ControlFragment
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyAi
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The AI assistant started from the glasses while the AR99 control page is up. It begins behind the
 * device licence: the home screen hands the AI display its context only once the licence allows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AiDisplaySessionJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()

    /**
     * Nullable so that tearDown can still run its safe-call chain if setup fails before the
     * activity is built.
     */
    private var screen: ActivityController<Ar99MainActivity>? = null

    @Before
    fun controlPage() {
        // Runs before each test so that the aiEnabled = false stored by the server-off test cannot
        // reach a later test.
        AppConfigStore.update(null)
        AiDisplayManager.initSDKWithDeviceSn(app, "AR99SN00000001")
        // Set before buildActivity, so the activity already sees the guide as dismissed when it is
        // created.
        SpHelper.setAr99OperationGuideMainDismissed()
        val ble = Robolectric.setupService(BleService::class.java)
        // Any bindService for BleService from the activity now gets this service instance's
        // binder, so the page talks to a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), ble.onBind(Intent(app, BleService::class.java)))
        screen = Robolectric.buildActivity(Ar99MainActivity::class.java).setup()
        val activity = screen!!.get()
        // Page 1 of the pager holds the control fragment that the next line waits for; false turns
        // off the scroll animation.
        activity.binding.viewPager.setCurrentItem(1, false)
        // The fragment resumes asynchronously after setup(), so the test polls until it is resumed
        // instead of checking once.
        glasses.until { activity.supportFragmentManager.fragments.any { it is Ar99ControlFragment && it.isResumed } }
        CC.getInstance().mProjName = "AR99"
    }

    @After
    fun tearDown() {
        AppConfigStore.update(null)
        AiDisplayManager.stop()
        screen?.pause()?.stop()?.destroy()
        glasses.close()
    }

    @Test
    fun theWearerStartsAndEndsTheAssistantAndThePhoneOpensAndClosesTheGlassesMicrophone() {
        glasses.aiSession(true)
        // Each evaluation takes the next audio-record request, so the loop skips any request with
        // start = false and stops at the first one that opens the microphone.
        glasses.until { glasses.next(XyCommDisplay.ControlDisplayAudioRecordRequest::class.java).start }
        assertEquals(AiDisplaySession.ON, AiDisplayManager.currentSession())

        glasses.aiSession(false)
        glasses.until { !glasses.next(XyCommDisplay.ControlDisplayAudioRecordRequest::class.java).start }
        assertEquals(AiDisplaySession.OFF, AiDisplayManager.currentSession())
    }

    @Test
    fun aDialogueModeReplyDuringTheAssistantLeavesTheGlassesMicrophoneOpen() {
        glasses.aiSession(true)
        // Consumes the request that opens the microphone, so the none() check below only sees
        // requests sent after the dialogue-mode query.
        glasses.next(XyCommDisplay.ControlDisplayAudioRecordRequest::class.java)

        // the phone reads the glasses' dialogue mode, as it does after each connect
        SendManager.getInstance().sendGetDisplayDialogueMode()
        glasses.next(XyCommDisplay.GetDisplayDialogueRequest::class.java)
        // The dialogue-mode reply must not trigger a second audio-record request, which would
        // change the microphone state while the session is on.
        glasses.none(XyCommDisplay.ControlDisplayAudioRecordRequest::class.java)
    }

    @Test
    fun withAiSwitchedOffOnTheServerTheGlassesAreToldAndTheirSessionIsStopped() {
        AppConfigStore.update(AppConfigData(aiEnabled = false))
        glasses.aiSession(true)
        // With AI switched off, the tip shown on the glasses must be exactly the
        // ai_service_unavailable string.
        assertEquals(app.getString(R.string.ai_service_unavailable), glasses.next(XyCommDisplay.ControlDisplayCustomTipRequest::class.java).text)
        glasses.next(XyAi.AiDisplayStopRequest::class.java)
        glasses.none(XyCommDisplay.ControlDisplayAudioRecordRequest::class.java)
        assertEquals(AiDisplaySession.OFF, AiDisplayManager.currentSession())
    }
}
