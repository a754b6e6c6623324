/*
 * Declares three display-session states, in the order OFF, PENDING_PHONE_START, ON.
 */
package com.xy.arglasses.page.commonActivity

enum class AiDisplaySession {
    OFF,

    PENDING_PHONE_START,

    ON
}
