/*
 * Drives the version-update screen by rendering the LiveData of a VersionUpdateViewModel, which is
 * built through a factory given the application, and by turning the single action button into a
 * check, download, retry or install call according to the current ui state. start sets a boolean
 * intent extra that enables force-update mode; in that mode the title-bar back arrow is hidden and
 * both system back and left clicks are swallowed. renderState sets row visibility for each state
 * and hands the button label to updateActionButtonText, which runs again whenever progress or
 * local-APK availability changes.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivityVersionUpdateBinding
import com.xy.arglasses.page.xy.update.VersionUpdateUiState
import com.xy.arglasses.page.xy.update.VersionUpdateViewModel
import com.xy.arglasses.page.xy.update.VersionUpdateViewModelFactory

/**
 * 版本更新页。
 */
class VersionUpdateActivity : BaseActivity<ActivityVersionUpdateBinding, VersionUpdateViewModel>() {

    /**
     * Read lazily from the launching intent; a missing intent or extra gives false, so only an
     * explicit true turns force mode on.
     */
    private val forceUpdateMode: Boolean by lazy {
        intent?.getBooleanExtra(EXTRA_FORCE_UPDATE, false) == true
    }

    companion object {
        private const val EXTRA_FORCE_UPDATE = "extra_force_update"

        /**
         * Launches this page, passing forceUpdate as the only extra; the default false lets the
         * user leave normally.
         */
        fun start(
            context: Context,
            forceUpdate: Boolean = false,
        ) {
            val intent = Intent(context, VersionUpdateActivity::class.java)
            intent.putExtra(EXTRA_FORCE_UPDATE, forceUpdate)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityVersionUpdateBinding {
        return ActivityVersionUpdateBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VersionUpdateViewModel> {
        return VersionUpdateViewModel::class.java
    }

    /**
     * Supplies the factory so the base class can build the view model with the application
     * instance.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory? {
        return VersionUpdateViewModelFactory(application)
    }

    override fun initEvent() {
        // In force mode an enabled callback with an empty body consumes every back press, so the
        // system back gesture cannot close the page.
        if (forceUpdateMode) {
            binding.titleBar.leftView.visibility = View.INVISIBLE
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = Unit
            })
        }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // The arrow is only made invisible, and invisible views can still receive taps, so
                // this check also blocks leaving through the title bar.
                if (forceUpdateMode) {
                    return
                }
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) = Unit
        })

        binding.actionButtonContainer.setOnClickListener {
            // The state decides the action first; only HAS_UPDATE or a null state reach the
            // install-or-download step below.
            when (viewModel.uiState.value) {
                VersionUpdateUiState.NO_UPDATE -> {
                    viewModel.refreshCheck(true)
                    return@setOnClickListener
                }

                // Clicks are ignored while a check or download is running; during DOWNLOADING
                // renderState also disables the container.
                VersionUpdateUiState.DOWNLOADING,
                VersionUpdateUiState.CHECKING -> return@setOnClickListener
                VersionUpdateUiState.DOWNLOAD_FAILED -> {
                    viewModel.retryDownload()
                    return@setOnClickListener
                }

                else -> Unit
            }
            // A local APK takes priority over the network, so an already downloaded package is
            // installed instead of being fetched again.
            if (viewModel.hasLocalApk.value == true) {
                viewModel.installLocalApk()
                return@setOnClickListener
            }
            viewModel.downloadOrContinue()
        }
        binding.rowVersionLog.setOnClickListener {
            // Falls back to the current version when no latest label is known, so the log page
            // gets a version whenever either value is set.
            val latest = viewModel.latestVersionLabel.value
                ?: viewModel.currentVersion.value
            VersionLogActivity.start(this, latest)
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.uiState.observe(this) { state ->
            renderState(state)
        }
        viewModel.currentVersion.observe(this) { version ->
            binding.tvCurrentVersionValue.text = versionDisplayText(version)
        }
        viewModel.latestVersionLabel.observe(this) { latest ->
            binding.tvLatestVersionValue.text = versionDisplayText(latest)
        }
        viewModel.fileSizeText.observe(this) { size ->
            binding.tvFileSizeValue.text = if (size.isNullOrBlank()) "--" else size
        }
        // Null progress is shown as 0 and values are clamped, e.g. 42.9f becomes 42 and 130f
        // becomes 100, before reaching the progress bar.
        viewModel.downloadProgress.observe(this) { percent ->
            val value = (percent ?: 0f).toInt().coerceIn(0, 100)
            binding.progressAction.progress = value
            // The button label includes the percent only while downloading, so it is refreshed
            // here only in that state.
            if (viewModel.uiState.value == VersionUpdateUiState.DOWNLOADING) {
                updateActionButtonText(VersionUpdateUiState.DOWNLOADING)
            }
        }
        viewModel.downloadSpeed.observe(this) { speed ->
            if (!speed.isNullOrBlank()) {
                binding.tvDownloadSpeed.text = getString(R.string.version_update_download_speed_fmt, speed)
            }
            binding.tvDownloadSpeed.visibility = View.GONE
        }
        // The HAS_UPDATE and null labels depend on hasLocalApk, so the label is rebuilt for the
        // current state whenever it changes.
        viewModel.hasLocalApk.observe(this) {
            updateActionButtonText(viewModel.uiState.value)
        }
        viewModel.alreadyLatestVersionToastEvent.observe(this) { show ->
            if (show != true) {
                return@observe
            }
            // Cleared before the toast so the LiveData no longer holds true; the null this
            // triggers is ignored above, and observing again later does not replay the toast.
            viewModel.alreadyLatestVersionToastEvent.value = null
            ToastUtil.show(getString(R.string.version_update_latest_version_text))
        }
        viewModel.toastMessage.observe(this) { message ->
            if (message == null) {
                return@observe
            }
            ToastUtil.show(message)
            // Reset after showing so the same message is not delivered again to a new observer;
            // the resulting null is ignored by the guard.
            viewModel.toastMessage.value = null
        }
    }

    /**
     * Null or blank versions show as "--"; other values are placed into the version format string.
     */
    private fun versionDisplayText(version: String?): String {
        return if (version.isNullOrBlank()) {
            "--"
        } else {
            getString(R.string.version_update_version_value_fmt, version)
        }
    }

    /**
     * Maps each state to a button label; null is handled like HAS_UPDATE, choosing install or
     * upgrade from hasLocalApk.
     */
    private fun updateActionButtonText(state: VersionUpdateUiState?) {
        when (state) {
            VersionUpdateUiState.NO_UPDATE -> {
                binding.tvActionText.text = getString(R.string.version_update_check_upgrade)
            }
            VersionUpdateUiState.DOWNLOAD_FAILED -> {
                binding.tvActionText.text = getString(R.string.version_update_retry_download)
            }
            VersionUpdateUiState.DOWNLOADING -> {
                // Reads the progress value directly with the same 0 to 100 clamp used by the
                // progress observer, so the label and the bar agree.
                val percent = (viewModel.downloadProgress.value ?: 0f).toInt().coerceIn(0, 100)
                binding.tvActionText.text = getString(R.string.version_update_downloading_percent, percent)
            }

            VersionUpdateUiState.CHECKING -> {
                binding.tvActionText.text = getString(R.string.version_update_checking)
            }

            VersionUpdateUiState.HAS_UPDATE,
            null -> {
                val isLocal = viewModel.hasLocalApk.value == true
                binding.tvActionText.text = getString(
                    if (isLocal) {
                        R.string.version_update_click_install
                    } else {
                        R.string.version_update_upgrade_now
                    },
                )
            }
        }
    }

    /**
     * The loading indicator is shown only for CHECKING; every other state hides it.
     */
    private fun renderState(state: VersionUpdateUiState) {
        when (state) {
            VersionUpdateUiState.CHECKING -> {
                showLoading()
            }

            else -> hideLoading()
        }

        when (state) {
            // CHECKING leaves the rows and button as the previous state left them, so only the
            // loading indicator changes.
            VersionUpdateUiState.CHECKING -> Unit
            // No update: only the hint stays visible and the button stays enabled so the user can
            // check again.
            VersionUpdateUiState.NO_UPDATE -> {
                binding.rowLatestVersion.visibility = View.GONE
                binding.dividerBetweenLatestAndFile.visibility = View.GONE
                binding.rowFileSize.visibility = View.GONE
                binding.tvNoUpdateHint.visibility = View.VISIBLE
                binding.tvDownloadSpeed.visibility = View.GONE
                binding.tvDownloadingLabel.visibility = View.GONE
                binding.tvDownloadFailed.visibility = View.GONE
                binding.progressAction.visibility = View.GONE
                binding.actionButtonContainer.isEnabled = true
                updateActionButtonText(state)
            }

            VersionUpdateUiState.HAS_UPDATE -> {
                binding.rowLatestVersion.visibility = View.VISIBLE
                binding.dividerBetweenLatestAndFile.visibility = View.VISIBLE
                binding.rowFileSize.visibility = View.VISIBLE
                binding.tvNoUpdateHint.visibility = View.GONE
                binding.tvDownloadSpeed.visibility = View.GONE
                binding.tvDownloadingLabel.visibility = View.GONE
                binding.tvDownloadFailed.visibility = View.GONE
                binding.progressAction.visibility = View.GONE
                binding.actionButtonContainer.isEnabled = true
                updateActionButtonText(state)
            }

            // The progress bar is shown and the button disabled until the state leaves
            // DOWNLOADING.
            VersionUpdateUiState.DOWNLOADING -> {
                binding.rowLatestVersion.visibility = View.VISIBLE
                binding.dividerBetweenLatestAndFile.visibility = View.VISIBLE
                binding.rowFileSize.visibility = View.VISIBLE
                binding.tvNoUpdateHint.visibility = View.GONE
                binding.tvDownloadSpeed.visibility = View.GONE
                binding.tvDownloadingLabel.visibility = View.GONE
                binding.tvDownloadFailed.visibility = View.GONE
                binding.progressAction.visibility = View.VISIBLE
                binding.actionButtonContainer.isEnabled = false
                updateActionButtonText(state)
            }

            // Keeps the update details visible, shows the failure text and re-enables the button,
            // whose click then calls retryDownload.
            VersionUpdateUiState.DOWNLOAD_FAILED -> {
                binding.rowLatestVersion.visibility = View.VISIBLE
                binding.dividerBetweenLatestAndFile.visibility = View.VISIBLE
                binding.rowFileSize.visibility = View.VISIBLE
                binding.tvNoUpdateHint.visibility = View.GONE
                binding.tvDownloadSpeed.visibility = View.GONE
                binding.tvDownloadingLabel.visibility = View.GONE
                binding.tvDownloadFailed.visibility = View.VISIBLE
                binding.progressAction.visibility = View.GONE
                binding.actionButtonContainer.isEnabled = true
                updateActionButtonText(state)
            }
        }
    }

    /**
     * Overrides the base-class hook so the navigation bar is not made transparent on this page.
     */
    override fun transparentNavigationBars(): Boolean = false
}
