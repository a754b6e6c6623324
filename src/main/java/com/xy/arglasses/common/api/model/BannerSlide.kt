/*
 * Holds one banner slide's data; title, url, status and resolution may be null.
 */
package com.xy.arglasses.common.api.model

data class BannerSlide(
    val id: String,
    val sort_order: Int,
    val recommended_resolution: String?,
    val image_url: String,
    val title: String?,
    val url: String?,
    val status: String?
)
