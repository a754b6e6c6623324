/*
 * Centered popup telling the user that the device is already bound to another account. It shows a
 * glasses image chosen from the model and name, fills two texts with the account and colours it,
 * and closes when confirm is tapped.
 */
package com.xy.arglasses.device

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.bt.util.DeviceModelRegistry

class DeviceBoundAccountPopup(
    context: Context,
    private val boundAccount: String,
    private val deviceModel: String,
    private val deviceName: String,
) : CenterPopupView(context) {

    override fun getPopupWidth(): Int {
        // Width is 85% of the screen, for example 1080 px gives 918 px.
        return (ScreenUtils.getScreenWidth() * 0.85f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_device_bound_account
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.iv_glasses)?.setImageResource(
            resolveGlassesImageRes(deviceModel, deviceName),
        )

        // A blank account becomes the placeholder string, which is then highlighted like a real
        // account.
        val account = boundAccount.ifBlank {
            context.getString(R.string.bind_device_bound_account_unknown)
        }

        findViewById<TextView>(R.id.tv_primary)?.text = highlightAccount(
            context.getString(R.string.bind_device_bound_account_primary, account),
            account,
        )

        findViewById<TextView>(R.id.tv_help)?.text = highlightAccount(
            context.getString(R.string.bind_device_bound_account_help, account),
            account,
        )

        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener { dismiss() }
    }

    private fun highlightAccount(text: String, account: String): SpannableString {
        val content = SpannableString(text)
        // Only the first occurrence is coloured; if the formatted text lacks the account, the text
        // is returned unstyled.
        val start = text.indexOf(account)
        if (start >= 0) {
            content.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_141b34)),
                start,
                start + account.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return content
    }

    private fun resolveGlassesImageRes(deviceModel: String, deviceName: String): Int {
        // Several models share an image, and a model that does not resolve or has an unlisted key
        // falls back to the K900 image.
        return when (DeviceModelRegistry.resolve(deviceModel, deviceName)?.modelKey) {
            "K900" -> R.mipmap.img_home_glasses_k900
            "AR99" -> R.mipmap.ic_ar99_model
            "AR98" -> R.mipmap.ic_ar99_model
            "HVXM" -> R.mipmap.ic_ar99_model
            "HVXF" -> R.mipmap.ic_ar99_model
            "AR9P" -> R.mipmap.img_home_glasses_ar99_pro
            "C100" -> R.mipmap.img_home_glasses_c100
            "AF98" -> R.mipmap.ic_af98_model
            "AF99" -> R.mipmap.ic_af98_model
            else -> R.mipmap.img_home_glasses_k900
        }
    }
}
