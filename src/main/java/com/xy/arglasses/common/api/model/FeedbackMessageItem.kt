package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 留言列表。
 */
data class FeedbackMessageItem(
    val id: String? = null,
    val type: String? = null,
    val data: String? = null,
    val reply: Boolean? = null,
    @SerializedName("reply_id") val replyId: String? = null,
    @SerializedName("reply_user_id") val replyUserId: String? = null,
    val status: Int? = null,
    val time: Long? = null
)
