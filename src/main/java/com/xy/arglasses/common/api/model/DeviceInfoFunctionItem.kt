/*
 * Gson model for one device function entry, mapping snake_case JSON keys such as function_code,
 * is_default and sort_order onto camelCase properties.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a JSON key that is absent leaves that
 * property null instead of failing the parse.
 */
data class DeviceInfoFunctionItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("function_code")
    val functionCode: String? = null,
    @SerializedName("function_name")
    val functionName: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("is_default")
    val isDefault: Boolean? = null,
    @SerializedName("sort_order")
    val sortOrder: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
)
