/*
 * Pairs a verification-code scene string with its captcha identifier value.
 */
package com.xy.arglasses.page.xy.account

data class SendCodeResult(
    val scene: String,
    val captchaId: String
)
