/*
 * Carries the fields of a version-check request; Gson's @SerializedName maps most properties to
 * snake_case JSON keys, while developerId, nonce and md5 keep their own names as keys.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class VersionCheckRequest(
    @SerializedName("app_name")
    val appName: String,                 // 应用名
    @SerializedName("app_type")
    val appType: String,                 // 应用类型
    @SerializedName("current_version")
    val currentVersion: String,          // 当前版本号
    @SerializedName("developerId")
    val developerId: String,             // 开发者ID
    @SerializedName("target_scope")
    val targetScope: String,             // 适用范围
    @SerializedName("nonce")
    val nonce: String,                   // 随机字符串
    @SerializedName("md5")
    val md5: String                      // MD5值
)
