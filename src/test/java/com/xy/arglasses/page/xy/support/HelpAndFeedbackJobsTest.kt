/*
 * Runs FaqViewModel and FeedbackViewModel against the backend started before each test. The FAQ
 * test walks from the categories to the questions of the first category and then to one question's
 * detail, each call taking its ids from the answer before. The feedback test sends messages,
 * reloads the history in a new view model, and reads the unread count straight from ApiClient.
 */
package com.xy.arglasses.page.xy.support

import org.robolectric.RuntimeEnvironment
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.await
import com.xy.arglasses.page.registerAndLogin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HelpAndFeedbackJobsTest {

    @Before
    fun setUp() = PagesBackend.start()

    @Test
    fun faqCategoriesQuestionsAndAnswer() {
        val vm = FaqViewModel()
        vm.loadCategories(RuntimeEnvironment.getApplication())
        val categories = vm.categoriesData.await()!!
        // The categories answer carries the configId that loadQuestions needs along with a
        // category id.
        assertEquals("faq-ar99", categories.configId)
        val first = categories.categories!!.first()
        vm.loadQuestions(categories.configId!!, first.id!!)
        // Waits for a non-empty list, skipping any empty value posted first.
        val question = vm.questions.await { !it.isNullOrEmpty() }!!.first()
        vm.loadQuestionDetail(question.id!!)
        assertEquals(question.title, vm.questionDetail.await()!!.title)
        assertTrue(vm.questionDetail.value!!.content!!.isNotBlank())
    }

    @Test
    fun feedbackMessageIsSentKeptInHistoryAndWhitespaceIsNotSent() {
        registerAndLogin()
        val vm = FeedbackViewModel()
        // A message of only spaces is not sent, and the next one is trimmed, so exactly one entry
        // results.
        vm.sendMessage("   ")
        vm.sendMessage("  The glasses do not pair  ")
        val sent = vm.messagesState.await()!!.list
        assertEquals(listOf("The glasses do not pair"), sent.map { it.data })

        // A new view model holds no local list, so the history it shows comes from the server.
        val reopened = FeedbackViewModel()
        reopened.loadHistory(false)
        val history = reopened.messagesState.await()!!.list
        // What the user sent comes back beside the support's welcome.
        assertTrue(history.any { it.data == "The glasses do not pair" && it.reply == false })
        assertTrue(history.any { it.reply == true })
        // Read on open: nothing is left unread for the Mine badge.
        assertEquals(0, runBlocking { ApiClient.apiService.getFeedbackUnreadCount("AR99", "software") }.data)
    }
}
