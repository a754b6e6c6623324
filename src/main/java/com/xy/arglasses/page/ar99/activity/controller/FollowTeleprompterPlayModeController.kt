/*
 * Switches the teleprompter between follow, auto and manual modes. It shows the matching panel
 * and, once prompt content has been sent, issues auto-follow, auto-scroll and speed commands
 * through SendManager. It can also persist the chosen mode. Callbacks let the owner react to
 * entering follow from another mode and to going from follow to auto. The first applyMode call
 * sets the panels without animation, and later calls animate them through hasInitializedModePanel.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTeleprompterPlayBinding
import com.xy.arglasses.page.ar99.activity.TeleprompterPlayMode
import com.xy.ksdk.api.cmd.SendManager

class FollowTeleprompterPlayModeController(
    private val binding: ActivityTeleprompterPlayBinding,
    private val logFollowRead: (String) -> Unit,
    private val onEnterFollowFromOtherMode: () -> Unit,
    private val onAutoSelectedFromFollowMode: () -> Unit,
) {

    /**
     * Stays false until the first applyMode call, so the initial panel layout appears without a
     * transition.
     */
    private var hasInitializedModePanel = false

    fun checkedIdFor(mode: TeleprompterPlayMode): Int = when (mode) {
        TeleprompterPlayMode.FOLLOW -> binding.rbFollow.id
        TeleprompterPlayMode.AUTO -> binding.rbAuto.id
        TeleprompterPlayMode.MANUAL -> binding.rbManual.id
    }

    /**
     * Any id other than the auto or manual button maps to FOLLOW.
     */
    fun modeForCheckedId(checkedId: Int): TeleprompterPlayMode = when (checkedId) {
        binding.rbAuto.id -> TeleprompterPlayMode.AUTO
        binding.rbManual.id -> TeleprompterPlayMode.MANUAL
        else -> TeleprompterPlayMode.FOLLOW
    }

    fun applyMode(
        mode: TeleprompterPlayMode,
        previousMode: TeleprompterPlayMode,
        persist: Boolean,
        hasSentPromptContent: Boolean,
        pageSpeedSec: Int,
    ) {
        // The flag is read before it is set, so only the first call skips the animation.
        updateModePanelVisibility(mode, animate = hasInitializedModePanel)
        hasInitializedModePanel = true
        when (mode) {
            TeleprompterPlayMode.FOLLOW -> {
                // Follow ordering: auto-scroll off, then the owner's enter hook, then auto-follow
                // on; both commands are skipped until prompt content has been sent.
                if (hasSentPromptContent) {
                    logFollowRead("applyPlayMode=FOLLOW sendTp2SetAutoScroll enabled=false")
                    SendManager.getInstance().sendTp2SetAutoScroll(false)
                }
                if (previousMode != TeleprompterPlayMode.FOLLOW) {
                    onEnterFollowFromOtherMode()
                }
                if (hasSentPromptContent) {
                    logFollowRead("applyPlayMode=FOLLOW sendTp2SetAutoFollow enabled=true")
                    SendManager.getInstance().sendTp2SetAutoFollow(true)
                }
            }
            TeleprompterPlayMode.AUTO -> {
                // Only a follow → auto switch fires this callback; manual → auto does not.
                if (previousMode == TeleprompterPlayMode.FOLLOW) {
                    onAutoSelectedFromFollowMode()
                }
                // Auto-follow is turned off before the speed is set and auto-scroll is enabled.
                if (hasSentPromptContent) {
                    logFollowRead("applyPlayMode=AUTO sendTp2SetAutoFollow enabled=false")
                    SendManager.getInstance().sendTp2SetAutoFollow(false)
                    logFollowRead("applyPlayMode=AUTO sendTp2SetSpeed pageSpeedSec=$pageSpeedSec")
                    SendManager.getInstance().sendTp2SetSpeed(pageSpeedSec)
                    logFollowRead("applyPlayMode=AUTO sendTp2SetAutoScroll enabled=true")
                    SendManager.getInstance().sendTp2SetAutoScroll(true)
                }
            }
            TeleprompterPlayMode.MANUAL -> {
                if (hasSentPromptContent) {
                    logFollowRead("applyPlayMode=MANUAL sendTp2SetAutoFollow enabled=false")
                    SendManager.getInstance().sendTp2SetAutoFollow(false)
                    logFollowRead("applyPlayMode=MANUAL sendTp2SetAutoScroll enabled=false")
                    SendManager.getInstance().sendTp2SetAutoScroll(false)
                }
            }
        }
        // Storage is written only when persist is true, and it saves mode.storedValue.
        if (persist) {
            SpHelper.setTeleprompterPlayMode(mode.storedValue)
        }
    }

    private fun updateModePanelVisibility(mode: TeleprompterPlayMode, animate: Boolean) {
        if (animate) {
            val transition = ChangeBounds().apply {
                setDuration(MODE_PANEL_ANIMATION_DURATION_MS)
                setInterpolator(FastOutSlowInInterpolator())
            }
            // ChangeBounds animates the bound changes caused by the visibility changes below, over
            // the root view group.
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
        }
        // Exactly one panel is visible; GONE removes the other two from layout, which is what the
        // transition animates.
        binding.includeFollow.root.visibility = if (mode == TeleprompterPlayMode.FOLLOW) View.VISIBLE else View.GONE
        binding.includeAuto.root.visibility = if (mode == TeleprompterPlayMode.AUTO) View.VISIBLE else View.GONE
        binding.includeManual.root.visibility = if (mode == TeleprompterPlayMode.MANUAL) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Panel transition duration in milliseconds.
         */
        private const val MODE_PANEL_ANIMATION_DURATION_MS = 360L
    }
}
