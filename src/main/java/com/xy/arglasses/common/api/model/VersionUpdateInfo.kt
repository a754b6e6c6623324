/*
 * Holds a Gson-mapped update response with all fields nullable; the JSON key current_version fills
 * latestVersionName.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class VersionUpdateInfo(
    @SerializedName("url")
    val downloadUrl: String?,
    @SerializedName("change_log")
    val changeLog: String?,
    @SerializedName("current_version")
    val latestVersionName: String?,
    @SerializedName("md5")
    val md5: String?,
    @SerializedName("file_size")
    val fileSize: Int?,
    @SerializedName("force_update")
    val forceUpdate: Boolean? = null,
    @SerializedName("type")
    val type: String? = null
) {
    /**
     * True only for a non-null, non-blank downloadUrl; the version fields and forceUpdate are not
     * consulted.
     */
    fun hasNewVersion(): Boolean = !downloadUrl.isNullOrBlank()
}
