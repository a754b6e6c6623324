/*
 * Holds an APK download's URL, version, optional size and checksum, and install flag.
 */
package com.xy.arglasses.page.xy.update

data class PendingApkDownload(
    val url: String,
    val version: String,
    val fileSize: Int?,
    val md5: String?,
    val autoInstall: Boolean
)
