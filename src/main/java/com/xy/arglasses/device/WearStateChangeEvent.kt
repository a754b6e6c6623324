package com.xy.arglasses.device

/** 应用内发出：佩戴状态变化 */
data class WearStateChangeEvent(val isWorn: Boolean, val wearDurationSeconds: Int)
