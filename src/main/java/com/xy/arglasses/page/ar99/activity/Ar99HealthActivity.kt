/*
 * Shows the health detail pages in a swipeable pager with custom text tabs, and covers the screen
 * with a loading popup while Ar99HealthAutoSyncManager reports a sync in progress. onStart
 * registers for EventBus, shows the popup if a sync is already running, then asks the manager to
 * start one. HealthSyncStateEvent messages then show or dismiss the popup. onStop removes the
 * popup and unregisters, cancelling a pending start only when no sync is running. The title bar
 * grows by the status-bar inset, because both system bars are drawn transparent.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.CommonLoadingPopup
import com.xy.arglasses.databinding.ActivityAr99HealthBinding
import com.xy.arglasses.page.ar99.adapter.HealthDetailFragmentStateAdapter
import com.xy.arglasses.page.ar99.health.Ar99HealthAutoSyncManager
import com.xy.arglasses.page.ar99.health.Ar99HealthViewModel
import com.xy.arglasses.page.ar99.health.HealthSyncStateEvent
import com.xy.arglasses.page.ar99.health.HealthUiHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99HealthActivity : BaseActivity<ActivityAr99HealthBinding, Ar99HealthViewModel>() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, Ar99HealthActivity::class.java)
        }
    }

    /**
     * Each position in this list is the page index used by the pager adapter, the tab titles and
     * the per-position tab padding.
     */
    private val pageTypes = HealthUiHelper.detailTypes()
    private val healthSyncLoadingText = "同步中，请稍后..."

    private var tabMediator: TabLayoutMediator? = null
    private var healthSyncPopup: BasePopupView? = null

    override fun getViewBinding(): ActivityAr99HealthBinding {
        return ActivityAr99HealthBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<Ar99HealthViewModel> {
        return Ar99HealthViewModel::class.java
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarAndNavigationBar(this, true, false, true, true)
        applyTitleBarInsets()

        binding.viewPager.adapter = HealthDetailFragmentStateAdapter(this, pageTypes)
        // Keeping every page offscreen means switching tabs never recreates a page fragment.
        binding.viewPager.offscreenPageLimit = pageTypes.size
        binding.viewPager.isUserInputEnabled = true

        // The custom TextView set here is the view that applyHealthTabStyle later casts and
        // restyles.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createHealthTabView(position)
        }.also { it.attach() }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyHealthTabStyle(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Style otherwise changes only inside onTabSelected, so the first tab is styled directly
        // here.
        binding.viewPager.setCurrentItem(0, false)
        applyHealthTabStyle(0)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A sync that started while this activity was unregistered sent its event unseen, so the
        // current state is checked before requesting a new sync.
        if (Ar99HealthAutoSyncManager.isSyncing()) {
            showHealthSyncPopup()
        }
        Ar99HealthAutoSyncManager.startSyncIfNeeded()
    }

    override fun onStop() {
        dismissHealthSyncPopup()
        // A running sync is left to finish, and onStart shows the popup again if it is still
        // going; only a start that has not begun yet is cancelled.
        if (!Ar99HealthAutoSyncManager.isSyncing()) {
            Ar99HealthAutoSyncManager.cancelPendingStart()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Detaching unhooks the mediator from the tab layout and pager before they are destroyed.
        tabMediator?.detach()
        dismissHealthSyncPopup()
        super.onDestroy()
    }

    /**
     * The MAIN thread mode is needed because the handler shows and dismisses UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthSyncState(event: HealthSyncStateEvent) {
        if (event.syncing) {
            showHealthSyncPopup()
        } else {
            dismissHealthSyncPopup()
        }
    }

    private fun showHealthSyncPopup() {
        // This guard stops a second popup being stacked when onStart and a syncing event both ask
        // for one.
        if (healthSyncPopup?.isShow == true) return
        // Back press and outside touch are disabled, so only dismissHealthSyncPopup can close the
        // popup while syncing.
        healthSyncPopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(CommonLoadingPopup(this, healthSyncLoadingText))
            .apply { show() }
    }

    private fun dismissHealthSyncPopup() {
        healthSyncPopup?.dismiss()
        // Clearing the reference makes the next show build a fresh popup instead of reusing a
        // dismissed one.
        healthSyncPopup = null
    }

    private fun createHealthTabView(position: Int): TextView {
        return TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            text = getString(HealthUiHelper.titleRes(pageTypes[position]))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.parseColor("#7E848C"))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            // The bottom drawable is a selector acting as the tab indicator; its state follows
            // isSelected set in applyHealthTabStyle.
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.selector_health_tab_indicator
            )
            compoundDrawablePadding = dp(2)
            // The first tab is padded only at the end, the second on both sides, and any later tab
            // only at the start.
            when (position) {
                0 -> setPaddingRelative(0, 0, dp(28), 0)
                1 -> setPaddingRelative(dp(18), 0, dp(18), 0)
                else -> setPaddingRelative(dp(18), 0, 0, 0)
            }
        }
    }

    private fun applyHealthTabStyle(selectedIndex: Int) {
        for (i in 0 until binding.tabLayout.tabCount) {
            // Tabs without a TextView custom view are skipped, not failed.
            val tabView = binding.tabLayout.getTabAt(i)?.customView as? TextView ?: continue
            val selected = i == selectedIndex
            tabView.isSelected = selected
            tabView.setTypeface(
                Typeface.DEFAULT,
                if (selected) Typeface.BOLD else Typeface.NORMAL
            )
            // The selected tab is 16sp, bold and dark; the others revert to the 14sp grey defaults
            // from createHealthTabView.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 16f else 14f)
            tabView.setTextColor(
                Color.parseColor(
                    if (selected) "#141B34" else "#7E848C"
                )
            )
        }
    }

    private fun dp(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 18 dp at density 2.75
        // gives 49.5 + 0.5 = 50 px.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun applyTitleBarInsets() {
        val titleBar = binding.titleBar
        // Height and top padding are captured once, so each inset dispatch adds to the original
        // values and does not accumulate, e.g. 44 px + 24 px inset stays 68 px on every call.
        val titleBarHeight = titleBar.layoutParams.height
        val basePaddingTop = titleBar.paddingTop

        ViewCompat.setOnApplyWindowInsetsListener(titleBar) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val topInset = statusBarInsets.top

            val params = view.layoutParams
            params.height = titleBarHeight + topInset
            view.layoutParams = params

            view.setPadding(
                view.paddingLeft,
                basePaddingTop + topInset,
                view.paddingRight,
                view.paddingBottom
            )
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }

        // Requesting insets makes the listener run even if insets were already dispatched before
        // it was set.
        ViewCompat.requestApplyInsets(titleBar)
    }

    override fun transparentNavigationBars(): Boolean {
        return true
    }

    override fun transparentStatusBars(): Boolean {
        return true
    }
}
