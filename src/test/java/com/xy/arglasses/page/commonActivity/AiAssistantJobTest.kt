package com.xy.arglasses.page.commonActivity

import com.xy.arglasses.databinding.ActivityAiAssistantBinding
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryBinding
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryDetailBinding
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.service.iflytek.XFManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The AI assistant: a chat turn through the iFlytek engine (its package instrumented so that its
 * native-library load is a no-op and the SparkChain stand-in runs, which answers that the cloud is
 * not reachable here), and the saved conversations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.xy.arglasses.service.iflytek", "com.iflytek.sparkchain"])
class AiAssistantJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    @Test
    fun aChatTurnShowsTheEnginesAnswerAndSavedConversationsOpenFromHistory() {
        // The engine comes up on a device connection (K900 home starts it with the device's SN).
        XFManager.initSDK(app, "K900SN0001")
        glasses.until { XFManager.isSparkChainInitialized() }
        val chat = Robolectric.buildActivity(AiAssistantActivity::class.java).setup().get()
        val page = chat.binding as ActivityAiAssistantBinding
        page.etMsg.setText("What is on today?")
        page.btnMsgSend.performClick()
        val messages = (page.msgRV.adapter as AiAssistantMsgAdapter).data
        glasses.until { messages.size == 2 && messages[1].type == 1 }
        assertEquals("What is on today?", messages[0].content)
        assertEquals("SparkChain LLM service not available here", messages[1].content)

        // A failed turn is not saved; an answered one (as the chat's history tracker records it) is listed by session.
        AiAssistantConversationHistoryTracker { app }.apply {
            startNewSession()
            startHistoryIfNeeded("Plan my day. Please")
            commitHistoryFinal("Start with the dentist.")
        }
        glasses.until { AiAssistantHistoryStorage.load(app).any { it.aiText.isNotEmpty() } }
        assertTrue(AiAssistantHistoryStorage.load(app).none { it.userText == "What is on today?" })
        page.btnHistory.performClick()
        val history = Robolectric.buildActivity(AiAssistantHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = (history.binding as ActivityAiAssistantHistoryBinding).rvHistory
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(AiAssistantHistoryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val shown = ((detail.binding as ActivityAiAssistantHistoryDetailBinding).rvMessages.adapter as AiAssistantMsgAdapter).data
        assertEquals(listOf("Plan my day. Please", "Start with the dentist."), shown.map { it.content })
    }
}
