/*
 * Centered notice dialog, 85% of the screen wide. onCreate fills every text from string resources
 * and turns the user-agreement and privacy-policy names inside one line into colored links that
 * open WebActivity with the matching URL from AppConstant. Each button closes the dialog first and
 * runs its callback once the dismissal has finished. The hosting Context must be an
 * AppCompatActivity, because the link handlers cast it.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.arglasses.config.AppConstant
import com.xy.arglasses.page.xy.activity.WebActivity

/**
 * 用户须知弹窗：协议文案中的用户协议/隐私政策链接可点击，
 * 地址分别取自 [AppConstant.getUserAgreementUrl] 与 [AppConstant.getPrivacyPolicyUrl]。
 * 仅「同意」与「稍后再说」两个按钮。
 */
class UserNoticePopup(
    context: Context,
    private val onAgree: () -> Unit,
    private val onLater: () -> Unit,
) : CenterPopupView(context) {

    /**
     * The getter casts again on every access, so a non-AppCompatActivity context fails with
     * ClassCastException only when a link is tapped.
     */
    private val host: AppCompatActivity get() = context as AppCompatActivity

    /**
     * For example, a screen 1080 px wide gives (1080 * 0.85).toInt() = 918 px.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.85).toInt()

    override fun getImplLayoutId(): Int = R.layout.popup_user_notice

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_user_notice_title).apply { setText(R.string.user_notice_title) }
        findViewById<TextView>(R.id.tv_user_notice_body).apply { setText(R.string.user_notice_body) }
        findViewById<TextView>(R.id.tv_user_notice_agreement).apply {
            text = buildAgreementLine()
            // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
            // highlight hides the pressed background on the link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        findViewById<TextView>(R.id.tv_user_notice_agree).apply {
            setText(R.string.user_notice_agree)
            // dismissWith runs the callback after the dismissal finishes, so onAgree sees the
            // dialog already closed.
            setOnClickListener { dismissWith { onAgree() } }
        }
        findViewById<TextView>(R.id.tv_user_notice_later).apply {
            setText(R.string.user_notice_later)
            setOnClickListener { dismissWith { onLater() } }
        }
    }

    private fun buildAgreementLine(): CharSequence {
        val full = context.getString(R.string.user_notice_agreement_line)
        val spannable = SpannableString(full)
        val linkColor = context.getColor(R.color.color_247bff)
        // Candidates are tried in order: the localized resource string, then the escaped literal,
        // then the English text. The first one found in the line becomes the link, so the line
        // still gets a link if the resource string does not match the line's wording.
        applyLinkSpan(
            spannable,
            full,
            listOf(
                context.getString(R.string.user_agreement),
                "\u300a\u7528\u6237\u534f\u8bae\u300b",
                "User Agreement",
            ),
            linkColor,
            onClick = {
                WebActivity.startActivity(
                    host,
                    host.getString(R.string.user_agreement),
                    AppConstant.getUserAgreementUrl(host),
                )
            },
        )
        applyLinkSpan(
            spannable,
            full,
            listOf(
                context.getString(R.string.privacy_policy),
                "\u300a\u9690\u79c1\u653f\u7b56\u300b",
                "Privacy Policy",
            ),
            linkColor,
            onClick = {
                WebActivity.startActivity(
                    host,
                    host.getString(R.string.privacy_policy),
                    AppConstant.getPrivacyPolicyUrl(host),
                )
            },
        )
        // Both links are attached to the same SpannableString, so the line's text is read only
        // once.
        return spannable
    }

    /**
     * Links only the first occurrence of the first matching candidate and does nothing when no
     * candidate appears in the text. Blank candidates are skipped.
     */
    private fun applyLinkSpan(
        spannable: SpannableString,
        fullText: String,
        candidates: List<String>,
        linkColor: Int,
        onClick: () -> Unit,
    ) {
        // 取第一个在正文中出现的候选文案作为链接
        val linkText = candidates.firstOrNull { it.isNotBlank() && fullText.contains(it) } ?: return
        val start = fullText.indexOf(linkText)
        if (start < 0) return
        // The span end is exclusive. For example, "Privacy Policy" found at index 5 spans 5 to 19.
        val end = start + linkText.length
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick()
                }

                // Colors the link and removes the default underline that ClickableSpan would
                // otherwise draw.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
            ForegroundColorSpan(linkColor),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
