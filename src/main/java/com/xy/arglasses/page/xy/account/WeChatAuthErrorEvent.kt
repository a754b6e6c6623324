package com.xy.arglasses.page.xy.account

/**
 * 微信授权异常事件。
 */
data class WeChatAuthErrorEvent(
    val message: String,
    val state: String = "",
)
