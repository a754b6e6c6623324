/*
 * Embeds the map SDK's navigation view, sets its display options, and ties its resume, pause and
 * destroy calls to an Android Lifecycle. The view also listens to its own navigation UI and turns
 * back clicks and cancels into one exit callback. initData must run first. It calls the view's
 * create step, saves the lifecycle and registers the observer. Teardown then runs once, through
 * either releaseFromLifecycle or the lifecycle's onDestroy, and a null lifecycleForObserver marks
 * it as done.
 */
package com.xy.arglasses.page.ar99.navi

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewOptions
import com.quaritra.allbase.common.utils.LogUtils

const val TAG = "NaviView"

/**
 * 导航视图
 * 
 * 实现 DefaultLifecycleObserver：
 * - onResume/onPause 由 Lifecycle 框架自动转发到 AMapNaviView
 * - onDestroy 由 Lifecycle 框架自动转发到 AMapNaviView
 * 
 * 自身作为导航界面监听（AMapNaviViewListenerWrap），只重写需要自定义的回调
 */
class NaviView : AMapNaviView, AMapNaviViewListenerWrap, DefaultLifecycleObserver {

    /**
     * Set only in initData, so both teardown paths check isInitialized before calling stopNavi.
     */
    lateinit var aMapNavi: AMapNavi
    /**
     * Non-null only between initData and the first teardown; each teardown path clears it before
     * cleanup, so a second call returns early.
     */
    private var lifecycleForObserver: Lifecycle? = null
    private var onNaviExitListener: (() -> Unit)? = null  // 导航退出回调

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    /**
     * 初始化导航视图
     */
    fun initData(lifecycle: Lifecycle, savedInstanceState: Bundle?) {
        // The lifecycle observer forwards only resume, pause and destroy, so the view's create
        // step with the saved state is called here by hand.
        onCreate(savedInstanceState)
        val options: AMapNaviViewOptions = viewOptions
        // 显示导航界面布局
        options.setLayoutVisible(true)
        // 禁用设置菜单
        options.setSettingMenuEnabled(false)
        viewOptions = options
        aMapNavi = AMapNavi.getInstance(context)

        // 注册生命周期观察者（由 Lifecycle 框架自动转发 onResume/onPause/onDestroy）
        lifecycleForObserver = lifecycle
        lifecycle.addObserver(this)

        showMode = 1

        // 设置界面监听回调（自身实现 AMapNaviViewListenerWrap）
        setAMapNaviViewListener(this)
        
        LogUtils.d(TAG, "========== NaviView 初始化完成 ==========")
    }

    /**
     * 设置导航退出回调
     */
    fun setOnNaviExitListener(listener: (() -> Unit)?) {
        this.onNaviExitListener = listener
    }

    /**
     * 提前与生命周期解耦并释放原生资源。
     */
    fun releaseFromLifecycle() {
        // Returns without doing anything if initData never ran or teardown already happened.
        val lifecycle = lifecycleForObserver ?: return
        lifecycleForObserver = null
        lifecycle.removeObserver(this)
        try {
            // The exception is caught and logged, so stopNavi below still runs if destroying the
            // view fails.
            onDestroy()
        } catch (e: Exception) {
            LogUtils.e(TAG, "NaviView releaseFromLifecycle: ${e.message}")
        }
        if (::aMapNavi.isInitialized) {
            aMapNavi.stopNavi()
        }
        LogUtils.d(TAG, "========== NaviView 已释放 ==========")
    }

    /**
     * 生命周期转发
     */
    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        onPause()
    }

    /**
     * 生命周期销毁时自动调用
     * 
     * 销毁导航视图，释放资源，并停止导航
     * 此方法由 Lifecycle 框架自动调用
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Skips cleanup already done by releaseFromLifecycle, which also cleared the field.
        if (lifecycleForObserver == null) return
        lifecycleForObserver = null
        owner.lifecycle.removeObserver(this)
        try {
            onDestroy()
        } catch (e: Exception) {
            LogUtils.e(TAG, "NaviView onDestroy: ${e.message}")
        }
        if (::aMapNavi.isInitialized) {
            aMapNavi.stopNavi()
        }
        LogUtils.d(TAG, "========== NaviView 已销毁(生命周期) ==========")
    }

    /**
     * 导航界面返回按钮点击
     * 
     * 触发导航退出回调，返回 true 表示已处理
     */
    override fun onNaviBackClick(): Boolean {
        LogUtils.d(TAG, "========== 导航返回按钮点击 ==========")
        onNaviExitListener?.invoke()
        // Returning true tells the SDK the back click was handled here.
        return true
    }

    /**
     * 导航取消
     * 
     * 处理流程：
     * 1. 先调用接口默认实现
     * 2. 然后触发导航退出回调
     */
    override fun onNaviCancel() {
        LogUtils.d(TAG, "========== 导航取消 ==========")
        // The interface's default handling runs before the exit callback.
        super<AMapNaviViewListenerWrap>.onNaviCancel()
        // 触发导航退出回调
        onNaviExitListener?.invoke()
    }
}
