/*
 * Tracks one style apply as a small state machine: beginApply enters ACK, and onAccepted moves to
 * LAYOUT or straight to READBACK. A layout result can arrive while still in ACK; it is recorded so
 * that onAccepted skips LAYOUT. finish and beginApply clear that result.
 */
package com.xy.arglasses.page.ar99.activity.controller

/**
 * Admits style readback only after either the acknowledgement, or required layout,
 * has settled.
 */
internal class TeleprompterStyleApplyGate {
    enum class Stage { IDLE, ACK, LAYOUT, READBACK }

    var stage: Stage = Stage.IDLE
        private set
    var layoutSucceeded: Boolean? = null
        private set
    val isBusy get() = stage != Stage.IDLE
    val canReadBack get() = stage == Stage.IDLE || stage == Stage.READBACK

    fun beginApply() {
        stage = Stage.ACK
        layoutSucceeded = null
    }

    fun onAccepted(needsLayout: Boolean) {
        // Throws IllegalStateException if acceptance arrives outside ACK.
        check(stage == Stage.ACK)
        stage = if (needsLayout && layoutSucceeded == null) Stage.LAYOUT else Stage.READBACK
    }

    fun onLayoutFinished(success: Boolean) {
        // Layout results outside ACK or LAYOUT are ignored and leave layoutSucceeded untouched.
        if (stage != Stage.ACK && stage != Stage.LAYOUT) return
        layoutSucceeded = success
        if (stage == Stage.LAYOUT) stage = Stage.READBACK
    }

    fun waitForLayout() {
        stage = Stage.LAYOUT
        layoutSucceeded = null
    }

    fun beginReadback() {
        stage = Stage.READBACK
    }

    fun finish() {
        stage = Stage.IDLE
        layoutSucceeded = null
    }
}
