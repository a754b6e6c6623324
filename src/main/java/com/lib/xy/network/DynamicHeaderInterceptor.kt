/*
 * Process-wide interceptor whose header set can change at runtime from any thread. Headers sit in
 * a concurrent map keyed by the lower-cased name, each holding the name as last given with its
 * value. Each stored header replaces any same-named one on a copy of the request before the chain
 * proceeds.
 */
package com.lib.xy.network

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 运行时可增删的全局请求头（所有 OkHttpClient 共用一个实例）。
 * 键不区分大小写，与 HTTP 请求头一致。
 */
object DynamicHeaderInterceptor : Interceptor {

    private val headers = ConcurrentHashMap<String, Pair<String, String>>()

    fun addHeader(key: String, value: String) {
        // Example: addHeader("Token", "a") then addHeader("token", "b") leaves one entry, sent as
        // token: b.
        headers[key.lowercase()] = key to value
    }

    fun addHeaders(headers: Map<String, String>) {
        headers.forEach { (key, value) -> addHeader(key, value) }
    }

    fun removeHeader(key: String) {
        headers.remove(key.lowercase())
    }

    fun clearHeaders() {
        headers.clear()
    }

    fun getHeaders(): Map<String, String> = headers.values.associate { it }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.values.forEach { (key, value) -> builder.header(key, value) }
        return chain.proceed(builder.build())
    }
}
