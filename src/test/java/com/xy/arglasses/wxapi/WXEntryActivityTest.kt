/*
 * Checks that the WeChat callback activity turns a login answer into an EventBus event. The test
 * registers itself as a subscriber, records each WeChatAuthErrorEvent or WeChatAuthCodeEvent in
 * arrival order, then feeds the activity a cancelled answer followed by a successful one.
 */
package com.xy.arglasses.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xy.arglasses.page.xy.account.WeChatAuthCodeEvent
import com.xy.arglasses.page.xy.account.WeChatAuthErrorEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** WeChat answers the login request through the callback screen, which hands the code (or the failure) to the login screen. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    /**
     * Both subscriber methods append here, so the list order is the order in which the activity
     * posted the events.
     */
    private val events = mutableListOf<Any>()

    /**
     * With no thread mode given, EventBus calls the subscriber on the posting thread, so each
     * event is recorded before onResp returns.
     */
    @Subscribe
    fun onCode(event: WeChatAuthCodeEvent) {
        events += event
    }

    @Subscribe
    fun onError(event: WeChatAuthErrorEvent) {
        events += event
    }

    @Test
    fun authAnswerIsPostedAsCodeOrError() {
        EventBus.getDefault().register(this)
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java).create()
        // Opened without a WeChat answer, the screen just closes.
        assertTrue(controller.get().isFinishing)
        // Built without create, so onResp can be called directly with no launch intent involved.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).get()
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; state = "xy_wechat_login" })
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-42"; state = "xy_wechat_login" })
        // Unregistered before the asserts so later posts cannot change the list. The cancelled
        // answer must come first as an error event, then the code with its state. Because that
        // comparison uses equals, code and state must both match, and the activity must finish.
        EventBus.getDefault().unregister(this)
        assertTrue(events[0] is WeChatAuthErrorEvent)
        assertEquals(WeChatAuthCodeEvent("wx-code-42", "xy_wechat_login"), events[1])
        assertTrue(activity.isFinishing)
    }
}
