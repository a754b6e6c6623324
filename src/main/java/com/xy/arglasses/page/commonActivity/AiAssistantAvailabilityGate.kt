/*
 * Decides whether the AI assistant may be used, based only on AppConfigStore.isAiEnabled(), and
 * tells the user when it may not. When AI is disabled, it shows a phone toast if the caller passed
 * a context and shows a custom tip on the glasses that closes itself after 2000 ms. It can also
 * stop the AI display on the glasses. syncAiEnabledToGlasses sends the current flag to the glasses
 * as an open or close action.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.config.AppConfigStore
import com.xy.ksdk.api.cmd.SendManager

internal object AiAssistantAvailabilityGate {
    private const val SYS_FUNCTION_AI_ASSISTANT = 0
    private const val SYS_FUNCTION_ACTION_CLOSE = 0
    private const val SYS_FUNCTION_ACTION_OPEN = 1
    private const val CUSTOM_TIP_ACTION_CLOSE = 0
    private const val CUSTOM_TIP_ACTION_OPEN = 1
    private const val CUSTOM_TIP_AUTO_CLOSE_DELAY_MS = 2000L

    /**
     * The handler is bound to the main looper, so the scheduled close always runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared runnable instance lets removeCallbacks cancel an earlier scheduled close before a
     * new one is posted.
     */
    private val closeCustomTipRunnable = Runnable {
        SendManager.getInstance().sendControlDisplayCustomTip(
            CUSTOM_TIP_ACTION_CLOSE,
            ""
        )
    }

    /**
     * Unlike canStartAiUi, this needs a non-null context and never sends sendAiDisplayStop.
     */
    fun canOpen(context: Context): Boolean {
        return if (AppConfigStore.isAiEnabled()) {
            true
        } else {
            notifyUnavailable(context, stopAiDisplay = false, showGlassesTip = true)
            false
        }
    }

    fun canStartAiUi(context: Context?): Boolean {
        return if (AppConfigStore.isAiEnabled()) {
            true
        } else {
            notifyUnavailable(context, stopAiDisplay = true, showGlassesTip = true)
            false
        }
    }

    fun syncAiEnabledToGlasses() {
        val action = if (AppConfigStore.isAiEnabled()) SYS_FUNCTION_ACTION_OPEN else SYS_FUNCTION_ACTION_CLOSE
        SendManager.getInstance().sendControlDisplaySysFunction(SYS_FUNCTION_AI_ASSISTANT, action)
    }

    private fun notifyUnavailable(context: Context?, stopAiDisplay: Boolean, showGlassesTip: Boolean) {
        // A null caller context still needs a Context to read the string, so the app-wide one is
        // used.
        val safeContext = context ?: ContextUtils.getContext()
        val text = safeContext.getString(R.string.ai_service_unavailable)
        // The toast is shown only when the caller passed its own context; the glasses tip is sent
        // either way.
        if (context != null) {
            ToastUtil.show(text)
        }
        if (showGlassesTip) {
            SendManager.getInstance().sendControlDisplayCustomTip(CUSTOM_TIP_ACTION_OPEN, text)
            // Removing before posting restarts the timer, so notices at 0 ms and 1500 ms leave the
            // tip open until 3500 ms.
            mainHandler.removeCallbacks(closeCustomTipRunnable)
            mainHandler.postDelayed(closeCustomTipRunnable, CUSTOM_TIP_AUTO_CLOSE_DELAY_MS)
        }
        if (stopAiDisplay) {
            SendManager.getInstance().sendAiDisplayStop()
        }
    }
}
