/*
 * Converts each scroll mode to and from its stored string; null or unrecognised stored values fall
 * back to FOLLOW.
 */
package com.xy.arglasses.page.ar99.activity

/**
 * 提词器滚动模式。
 */
enum class TeleprompterPlayMode(val storedValue: String) {
    FOLLOW("follow"),
    AUTO("auto"),
    MANUAL("manual");

    companion object {
        fun fromStored(value: String?): TeleprompterPlayMode {
            return when (value) {
                AUTO.storedValue -> AUTO
                MANUAL.storedValue -> MANUAL
                else -> FOLLOW
            }
        }
    }
}
