/*
 * Runs the K900 glasses settings screen and its whole over-the-air upgrade path. Server version
 * checks fill the per-channel URL, version and changelog fields through view-model observers. The
 * OTA button then checks the URLs, requires Wi-Fi and asks for confirmation in a popup; after that
 * the code downloads each needed package, zips them into one bundle and sends it through an HTTP
 * upload with a socket fallback. Progress and result messages arrive on the EventBus and move the
 * bundle through sending, device install and completion, all shown in one popup guarded by
 * otaPopupLock. The zip session fields decide which messages are acted on and what the OTA button
 * does next.
 */
package com.xy.arglasses.page.k900.activity

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.api.model.GlassesVersionResponse
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.databinding.ActivitySettingK900Binding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.ota.OtaHttpUploadManager
import com.xy.arglasses.page.c100.activity.C100IntelligentInteractionActivity
import com.xy.arglasses.page.c100.activity.C100MediaSettingActivity
import com.xy.arglasses.page.c100.ota.C100OtaChannelFields
import com.xy.arglasses.page.commonActivity.K900AboutDeviceActivity
import com.xy.arglasses.page.k900.util.K900OtaPromptTexts
import com.xy.arglasses.page.k900.util.K900OtaVersionCheck
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.arglasses.page.xy.update.PopupAppUpdateProgress
import com.xy.arglasses.page.xy.update.ResumableApkDownloader
import com.xy.ksdk.api.cmd.SendManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class K900SettingActivity : BaseActivity<ActivitySettingK900Binding, UserViewModel>() {

    companion object {
        /** 从主页进入时直接走 OTA 流程 */
        const val EXTRA_OPEN_OTA_FLOW_FROM_MAIN = "xy.extra.k900.open_ota_flow_from_main"

        /** 展示端 OTA 通知入口 */
        const val EXTRA_OPEN_DISPLAY_OTA_NOTIFY = "xy.extra.k900.open_display_ota_notify"
        /**
         * Display-notify extras read only by handleDisplayOtaIntent: N1 defaults to -1 and S1 to
         * null when absent, and either one missing makes the notify intent be ignored with its
         * extras left in place.
         */
        const val EXTRA_DISPLAY_OTA_N1 = "xy.extra.k900.display_ota_n1"
        const val EXTRA_DISPLAY_OTA_N2 = "xy.extra.k900.display_ota_n2"
        const val EXTRA_DISPLAY_OTA_S1 = "xy.extra.k900.display_ota_s1"
        private const val TAG = "K900SettingActivity"
        /**
         * File-name prefix of generated bundle zips; deleteLegacyC100OtaBundleZips deletes every
         * .zip in the update folder that starts with it, while the per-channel downloads use other
         * names and survive between runs.
         */
        private const val K900_OTA_BUNDLE_ZIP_PREFIX = "k900_ota_bundle_"

        fun start(context: Context) {
            context.startActivity(Intent(context, K900SettingActivity::class.java))
        }

        /**
         * initData reads this flag and removes it, so later reads of the same intent see it unset.
         */
        fun startForOtaFlowFromMain(context: Context) {
            context.startActivity(Intent(context, K900SettingActivity::class.java).apply {
                putExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN, true)
            })
        }

        /** 当前栈顶是否为本页 */
        @JvmStatic
        fun isSettingActivityOnTop(): Boolean =
            ActivityUtils.getTopActivity() is K900SettingActivity
    }

    /**
     * Per-channel server data for the app, BES and MTK packages, copied from the view model's
     * version-info LiveData; validateOtaUrlsForDownload rewrites the URL fields in place to
     * absolute form.
     */
    private var glassesAppDownloadUrl: String? = null
    private var glassesAppLatestVersion: String? = null
    private var glassesAppChangeLog: String? = null
    private var besOtaDownloadUrl: String? = null
    private var besOtaLatestVersion: String? = null
    private var besOtaChangeLog: String? = null
    private var mtkOtaDownloadUrl: String? = null
    private var mtkOtaLatestVersion: String? = null
    private var mtkOtaChangeLog: String? = null
    /**
     * Set by the hasNew* observers, with null treated as false; these flags choose which packages
     * are downloaded, the bundle step order and how progress messages are attributed to a stage.
     */
    private var hasAppUpdate = false
    private var hasBesUpdate = false
    private var hasMtkUpdate = false

    /**
     * Count of server version checks still outstanding, passed to
     * K900OtaVersionCheck.launchServerChecks; while it is above zero the observers do not rewrite
     * the version label.
     */
    private val versionCheckRemaining = AtomicInteger(0)
    /**
     * True only while the download coroutine in startDownloadOtaBundle runs; its finally block
     * resets it.
     */
    private var isOtaDownloading = false
    private val appDownloader = ResumableApkDownloader.shared
    /**
     * The single popup shared by the confirm, download, send and retry stages; it is read and
     * replaced only under otaPopupLock, and each popup's dismiss listener clears it only if it is
     * still the current instance.
     */
    private var otaDownloadPopup: PopupAppUpdateProgress? = null
    private val otaPopupLock = Any()

    /**
     * Non-null, and only ever 71 here, while a bundle is being sent or installed; bundle progress
     * and result messages are ignored unless it equals 71.
     */
    private var awaitingOtaZipFileType: Int? = null
    /**
     * Bundle zip of the current session; it is kept after an interrupted send so it can be sent
     * again, and it is deleted once the send reports 100%.
     */
    private var pendingOtaZipFile: File? = null
    /**
     * True when a send was interrupted and its zip still exists; the OTA button and the main-page
     * entry then offer to resume instead of starting a new download.
     */
    private var zipBundleWaitingForRetry = false
    /**
     * Set once the device reports it has the bundle, until success or failure clears it; it keeps
     * the flow active even after pendingOtaZipFile has been deleted.
     */
    private var zipBundleDeviceOtaInProgress = false
    /**
     * Percent of the current stage last shown; close and Wi-Fi timeout only interrupt the session
     * while it is below 100.
     */
    private var lastOtaZipSendPercent = 0

    override fun getViewBinding(): ActivitySettingK900Binding =
        ActivitySettingK900Binding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> =
        UserViewModel::class.java

    override fun initView() {
        super.initView()
        // Registration comes before any send can start, because every progress and result message
        // reaches this page only through onEventNotify.
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that onResume, which reads the current intent, sees the
        // extras of a notify launch delivered to an existing instance.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the handler removes its extras after acting, so a later resume
        // does not dismiss the popup again.
        handleDisplayOtaIntent(intent)
    }

    override fun onDestroy() {
        // Ends only a session that is still waiting for device messages or for a retry, which
        // cancels the HTTP upload and stops the socket.
        if (awaitingOtaZipFileType != null || zipBundleWaitingForRetry) {
            clearOtaZipSendSession(clearSocket = true)
        }
        synchronized(otaPopupLock) {
            otaDownloadPopup?.dismissSafe()
            otaDownloadPopup = null
        }
        // Any exception from unregistering is swallowed so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /** 本页当前是否持有升级相关 UI/状态，供蓝牙断开时决定是否回到主页 */
    fun shouldReturnToMainOnBleDisconnect(): Boolean {
        // True whenever the popup exists, even in its confirm-only state, as well as while
        // downloading, sending or installing, or waiting for a retry.
        synchronized(otaPopupLock) {
            if (otaDownloadPopup != null) return true
        }
        return isOtaDownloading || isZipWholeBundleFlowActive() || zipBundleWaitingForRetry
    }

    /**
     * 蓝牙断开时收口升级相关 UI 与临时状态。
     */
    fun cleanupOtaUiAndStateForBleDisconnect() {
        // Clears the download flag and, if any bundle state remains, the whole send session
        // including the kept zip reference, so no resume is offered afterwards; the zip file
        // itself is not deleted.
        isOtaDownloading = false
        if (awaitingOtaZipFileType != null || zipBundleWaitingForRetry || pendingOtaZipFile != null) {
            clearOtaZipSendSession(clearSocket = true)
        }
        synchronized(otaPopupLock) {
            if (otaDownloadPopup != null) {
                otaDownloadPopup?.dismissSafe()
                otaDownloadPopup = null
            }
        }
    }

    override fun initData() {
        super.initData()
        // Main-page entry: waits for the server checks, then either offers to resume an
        // interrupted send or runs the same gates as the OTA button, but skips the confirm popup
        // and goes straight to executeOtaUpgradeAfterPromptConfirm.
        if (intent.getBooleanExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN, false)) {
            intent.removeExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN)
            launchOtaServerVersionChecks {
                if (zipBundleWaitingForRetry) {
                    val pending = pendingOtaZipFile
                    if (pending != null && pending.exists()) {
                        if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                        showOtaResumeUploadPrompt()
                        return@launchOtaServerVersionChecks
                    }
                }
                if (!hasAnyOtaUpdate()) {
                    ToastUtil.show(getString(R.string.c100_ota_already_latest))
                    return@launchOtaServerVersionChecks
                }
                if (isOtaDownloading || isZipWholeBundleFlowActive()) return@launchOtaServerVersionChecks
                if (!validateOtaUrlsForDownload()) return@launchOtaServerVersionChecks
                if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                executeOtaUpgradeAfterPromptConfirm()
            }
        } else {
            // Plain entry only refreshes the version label.
            launchOtaServerVersionChecks()
        }
    }

    /**
     * Requests the device version, waits 1.2 s, reruns the server checks and then checks updates,
     * URLs and Wi-Fi again before downloading; because of the rerun, a confirmed upgrade can still
     * end in the already-latest toast.
     */
    private fun executeOtaUpgradeAfterPromptConfirm() {
        runCatching { SendManager.getInstance().sendGetVersion() }
        lifecycleScope.launch {
            delay(1200L)
            // The popup click can outlive the page, so nothing runs if the coroutine was cancelled
            // or the activity is finishing.
            if (!isActive || isFinishing) return@launch
            launchOtaServerVersionChecks {
                if (!hasAnyOtaUpdate()) {
                    ToastUtil.show(getString(R.string.c100_ota_already_latest))
                    return@launchOtaServerVersionChecks
                }
                if (!validateOtaUrlsForDownload()) return@launchOtaServerVersionChecks
                if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                startDownloadOtaBundle()
            }
        }
    }

    /**
     * Passes the shared counter, a poster onto the UI thread, a lambda that shows the checking
     * text, and a lambda that refreshes the label and then runs onAllChecksFinished;
     * K900OtaVersionCheck decides when these lambdas run.
     */
    private fun launchOtaServerVersionChecks(onAllChecksFinished: (() -> Unit)? = null) {
        K900OtaVersionCheck.launchServerChecks(
            viewModel,
            versionCheckRemaining,
            { binding.root.post(it) },
            { binding.tvVersion.text = getString(R.string.c100_ota_version_checking) },
            {
                refreshOtaVersionLabel()
                onAllChecksFinished?.invoke()
            },
            K900OtaVersionCheck.k900OtaTargetScope(null)
        )
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        // Unbinds the stored device address only after the user confirms.
        binding.btnUnbindDevice.setOnClickListener {
            showPopupAlert(
                title = getString(R.string.xy_unbind_device_title),
                content = getString(R.string.xy_unbind_device_message),
                onConfirm = {
                    viewModel.unBindDevice(
                        CC.getInstance().mPref.bleDeviceAddress,
                        true
                    )
                }
            )
        }
        binding.btnMediaSetting.setOnClickListener {
            C100MediaSettingActivity.start(this)
        }

        binding.btnIntelligentInteraction.setOnClickListener {
            C100IntelligentInteractionActivity.start(this)
        }

        binding.btnAbout.setOnClickListener {
            K900AboutDeviceActivity.start(this)
        }

        // Drops a retry state whose zip has vanished, so the click falls through to the normal
        // update path.
        binding.btnOTA.setOnClickListener {
            if (zipBundleWaitingForRetry) {
                val p = pendingOtaZipFile
                if (p == null || !p.exists()) {
                    zipBundleWaitingForRetry = false
                    pendingOtaZipFile = null
                }
            }
            // Resuming takes precedence over new updates; the URL checks below are not applied to
            // a resume.
            if (zipBundleWaitingForRetry) {
                val p = pendingOtaZipFile
                if (p != null && p.exists()) {
                    if (!ensureWifiEnabledForOta()) return@setOnClickListener
                    showOtaResumeUploadPrompt()
                    return@setOnClickListener
                }
            }
            if (!hasAnyOtaUpdate()) {
                ToastUtil.show(getString(R.string.c100_ota_already_latest))
                return@setOnClickListener
            }
            // Ignores taps while a download or a bundle send or install is running.
            if (isOtaDownloading || isZipWholeBundleFlowActive()) return@setOnClickListener
            if (!validateOtaUrlsForDownload()) return@setOnClickListener
            if (!ensureWifiEnabledForOta()) return@setOnClickListener
            // Only shows the confirm popup; the real work starts from its button.
            showOtaUpgradePrompt()
        }
        // Sends display1.png from the temp folder through startUartFileTransfer; a missing file is
        // only logged.
        binding.btnFileTransferServiceTest.setOnClickListener {
            val filePath: String = File(FilePath.getTempPath(this), "display1.png").absolutePath
            val file = File(filePath)
            if (!file.exists()) {
                Log.e("_test_", "ble img file not found: $filePath")
                return@setOnClickListener
            }
            CC.getInstance().startUartFileTransfer(3, filePath, 110)
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.hasNewGlassesAppVersion.observe(this) { has ->
            hasAppUpdate = has == true
            refreshOtaVersionLabelIfChecksDone()
        }
        viewModel.hasNewMcuOtaVersion.observe(this) { has ->
            hasBesUpdate = has == true
            refreshOtaVersionLabelIfChecksDone()
        }
        viewModel.hasNewMtkOtaVersion.observe(this) { has ->
            hasMtkUpdate = has == true
            refreshOtaVersionLabelIfChecksDone()
        }
        // Null infos are ignored and the previous values kept; a popup that is showing gets its
        // version line, changelog and force lock refreshed.
        viewModel.glassesAppVersionInfo.observe(this) { info: GlassesVersionResponse? ->
            if (info == null) return@observe
            glassesAppDownloadUrl = info.url
            glassesAppLatestVersion = info.current_version
            glassesAppChangeLog = info.change_log
            refreshOtaPopupFirmwareMetaIfShowing()
        }
        viewModel.mcuOtaVersionInfo.observe(this) { info: GlassesVersionResponse? ->
            if (info == null) return@observe
            besOtaDownloadUrl = info.url
            besOtaLatestVersion = info.current_version
            besOtaChangeLog = info.change_log
            refreshOtaPopupFirmwareMetaIfShowing()
        }
        viewModel.mtkOtaVersionInfo.observe(this) { info: GlassesVersionResponse? ->
            if (info == null) return@observe
            mtkOtaDownloadUrl = info.url
            mtkOtaLatestVersion = info.current_version
            mtkOtaChangeLog = info.change_log
            refreshOtaPopupFirmwareMetaIfShowing()
        }
    }

    /**
     * Lets a popup opened before the version info arrived pick up the current metadata.
     */
    private fun refreshOtaPopupFirmwareMetaIfShowing() {
        synchronized(otaPopupLock) {
            otaDownloadPopup?.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
            otaDownloadPopup?.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
        }
    }

    private fun hasAnyOtaUpdate(): Boolean = hasAppUpdate || hasBesUpdate || hasMtkUpdate

    /** 三路版本接口全采齐后再写入标题下一行，避免两条结论闪现 */
    private fun refreshOtaVersionLabelIfChecksDone() {
        // The counter is read when the observer fires; once the last check is done, the label is
        // refreshed again through launchOtaServerVersionChecks.
        if (versionCheckRemaining.get() <= 0) refreshOtaVersionLabel()
    }

    private fun refreshOtaVersionLabel() {
        binding.tvVersion.text = if (hasAnyOtaUpdate()) {
            getString(R.string.c100_ota_has_new_version)
        } else {
            getString(R.string.c100_ota_already_latest)
        }
    }

    /** 升级包地址可能是服务端相对路径，这里合并服务基址得到完整的 http(s) 地址。 */
    private fun resolveOtaDownloadUrl(pathOrUrl: String?): String {
        val t = pathOrUrl?.trim() ?: return ""
        if (t.isEmpty()) return ""
        return when {
            t.startsWith("http://", ignoreCase = true) || t.startsWith("https://", ignoreCase = true) -> t
            t.startsWith("//") -> "https:$t"
            else -> {
                val base = XyHttpConstants.XY_HTTP_SERVICE_URL.toHttpUrlOrNull()
                val pathPart = if (t.startsWith("/")) t else "/$t"
                base?.resolve(pathPart)?.toString()
                    ?: (XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/') + pathPart)
            }
        }
    }

    /** 与升级弹窗内强更标签一致 */
    private fun isC100OtaForceUpdateRequired(): Boolean =
        K900OtaPromptTexts.anyK900ChannelForceUpdate(
            hasAppUpdate,
            viewModel.glassesAppVersionInfo.value,
            hasBesUpdate,
            viewModel.mcuOtaVersionInfo.value,
            hasMtkUpdate,
            viewModel.mtkOtaVersionInfo.value
        )

    /**
     * 校验各待下载项的 URL 是否非空，并将其补全为完整地址；确认升级前与下载前均调用。
     */
    private fun validateOtaUrlsForDownload(): Boolean {
        // Every channel with an update needs a non-blank URL that also resolves to a non-blank
        // string; the first failure shows a toast and stops. Resolved URLs are written back, and
        // repeat calls leave absolute URLs unchanged.
        if (hasAppUpdate) {
            if (glassesAppDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val appResolved = resolveOtaDownloadUrl(glassesAppDownloadUrl)
            if (appResolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            glassesAppDownloadUrl = appResolved
        }
        if (hasBesUpdate) {
            if (besOtaDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val besResolved = resolveOtaDownloadUrl(besOtaDownloadUrl)
            if (besResolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            besOtaDownloadUrl = besResolved
        }
        if (hasMtkUpdate) {
            if (mtkOtaDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val mtkResolved = resolveOtaDownloadUrl(mtkOtaDownloadUrl)
            if (mtkResolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            mtkOtaDownloadUrl = mtkResolved
        }
        return true
    }

    /** 上一轮 WiFi 下发被中断后，复用升级弹窗提示继续传输 */
    private fun showOtaResumeUploadPrompt() {
        // Does nothing if an OTA popup is already showing.
        synchronized(otaPopupLock) {
            if (otaDownloadPopup == null) {
                val popup = PopupAppUpdateProgress(this).also { p ->
                    otaDownloadPopup = p
                    bindOtaPopupCloseInterrupt(p)
                }
                popup.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === popup) otaDownloadPopup = null
                    }
                }
                popup.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
                popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                popup.setConfirmButtonText(getString(R.string.c100_ota_continue_upload))
                popup.setPendingConfirmMode(true)
                // Clears the retry flag before sending again; if the zip has disappeared, the
                // session is cleared so the OTA button falls back to the normal flow.
                val continueUploadAction = {
                    val p = pendingOtaZipFile
                    zipBundleWaitingForRetry = false
                    if (p != null && p.exists()) {
                        startSendEyewearOtaZipBundle(p)
                    } else {
                        ToastUtil.show(getString(R.string.c100_ota_zip_missing))
                        clearOtaZipSendSession(clearSocket = true)
                    }
                }
                popup.setOnGoUpgradeClick {
                    // Without Wi-Fi the popup switches to retry UI and the retry flag is set
                    // again, so the resumable state survives.
                    if (ensureWifiEnabledForOta()) continueUploadAction()
                    else {
                        zipBundleWaitingForRetry = true
                        popup.showRetryUi(
                            getString(R.string.c100_ota_enable_wifi_hint),
                            getString(R.string.c100_ota_continue_upload),
                            continueUploadAction
                        )
                    }
                }
                // The popup cannot be closed by an outside touch or by back, and XPopup destroys
                // it on dismiss, so each prompt builds a new instance.
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show()
            }
        }
    }

    /**
     * Rationale shown before storage access is requested; on confirm it requests the permission
     * through PermissionUtils, and the denial lambda moves the follow-up dialog onto the UI
     * thread.
     */
    private fun showOtaStoragePermissionRationale() {
        showPopupAlert(
            title = getString(R.string.ar99_ota_storage_permission_dialog_title),
            content = getString(R.string.ar99_ota_storage_permission_dialog_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = {
                val act = this
                if (act is FragmentActivity) {
                    PermissionUtils.requestExternalStoragePermission(
                        act,
                        OtaStoragePermissionCallback(this)
                    ) {
                        runOnUiThread { showOtaStoragePermissionDeniedFollowUp() }
                    }
                } else {
                    PermissionManagerHelper.openAppDetailSettings(applicationContext)
                }
            }
        )
    }

    /**
     * Shown only while the page is alive; from Android 11 (R) on it opens the storage-related
     * settings, and otherwise the app details page.
     */
    private fun showOtaStoragePermissionDeniedFollowUp() {
        if (isFinishing) return
        showPopupAlert(
            title = getString(R.string.ar99_ota_storage_permission_dialog_title),
            content = getString(R.string.ar99_ota_storage_permission_denied_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionManagerHelper.openStorageRelatedAppSettings(this)
                } else {
                    PermissionManagerHelper.openAppDetailSettings(applicationContext)
                }
            }
        )
    }

    /** OTA 前要求手机 Wi-Fi 已开启；未开启时提示并尝试打开 Wi-Fi 面板。 */
    private fun ensureWifiEnabledForOta(): Boolean {
        // Wi-Fi being off and a missing WifiManager both count as not enabled. The Wi-Fi panel
        // action exists only from Android 10, and runCatching absorbs a failed start, so the
        // method still returns false.
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wm?.isWifiEnabled == true) return true
        ToastUtil.show(getString(R.string.c100_ota_enable_wifi_hint))
        runCatching {
            startActivity(Intent(Settings.Panel.ACTION_WIFI))
        }
        return false
    }

    /**
     * 进入主 OTA 流程前：先弹窗确认再走存储权限与下载。
     * [PopupAppUpdateProgress] 与进度条共用；[setPendingConfirmMode] 为 true 仅显示说明，传输时由 [update] 切回进度条。
     */
    private fun showOtaUpgradePrompt() {
        // Skipped when any popup already exists, for example during a send.
        synchronized(otaPopupLock) {
            if (otaDownloadPopup == null) {
                val popup = PopupAppUpdateProgress(this).also { p ->
                    otaDownloadPopup = p
                    bindOtaPopupCloseInterrupt(p)
                }
                popup.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === popup) otaDownloadPopup = null
                    }
                }
                popup.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
                popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                // Null keeps the popup's default confirm label.
                popup.setConfirmButtonText(null)
                popup.setPendingConfirmMode(true)
                popup.setOnGoUpgradeClick {
                    executeOtaUpgradeAfterPromptConfirm()
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show()
            }
        }
    }

    /**
     * Entry point after confirmation; without enough storage access it only shows the rationale
     * and returns.
     */
    internal fun startDownloadOtaBundle() {
        if (!PermissionManagerHelper.isStorageAccessSufficient(this)) {
            showOtaStoragePermissionRationale()
            return
        }
        val tasks = mutableListOf<OtaDownloadTask>()
        // The !! assumes validateOtaUrlsForDownload has run for the same flags; file names are
        // lambdas, so they use the version strings current when each task runs.
        if (hasAppUpdate) tasks += OtaDownloadTask(glassesAppDownloadUrl!!) { buildAppUpdateFileName() }
        if (hasBesUpdate) tasks += OtaDownloadTask(besOtaDownloadUrl!!) { buildBesOtaFileName() }
        if (hasMtkUpdate) tasks += OtaDownloadTask(mtkOtaDownloadUrl!!) { buildMtkOtaFileName() }
        if (tasks.isEmpty()) {
            ToastUtil.show(getString(R.string.c100_ota_already_latest))
            return
        }
        lifecycleScope.launch {
            isOtaDownloading = true
            try {
                val dir = com.xy.arglasses.device.bt.util.FilePath.getUpdatePath(this@K900SettingActivity)
                // Only old bundle zips are removed; per-channel files stay and can be reused.
                withContext(Dispatchers.IO) { deleteLegacyC100OtaBundleZips(File(dir)) }
                val total = tasks.size
                val downloaded = ArrayList<File>(tasks.size)
                tasks.forEachIndexed { idx, task ->
                    val fileName = task.fileName()
                    val localFile = File(dir, fileName)
                    // A non-empty file with the expected versioned name is reused without a
                    // download. Example with 3 tasks: skipping the second shows (2*100)/3 = 66%.
                    if (localFile.isFile && localFile.length() > 0L) {
                        val skipPercent = (((idx + 1) * 100) / total).coerceIn(0, 100)
                        showOrUpdateOtaDialog(
                            skipPercent,
                            getString(R.string.c100_ota_skip_download_use_local, fileName),
                            allowUserDismiss = false
                        )
                        downloaded.add(localFile)
                    } else {
                        // Each file starts at idx*100/total, for example 33% for the second of
                        // three.
                        val startPercent = ((idx * 100) / total).coerceIn(0, 100)
                        showOrUpdateOtaDialog(
                            startPercent,
                            getString(R.string.c100_ota_downloading_file, idx + 1, total, 0),
                            allowUserDismiss = false
                        )
                        val ok = withContext(Dispatchers.IO) {
                            // Maps the per-file percent into the overall range: the second of
                            // three at 50% gives (100+50)/3 = 50%. downloadToFile already delivers
                            // this callback on the UI thread.
                            downloadToFile(task.url, localFile) { p ->
                                val safeP = p.coerceIn(0, 100)
                                val globalPercent = (((idx * 100) + safeP) / total).coerceIn(0, 100)
                                showOrUpdateOtaDialog(
                                    globalPercent,
                                    getString(R.string.c100_ota_downloading_file, idx + 1, total, safeP),
                                    allowUserDismiss = false
                                )
                            }
                        }
                        // Ends quietly if the coroutine was cancelled during the download;
                        // downloadToFile returns false in that case too, so this check separates
                        // cancellation from failure.
                        if (!isActive) return@launch
                        // Any failed file aborts the whole bundle; files already downloaded stay
                        // on disk and are reused next time.
                        if (!ok) {
                            dismissOtaDialog()
                            ToastUtil.show(getString(R.string.c100_ota_download_failed))
                            return@launch
                        }
                        downloaded.add(localFile)
                    }
                }
                // Timestamped name under the shared prefix, so the next download run deletes it if
                // it is still there.
                val zipFile = File(dir, "$K900_OTA_BUNDLE_ZIP_PREFIX${System.currentTimeMillis()}.zip")
                withContext(Dispatchers.IO) {
                    zipFilesTo(downloaded, zipFile)
                }
                dismissOtaDialog()
                // The progress popup is dismissed first, and the send step opens its own.
                runOnUiThread {
                    onEyewearOtaPackagesZipped(zipFile, downloaded)
                }
            } catch (e: CancellationException) {
                // 页面销毁等取消时静默结束
            } finally {
                isOtaDownloading = false
            }
        }
    }

    /** 下载前清理 ZIP 旧包 */
    internal fun deleteLegacyC100OtaBundleZips(dir: File) {
        // listFiles returns null for a missing or unreadable folder, in which case nothing
        // happens; failed deletes are ignored.
        dir.listFiles()?.forEach { f ->
            if (f.isFile && f.name.startsWith(K900_OTA_BUNDLE_ZIP_PREFIX) && f.name.endsWith(".zip")) {
                runCatching { f.delete() }
            }
        }
    }

    private fun buildAppUpdateFileName(): String {
        val version = glassesAppLatestVersion?.trim().orEmpty()
        if (version.isEmpty()) return "APP_server.apk"
        // Each run of characters other than letters, digits, dot, dash and underscore becomes one
        // underscore: ' 1.2 beta/3' trims to '1.2 beta/3' and gives 'APP_server_1.2_beta_3.apk'.
        // An empty version gives the bare name.
        val safeVersion = version.replace(Regex("[^0-9A-Za-z.\\-_]+"), "_")
        return "APP_server.apk".removeSuffix(".apk") + "_" + safeVersion + ".apk"
    }

    private fun buildBesOtaFileName(): String {
        val version = besOtaLatestVersion?.trim().orEmpty()
        if (version.isEmpty()) return "BES_OTA.bin"
        // Same sanitising as the app name, giving for example 'BES_OTA_2.0.1.bin'.
        val safeVersion = version.replace(Regex("[^0-9A-Za-z.\\-_]+"), "_")
        return "BES_OTA.bin".removeSuffix(".bin") + "_" + safeVersion + ".bin"
    }

    private fun buildMtkOtaFileName(): String {
        val version = mtkOtaLatestVersion?.trim().orEmpty()
        if (version.isEmpty()) return "MTK_OTA.zip"
        // Same sanitising again, giving for example 'MTK_OTA_v3.zip'.
        val safeVersion = version.replace(Regex("[^0-9A-Za-z.\\-_]+"), "_")
        return "MTK_OTA.zip".removeSuffix(".zip") + "_" + safeVersion + ".zip"
    }

    /**
     * Blocks inside downloadSync; the float progress is clamped to 0..100 and posted to the UI
     * thread. Failure, cancellation and exceptions all delete the partial file, so the reuse check
     * in startDownloadOtaBundle cannot pick it up, and all return false.
     */
    internal suspend fun downloadToFile(url: String, destFile: File, onProgress: (Int) -> Unit): Boolean {
        return try {
            val result = appDownloader.downloadSync(url, destFile, null, null, false) { p, _ ->
                val percent = p.toInt().coerceIn(0, 100)
                runOnUiThread {
                    onProgress(percent)
                }
            }
            if (!result.isSuccess) {
                runCatching { if (destFile.exists()) destFile.delete() }
            }
            result.isSuccess
        } catch (e: CancellationException) {
            runCatching { if (destFile.exists()) destFile.delete() }
            false
        } catch (e: Exception) {
            Log.e(TAG, "downloadToFile fail, dest=${destFile.absolutePath}", e)
            runCatching { if (destFile.exists()) destFile.delete() }
            false
        }
    }

    /**
     * Entries are flat and named after each source file; missing sources are skipped, so the
     * bundle can hold fewer entries than the list.
     */
    internal fun zipFilesTo(sources: List<File>, zipFile: File) {
        zipFile.parentFile?.mkdirs()
        ZipOutputStream(zipFile.outputStream().buffered()).use { zos ->
            for (src in sources) {
                if (!src.exists()) continue
                zos.putNextEntry(ZipEntry(src.name))
                src.inputStream().use { input -> input.copyTo(zos) }
                zos.closeEntry()
            }
        }
    }

    /**
     * Reuses the current popup, or builds and shows one with close interrupt, metadata, force lock
     * and dismiss listener; the update call runs outside the lock, and allowUserDismiss goes
     * straight to the popup.
     */
    internal fun showOrUpdateOtaDialog(progress: Int, text: CharSequence, allowUserDismiss: Boolean = false) {
        val popup = synchronized(otaPopupLock) {
            otaDownloadPopup ?: PopupAppUpdateProgress(this).also { p ->
                otaDownloadPopup = p
                bindOtaPopupCloseInterrupt(p)
                p.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
                p.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                p.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === p) otaDownloadPopup = null
                    }
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(p)
                    .show()
            }
        }
        popup.update(progress, text, allowUserDismiss)
    }

    /** APP / BES / MTK 三路的版本号行 */
    private fun buildOtaVersionLine(): String =
        K900OtaPromptTexts.buildOtaVersionLine(
            C100OtaChannelFields(
                hasAppUpdate,
                glassesAppLatestVersion,
                glassesAppChangeLog,
                glassesAppDownloadUrl
            ),
            C100OtaChannelFields(
                hasBesUpdate,
                besOtaLatestVersion,
                besOtaChangeLog,
                besOtaDownloadUrl
            ),
            C100OtaChannelFields(
                hasMtkUpdate,
                mtkOtaLatestVersion,
                mtkOtaChangeLog,
                mtkOtaDownloadUrl
            )
        )

    /** APP / BES / MTK 三路的更新说明 */
    private fun buildOtaChangelogText(): CharSequence =
        K900OtaPromptTexts.buildOtaChangelogText(
            this,
            C100OtaChannelFields(
                hasAppUpdate,
                glassesAppLatestVersion,
                glassesAppChangeLog,
                glassesAppDownloadUrl
            ),
            C100OtaChannelFields(
                hasBesUpdate,
                besOtaLatestVersion,
                besOtaChangeLog,
                besOtaDownloadUrl
            ),
            C100OtaChannelFields(
                hasMtkUpdate,
                mtkOtaLatestVersion,
                mtkOtaChangeLog,
                mtkOtaDownloadUrl
            )
        )

    /**
     * Clears the reference at once, so the dismiss listener later finds a different or null
     * reference and leaves it alone.
     */
    private fun dismissOtaDialog() {
        synchronized(otaPopupLock) {
            otaDownloadPopup?.dismissSafe()
            otaDownloadPopup = null
        }
    }

    /**
     * The notify flag, a non-negative N1 and a non-null S1 together trigger the action, and their
     * values only gate it; all four extras are removed before the popup is dismissed.
     */
    private fun handleDisplayOtaIntent(intent: Intent?) {
        if (intent == null) return
        if (!intent.getBooleanExtra(EXTRA_OPEN_DISPLAY_OTA_NOTIFY, false)) return
        val n1 = intent.getIntExtra(EXTRA_DISPLAY_OTA_N1, -1)
        intent.getIntExtra(EXTRA_DISPLAY_OTA_N2, 0)
        val s1 = intent.getStringExtra(EXTRA_DISPLAY_OTA_S1)
        if (s1 == null || n1 < 0) return
        intent.removeExtra(EXTRA_OPEN_DISPLAY_OTA_NOTIFY)
        intent.removeExtra(EXTRA_DISPLAY_OTA_N1)
        intent.removeExtra(EXTRA_DISPLAY_OTA_N2)
        intent.removeExtra(EXTRA_DISPLAY_OTA_S1)
        // 收到展示端 OTA 通知入口后收起本页升级弹窗
        dismissOtaDialog()
    }

    /** 下载的升级包打成 ZIP 后开始发往眼镜（可覆写） */
    protected open fun onEyewearOtaPackagesZipped(zipFile: File, members: List<File>) {
        // Logs the bundle and passes it straight to the send step.
        LLog.d("OTA zip ready, path=${zipFile.absolutePath}, members=${members.size}")
        startSendEyewearOtaZipBundle(zipFile)
    }

    /**
     * 将整包 ZIP（类型 71）发往眼镜：优先走 HTTP 上传，启动失败时改走 socket 传输。
     */
    private fun startSendEyewearOtaZipBundle(zipFile: File) {
        // BleUtils.checkState and Wi-Fi must both pass, or the method returns without touching the
        // session; a missing or empty zip shows a toast and returns with the retry flag already
        // cleared.
        if (!BleUtils.checkState(this)) return
        if (!ensureWifiEnabledForOta()) return
        zipBundleWaitingForRetry = false
        if (!zipFile.exists() || zipFile.length() <= 0L) {
            ToastUtil.show(getString(R.string.c100_ota_zip_missing))
            return
        }
        // Session start: resets the stage percent, marks type 71 as awaited and stores the zip
        // path, with mbSendOtaZipBundle false on the HTTP path.
        pendingOtaZipFile = zipFile
        lastOtaZipSendPercent = 0
        zipBundleDeviceOtaInProgress = false
        awaitingOtaZipFileType = 71
        CC.getInstance().mbSendOtaZipBundle = false
        CC.getInstance().mOtaZipBundlePath = zipFile.absolutePath
        showOrUpdateOtaDialog(0, "正在发送到眼镜 0%", allowUserDismiss = true)
        // A false return from OtaHttpUploadManager.start switches to the socket transfer.
        val httpStarted = OtaHttpUploadManager.start(this, zipFile)
        if (!httpStarted) {
            startLegacyOtaZipBundleTransfer(zipFile)
        }
    }

    /**
     * Fallback path: with a socket connection already present it calls startSocket; otherwise it
     * sends an open-AP control command with empty parameters.
     */
    private fun startLegacyOtaZipBundleTransfer(zipFile: File) {
        zipBundleWaitingForRetry = false
        CC.getInstance().mbSendOtaZipBundle = true
        CC.getInstance().mOtaZipBundlePath = zipFile.absolutePath
        if (CC.getInstance().isSocketConnect) {
            CC.getInstance().startSocket()
        } else {
            SendManager.getInstance().sendControlOpenAp(false, 0, "", "")
        }
    }

    private fun deleteLocalOtaZipAfterTransferComplete(pathFromMsg: String?) {
        // Prefers the session's zip and falls back to the path in the message. Afterwards no field
        // references a zip, so isZipWholeBundleFlowActive rests on zipBundleDeviceOtaInProgress.
        val file = pendingOtaZipFile ?: run {
            val p = pathFromMsg?.trim()
            if (p.isNullOrEmpty()) null else File(p)
        }
        runCatching {
            if (file != null && file.exists()) {
                file.delete()
            }
        }
        CC.getInstance().mOtaZipBundlePath = null
        pendingOtaZipFile = null
    }

    /** 中断 Wi-Fi 整包传输；本地 zip 仍在时保留并进入等待重试状态。 */
    private fun interruptZipBundleWifiTransferCore(): File? {
        // The snapshot is taken first because the session fields are reset below. The zip is
        // returned, and retry state entered, only if the file still exists with content; otherwise
        // everything is cleared and null is returned.
        val snapshot = pendingOtaZipFile
        CC.getInstance().mbAskFile = false
        OtaHttpUploadManager.cancel()
        CC.getInstance().mbSendOtaZipBundle = false
        CC.getInstance().stopSocket()
        lastOtaZipSendPercent = 0
        awaitingOtaZipFileType = null
        zipBundleDeviceOtaInProgress = false
        CC.getInstance().mOtaZipBundlePath = null
        return if (snapshot != null && snapshot.exists() && snapshot.length() > 0L) {
            pendingOtaZipFile = snapshot
            zipBundleWaitingForRetry = true
            snapshot
        } else {
            pendingOtaZipFile = null
            zipBundleWaitingForRetry = false
            null
        }
    }

    private fun bindOtaPopupCloseInterrupt(popup: PopupAppUpdateProgress) {
        // Close only interrupts an unfinished type-71 send; once the stage reaches 100 or no send
        // is awaited, close just dismisses. The zip snapshot is taken before the interrupt so the
        // result callback still receives it.
        popup.onCloseClickListener = {
            if (awaitingOtaZipFileType == 71 && lastOtaZipSendPercent < 100) {
                val zipSnapshot = pendingOtaZipFile
                interruptZipBundleWifiTransferCore()
                onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
            }
        }
    }

    /**
     * Full reset that forgets the zip reference without deleting the file; the socket is stopped
     * only when clearSocket is true.
     */
    private fun clearOtaZipSendSession(clearSocket: Boolean) {
        zipBundleWaitingForRetry = false
        awaitingOtaZipFileType = null
        lastOtaZipSendPercent = 0
        zipBundleDeviceOtaInProgress = false
        OtaHttpUploadManager.cancel()
        CC.getInstance().mbAskFile = false
        CC.getInstance().mbSendOtaZipBundle = false
        CC.getInstance().mOtaZipBundlePath = null
        pendingOtaZipFile = null
        if (clearSocket) {
            CC.getInstance().stopSocket()
        }
    }

    /** 整包升级流程进行中（传输或眼镜端安装中，且未处于等待重试）时为 true。 */
    private fun isZipWholeBundleFlowActive(): Boolean =
        !zipBundleWaitingForRetry &&
            (awaitingOtaZipFileType == 71 ||
                zipBundleDeviceOtaInProgress || pendingOtaZipFile != null)

    internal data class OtaDownloadTask(val url: String, val fileName: () -> String)

    /** 整包中的升级段；进度展示按 MTK → APP → BES 的顺序编号。 */
    private enum class ZipBundlePlatform { APP, BES, MTK }

    /** 按 MTK → APP → BES 顺序列出本次需升级的项，标号 1..n 连续（第 n 为最后一包）。 */
    private fun orderedZipBundlePlatforms(): List<ZipBundlePlatform> = buildList {
        // Example: with MTK and BES updates the list is [MTK, BES], so BES is step 2 of 2 and the
        // last stage.
        if (hasMtkUpdate) add(ZipBundlePlatform.MTK)
        if (hasAppUpdate) add(ZipBundlePlatform.APP)
        if (hasBesUpdate) add(ZipBundlePlatform.BES)
    }

    private fun labelForZipBundlePlatform(p: ZipBundlePlatform): String = when (p) {
        ZipBundlePlatform.APP -> "APP"
        ZipBundlePlatform.BES -> "BES"
        ZipBundlePlatform.MTK -> "MTK"
    }

    /** 本次升级列表中该平台的 1-based 位置；不在列表中时为 0。 */
    private fun index1OfZipBundlePlatform(p: ZipBundlePlatform): Int =
        orderedZipBundlePlatforms().indexOf(p).takeIf { it >= 0 }?.plus(1) ?: 0

    /**
     * At least 1, so the progress line never shows a total of zero.
     */
    private fun zipBundlePlatformTotal(): Int = orderedZipBundlePlatforms().size.coerceAtLeast(1)

    private fun formatZipBundleProgressLine(p: ZipBundlePlatform, pct: Int): String {
        // A platform missing from the list shows as step 1 instead of 0.
        val step = index1OfZipBundlePlatform(p).coerceAtLeast(1)
        val total = zipBundlePlatformTotal()
        return getString(
            R.string.c100_ota_zip_bundle_progress_line,
            step,
            total,
            labelForZipBundlePlatform(p),
            pct
        )
    }

    /** 由进度消息中的平台字段判断所属段：APP 与 MTK 都升级时按是否含 app/apk 区分，仅 APP 时为 APP，否则为 MTK。 */
    private fun androidZipBundlePlatform(cmd: String): ZipBundlePlatform {
        // Example with both app and MTK updates: 'Android_APK' lowercases to contain 'apk' and
        // maps to APP, while 'system' maps to MTK. With no app update the result is always MTK.
        val c = cmd.lowercase(Locale.US)
        return when {
            hasAppUpdate && hasMtkUpdate -> {
                if (c.contains("app") || c.contains("apk")) ZipBundlePlatform.APP else ZipBundlePlatform.MTK
            }
            hasAppUpdate && !hasMtkUpdate -> ZipBundlePlatform.APP
            else -> ZipBundlePlatform.MTK
        }
    }

    private fun isLastZipBundlePlatform(p: ZipBundlePlatform): Boolean {
        val list = orderedZipBundlePlatforms()
        // An empty list never has a last stage.
        return list.isNotEmpty() && list.last() == p
    }

    /**
     * When a stage that is not the last reaches 100, moves the popup to the next stage at 0%;
     * nothing happens once the flow is inactive, or for the last stage or one not in the list.
     */
    private fun showNextZipBundlePlatformAfterCompleted(completed: ZipBundlePlatform) {
        if (!isZipWholeBundleFlowActive()) return
        val order = orderedZipBundlePlatforms()
        val i = order.indexOf(completed)
        if (i < 0 || i >= order.lastIndex) return
        val next = order[i + 1]
        lastOtaZipSendPercent = 0
        showOrUpdateOtaDialog(0, formatZipBundleProgressLine(next, 0), allowUserDismiss = false)
    }

    /** 仅当本次升级的最后一段完成后再收尾。 */
    private fun maybeFinishZipBundleIfLastPlatformDone(p: ZipBundlePlatform) {
        if (!isZipWholeBundleFlowActive() || !isLastZipBundlePlatform(p)) return
        completeZipBundleOtaSuccess()
    }

    /**
     * APP success path shared by several 67 replies; it finishes the bundle only when APP is the
     * last stage, that is, when no BES update is pending.
     */
    private fun finishZipBundleApkInstallReplySuccess() {
        lastOtaZipSendPercent = 100
        showOrUpdateOtaDialog(
            100,
            formatZipBundleProgressLine(ZipBundlePlatform.APP, 100),
            allowUserDismiss = false
        )
        maybeFinishZipBundleIfLastPlatformDone(ZipBundlePlatform.APP)
    }

    /**
     * Order matters: the popup closes and a delayed version refresh is scheduled before the result
     * callback, which still gets the zip snapshot; the reference is then dropped and the page
     * returns to the resolved main screen.
     */
    private fun completeZipBundleOtaSuccess() {
        zipBundleDeviceOtaInProgress = false
        val zipSnapshot = pendingOtaZipFile
        awaitingOtaZipFileType = null
        dismissOtaDialog()
        onZipOtaBundleServerSuccess()
        onEyewearOtaZipBundleInstallResult(success = true, zipFile = zipSnapshot)
        pendingOtaZipFile = null
        ToastUtil.show(getString(R.string.c100_ota_zip_bundle_done_all))
        GlassActivityStackUtils.returnToResolvedMain()
    }

    /**
     * Runs on the main thread, so all session fields are changed on one thread; unknown cmds are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10005 -> updateServerAppInstallState(msg)
            10021 -> updateMtkOtaProgress(msg)
            10024 -> updateBesOtaProgress(msg)
            10055 -> updateFileSendProgress(msg)
            40002 -> updateWifiConnectTimeoutState(msg)
            10100 -> updateHttpOtaZipUploadProgress(msg)
            10101 -> handleHttpOtaZipUploadFailed(msg)
        }
    }

    /**
     * WiFi 连接超时：整包升级会话中断，提示重连网络后继续传输。
     */
    private fun updateWifiConnectTimeoutState(msg: Emsg) {
        // Only an unfinished type-71 send is interrupted; timeouts after 100% or outside a session
        // are ignored.
        if (lastOtaZipSendPercent >= 100) return
        if (awaitingOtaZipFileType != 71) return
        val zipSnapshot = pendingOtaZipFile
        // A non-null result means the zip was kept and retry state is set; the retry action sends
        // that same file again.
        val reason = interruptZipBundleWifiTransferCore()
        if (reason != null) {
            val hint = getString(R.string.c100_ota_wifi_timeout_hint)
            val retryLabel = getString(R.string.c100_ota_retry)
            val retryAction: () -> Unit = {
                zipBundleWaitingForRetry = false
                startSendEyewearOtaZipBundle(reason)
            }
            // Reuses any popup in retry mode; otherwise it builds one and posts showRetryUi so
            // that it runs after the popup is attached.
            synchronized(otaPopupLock) {
                val existing = otaDownloadPopup
                if (existing != null) {
                    existing.showRetryUi(hint, retryLabel, retryAction)
                } else {
                    val popup = PopupAppUpdateProgress(this).also { p ->
                        otaDownloadPopup = p
                        bindOtaPopupCloseInterrupt(p)
                    }
                    popup.onPopupDismissListener = {
                        synchronized(otaPopupLock) {
                            if (otaDownloadPopup === popup) otaDownloadPopup = null
                        }
                    }
                    popup.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
                    popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                    XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(popup)
                        .show()
                    popup.post {
                        popup.showRetryUi(hint, retryLabel, retryAction)
                    }
                }
            }
            onZipOtaBundleFailureRefreshVersions()
            onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
            return
        }
        // No zip was left and the session is already cleared, so the method only closes the popup
        // and reports failure.
        dismissOtaDialog()
        onZipOtaBundleFailureRefreshVersions()
        onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
        ToastUtil.show(getString(R.string.c100_ota_wifi_timeout_hint))
    }

    /** 10021：MTK 段升级进度，s1 为平台，s2 为进度。 */
    private fun updateMtkOtaProgress(msg: Emsg) {
        // A missing or non-numeric progress value resets the stage to 0. Example with MTK and APP
        // updates: s1 'mtk' with s2 '100' completes MTK (step 1 of 2) and moves the popup to APP
        // at 0%; APP reaching 100 then finishes the bundle.
        if (!isZipWholeBundleFlowActive()) return
        val pct = msg.s2?.trim()?.toIntOrNull()?.coerceIn(0, 100)
        val platform = androidZipBundlePlatform(msg.s1?.trim().orEmpty())
        if (pct == null) {
            lastOtaZipSendPercent = 0
            showOrUpdateOtaDialog(0, formatZipBundleProgressLine(platform, 0), allowUserDismiss = false)
            return
        }
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(pct, formatZipBundleProgressLine(platform, pct), allowUserDismiss = false)
        if (pct >= 100) {
            if (isLastZipBundlePlatform(platform)) {
                maybeFinishZipBundleIfLastPlatformDone(platform)
            } else {
                showNextZipBundlePlatformAfterCompleted(platform)
            }
        }
    }

    /** 10024：BES 段升级进度，n1 为 0–100。 */
    private fun updateBesOtaProgress(msg: Emsg) {
        if (!isZipWholeBundleFlowActive()) return
        // BES is always appended last when it is updated, so reaching 100 here finishes the
        // bundle; without a BES update the next-stage call finds no entry and does nothing.
        val pct = msg.n1.coerceIn(0, 100)
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(pct, formatZipBundleProgressLine(ZipBundlePlatform.BES, pct), allowUserDismiss = false)
        if (pct >= 100) {
            if (isLastZipBundlePlatform(ZipBundlePlatform.BES)) {
                maybeFinishZipBundleIfLastPlatformDone(ZipBundlePlatform.BES)
            } else {
                showNextZipBundlePlatformAfterCompleted(ZipBundlePlatform.BES)
            }
        }
    }

    /** 10005：眼镜端整包接收（n1=71）与 APK 安装（n1=67）状态。 */
    private fun updateServerAppInstallState(msg: Emsg) {
        // Messages outside an active flow are dropped, including those that arrive while waiting
        // for a retry.
        if (!isZipWholeBundleFlowActive()) return
        when (msg.n1) {
            71 -> {
                if (awaitingOtaZipFileType != 71) return
                val zipSnapshot = pendingOtaZipFile
                when {
                    // n2 of 1 means the bundle was received. An APP-only update shows APP at 0%
                    // and waits for the 67 replies; otherwise the popup stays at 99% until the
                    // per-stage progress messages arrive.
                    msg.n2 == 1 -> {
                        zipBundleDeviceOtaInProgress = true
                        val plats = orderedZipBundlePlatforms()
                        if (plats.size == 1 && plats[0] == ZipBundlePlatform.APP) {
                            lastOtaZipSendPercent = 0
                            showOrUpdateOtaDialog(
                                0,
                                formatZipBundleProgressLine(ZipBundlePlatform.APP, 0),
                                allowUserDismiss = false
                            )
                        } else {
                            lastOtaZipSendPercent = 99
                            showOrUpdateOtaDialog(
                                99,
                                "升级包已接收，正在解压安装子项…",
                                allowUserDismiss = false
                            )
                        }
                    }
                    else -> {
                        // Any other n2 fails the bundle and forgets the zip reference.
                        awaitingOtaZipFileType = null
                        zipBundleDeviceOtaInProgress = false
                        dismissOtaDialog()
                        onZipOtaBundleFailureRefreshVersions()
                        onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
                        pendingOtaZipFile = null
                        ToastUtil.show(getString(R.string.install_failed))
                    }
                }
            }
            67 -> {
                if (!hasAppUpdate) return
                val zipSnapshot = pendingOtaZipFile
                val accepted = msg.s2 == "0"
                val complete = msg.s2 == "1"
                // Branches are tested top to bottom and the first match wins. n2 of 0 (re)starts
                // APP at 0%; s2 '1' with n2 of 1 or more, or an empty s2 with n2 of 1 or 2, ends
                // the APP stage at 100%; any other combination is ignored.
                when {
                    accepted -> {
                        awaitingOtaZipFileType = null
                        zipBundleDeviceOtaInProgress = false
                        dismissOtaDialog()
                        onZipOtaBundleFailureRefreshVersions()
                        onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
                        pendingOtaZipFile = null
                        ToastUtil.show(getString(R.string.install_failed))
                    }
                    msg.n2 == 0 && !accepted -> {
                        zipBundleDeviceOtaInProgress = true
                        lastOtaZipSendPercent = 0
                        showOrUpdateOtaDialog(
                            0,
                            formatZipBundleProgressLine(ZipBundlePlatform.APP, 0),
                            allowUserDismiss = false
                        )
                    }
                    (complete || msg.s2.isNullOrEmpty())
                        && msg.n2 == 1 -> finishZipBundleApkInstallReplySuccess()
                    complete && msg.n2 >= 2 -> finishZipBundleApkInstallReplySuccess()
                    msg.s2.isNullOrEmpty() && msg.n2 == 2 ->
                        finishZipBundleApkInstallReplySuccess()
                }
            }
        }
    }

    /** 本机 HTTP 上传发往眼镜的进度，用于界面跟踪（不等于眼镜本地落盘完成）。 */
    private fun updateHttpOtaZipUploadProgress(msg: Emsg) {
        // Only type-71 uploads in an awaited session update the popup; the popup stays
        // user-dismissable so the send can be interrupted.
        if (msg.n1 != 71) return
        if (awaitingOtaZipFileType != 71) return
        val pct = msg.n2.coerceIn(0, 100)
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(pct, "正在发送到眼镜 $pct%", allowUserDismiss = true)
    }

    private fun handleHttpOtaZipUploadFailed(msg: Emsg) {
        // Clears the whole session, including the zip reference, so no resume is offered; the
        // message text only chooses between the too-large toast (text containing 'code=413') and
        // the generic one.
        if (awaitingOtaZipFileType != 71) return
        val zipSnapshot = pendingOtaZipFile
        val text = msg.s1?.trim().orEmpty()
        Log.w(TAG, "HTTP OTA upload failed: $text")
        clearOtaZipSendSession(clearSocket = true)
        dismissOtaDialog()
        onEyewearOtaZipBundleInstallResult(success = false, zipFile = zipSnapshot)
        ToastUtil.show(
            if (text.contains("code=413")) {
                "升级失败：升级包过大，请升级眼镜端后重试"
            } else {
                "升级失败，请稍后重试"
            }
        )
    }

    /** 仅处理整包 ZIP（类型 71）的发送进度。 */
    private fun updateFileSendProgress(msg: Emsg) {
        // At 100% the popup switches to device processing at 99% and the local zip is deleted;
        // lastOtaZipSendPercent stays at 100, so close and Wi-Fi timeout no longer interrupt.
        if (msg.n1 != 71) return
        if (awaitingOtaZipFileType != 71) return
        val pct = msg.n2.coerceIn(0, 100)
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(pct, "正在发送到眼镜 $pct%", allowUserDismiss = true)
        if (pct >= 100) {
            // 传输完成，等待眼镜处理；本地 zip 不再需要保留
            zipBundleDeviceOtaInProgress = true
            showOrUpdateOtaDialog(99, "传输完成，等待眼镜处理…", allowUserDismiss = true)
            deleteLocalOtaZipAfterTransferComplete(msg.s1)
        }
    }

    /** 整包升级成功后稍候刷新眼镜与服务端版本信息 */
    private fun onZipOtaBundleServerSuccess() {
        runCatching { SendManager.getInstance().sendGetVersion() }
        lifecycleScope.launch {
            // Skipped if the page is finishing; in the same step, completeZipBundleOtaSuccess
            // returns to the main screen.
            delay(1200L)
            if (!isFinishing) launchOtaServerVersionChecks()
        }
    }

    /** OTA 失败或中断后刷新版本接口，避免界面上仍显示「可更新」与服务端不一致 */
    private fun onZipOtaBundleFailureRefreshVersions() {
        runCatching { SendManager.getInstance().sendGetVersion() }
        lifecycleScope.launch {
            // Same delayed refresh as on success, so the label and the update flags match the
            // server again after a failed or interrupted bundle.
            delay(1200L)
            if (!isFinishing) launchOtaServerVersionChecks()
        }
    }

    /** 整包升级结果回调（可覆写）；zipFile 可为 null */
    protected open fun onEyewearOtaZipBundleInstallResult(success: Boolean, zipFile: File?) {}
}
