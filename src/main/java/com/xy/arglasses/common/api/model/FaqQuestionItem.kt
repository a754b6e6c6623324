/*
 * Holds one FAQ entry; both fields are optional and null by default.
 */
package com.xy.arglasses.common.api.model

data class FaqQuestionItem(
    val id: String? = null,
    val title: String? = null
)
