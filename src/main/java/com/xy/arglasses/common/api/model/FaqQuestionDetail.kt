/*
 * FAQ entry whose title and content use their property names as JSON keys.
 */
package com.xy.arglasses.common.api.model

data class FaqQuestionDetail(
    val title: String? = null,
    val content: String? = null,
)
