package com.xy.arglasses.common.util

/**
 * 语言被修改的通知
 */
class LanguageChangedEvent
