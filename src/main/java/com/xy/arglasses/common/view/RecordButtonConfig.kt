package com.xy.arglasses.common.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 录制按钮的外观：空闲时左侧按钮与录制按钮按 leftWeight : recordWeight 分配宽度，
 * 录制中录制按钮占满 expandedWeight，左侧按钮隐藏。
 */
data class RecordButtonConfig(
    val leftWeight: Float,
    val recordWeight: Float,
    val expandedWeight: Float,
    @StringRes val endTextRes: Int,
    @StringRes val inProgressTextRes: Int,
    @StringRes val idleTextRes: Int,
    @DrawableRes val idleIconRes: Int,
    @StringRes val endedToastRes: Int,
    val animDurationMs: Long,
    val pressedScale: Float
)
