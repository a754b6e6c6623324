/*
 * Holds one version record read from JSON, with each snake_case key mapped to a camelCase
 * property.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class VersionChangeLogInfo(
    @SerializedName("base_version_num")
    val baseVersionNum: Int? = null,
    @SerializedName("change_log")
    val changeLog: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("force_update")
    val forceUpdate: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("version_name")
    val versionName: String? = null,
    @SerializedName("version_num")
    val versionNum: Int? = null
)
