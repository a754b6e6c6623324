/*
 * Shows a launch screen, then after one second either opens XyMainActivity directly, when the
 * stored user-notice agreement is set, or shows the notice popup. Accepting the popup saves the
 * agreement and then opens the main page, while declining finishes the whole task affinity. The
 * delay runs on a main-looper Handler, and onDestroy cancels it.
 */
package com.xy.arglasses

import android.os.Handler
import android.os.Looper
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showUserNoticePopup
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityLauncherBinding
import com.xy.arglasses.page.xy.activity.XyMainActivity

class LauncherActivity : BaseActivity<ActivityLauncherBinding, CommonViewModel>() {
    /**
     * Bound to the main looper, so the delayed check and any popup or activity start it triggers
     * run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val afterSplashRunnable = Runnable {
        if (SpHelper.isUserNoticeAgreed()) {
            goMainAndFinish()
        } else {
            showUserNoticePopup(
                {
                    SpHelper.setUserNoticeAgreed()
                    goMainAndFinish()
                },
                { finishAffinity() }
            )
        }
    }

    override fun getViewBinding(): ActivityLauncherBinding {
        return ActivityLauncherBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun transparentNavigationBars(): Boolean = true

    override fun initView() {
        super.initView()
        // 1s 后再判断是弹出用户须知还是进入主页
        mainHandler.postDelayed(afterSplashRunnable, 1000)
    }

    override fun onDestroy() {
        // Dropping every pending callback stops the delayed check from opening the main page or a
        // popup after this activity is gone, for example when the user leaves within the first
        // second.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Finishing right after the start takes the launcher out of the back stack, so Back from the
     * main page does not return here.
     */
    private fun goMainAndFinish() {
        XyMainActivity.start(this)
        finish()
    }

    override fun initData() {
        super.initData()
    }

    override fun initObserver() {
        super.initObserver()
    }
}
