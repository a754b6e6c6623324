/*
 * Builds OkHttpClient instances with fixed 30-second timeouts and a chain of header, token-expiry
 * and logging interceptors. It also holds the two token callbacks that TokenExpiredInterceptor
 * calls. The header methods all delegate to the single DynamicHeaderInterceptor object. The
 * callbacks are looked up when a response is checked, not when a client is built, so they can be
 * set or cleared at any time.
 */
package com.lib.xy.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络客户端管理类
 */
object RetrofitClient {
    
    /**
     * Token过期回调
     */
    private var tokenExpiredCallback: (() -> Unit)? = null
    
    /**
     * Token刷新回调
     */
    private var tokenRefreshCallback: (() -> String?)? = null
    
    /**
     * 默认请求头
     */
    private val defaultHeaders: Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json"
    )
    
    /**
     * 设置Token过期回调
     */
    fun setTokenExpiredCallback(callback: () -> Unit) {
        tokenExpiredCallback = callback
    }
    
    /**
     * 设置Token刷新回调
     * @param callback 刷新token的回调，返回新的token，如果返回null则不尝试刷新
     */
    fun setTokenRefreshCallback(callback: () -> String?) {
        tokenRefreshCallback = callback
    }
    
    /**
     * 清除Token过期回调
     */
    fun clearTokenExpiredCallback() {
        tokenExpiredCallback = null
    }
    
    /**
     * 清除Token刷新回调
     */
    fun clearTokenRefreshCallback() {
        tokenRefreshCallback = null
    }
    
    /**
     * 获取 OkHttpClient 实例
     */
    fun getOkHttpClient(): OkHttpClient {
        // Each call builds a separate client. Application interceptors run in the order added, so
        // an outgoing request passes the fixed headers, then the dynamic headers, then the expiry
        // check, then logging. The refresh and expiry lambdas read the fields on every response,
        // so later set or clear calls also reach clients that were already built.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(defaultHeaders))
            .addInterceptor(DynamicHeaderInterceptor)
            .addInterceptor(TokenExpiredInterceptor(
                onRefreshToken = {
                    tokenRefreshCallback?.invoke()
                },
                onTokenExpired = {
                    tokenExpiredCallback?.invoke()
                }
            ))
        
        // 添加日志拦截器，隐藏 Authorization 请求头
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            // HEADERS level prints no bodies, and the Authorization value is masked.
            redactHeader("Authorization")
        }
        // Added last, so it logs the request with whatever headers the earlier interceptors added.
        // It logs each attempt separately when TokenExpiredInterceptor retries a request.
        builder.addInterceptor(loggingInterceptor)

        return builder.build()
    }
    
    /**
     * 添加全局请求头
     * @param key 请求头键
     * @param value 请求头值
     */
    fun addHeader(key: String, value: String) {
        // Every client built here adds this same DynamicHeaderInterceptor object, so a change made
        // through these methods is seen by all of them.
        DynamicHeaderInterceptor.addHeader(key, value)
    }
    
    /**
     * 批量添加请求头
     * @param headers 请求头Map
     */
    fun addHeaders(headers: Map<String, String>) {
        DynamicHeaderInterceptor.addHeaders(headers)
    }
    
    /**
     * 移除请求头
     * @param key 请求头键
     */
    fun removeHeader(key: String) {
        DynamicHeaderInterceptor.removeHeader(key)
    }
    
    /**
     * 清除所有请求头
     */
    fun clearHeaders() {
        DynamicHeaderInterceptor.clearHeaders()
    }
    
    /**
     * 获取当前所有请求头
     */
    fun getHeaders(): Map<String, String> {
        return DynamicHeaderInterceptor.getHeaders()
    }
}
