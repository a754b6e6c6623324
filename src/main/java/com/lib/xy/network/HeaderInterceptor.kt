/*
 * Sets each fixed header on a copy of the request, replacing any same-named one, then passes the
 * copy on.
 */
package com.lib.xy.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个请求添加固定请求头
 */
class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (key, value) -> builder.header(key, value) }
        return chain.proceed(builder.build())
    }
}
