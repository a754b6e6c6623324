/*
 * Shows a web page whose title and URL arrive as intent extras, which the companion's
 * startActivity sets under the same keys. initData builds an AgentWeb inside the lyWeb container
 * with the chrome client, the view client and the permission interceptor below, tunes the WebView
 * settings, and loads the URL only when it is not blank. onPause and onResume pass through to
 * AgentWeb. onDestroy answers any pending file-chooser callback with null, blanks and detaches the
 * WebView, then destroys it. If the renderer dies, mAgentWeb is set to null and the activity
 * finishes, so the later lifecycle calls use safe calls.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.PermissionInterceptor
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.databinding.ActivityWebBinding
import com.xy.arglasses.page.xy.account.UserViewModel

class WebActivity : BaseActivity<ActivityWebBinding, UserViewModel>()  {

    /**
     * AgentWeb
     */
    private var mAgentWeb: AgentWeb? = null
    /**
     * Set by onShowFileChooser and completed in onDestroy, so the page does not wait forever for a
     * chooser result.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Lazy, so the bitmap is only allocated when the WebView asks for a video poster; the 16x9
     * RGB_565 image is a small 16:9 placeholder.
     */
    private val defaultVideoPoster: Bitmap by lazy {
        Bitmap.createBitmap(16, 9, Bitmap.Config.RGB_565)
    }

    override fun getViewBinding() = ActivityWebBinding.inflate(layoutInflater)

    override fun getViewModelClass() = UserViewModel::class.java

    override fun initData() {
        var title = intent.getStringExtra("title")
        // A missing extra becomes "", so the isNotBlank check below skips loading rather than
        // passing null.
        var url = intent.getStringExtra("url") ?: ""
        getBinding().titleBar.setTitle(title)
        LogUtils.dTag(TAG, "load url=$url")

        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                getBinding().lyWeb,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ) //放入AgentWeb
            .useDefaultIndicator()
            .setPermissionInterceptor(mPermissionInterceptor)
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready()
            .get()

        // Settings are applied before loadUrl so that JavaScript and DOM storage are in effect for
        // the first page load.
        configureWebView(mAgentWeb!!.webCreator.webView)
        if (url.isNotBlank()) {
            mAgentWeb!!.urlLoader.loadUrl(url)
        }
    }

    private fun configureWebView(webView: WebView) {
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // With waivedWhenNotVisible set to true, the renderer's priority is lowered while this
        // WebView is not visible.
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.loadWithOverviewMode = false
        settings.useWideViewPort = true
        // A textZoom of 100 keeps the page's own text size whatever the system font scale is; the
        // minimum font size of 2 lets very small text render.
        settings.textZoom = 100
        settings.minimumFontSize = 2
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Returning true tells the WebView that the app owns this request and will answer
            // through the stored callback.
            mFilePathCallback = filePathCallback
            return true
        }

        override fun getDefaultVideoPoster(): Bitmap {
            return this@WebActivity.defaultVideoPoster
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }
    }

    private val mWebViewClient = object : WebViewClient() {
        // Returning true reports the renderer loss as handled, so the app process is not killed;
        // the dead WebView must not be used again, which is why it is detached, destroyed and
        // dropped below.
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            val crashed = detail?.didCrash()
            val priority = detail?.rendererPriorityAtExit()
            LogUtils.eTag(TAG, "WebView renderer gone, didCrash=$crashed, priorityAtExit=$priority")
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
            // With mAgentWeb null, onPause, onResume and onDestroy skip the destroyed WebView.
            mAgentWeb = null
            // Avoids calling finish a second time when teardown has already started.
            if (!isFinishing && !isDestroyed) {
                finish()
            }
            return true
        }
    }

    private val mPermissionInterceptor = PermissionInterceptor { mUrl, permission, action ->
        LogUtils.dTag("2mUrl:$mUrl  permission:${GsonUtils.toJson(permission)} action:$action")
        false
    }


    override fun initEvent() {
        getBinding().titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
    }

    /**
     * Webview 生命周期绑定
     */
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    /**
     * 释放文件选择回调和 WebView
     */
    override fun onDestroy() {
        // Passing null cancels the page's pending file request; the field is then cleared so the
        // callback is not invoked twice.
        mFilePathCallback?.onReceiveValue(null)
        mFilePathCallback = null

        mAgentWeb?.let { agentWeb ->
            agentWeb.urlLoader.stopLoading()
            // After stopLoading, an empty document replaces the current page before the history is
            // cleared and the view is torn down.
            agentWeb.urlLoader.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            val webView = agentWeb.webCreator.webView
            webView.clearHistory()
            (webView.parent as? ViewGroup)?.removeView(webView)
            // The view is detached from its parent first; AgentWeb's onDestroy then releases the
            // WebView.
            agentWeb.webLifeCycle.onDestroy()
        }
        mAgentWeb = null
        super.onDestroy()
    }

    override fun initObserver() {}
   companion object {
       private const val TAG = "WebActivity"
       /**
        * Use this to open the page; the extra keys "title" and "url" must match the ones initData
        * reads.
        */
       fun startActivity(context: Context, title: String, url: String) {
           val intent = Intent(context, WebActivity::class.java)
           intent.putExtra("title", title)
           intent.putExtra("url", url)
           context.startActivity(intent)
       }
    }
}
