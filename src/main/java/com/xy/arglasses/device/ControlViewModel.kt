package com.xy.arglasses.device

import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.AiDisplaySession

/**
 * Glasses display control page VM.
 */
class ControlViewModel : CommonViewModel() {

    /**
     * Starts phone-assisted display only when the session is idle ([AiDisplaySession.OFF]);
     * in any other state this does nothing.
     */
    fun requestAiDisplayStart() {
        if (AiDisplayManager.currentSession() != AiDisplaySession.OFF) return
        AiDisplayManager.requestPhoneStart()
    }

    /**
     * Phone response to a phone-initiated display start.
     *
     * @return true when the session was switched ON.
     */
    fun onPhoneDisplayStartResp(success: Boolean): Boolean {
        // A response that arrives with no pending phone start is ignored and returns false. This
        // happens after a cancel or after the glasses turned the session on.
        if (AiDisplayManager.currentSession() != AiDisplaySession.PENDING_PHONE_START) return false
        if (success) {
            AiDisplayManager.updateSession(AiDisplaySession.ON)
            return true
        }
        // A failed start returns the session to OFF, so a later requestAiDisplayStart can try
        // again.
        AiDisplayManager.updateSession(AiDisplaySession.OFF)
        return false
    }

    /**
     * Glasses-initiated display start: switches the session ON.
     *
     * @return false when the session is already ON and the event should be ignored.
     */
    fun onGlassesDisplayStartIntent(): Boolean {
        // From OFF or PENDING_PHONE_START, the glasses request switches the session straight to
        // ON. A phone response that arrives later then finds nothing pending.
        if (AiDisplayManager.currentSession() == AiDisplaySession.ON) return false
        AiDisplayManager.updateSession(AiDisplaySession.ON)
        return true
    }

    /**
     * Returns the session to OFF.
     */
    fun endAiDisplaySession() {
        // This runs unconditionally and is valid from any state.
        AiDisplayManager.updateSession(AiDisplaySession.OFF)
    }

    /**
     * Cancels a phone-initiated start that is still pending.
     */
    fun cancelPendingPhoneStartIfAny() {
        if (AiDisplayManager.currentSession() == AiDisplaySession.PENDING_PHONE_START) {
            AiDisplayManager.cancelPendingPhoneStart()
        }
    }
}
