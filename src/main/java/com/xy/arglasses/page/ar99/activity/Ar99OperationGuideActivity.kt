/*
 * Steps through guide pages in a ViewPager2 with swiping disabled, so only the buttons change
 * pages, each with an animated transition. The primary button moves forward one page and finishes
 * on the last page, back returns to page 0 or finishes from page 0, and skip finishes at once.
 * syncChromeForPage sets the button text and skip visibility, once in initView and then on each
 * page selection. When mProjName from CC.getInstance() starts with AR9P, it shows a fixed "got it"
 * text and hides skip. The system bars are painted white with dark icons, and the root's top
 * padding follows the status bar inset.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityAr99OperationGuideBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.ar99.guide.Ar99GuidePage
import com.xy.arglasses.page.ar99.guide.Ar99OperationGuidePagerAdapter
import com.xy.arglasses.page.ar99.guide.ar99DefaultGuidePages

/**
 * 眼镜使用说明：ViewPager2 仅用于页面切换动画（禁止手势滑动）；页面数据见 [ar99DefaultGuidePages]。
 */
class Ar99OperationGuideActivity : BaseActivity<ActivityAr99OperationGuideBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Ar99OperationGuideActivity::class.java))
        }
    }

    /**
     * lazy builds the list on first access in initView, using this activity as the context.
     */
    private val pages: List<Ar99GuidePage> by lazy { ar99DefaultGuidePages(this, null) }

    override fun getViewBinding(): ActivityAr99OperationGuideBinding =
        ActivityAr99OperationGuideBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        setStatusBarAndNavBarWhite()
        handleWindowInsets()
        binding.btnBack.visibility = View.VISIBLE
        binding.viewPager.adapter = Ar99OperationGuidePagerAdapter(pages)
        // One page on each side is kept built so the animated change has its target ready.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.isUserInputEnabled = false
        // This initial call is needed because the page callback is only registered later, in
        // initEvent; on page 0 outside AR9P it shows skip and the "next" text.
        syncChromeForPage(binding.viewPager.currentItem)
    }

    private fun handleWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding is replaced, by the system bar top inset; the other paddings
            // are kept, and the insets are passed on unconsumed.
            v.setPadding(v.paddingLeft, bars.top, v.paddingRight, v.paddingBottom)
            insets
        }
    }


    private fun setStatusBarAndNavBarWhite() {
        val w = window ?: return
        w.statusBarColor = resources.getColor(android.R.color.white, theme)
        w.navigationBarColor = resources.getColor(android.R.color.white, theme)
        // On API 30 and later the same flags are used as both value and mask, which turns on light
        // status and navigation bar appearance, meaning dark icons on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = w.insetsController
            controller?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            // This assignment replaces every other systemUiVisibility flag with just these two.
            @Suppress("DEPRECATION")
            w.decorView.systemUiVisibility =
                android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener {
            val pos = binding.viewPager.currentItem
            // From any later page, back goes straight to page 0, not to the previous page.
            if (pos > 0) {
                binding.viewPager.setCurrentItem(0, true)
            } else {
                finish()
            }
        }
        binding.btnSkip.setOnClickListener { finish() }
        binding.btnPrimary.setOnClickListener {
            val index = binding.viewPager.currentItem
            // With 3 pages lastIndex is 2: on index 0 or 1 the pager advances, and on index 2 the
            // activity finishes; an empty list gives lastIndex -1, so the first click finishes.
            if (index < pages.lastIndex) {
                binding.viewPager.setCurrentItem(index + 1, true)
            } else {
                finish()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // AR9P 下避免重复刷新，因为AR9P根本没有跳过按钮，没必要进行同步
                if(CC.getInstance().mProjName != "AR9P"){
                    syncChromeForPage(position)
                }
            }
        })
    }

    private fun syncChromeForPage(position: Int) {
        // For AR9P-prefixed names the result does not depend on position.
        if(CC.getInstance().mProjName.startsWith("AR9P")){
            binding.btnPrimary.text = getString(R.string.ar99_operation_guide_got_it)
            binding.btnSkip.visibility = View.GONE
        }else {
            val isFirst = position == 0
            binding.btnSkip.visibility = if (isFirst) View.VISIBLE else View.GONE
            binding.btnPrimary.text = getString(
                if (isFirst) R.string.ar99_operation_guide_next else R.string.ar99_operation_guide_got_it
            )
        }
    }

    /**
     * Returns false to the base class hook, next to the white navigation bar color set in
     * setStatusBarAndNavBarWhite.
     */
    override fun transparentNavigationBars(): Boolean = false
}
