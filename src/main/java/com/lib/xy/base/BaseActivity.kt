/*
 * Base screen that turns a subclass's binding and view model into a ready activity. onCreate sets
 * the binding's root as content, styles the system bars, resolves the view model through an
 * optional factory, and routes its isLoading, errorMessage and toastMessage streams to the loading
 * popup, onError and toasts before any subclass hook runs. The base context is swapped for a
 * language-wrapped one before any of this. The binding is valid only between onCreate and
 * onDestroy, and one loading popup is tracked so repeated showLoading calls don't stack.
 */
package com.lib.xy.base

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lib.xy.util.InsetsHelper
import com.lib.xy.util.LanguageUtil
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.CommonLoadingPopup

/**
 * Activity 基类：ViewBinding + ViewModel，onCreate 中依次调用
 * initView → initEvent → initData → initObserver。
 */
abstract class BaseActivity<VB : ViewBinding, VM : CommonViewModel> : AppCompatActivity() {

    private var _binding: VB? = null
    private var _viewModel: VM? = null
    private var loadingPopup: BasePopupView? = null

    val binding: VB
        /**
         * Throws NullPointerException when read before onCreate assigns _binding or after
         * onDestroy clears it; the JvmName keeps its Java getter from clashing with getBinding
         * below.
         */
        @JvmName("requireBinding") get() = _binding!!

    val viewModel: VM
        @JvmName("requireViewModel") get() = _viewModel!!

    /**
     * Function form of the property for callers that use getBinding(); it throws the same way when
     * no binding is set.
     */
    fun getBinding(): VB = binding

    fun getViewModel(): VM = viewModel

    abstract fun getViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    /**
     * Null makes onCreate use the plain ViewModelProvider(this); override to have the view model
     * built through a custom factory.
     */
    open fun getViewModelFactory(): ViewModelProvider.Factory? = null

    open fun initView() {}

    open fun initEvent() {}

    open fun initData() {}

    open fun initObserver() {}

    open fun transparentStatusBars(): Boolean = false

    open fun transparentNavigationBars(): Boolean = false

    /** 网络请求与本地校验的错误都会到这里，默认 Toast 提示。 */
    open fun onError(error: String) {
        // Dismisses the loading popup first so an error does not leave it on screen, then shows
        // the message as a toast.
        hideLoading()
        ToastUtil.show(error)
    }

    override fun attachBaseContext(newBase: Context) {
        // Hands the framework the context returned for the saved language instead of newBase, so
        // later resource lookups go through it.
        super.attachBaseContext(LanguageUtil.setAppLanguage(newBase, LanguageUtil.getSavedLanguage(newBase)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setContentView reads binding.root; swapping these
        // lines would throw in the binding getter.
        _binding = getViewBinding()
        setContentView(binding.root)
        StatusBarUtil.setStatusBarAndNavigationBar(
            this,
            transparentStatusBar = transparentStatusBars(),
            transparentNavigationBar = transparentNavigationBars()
        )
        // Either provider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        val factory = getViewModelFactory()
        val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
        _viewModel = provider[getViewModelClass()]
        // Registered before the hooks run: true shows the popup, false or null hides it; empty or
        // null error and toast messages are ignored.
        viewModel.isLoading.observe(this) { loading -> if (loading == true) showLoading() else hideLoading() }
        viewModel.errorMessage.observe(this) { error -> if (!error.isNullOrEmpty()) onError(error) }
        viewModel.toastMessage.observe(this) { message -> if (!message.isNullOrEmpty()) ToastUtil.show(message) }
        // The hooks run only after the view model exists, so each of them may read viewModel.
        initView()
        initEvent()
        initData()
        initObserver()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fires only when an adapter exists and reports disabled; a device without Bluetooth gives
        // null, and null == false is false, so nothing fires. A null listener is skipped as well.
        if (hasFocus && BluetoothAdapter.getDefaultAdapter()?.isEnabled == false) {
            SystemBluetoothFocusNotifier.listener?.onSystemBluetoothDisabledAfterWindowFocusRegained()
        }
    }

    fun showLoading() {
        // Returns when a popup is already showing or the activity is finishing, so repeated calls
        // keep one popup and none is built for a closing window.
        if (loadingPopup?.isShow == true || isFinishing) return
        loadingPopup = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(CommonLoadingPopup(this, ""))
            .show()
    }

    fun hideLoading() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }

    fun applyBottomSafeMargin(view: View) = InsetsHelper.applyBottomSafeMargin(view)

    fun applyBottomSafePadding(view: View) = InsetsHelper.applyBottomSafePadding(view)

    /**
     * Gives the extension a distinct Java name, since it and applyBottomSafeMargin(View) would
     * otherwise compile to the same signature.
     */
    @JvmName("applyBottomSafeMarginTo")
    fun View.applyBottomSafeMargin() = InsetsHelper.applyBottomSafeMargin(this)

    override fun onDestroy() {
        // The popup is dismissed before super.onDestroy so it does not outlive its window; the
        // binding is cleared last so any later use fails fast in the getter.
        hideLoading()
        super.onDestroy()
        _binding = null
    }
}
