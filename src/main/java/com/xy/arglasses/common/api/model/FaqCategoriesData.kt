/*
 * FAQ category list plus config_id; categories uses its property name as its JSON key.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class FaqCategoriesData(
    val categories: List<FaqCategoryItem>? = null,
    @SerializedName("config_id") val configId: String? = null,
)
