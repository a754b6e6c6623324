/*
 * One FAQ category; only category_name needs a SerializedName mapping.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class FaqCategoryItem(
    @SerializedName("category_name") val categoryName: String? = null,
    val id: String? = null,
)
