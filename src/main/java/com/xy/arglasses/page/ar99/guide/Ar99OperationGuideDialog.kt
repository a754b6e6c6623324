/*
 * Shows the operation guide as a full-screen dialog that pages through guide images using buttons
 * only. Pages are built lazily from the device model and handed to the pager adapter. Button
 * visibility and labels are recomputed on each page selection. Skip, or the primary button on the
 * last page, records the dismissal in preferences before closing. The back key, outside touches
 * and cancel are all blocked.
 */
package com.xy.arglasses.page.ar99.guide

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper

/**
 * 主界面操作引导：全屏自定义 UI，不使用 [android.app.AlertDialog]。
 */
class Ar99OperationGuideDialog(
    context: Context,
    val deviceModel: String?
) : Dialog(context, R.style.Ar99OperationGuideDialog) {

    /**
     * Built on first access, which is in onCreate when the adapter is set.
     */
    private val pages: List<Ar99GuidePage> by lazy { ar99DefaultGuidePages(context, deviceModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_ar99_operation_guide)
        setupFullscreen()

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        val btnBack = findViewById<View>(R.id.btnBack)
        val btnSkip = findViewById<TextView>(R.id.btnSkip)
        val btnPrimary = findViewById<TextView>(R.id.btnPrimary)

        viewPager.adapter = Ar99OperationGuidePagerAdapter(pages)
        // Swiping is turned off, so only the buttons change pages; one neighbouring page is kept
        // alive.
        viewPager.offscreenPageLimit = 1
        viewPager.isUserInputEnabled = false

        fun syncChrome(position: Int) {
            val isFirst = position == 0
            // The buttons follow the built pages, whether or not a model was given.
            // AR9P models get a single page, so there is no back button and the primary button
            // reads "got it" at once.
            if (pages.size <= 1) {
                btnBack.visibility = View.INVISIBLE
                btnSkip.visibility = View.VISIBLE
                btnPrimary.text = context.getString(R.string.ar99_operation_guide_got_it)
            } else {
                btnBack.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
                btnSkip.visibility = if (isFirst) View.VISIBLE else View.GONE
                btnPrimary.text = context.getString(
                    if (isFirst) R.string.ar99_operation_guide_next
                    else R.string.ar99_operation_guide_got_it
                )
            }
        }

        // Applied once up front, because the page callback is registered only further down.
        syncChrome(viewPager.currentItem)

        btnBack.setOnClickListener {
            // Back always jumps to page 0, which is correct because it is visible only on the
            // second of two pages.
            viewPager.setCurrentItem(0, true)
        }
        btnSkip.setOnClickListener {
            dismissDialog()
        }
        btnPrimary.setOnClickListener {
            val cur = viewPager.currentItem
            // With two pages, index 0 advances to 1. On index 1, or with a single page where
            // lastIndex is 0, the press closes the guide and records the dismissal.
            if (cur < pages.lastIndex) {
                viewPager.setCurrentItem(cur + 1, true)
            } else {
                dismissDialog()
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                syncChrome(position)
            }
        })

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 禁止用返回键关闭引导；业务方需通过跳过/我知道了结束
    }

    private fun setupFullscreen() {
        val window: Window = window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // On API 30 and later, content draws behind the system bars with dark bar icons. Older
        // versions use the deprecated layout flags to get the same edge-to-edge layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
    }

    private fun dismissDialog() {
        // Skip and the final primary press both end here, so the dismissed flag is stored on
        // either path.
        SpHelper.setAr99OperationGuideMainDismissed()
        dismiss()
    }
}
