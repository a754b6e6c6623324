/*
 * Receives WeChat SDK callbacks and forwards a login result as an EventBus event. The SDK instance
 * is created in onCreate, and handleIntent passes each intent, first or re-delivered, to onReq or
 * onResp here. An intent the SDK cannot handle closes the screen at once.
 */
package com.xy.arglasses.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xy.arglasses.R
import com.xy.arglasses.page.xy.account.WeChatAuthCodeEvent
import com.xy.arglasses.page.xy.account.WeChatAuthErrorEvent
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's callback screen: WeChat opens it with the result of a SendAuth request, and it hands
 * the auth code (or the failure) to the waiting login / account-binding screen as an event.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so later getIntent calls see the re-delivered intent.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // Missing state or code become empty strings, so the events never carry null.
            val state = resp.state.orEmpty()
            val code = resp.code.orEmpty()
            val event: Any = when {
                // Success needs both ERR_OK and a non-empty code; an OK response without a code
                // falls to the generic failure branch.
                resp.errCode == BaseResp.ErrCode.ERR_OK && code.isNotEmpty() -> WeChatAuthCodeEvent(code, state)
                resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ->
                    WeChatAuthErrorEvent(getString(R.string.login_wechat_auth_cancelled), state)
                else -> WeChatAuthErrorEvent(resp.errStr?.takeIf { it.isNotBlank() } ?: getString(R.string.login_wechat_auth_failed), state)
            }
            EventBus.getDefault().post(event)
        }
        // Every response closes the activity; non-auth responses post nothing.
        finish()
    }
}
