package com.lib.xy.network

import com.google.gson.JsonObject

/**
 * 后端统一响应包装：{ code, msg/message, data, total }
 */
data class ApiResponse<T>(
    val code: Int? = null,
    val msg: String? = null,
    val message: String? = null,
    val total: Int? = null,
    val data: T? = null,
    val success: Boolean? = null,  // 兼容 success 字段
    val error: ApiError? = null    // 兼容 error 对象
) {
    // 错误信息结构
    data class ApiError(
        val id: String? = null,    // 错误ID
        val code: Int? = null,     // 错误码
        val data: JsonObject? = null, // 扩展数据
        val detail: String? = null,// 错误详情
        val status: String? = null // 状态
    )

    /** 属性写法的调用方（response.isSuccess / response.errorMessage）与下面两个函数同义。 */
    val isSuccess: Boolean
        @JvmName("isSuccessProp") get() = isSuccess()

    val errorMessage: String
        @JvmName("errorMessageProp") get() = getErrorMessage()

    // 兼容两种格式
    fun isSuccess(): Boolean {
        // 第一种格式：通过 success 字段判断
        success?.let { return it }
        // 第二种格式：通过 code 字段判断
        return code == 0 || code == 200
    }

    // 兼容两种错误格式（优先取 error.detail）
    fun getErrorMessage(): String {
        // A blank error.detail is skipped, but msg is not blank-checked, so an empty msg still
        // wins over message.
        return error?.detail?.takeIf { it.isNotBlank() }
            ?: msg
            ?: message
            ?: "未知错误"
    }
}
