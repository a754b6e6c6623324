package com.xy.arglasses.page.ar99.activity.controller

/**
 * ## 提词器宽度上限与模式映射
 *
 * 统一维护标准/宽模式下的宽度上限，
 * 以及模式与最大宽度的映射关系。
 */
object TeleprompterWidthLimits {

    /** 最小宽度。 */
    const val MINIMUM = 300

    /** 标准模式下最大宽度。 */
    const val STANDARD_MAXIMUM = 480

    /** 宽模式下最大宽度。 */
    const val WIDE_MAXIMUM = 600

    /**
     * 依据提词器显示模式返回宽度上限。
     *
     * - mode 1：最大 600
     * - 其他：最大 480
     */
    fun fromMode(mode: Int): Int {
        // Only mode 1 gets 600; any other value, including unknown ones, falls back to 480.
        return if (mode == 1) WIDE_MAXIMUM else STANDARD_MAXIMUM
    }
}
