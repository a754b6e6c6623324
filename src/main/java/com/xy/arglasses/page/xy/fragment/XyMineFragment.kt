package com.xy.arglasses.page.xy.fragment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.quaritra.allbase.common.utils.LogUtils
import com.lib.xy.base.BaseFragment
import com.lib.xy.util.LanguageUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.GlideCacheUtil
import com.xy.arglasses.databinding.FragmentXyMineBinding
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
import com.xy.arglasses.page.xy.account.UserInfoUpdatedEvent
import com.xy.arglasses.page.xy.activity.AboutActivity
import com.xy.arglasses.page.xy.activity.AccountSecurityActivity
import com.xy.arglasses.page.xy.activity.BackgroundRunningSettingsActivity
import com.xy.arglasses.page.xy.activity.FaqHelpActivity
import com.xy.arglasses.page.xy.activity.LanguageActivity
import com.xy.arglasses.page.xy.activity.LoginActivity
import com.xy.arglasses.page.xy.activity.PermissionManagerActivity
import com.xy.arglasses.page.xy.activity.RichTextEditorDebugActivity
import com.xy.arglasses.page.xy.activity.VersionUpdateActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.update.VersionUpdateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.LazyThreadSafetyMode

/**
 * The "mine" screen showing login state, cache size, app version and the update and feedback
 * badges. It receives EventBus events from initView until onDestroyView.
 */
class XyMineFragment : BaseFragment<FragmentXyMineBinding, CommonViewModel>() {

    /**
     * Created on first use because it needs a context, which is not available when fields are
     * initialised. NONE is enough since it is only read from the main-thread lifecycle scope.
     */
    private val versionUpdateRepo: VersionUpdateRepository by lazy(LazyThreadSafetyMode.NONE) {
        VersionUpdateRepository(requireContext().applicationContext)
    }

    /** Google Play In-App Update result launcher. */
    private val googlePlayUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            LogUtils.d(TAG, "google play update result=${result.resultCode}")
        }

    companion object {
        private const val TAG = "XyMineFragment"
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentXyMineBinding {
        return FragmentXyMineBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        try {
            // EventBus throws if this instance is already registered, so any failure is ignored.
            // onDestroyView balances this registration.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        refreshLoginUi()
        updateCacheSize()
        refreshAppVersionLabel()
        // While the host activity is being recreated for a language change, the network badge
        // checks are skipped. The local labels above are still filled.
        if (!shouldSkipAutoNetworkRefreshForLanguageRecreate()) {
            refreshVersionUpdateBadge()
            refreshFeedbackUnreadBadge()
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initEvent() {
        binding.btnLogin.setOnClickListener {
            LoginActivity.startForCurrentLanguage(requireContext())
        }
        binding.btnLanguage.setOnClickListener {
            LanguageActivity.start(requireContext())
        }
        binding.btnPermissionManager.setOnClickListener {
            PermissionManagerActivity.start(requireContext())
        }
        binding.btnAccountSecurity.setOnClickListener {
            // Account security needs a login, so logged-out users are sent to login instead.
            if (SpHelper.isLogin()) {
                AccountSecurityActivity.start(requireContext())
            } else {
                LoginActivity.startForCurrentLanguage(requireContext())
            }
        }
        binding.btnBackgroundRunningSettings.setOnClickListener {
            BackgroundRunningSettingsActivity.start(requireContext())
        }
        binding.btnRichTextEditor.setOnClickListener {
            RichTextEditorDebugActivity.start(requireContext())
        }
        binding.btnClearCache.setOnClickListener {
            // 1. show clear cache popup
            showClearCachePopup()
        }
        binding.btnVersionUpdate.setOnClickListener {
            VersionUpdateActivity.start(requireContext())
        }
        binding.btnHelper.setOnClickListener {
            FaqHelpActivity.start(requireContext())
        }
        binding.btnAbout.setOnClickListener {
            AboutActivity.start(requireContext())
        }

    }

    private fun showLatestVersionToast() {
        ToastUtil.show(getString(R.string.version_update_latest_version_text))
    }

    private fun showClearCachePopup() {
        showPopupAlert(
            title = getString(R.string.clear_the_cache),
            content = getString(R.string.clear_cache_confirm_message),
            onConfirm = {
                // 1. show loading
                showLoading()
                GlideCacheUtil.getInstance().clearImageAllCache(requireContext())
                // 2. refresh cache size after a short delay
                Handler(Looper.getMainLooper()).postDelayed({
                    updateCacheSize()
                    hideLoading()
                }, 2000)
            })
    }

    /**
     * Login state and version are read again on each resume, but the cache size is not.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        refreshLoginUi()
        refreshAppVersionLabel()
        if (!shouldSkipAutoNetworkRefreshForLanguageRecreate()) {
            refreshVersionUpdateBadge()
            refreshFeedbackUnreadBadge()
        }
    }

    fun refreshLanguageUi() {
        if (!isAdded) return
        // Strings come from a context set to the saved language, so the labels change without
        // recreating the fragment.
        val localizedContext = LanguageUtil.setAppLanguage(
            requireContext(),
            LanguageUtil.getSavedLanguage(requireContext())
        )
        binding.btnLogin.text = localizedContext.getString(R.string.go_login)
        binding.btnLanguage.text = localizedContext.getString(R.string.language_switching)
        binding.btnPermissionManager.text = localizedContext.getString(R.string.permission_management)
        binding.btnAccountSecurity.text = localizedContext.getString(R.string.account_security)
        binding.btnBackgroundRunningSettings.text = localizedContext.getString(R.string.background_running_settings)
        binding.btnRichTextEditor.text = localizedContext.getString(R.string.rich_text_editor_debug_title)
        binding.tvClearCacheTitle.text = localizedContext.getString(R.string.clear_the_cache)
        binding.tvVersionUpdateTitle.text = localizedContext.getString(R.string.software_update)
        binding.tvHelperTitle.text = localizedContext.getString(R.string.help_and_feedback)
        binding.btnAbout.text = localizedContext.getString(R.string.about_us)
        // A blank label means there are no unread replies, and it must stay blank. Only a label
        // already showing is translated again.
        if (binding.tvFeedbackNewReply.text.isNotBlank()) {
            binding.tvFeedbackNewReply.text = localizedContext.getString(R.string.new_reply)
        }
        refreshLoginUi()
    }

    override fun onDestroyView() {
        try {
            // Failures are ignored, matching the registration in initView.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    private fun refreshVersionUpdateBadge() {
        viewLifecycleOwner.lifecycleScope.launch {
            // isAdded is checked both before and after the suspending call, because the fragment
            // may detach while the check runs.
            if (!isAdded) return@launch
            val hasUpgrade = try {
                versionUpdateRepo.hasUpgradeAvailable()
            } catch (e: Exception) {
                LogUtils.e(TAG, "version badge check failed", e)
                false
            }
            if (!isAdded) return@launch
            binding.dotVersionUpdateBadge.visibility = if (hasUpgrade) View.VISIBLE else View.GONE
        }
    }

    private fun shouldSkipAutoNetworkRefreshForLanguageRecreate(): Boolean {
        // Gives false when the host is not XyMainActivity or the fragment is detached, so the
        // refreshes then go ahead.
        return (activity as? XyMainActivity)?.shouldSkipAutoNetworkRefreshForLanguageRecreate() == true
    }

    /**
     * No request is made when logged out, and both feedback views are left as they are.
     */
    private fun refreshFeedbackUnreadBadge() {
        if (!SpHelper.isLogin()) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            if (!isAdded) return@launch
            val hasUnread = try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.getFeedbackUnreadCount(
                        productId = "AR99",
                        productType = "software"
                    )
                }
                // Leaves without touching the views if the fragment detached during the request.
                if (!isAdded) return@launch
                // Null data counts as 0, so the badge needs both a successful response and a count
                // of at least 1.
                response.isSuccess && (response.data ?: 0) > 0
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedback unread count failed", e)
                false
            }
            if (!isAdded) return@launch
            binding.dotFeedbackHelpBadge.visibility = if (hasUnread) View.VISIBLE else View.GONE
            // The label is always made visible. When there are no unread replies its text is
            // empty, so it shows nothing.
            binding.tvFeedbackNewReply.visibility = View.VISIBLE
            binding.tvFeedbackNewReply.text =
                if (hasUnread) getString(R.string.new_reply) else ""
        }
    }

    private fun refreshAppVersionLabel() {
        try {
            val packageInfo =
                requireContext().packageManager.getPackageInfo(
                    requireContext().packageName,
                    0
                )
            // A null versionName falls back to "1.0.0", giving the label "v1.0.0". If the lookup
            // fails, the label keeps its previous text.
            val versionName = packageInfo.versionName ?: "1.0.0"
            binding.tvMineAppVersion.text = "v$versionName"
        } catch (e: Exception) {
        }
    }

    private fun refreshLoginUi() {
        if (SpHelper.isLogin()) {
            val username = SpHelper.getUserInfo().username
            binding.tvUsername.text = username
            binding.btnLogin.visibility = View.GONE
            binding.tvUsername.visibility = View.VISIBLE
            binding.avatarView.setImageResource(R.drawable.img_user_avatar_100)
        } else {
            binding.tvUsername.text = ""
            binding.btnLogin.visibility = View.VISIBLE
            binding.tvUsername.visibility = View.GONE
            binding.avatarView.setImageResource(R.drawable.img_user_avatar_100_not_login)
        }
    }

    /**
     * Runs on the main thread because refreshLoginUi writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(event: TokenExpiredEvent) {
        refreshLoginUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(event: UserInfoUpdatedEvent) {
        refreshLoginUi()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
    }

    private fun updateCacheSize() {
        binding.tvCache.text = GlideCacheUtil.getInstance().getCacheSize(requireContext())
    }
}
