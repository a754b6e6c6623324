/*
 * Session callbacks for the bound listener: open, closing, JSON messages, timeout with content
 * flag, and failure.
 */
package com.xy.arglasses.page.ar99.translate

/**
 * 翻译会话结果回调。
 */
interface TranslateResultListener {
    fun onOpen()
    fun onClosing()
    fun onMessage(contentJson: String)
    fun onTimeout(hasContent: Boolean)
    fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?)
}
