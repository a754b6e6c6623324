package com.xy.arglasses.page.ar99.translate

import com.xy.arglasses.page.ar99.activity.GlassesFrames
import com.xy.ksdk.protos.XyDialogue
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dialogue translation: one turn's source and translation reach the glasses in frames that fit the link. */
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
        val source = "Could you tell me where the nearest train station is, and how long it takes to walk there? ".repeat(3)
        val target = "请问最近的火车站在哪里，走路过去需要多长时间？".repeat(3)
        MessageUtils.sendDialogueDisplayContent(24, 0, 1, source, target, 1)

        val last = glasses.await(XyDialogue.DialogueDisplaySetContentRequest::class.java) { it.state == 2 }
        val frames = glasses.requests.filterIsInstance<XyDialogue.DialogueDisplaySetContentRequest>()
        assertEquals(last, frames.last())
        assertEquals(0, frames.first().state)
        assertTrue(frames.size > 2)
        assertTrue(frames.drop(1).dropLast(1).all { it.state == 1 })
        assertTrue(frames.all { it.micTextSource == 1 && it.toBuilder().setState(1).build().serializedSize <= 220 })
        assertEquals(source, frames.joinToString("") { it.sourceText })
        assertEquals(target, frames.joinToString("") { it.targetText })
    }

    @Test
    fun emptyTurnSendsNothing() {
        MessageUtils.sendDialogueDisplayContent(24, 0, 1, null, "", 0)
        Thread.sleep(200)
        assertTrue(glasses.requests.none { it is XyDialogue.DialogueDisplaySetContentRequest })
    }
}
