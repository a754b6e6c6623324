package com.xy.arglasses.page.c100.ota

/** 待下载的单平台产物。 */
data class C100OtaDownloadTask(
    val platform: C100OtaPlatform,
    val url: String,
    val fileName: String,
)
