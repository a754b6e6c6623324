package com.xy.arglasses.common.util

/**
 * 由页面实现：在优先级对话框关闭后再执行给定操作。
 */
interface PriorityDialogHost {

    /**
     * 待优先级对话框关闭后执行 action。
     */
    fun runWhenPriorityDialogDismissed(action: () -> Unit)
}
