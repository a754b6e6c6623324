/*
 * Drives MessageUtils.sendDialogueDisplayContent directly, and the single-session activity end to
 * end, then reads what a GlassesFrames recorder captured of the requests sent to the glasses.
 * setUp gives each test a fresh recorder and tearDown closes it, so captured requests never carry
 * over between tests. The frame test checks three things: the order of the frames by their state
 * field, that joining the text pieces gives back the inputs exactly, and a serialized size bound
 * on every frame. The activity test sends speech recognition to an RtasrStandIn server through the
 * xy.rtasr.url system property and feeds the recorder a silent audio source.
 */
package com.xy.arglasses.page.ar99.translate

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.activity.DialogueTranslationSingleSessionActivity
import com.xy.arglasses.page.ar99.activity.GlassesFrames
import com.xy.arglasses.page.xy.pump
import com.xy.ksdk.protos.XyDialogue
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import stubs.speech.RtasrStandIn

/**
 * Dialogue translation: one turn's source and translation reach the glasses in frames that fit the link; in single
 * mode a turn spoken after the mic tap and confirmed shows on the phone and reaches the glasses.
 */
@RunWith(RobolectricTestRunner::class)
class DialogueDisplayJobTest {
    private lateinit var glasses: GlassesFrames

    @Before
    fun setUp() {
        glasses = GlassesFrames()
    }

    @After
    fun tearDown() = glasses.close()

    @Test
    fun longTurnIsSplitIntoOrderedFrames() {
        // Each string is repeated three times so the turn cannot fit in one frame, which the
        // frames.size > 2 check below needs.
        val source = "Could you tell me where the nearest train station is, and how long it takes to walk there? ".repeat(3)
        val target = "请问最近的火车站在哪里，走路过去需要多长时间？".repeat(3)
        MessageUtils.sendDialogueDisplayContent(24, 0, 1, source, target, 1)

        // Waits for the frame with state 2, which the asserts treat as the last one; state 0 opens
        // the turn and state 1 marks every frame in between.
        val last = glasses.await(XyDialogue.DialogueDisplaySetContentRequest::class.java) { it.state == 2 }
        val frames = glasses.requests.filterIsInstance<XyDialogue.DialogueDisplaySetContentRequest>()
        assertEquals(last, frames.last())
        assertEquals(0, frames.first().state)
        assertTrue(frames.size > 2)
        assertTrue(frames.drop(1).dropLast(1).all { it.state == 1 })
        // Each frame is measured with its state forced to 1, so the 220-byte bound applies the
        // same way to the first, middle and last frames.
        assertTrue(frames.all { it.micTextSource == 1 && it.toBuilder().setState(1).build().serializedSize <= 220 })
        // Joining the pieces in send order must rebuild both texts exactly, so the split may not
        // drop, reorder or pad characters, including the spaces between the repeated sentences.
        assertEquals(source, frames.joinToString("") { it.sourceText })
        assertEquals(target, frames.joinToString("") { it.targetText })
    }

    @Test
    fun emptyTurnSendsNothing() {
        // A null source with an empty target is the empty turn: nothing may be sent.
        MessageUtils.sendDialogueDisplayContent(24, 0, 1, null, "", 0)
        // There is no frame to wait for, so a fixed pause gives any sending thread time to run
        // before the negative check.
        Thread.sleep(200)
        assertTrue(glasses.requests.none { it is XyDialogue.DialogueDisplaySetContentRequest })
    }

    @Test
    fun aConfirmedSingleModeTurnIsShownOnThePhoneAndTheGlasses() {
        System.setProperty("xy.rtasr.url", RtasrStandIn.start())
        // the phone's microphone gives silence in real time, and the user allows recording
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Returns the full requested count at once and sleeps size/16 milliseconds, which
            // paces the source at 16 samples per millisecond; for example, a read of 1600 samples
            // takes 100 ms.
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(size / 16L) }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val activity = Robolectric.buildActivity(DialogueTranslationSingleSessionActivity::class.java).setup().get()

        // a tap on the mic; the user speaks within a second, as the speech service hears the audio
        val mic = activity.findViewById<View>(R.id.btnMic)
        // Sends a full down and up pair, since a tap needs both a press and a release.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        // pump repeats the check until say reports a positive count, which the test takes to mean
        // that a speech session is reading the mic's audio; the string labels a failure.
        pump("no speech session took the mic's audio") { RtasrStandIn.say("where is the station") > 0 }
        // The recognition sheet is taken as the latest dialog opened after the tap.
        val sheet = ShadowDialog.getLatestDialog()
        pump("nothing recognised") { sheet.findViewById<TextView>(R.id.tvRecognized).text.isNotEmpty() }
        sheet.findViewById<View>(R.id.btnConfirm).performClick()

        val shown = glasses.await(XyDialogue.DialogueDisplaySetContentRequest::class.java) { it.sourceText.isNotEmpty() }
        // The expected text ends with a full-width period, so the confirmed sentence carries that
        // punctuation to the glasses and to the phone alike.
        assertEquals("where is the station。", shown.sourceText)
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, "where is the station。", View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText also matches views that exist but are hidden, so at least one match
        // must also be shown.
        assertTrue(views.any { it.isShown })
    }
}
