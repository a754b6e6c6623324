/*
 * Returns App.instance, which throws if read before App.onCreate sets it.
 */
package com.xy.arglasses.common.util

import android.content.Context
import com.xy.arglasses.App

/**
 * 全局 Application Context
 */
object ContextUtils {

    @JvmStatic
    fun getContext(): Context = App.instance
}
