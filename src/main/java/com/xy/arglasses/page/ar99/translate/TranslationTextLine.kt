package com.xy.arglasses.page.ar99.translate

/**
 * 一行原文及其翻译：
 * - [source] 是原文
 * - [translated] 是对应的翻译
 */
data class TranslationTextLine(
    val source: String,
    val translated: String,
)
