/*
 * Maps stored font-size strings to glasses font sizes; fromStored treats null or any unrecognized
 * string as LARGE, e.g. "tiny" gives 32.
 */
package com.xy.arglasses.page.ar99.activity

enum class TeleprompterFontSizePreset(val storedValue: String, val glassFontSize: Int) {
    LARGE("large", 32),
    MEDIUM("medium", 28),
    SMALL("small", 24);

    companion object {
        fun fromStored(value: String?): TeleprompterFontSizePreset {
            return when (value) {
                MEDIUM.storedValue -> MEDIUM
                SMALL.storedValue -> SMALL
                else -> LARGE
            }
        }
    }
}
