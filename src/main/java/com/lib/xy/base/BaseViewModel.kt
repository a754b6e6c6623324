/*
 * Wraps coroutine launching and network requests for ViewModels. launch runs a block in
 * viewModelScope and passes any exception the block does not catch to onError. request runs the
 * API call on the IO dispatcher, judges the response with ApiResponse.isSuccess, and sends failure
 * messages to the caller's callback or to handleRequestError. Both hooks do nothing unless a
 * subclass overrides them.
 */
package com.lib.xy.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lib.xy.network.ApiResponse
import com.lib.xy.network.NetworkException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel 基类
 * - 使用 viewModelScope 自动管理协程生命周期
 * - 提供统一网络请求包装与错误处理
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * 协程异常处理器，捕获子协程未处理异常
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }

    /**
     * 启动协程（绑定异常处理）
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        // The handler only sees exceptions the block leaves uncaught, and cancellation is not
        // reported to it.
        viewModelScope.launch(exceptionHandler) {
            block()
        }
    }

    /**
     * 发起网络请求并统一处理结果
     * @param apiCall    在 IO 线程执行的请求
     * @param onSuccess  成功回调
     * @param onError    错误回调，为空时使用 handleRequestError
     */
    suspend fun <T> request(
        apiCall: suspend () -> ApiResponse<T>,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ): ApiResponse<T>? {
        return try {
            // 在 IO 线程请求，完成后回到调用方的上下文
            val response = withContext(Dispatchers.IO) {
                apiCall()
            }
            // A non-null success flag takes precedence over code, so success=false with code 200
            // counts as a failure.
            if (response.isSuccess()) {
                @Suppress("UNCHECKED_CAST")
                onSuccess?.invoke(response.data as T)
                response
            } else {
                val errorMsg = response.getErrorMessage()
                // The elvis falls back only when onError is null, because invoking a non-null
                // callback yields Unit.
                onError?.invoke(errorMsg) ?: handleRequestError(errorMsg)
                response
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working; otherwise the Exception branch below would
            // swallow it and return null.
            throw e
        } catch (e: Exception) {
            val msg = NetworkException.getErrorMessage(e)
            onError?.invoke(msg) ?: handleRequestError(msg)
            // Null means an exception was thrown, while a failed response is still returned.
            null
        }
    }

    /**
     * 统一的请求错误处理，可在子类覆写
     */
    protected open fun handleRequestError(errorMsg: String) {
    }

    /**
     * 统一异常处理（协程异常），可在子类覆写
     */
    protected open fun onError(throwable: Throwable) {
    }
}
