/*
 * Decides whether a style response belongs to the pending request. A pending sequence of 0 means
 * no request is outstanding, so nothing is accepted. A matching sequence alone is enough, even for
 * a failed response.
 */
package com.xy.arglasses.page.ar99.activity.controller

import com.xy.ksdk.protos.XyTeleprompter2.Tp2GetStyleResponse
import com.xy.ksdk.protos.XyTeleprompter2.Tp2SetStyleResponse
import com.xy.ksdk.protos.XyTeleprompter2.Tp2StyleInfo

/**
 * Admits style responses matched by sequence, or successful responses carrying style info;
 * for a set, the returned settings must also equal the expected ones.
 */
internal object TeleprompterStyleResponsePolicy {

    fun acceptsGet(
        pendingSequence: Int,
        responseSequence: Int,
        response: Tp2GetStyleResponse
    ): Boolean = pendingSequence != 0 && (
        pendingSequence == responseSequence ||
            (response.success && response.errorCodeValue == 0 && response.hasStyleInfo())
    )

    fun acceptsSet(
        pendingSequence: Int,
        responseSequence: Int,
        expected: Tp2StyleInfo?,
        response: Tp2SetStyleResponse
    ): Boolean {
        if (pendingSequence == 0) return false
        if (pendingSequence == responseSequence) return true
        // Without a sequence match, a set response must report success, error code 0 and style
        // info, and there must be expected settings to compare against.
        if (!response.success || response.errorCodeValue != 0 || !response.hasStyleInfo() || expected == null) {
            return false
        }
        return sameSettings(expected, response.styleInfo)
    }

    /**
     * Only font size, line space, letter space and text width are compared; any other fields of
     * the style info are ignored.
     */
    fun sameSettings(a: Tp2StyleInfo, b: Tp2StyleInfo): Boolean =
        a.fontSize == b.fontSize &&
            a.lineSpace == b.lineSpace &&
            a.letterSpace == b.letterSpace &&
            a.textWidth == b.textWidth
}
