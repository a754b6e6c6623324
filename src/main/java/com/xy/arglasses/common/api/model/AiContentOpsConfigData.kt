package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * AI资讯总结配置数据项
 */
data class AiContentOpsConfigData(
    @SerializedName("created_at")
    val createdAt: String? = null,
    
    val enabled: Boolean? = null,
    
    val id: String? = null,
    
    val prompt: String? = null,
    
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
