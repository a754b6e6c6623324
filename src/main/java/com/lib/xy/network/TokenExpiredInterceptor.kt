/*
 * Detects an expired session from HTTP status 401, or from a 401 in the JSON body's code or
 * error.code field. On expiry it asks onRefreshToken for a new value and retries the request once
 * with it; otherwise it calls onTokenExpired and returns a response rewritten to 401.
 * RetrofitClient wires both lambdas to its settable callbacks. The body is always read into a
 * string, so each response it returns carries a rebuilt body.
 */
package com.lib.xy.network

import kotlin.text.isNullOrBlank
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 * Token过期拦截器
 * 检查响应中是否包含401状态码或错误码，如果token过期则：
 * 1. 先尝试刷新token并重试请求
 * 2. 如果刷新失败，触发过期回调并返回401响应
 */
class TokenExpiredInterceptor(
    private val onRefreshToken: () -> String?,
    private val onTokenExpired: () -> Unit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        
        // 检查HTTP状态码401
        var isTokenExpired = response.code == 401
        
        // 检查响应体中的错误码401
        val responseBody = response.body ?: return response
        // string() reads the whole body into memory and closes it, so every later return rebuilds
        // the body from bodyString. A response with no body was already returned above untouched,
        // even with status 401.
        val bodyString = responseBody.string()
        
        try {
            // A body that is not a JSON object throws here, and then only the HTTP status counts.
            // For example, status 200 with {"error":{"code":401}} still counts as expired.
            val json = JSONObject(bodyString)
            // 检查 code 字段是否为 401
            val code = json.optInt("code", -1)
            // 检查 error.code 字段是否为 401
            val errorCode = json.optJSONObject("error")?.optInt("code", -1) ?: -1
            
            if (code == 401 || errorCode == 401) {
                isTokenExpired = true
            }
        } catch (e: Exception) {
            // 如果解析失败，继续
        }
        
        // 如果token过期且不是刷新token的请求
        val isRefreshTokenRequest = originalRequest.url.encodedPath.contains("refresh-token")
        
        // A path containing refresh-token skips the refresh, so a failing refresh request goes
        // straight to the expiry branch rather than refreshing itself.
        if (isTokenExpired && !isRefreshTokenRequest) {
            // 尝试刷新token
            val newToken = onRefreshToken.invoke()
            
            // A null or blank token falls through to the expiry branch below.
            if (!newToken.isNullOrBlank()) {
                // The first response must be closed before proceed is called again on the same
                // chain.
                response.close()

                // 使用新token重新发起请求
                val newRequest = originalRequest.newBuilder()
                    .header("Authorization", newToken)
                    .build()

                // The new value replaces any Authorization header exactly as returned, with
                // nothing prefixed. The retried response is returned unchecked, so neither
                // callback runs for it.
                return chain.proceed(newRequest)
            }
        }
        // 如果token过期且未能刷新，返回401响应
        if (isTokenExpired) {
            // 触发token过期回调
            onTokenExpired.invoke()
            
            // 返回401响应
            return response.newBuilder()
                .code(401)
                .message("Token Expired")
                .body(bodyString.toResponseBody(responseBody.contentType()))
                .build()
        }
        
        // 正常响应，用已读取的响应体重建响应
        return response.newBuilder()
            .body(bodyString.toResponseBody(responseBody.contentType()))
            .build()
    }
}
