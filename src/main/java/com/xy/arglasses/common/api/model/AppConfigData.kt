package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 应用配置数据类
 */
data class AppConfigData(
    @SerializedName("ai_enabled")
    val aiEnabled: Boolean? = null,
    
    @SerializedName("ai_content_summary_enabled")
    val aiContentSummaryEnabled: Boolean? = null,
    
    @SerializedName("ai_content_summary_prompt")
    val aiContentSummaryPrompt: String? = null
)
