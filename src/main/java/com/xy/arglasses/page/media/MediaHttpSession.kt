/*
 * Holds the base URL, token and port that describe one HTTP media sync session.
 */
package com.xy.arglasses.page.media

data class MediaHttpSession(
    val baseUrl: String,
    val token: String,
    val port: Int,
)
