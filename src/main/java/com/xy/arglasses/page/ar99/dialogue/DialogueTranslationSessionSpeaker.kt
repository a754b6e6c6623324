/*
 * Has only two constants, BOTTOM and TOP, with no data or behavior.
 */
package com.xy.arglasses.page.ar99.dialogue

/**
 * 双人对话场景中，当前这段语音对应的说话方。
 */
enum class DialogueTranslationSessionSpeaker {
    BOTTOM,
    TOP,
}
