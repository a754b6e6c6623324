package com.xy.arglasses.common.api

import com.lib.xy.network.RetrofitClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API 客户端单例
 * 提供全局唯一的 ApiService 实例
 * 
 * 使用 RetrofitClient 已有的 okHttpClient
 */
object ApiClient {
    
    /**
     * Retrofit 基础 URL
     */
    private val BASE_URL = XyHttpConstants.XY_HTTP_SERVICE_URL
    
    /**
     * API 服务实例
     * 懒加载，线程安全
     */
    val apiService: ApiService by lazy {
        // 使用 RetrofitClient 已有实例，并添加 XY 失败日志拦截器
        val okHttpClient = RetrofitClient.getOkHttpClient().newBuilder()
            .addInterceptor(XyApiFailureLogInterceptor())
            .build()
        
        // 创建 Retrofit 实例
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        
        // 创建并返回 API 服务
        retrofit.create(ApiService::class.java)
    }
}
