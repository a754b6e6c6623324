package com.xy.arglasses.page.xy.account

/**
 * 微信返回授权码事件。
 */
data class WeChatAuthCodeEvent(
    val code: String,
    val state: String = "",
)
