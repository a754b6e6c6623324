package com.xy.arglasses.common

import androidx.lifecycle.MutableLiveData
import com.lib.xy.base.BaseViewModel

/**
 * 通用 ViewModel 基类
 * 所有 ViewModel 都应该继承此类
 */
open class CommonViewModel : BaseViewModel() {
    
    // 加载状态
    val isLoading = MutableLiveData(false)
    
    // 错误信息
    val errorMessage = MutableLiveData<String?>()
    
    // Toast 消息（可选，用于需要 Toast 的地方）
    val toastMessage = MutableLiveData<String?>()
    
    // SmartRefresh 刷新状态
    val isRefreshing = MutableLiveData<Boolean>(false)
    
    /**
     * 显示加载状态
     */
    fun showLoading() {
        // postValue lets these setters run on any thread. Observers get the value later on the
        // main thread, and rapid posts may collapse to the last one.
        isLoading.postValue(true)
    }
    
    /**
     * 隐藏加载状态
     */
    fun hideLoading() {
        isLoading.postValue(false)
    }
    
    /**
     * 显示错误信息
     */
    fun showError(message: String) {
        errorMessage.postValue(message)
        // An error also ends the loading state.
        hideLoading()
    }
    
    /**
     * 清除错误信息
     */
    fun clearError() {
        errorMessage.postValue(null)
    }
    
    /**
     * 显示 Toast 消息
     * @param message Toast 消息内容
     */
    fun showToast(message: String) {
        toastMessage.postValue(message)
    }
    
    /**
     * 清除 Toast 消息
     */
    fun clearToast() {
        toastMessage.postValue(null)
    }
    
    /**
     * 开始刷新
     */
    fun startRefresh() {
        isRefreshing.postValue(true)
    }
    
    /**
     * 停止刷新
     */
    fun stopRefresh() {
        isRefreshing.postValue(false)
    }
    
    /**
     * 处理异常
     */
    protected fun handleError(error: Throwable?) {
        // A null error, or one without a message, shows the fixed fallback text.
        val message = error?.message ?: "未知错误"
        showError(message)
    }
    
    override fun onCleared() {
        super.onCleared()
        // 清理资源
        clearError()
        clearToast()
    }
}
