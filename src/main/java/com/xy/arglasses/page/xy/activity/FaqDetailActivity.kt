/*
 * Shows the answer to one FAQ question in a WebView. The question id travels in the launching
 * intent, and initData sets up the WebView before asking the shared FaqViewModel to load that
 * question. The questionDetail observer turns the content into an HTML body, wraps it in a full
 * page with buildHtmlDocument and loads it. onDestroy takes the WebView down before the base
 * class's own teardown runs.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.databinding.ActivityFaqDetailBinding
import com.xy.arglasses.page.xy.support.FaqViewModel

/**
 * FAQ问题详情页
 */
class FaqDetailActivity : BaseActivity<ActivityFaqDetailBinding, FaqViewModel>() {

    companion object {
        private const val EXTRA_QUESTION_ID = "extra_question_id"

        /**
         * The id is stored under EXTRA_QUESTION_ID, which initData reads back.
         */
        fun start(context: Context, questionId: String) {
            val intent = Intent(context, FaqDetailActivity::class.java)
            intent.putExtra(EXTRA_QUESTION_ID, questionId)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityFaqDetailBinding {
        return ActivityFaqDetailBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<FaqViewModel> {
        return FaqViewModel::class.java
    }

    override fun initData() {
        super.initData()
        // The WebView settings are applied before loadQuestionDetail is called, so they are in
        // place by the time the observer loads any content.
        setupWebView()
        val questionId = intent.getStringExtra(EXTRA_QUESTION_ID) ?: ""
        // A missing or empty id sends no request, so questionDetail never emits here and the page
        // stays blank.
        if (questionId.isNotEmpty()) {
            viewModel.loadQuestionDetail(questionId)
        }
    }

    private fun setupWebView() {
        binding.webContent.apply {
            // A transparent background lets the activity layout show behind the page.
            setBackgroundColor(Color.TRANSPARENT)
            isNestedScrollingEnabled = false
            settings.apply {
                // Scripts and DOM storage are enabled so that HTML answers which depend on them
                // can render.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                loadWithOverviewMode = false
                // Together with the viewport meta tag in buildHtmlDocument, this makes the page as
                // wide as the device.
                useWideViewPort = true
            }
        }
    }

    /**
     * bodyHtml is inserted without escaping, so plain text has to be encoded first, as
     * initObserver does. The CSS caps images and video at 100% width and hides horizontal
     * overflow, so wide media cannot force sideways scrolling.
     */
    private fun buildHtmlDocument(bodyHtml: String): String {
        return """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset="UTF-8"/>
            <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no"/>
            <style>
              * { box-sizing: border-box; }
              html, body { margin:0; padding:0; overflow-x: hidden; }
              body {
                font-size:14px; color:#141b34; line-height:1.5;
                font-family: sans-serif; word-wrap: break-word; -webkit-tap-highlight-color: transparent;
              }
              p { margin: 0.4em 0; }
              img, video { max-width: 100% !important; height: auto !important; vertical-align: middle; }
            </style>
            </head>
            <body>$bodyHtml</body>
            </html>
        """.trimIndent()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.questionDetail.observe(this) { detail ->
            if (detail == null) return@observe
            val raw = detail.content ?: ""
            // Content holding both '<' and '>' is treated as HTML and used as-is. Anything else is
            // escaped, with newlines turned into <br/>. For example, "a<b\nc" has no '>', so it
            // becomes "<p>a&lt;b<br/>c</p>". Null content becomes "<p></p>".
            val body = if (raw.contains("<") && raw.contains(">")) {
                raw
            } else {
                val encoded = TextUtils.htmlEncode(raw).replace("\n", "<br/>")
                "<p>$encoded</p>"
            }
            // Relative links and image paths in the content resolve against this base URL.
            binding.webContent.loadDataWithBaseURL(
                "https://faq.example/",
                buildHtmlDocument(body),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onDestroy() {
        // The WebView is stopped, emptied, cleared of history and removed from its parent before
        // destroy(), and all of this runs before super.onDestroy().
        binding.webContent.apply {
            stopLoading()
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        super.onDestroy()
    }

    override fun transparentNavigationBars(): Boolean = false
}
