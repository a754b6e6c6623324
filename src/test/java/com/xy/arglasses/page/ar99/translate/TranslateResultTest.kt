package com.xy.arglasses.page.ar99.translate

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How speech-service messages become results, and a session the service cannot serve. */
@RunWith(RobolectricTestRunner::class)
class TranslateResultTest {
    private fun message(data: String) = JSONObject().put("action", "result").put("code", "0").put("data", data).toString()

    @Test
    fun transcriptionResultTakesTheFirstCandidateOfEachWord() {
        val data = """{"cn":{"st":{"bg":"820","ed":"2100","type":"0","rt":[{"ws":[""" +
            """{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"},{"w":"天器"}]},{"cw":[{"w":"很好"}]}]}]}}}"""
        val info = MessageUtils.getContent(1, message(data))!!
        assertEquals("今天天气很好", info.src)
        assertEquals("", info.trans)
        // type 0 (final) is reported as 2
        assertEquals(2, info.type)
        assertEquals(820, info.bg)
        assertEquals(2100, info.ed)
    }

    @Test
    fun translationMessagesWithoutContentAreDropped() {
        assertNull(MessageUtils.getContent(2, message("")))
        assertNull(MessageUtils.getContent(2, message("""{"biz":"asr","src":"hello"}""")))
        assertNull(MessageUtils.getContent(2, message("""{"biz":"trans","src":" ","dst":"","isEnd":true}""")))
        val partial = MessageUtils.getContent(2, message("""{"biz":"trans","src":"hello","type":1,"bg":5,"ed":9}"""))!!
        assertEquals(1, partial.type)
        assertEquals("", partial.trans)
    }

    @Test
    fun unsupportedLanguageFailsTheSessionWithoutConnecting() {
        val failures = mutableListOf<String?>()
        TranslateManager.setResultListener(object : TranslateResultListener {
            override fun onOpen() = Unit
            override fun onClosing() = Unit
            override fun onMessage(contentJson: String) = Unit
            override fun onTimeout(hasContent: Boolean) = Unit
            override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                failures += exceptionType
            }
        })
        TranslateManager.start("no-such-language", "cn", 2, AudioSource.GLASSES_MIC, saveLocalAudio = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>("UnsupportedLanguage"), failures)
        TranslateManager.setResultListener(null)
    }
}
