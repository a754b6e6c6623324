/*
 * Shows a guide page for one of three background-running topics, chosen by a string extra, and
 * falls back to battery protection when the extra is missing or unknown. When the view is set up,
 * the type is mapped to a title resource and a content resource. The title goes to the title bar,
 * and the first blank-line-separated block of the content becomes the heading line. The remaining
 * text is split into paragraphs, and each one is added as a generated TextView. Short, single-line
 * paragraphs without punctuation are styled as bold section headings.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityBackgroundRunningGuideDetailBinding

/**
 * 后台运行指导二级页面。
 */
class BackgroundRunningGuideDetailActivity :
    BaseActivity<ActivityBackgroundRunningGuideDetailBinding, CommonViewModel>() {

    companion object {
        private const val EXTRA_TYPE = "extra_type"

        const val TYPE_BATTERY_PROTECTION = "battery_protection"
        const val TYPE_AUTO_START = "auto_start"
        const val TYPE_LOCK_APP = "lock_app"

        /**
         * Adds NEW_TASK so callers can launch it from a context that is not an Activity; the type
         * should be one of the TYPE_ constants.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, BackgroundRunningGuideDetailActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityBackgroundRunningGuideDetailBinding {
        return ActivityBackgroundRunningGuideDetailBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(
            this,
            R.color.color_bg
        )

        renderContent()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })
    }

    /**
     * The action button is hidden on every render, whatever the type.
     */
    private fun renderContent() {
        val contentConfig = contentForType(guideType)
        val titleText = getString(contentConfig.first)
        val fullContentText = getString(contentConfig.second)
        // For "A\n\nB\n\nC" the summary is "A", and the body passed on is "B\n\nC". With no blank
        // line, the whole trimmed text becomes the summary.
        val summaryText = fullContentText.substringBefore("\n\n").trim()
        binding.titleBar.title = titleText
        // Falls back to the title when the content starts with a blank line and the summary comes
        // out empty.
        binding.tvGuideTitle.text = summaryText.ifEmpty { titleText }
        // removePrefix only matches when the content has no leading whitespace, because the
        // summary was trimmed.
        renderGuideContent(fullContentText.removePrefix(summaryText).trimStart('\n', '\r'))
        binding.btnGuideAction.visibility = View.GONE
    }

    private fun renderGuideContent(contentText: String) {
        // A separator is any pair of line breaks with only whitespace between them; blank pieces
        // are dropped.
        val paragraphs = contentText
            .split(Regex("\\n\\s*\\n"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        // Clears earlier views so a second render does not append duplicates.
        binding.layoutGuideContent.removeAllViews()
        paragraphs.forEachIndexed { index, text ->
            val isHeading = index > 0 && isSectionHeading(text)
            // Gives 20dp of space above headings and 8dp above the first paragraph and ordinary
            // text.
            val topMarginDp = if (index == 0) 8 else if (isHeading) 20 else 8
            binding.layoutGuideContent.addView(
                createGuideTextView(
                    text = text,
                    isHeading = isHeading,
                    topMarginDp = topMarginDp
                )
            )
        }
    }

    private fun createGuideTextView(
        text: String,
        isHeading: Boolean,
        topMarginDp: Int
    ): TextView {
        return TextView(this).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dp(topMarginDp)
            }
            setTextColor(ContextCompat.getColor(context, R.color.color_141b34))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isHeading) 16f else 14f)
            typeface = if (isHeading) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The 22dp line height is fixed for both the 16sp heading size and the 14sp body size.
            TextViewCompat.setLineHeight(this, dp(22))
            this.text = text
        }
    }

    /**
     * Treats a paragraph as a heading only if it is one line, has no leading number such as "1."
     * or "2、", contains no listed ASCII or full-width punctuation, and is at most 80 characters.
     * "Lock the app" qualifies; "1. Open settings" does not.
     */
    private fun isSectionHeading(text: String): Boolean {
        val trimmedText = text.trim()
        if (trimmedText.contains('\n')) return false
        if (trimmedText.contains(Regex("^\\d+[.)．、]"))) return false
        if (trimmedText.any { it in "。，,.!?：:；;" }) return false
        return trimmedText.length <= 80
    }

    private fun dp(value: Int): Int {
        // Rounds to the nearest pixel: 8dp at density 2.75 gives 22 + 0.5, which truncates to 22.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private val guideType: String
        get() = intent?.getStringExtra(EXTRA_TYPE).orEmpty()

    /**
     * Returns a pair of title string resource and content string resource.
     */
    private fun contentForType(type: String): Pair<Int, Int> {
        return when (type) {
            TYPE_AUTO_START -> R.string.background_auto_start to R.string.background_auto_start_content
            TYPE_LOCK_APP -> R.string.background_lock_app to R.string.background_lock_app_content
            else -> R.string.background_battery_protection_title to R.string.background_battery_protection_content
        }
    }
}
