package com.xy.arglasses.page.c100.ota

/** 各平台升级结果。 */
data class C100OtaChannel(
    val platform: C100OtaPlatform,
    val hasUpdate: Boolean,
    val latestVersion: String?,
    val changeLog: String?,
    val downloadUrl: String?,
)
