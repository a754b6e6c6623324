package com.xy.arglasses.page.c100.ota

/** 各平台 hasUpdate / latestVersion / changeLog / downloadUrl 四字段。 */
data class C100OtaChannelFields(
    val hasUpdate: Boolean,
    val latestVersion: String?,
    val changeLog: String?,
    val downloadUrl: String?,
)
