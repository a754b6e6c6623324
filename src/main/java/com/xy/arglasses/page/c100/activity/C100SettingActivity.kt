/*
 * Runs the C100 settings screen, which offers simple navigation buttons and a multi-stage firmware
 * update flow. On open, and again before each download, it asks the glasses for their version over
 * BLE and waits briefly for the reply. It then runs the server version checks, whose LiveData
 * results fill per-channel flags, URLs, versions and changelogs. For the APP, BES and MTK channels
 * it downloads the files into one zip and sends it to the glasses by HTTP upload, or else by the
 * open_ap and socket path. It then follows the device progress that arrives as EventBus Emsg
 * events until the last platform in the package reports done; the ATS button instead hands off to
 * Ar99AtsOtaDownloadFlow. One progress popup guarded by otaPopupLock, plus the flags
 * awaitingOtaZipFileType, pendingOtaZipFile, zipBundleWaitingForRetry and
 * zipBundleDeviceOtaInProgress, hold the session state shared by click handlers, event handlers
 * and cleanup.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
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
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.databinding.ActivitySettingBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.ota.OtaHttpUploadManager
import com.xy.arglasses.page.ar99.activity.Ar99AtsOtaDownloadFlow
import com.xy.arglasses.page.c100.ota.C100OtaBundleDownloader
import com.xy.arglasses.page.c100.ota.C100OtaBundleFiles
import com.xy.arglasses.page.c100.ota.C100OtaChannel
import com.xy.arglasses.page.c100.ota.C100OtaPlatform
import com.xy.arglasses.page.c100.ota.C100OtaPromptTexts
import com.xy.arglasses.page.c100.ota.C100OtaVersionCheck
import com.xy.arglasses.page.c100.ota.C100ZipOtaSession
import com.xy.arglasses.page.commonActivity.C100AboutDeviceActivity
import com.xy.arglasses.page.commonActivity.HeadupAngleSettingActivity
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.arglasses.page.xy.update.PopupAppUpdateProgress
import com.xy.arglasses.page.xy.update.ResumableApkDownloader
import com.xy.ksdk.api.cmd.SendManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * C100 设置页：设备设置与 OTA 等入口。
 */
class C100SettingActivity : BaseActivity<ActivitySettingBinding, UserViewModel>() {

    /**
     * Per-channel update flags, written only by the ViewModel observers; they feed
     * buildOtaChannels, so they decide hasCoreOtaUpdate, the popup texts and which files
     * startDownloadOtaBundle fetches.
     */
    private var hasAppUpdate: Boolean = false
    private var hasBesUpdate: Boolean = false
    private var hasMtkUpdate: Boolean = false
    private var hasJuxinUpdate: Boolean = false
    /**
     * Server download paths; validateOtaUrlsForDownload and validateAtsOtaUrl overwrite these with
     * the resolved absolute URL, so later reads, including the download tasks, see the full
     * address.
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
    private var juxinOtaDownloadUrl: String? = null
    private var juxinOtaLatestVersion: String? = null
    private var juxinOtaChangeLog: String? = null

    /**
     * True only while the download-and-zip coroutine in startDownloadOtaBundle runs; its finally
     * block clears it, and the click handlers and shouldReturnToMainOnBleDisconnect read it.
     */
    private var isOtaDownloading: Boolean = false

    /**
     * The single prompt/progress popup; every access takes otaPopupLock, and each popup's dismiss
     * listener nulls this field only if it still points at that same popup, so a late dismiss of
     * an old popup cannot drop a newer one.
     */
    private var otaDownloadPopup: PopupAppUpdateProgress? = null

    /** 按下升级 → 悬浮窗retry流程中的 OTA 打包文件，供重试与正常流程复用 */
    private var pendingOtaZipFile: File? = null

    /** WiFi 未开启或 WiFi 传输超时后，等待用户确认续传同一 zip。 */
    private var zipBundleWaitingForRetry: Boolean = false

    /** 服务端版本检查前等待 BLE get_version 回复。 */
    private var pendingGetVersionBeforeServerCheck: CompletableDeferred<Unit>? = null

    /** 正在发送的 zip 文件类型（71）；null 表示当前未在发送 zip。 */
    private var awaitingOtaZipFileType: Int? = null

    /** 最近一次显示的 zip OTA 进度百分比；关闭弹窗或超时时用于判断传输是否已完成。 */
    private var lastOtaZipSendPercent: Int = 0

    /** zip 已送达眼镜，设备端正在升级。 */
    private var zipBundleDeviceOtaInProgress: Boolean = false

    /**
     * Outstanding server version checks, shared with C100OtaVersionCheck; while it is above zero
     * the flag observers do not touch the labels, which are refreshed once in onAllChecksFinished
     * instead.
     */
    private val versionCheckRemaining = AtomicInteger(0)

    /** 下载各路固件并打包为 zip。 */
    private val otaBundleDownloader = C100OtaBundleDownloader(ResumableApkDownloader.shared)
    /**
     * Lock object for otaDownloadPopup; popup methods such as update run outside it in
     * showOrUpdateOtaDialog, and only the field swap and creation happen inside.
     */
    private val otaPopupLock = Any()

    /** zip 包内实际包含的平台（不含 ATS）；为空时按服务端更新标志排序。 */
    private var zipBundlePlatformsFromPackage: List<C100OtaPlatform> = emptyList()

    override fun getViewBinding(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initView() {
        super.initView()
        // Registered once here and unregistered in onDestroy, so onEventNotify keeps receiving
        // device progress whenever the activity exists, not only while it is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets the next onResume read the extras of the newest launch through
        // handleDisplayOtaIntent instead of the first one.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; handleDisplayOtaIntent removes its extras after use, so a later
        // resume does not replay the same progress message.
        handleDisplayOtaIntent(intent)
    }

    override fun onDestroy() {
        // A send in flight or a zip waiting for retry is torn down with the socket stopped, since
        // no handler on this page will be left to finish it.
        if (awaitingOtaZipFileType != null || zipBundleWaitingForRetry) {
            clearOtaZipSendSession(stopSocket = true)
        }
        // A busy ATS flow is reset; otherwise only its download UI is cleared, leaving an idle
        // flow untouched.
        if (Ar99AtsOtaDownloadFlow.isBusy()) {
            Ar99AtsOtaDownloadFlow.resetForBleDisconnect()
        } else {
            Ar99AtsOtaDownloadFlow.clearDownloadUi()
        }
        // The popup is dismissed under the lock and the field cleared so nothing keeps a reference
        // to a popup of a destroyed activity.
        synchronized(otaPopupLock) {
            otaDownloadPopup?.dismissSafe()
            otaDownloadPopup = null
        }
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            // 异常不处理
        }
        super.onDestroy()
    }

    /**
     * BLE 断开时是否应从当前页面返回首页：OTA 弹窗、下载、zip 整包流程、
     * 等待重试或 ATS 下载进行中时返回 true。
     */
    fun shouldReturnToMainOnBleDisconnect(): Boolean {
        // Checks run from the popup outward: any popup, an active download, an active zip flow, a
        // zip waiting for retry, then a busy ATS flow; the first hit returns true.
        synchronized(otaPopupLock) {
            if (otaDownloadPopup != null) return true
        }
        if (isOtaDownloading) return true
        if (isZipWholeBundleFlowActive()) return true
        // 重试类流程（如 zip 传输超时后等待重试）也视为 OTA 进行中
        if (zipBundleWaitingForRetry) return true
        // ATS 固件下载属于 OTA 进行中
        if (Ar99AtsOtaDownloadFlow.isBusy()) return true


        return false
    }

    /**
     * [shouldReturnToMainOnBleDisconnect] 为 true 时由首页调用：清掉本页 OTA UI 与会话。
     */
    fun cleanupOtaUiAndStateForBleDisconnect() {
        // Cleared first so a download coroutine still finishing does not keep
        // shouldReturnToMainOnBleDisconnect reporting true.
        isOtaDownloading = false
        // Unlike onDestroy this also clears when only pendingOtaZipFile is set, so a packaged zip
        // that was never sent is dropped as well.
        if (awaitingOtaZipFileType != null || zipBundleWaitingForRetry || pendingOtaZipFile != null) {
            clearOtaZipSendSession(stopSocket = true)
        }
        synchronized(otaPopupLock) {
            otaDownloadPopup?.dismissSafe()
            otaDownloadPopup = null
        }
        if (Ar99AtsOtaDownloadFlow.isBusy()) {
            Ar99AtsOtaDownloadFlow.resetForBleDisconnect()
        } else {
            Ar99AtsOtaDownloadFlow.clearDownloadUi()
        }
    }

    override fun initData() {
        super.initData()
        // The extra is removed before the checks start so a recreated activity with the same
        // intent does not run the automatic upgrade flow twice.
        if (intent.getBooleanExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN, false)) {
            intent.removeExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN)
            // After the server checks finish, the main-page entry goes straight to the upgrade
            // without the prompt popup. A resumable zip is offered first; if the retry flag is set
            // but the file is gone, the same checks as a fresh start apply.
            launchOtaServerVersionChecks(onAllChecksFinished = {
                when {
                    zipBundleWaitingForRetry -> {
                        val f = pendingOtaZipFile
                        if (f != null && f.exists()) {
                            // Without WiFi the method returns after ensureWifiEnabledForOta has
                            // shown its hint and opened the WiFi panel; the resume prompt then
                            // waits for another entry.
                            if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                            showOtaResumeUploadPrompt()
                            return@launchOtaServerVersionChecks
                        }
                        // Here an available ATS update only gets a toast pointing to its own
                        // button, because this flow packages APP, BES and MTK only.
                        if (!hasCoreOtaUpdate()) {
                            if (hasAtsOtaUpdate()) {
                                ToastUtil.show(getString(R.string.c100_ats_ota_use_separate_entry))
                            } else {
                                ToastUtil.show(getString(R.string.c100_ota_already_latest))
                            }
                            return@launchOtaServerVersionChecks
                        }
                        if (isAtsOtaBusy()) {
                            ToastUtil.show(getString(R.string.c100_ats_ota_busy))
                            return@launchOtaServerVersionChecks
                        }
                        if (isOtaDownloading) return@launchOtaServerVersionChecks
                        if (isZipWholeBundleFlowActive()) return@launchOtaServerVersionChecks
                        if (!validateOtaUrlsForDownload()) return@launchOtaServerVersionChecks
                        if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                        // This skips showOtaUpgradePrompt and goes to the get-version, delay and
                        // recheck step that ends in startDownloadOtaBundle.
                        executeOtaUpgradeAfterPromptConfirm()
                    }
                    !hasCoreOtaUpdate() -> {
                        if (hasAtsOtaUpdate()) {
                            ToastUtil.show(getString(R.string.c100_ats_ota_use_separate_entry))
                        } else {
                            ToastUtil.show(getString(R.string.c100_ota_already_latest))
                        }
                        return@launchOtaServerVersionChecks
                    }
                    isAtsOtaBusy() -> {
                        ToastUtil.show(getString(R.string.c100_ats_ota_busy))
                        return@launchOtaServerVersionChecks
                    }
                    isOtaDownloading -> return@launchOtaServerVersionChecks
                    isZipWholeBundleFlowActive() -> return@launchOtaServerVersionChecks
                    !validateOtaUrlsForDownload() -> return@launchOtaServerVersionChecks
                    !ensureWifiEnabledForOta() -> return@launchOtaServerVersionChecks
                    else -> executeOtaUpgradeAfterPromptConfirm()
                }
            })
        } else {
            launchOtaServerVersionChecks()
        }
    }

    /**
     * Asks the glasses for their version and waits 1200 ms, then reruns the server checks. The
     * download starts only if a core update still exists after that recheck, so it uses the flags
     * and URLs of the new results, not those shown when the prompt opened.
     */
    private fun executeOtaUpgradeAfterPromptConfirm() {
        try {
            // A failure to send is ignored; the server recheck still runs with whatever device
            // version was last known.
            SendManager.getInstance().sendGetVersion()
        } catch (_: Throwable) {
        }
        lifecycleScope.launch {
            delay(1200)
            // The activity may have finished during the delay; the checks and download are then
            // skipped.
            if (!isActive || isFinishing) return@launch
            launchOtaServerVersionChecks(onAllChecksFinished = {
                if (!hasCoreOtaUpdate()) {
                    if (hasAtsOtaUpdate()) {
                        ToastUtil.show(getString(R.string.c100_ats_ota_use_separate_entry))
                    } else {
                        ToastUtil.show(getString(R.string.c100_ota_already_latest))
                    }
                    return@launchOtaServerVersionChecks
                }
                if (isAtsOtaBusy()) {
                    ToastUtil.show(getString(R.string.c100_ats_ota_busy))
                    return@launchOtaServerVersionChecks
                }
                if (!validateOtaUrlsForDownload()) return@launchOtaServerVersionChecks
                if (!ensureWifiEnabledForOta()) return@launchOtaServerVersionChecks
                startDownloadOtaBundle()
            })
        }
    }

    /** 每次重新请求前先 BLE sendGetVersion 刷新本机版本，再拉取服务端版本。 */
    private fun launchOtaServerVersionChecks(onAllChecksFinished: (() -> Unit)? = null) {
        // Both labels show the checking text at once, before the BLE wait, so the user sees
        // progress during the up to 1.8 s pause.
        binding.tvVersion.text = getString(R.string.c100_ota_version_checking)
        binding.tvAtsVersion.text = getString(R.string.c100_ats_ota_version_checking)
        lifecycleScope.launch {
            // Suspends until the device answers get-version or 1800 ms pass, and only then starts
            // the server requests.
            refreshDeviceVersionSnapshotBeforeServerCheck()
            C100OtaVersionCheck.launchServerChecks(
                viewModel = viewModel,
                versionCheckRemaining = versionCheckRemaining,
                postToUi = { block -> binding.root.post(block) },
                onCheckingLabel = {
                    binding.tvVersion.text =
                        getString(R.string.c100_ota_version_checking)
                    binding.tvAtsVersion.text =
                        getString(R.string.c100_ats_ota_version_checking)
                },
                onAllChecksFinished = {
                    refreshOtaVersionLabel()
                    refreshAtsVersionLabel()
                    onAllChecksFinished?.invoke()
                },
                targetScope = C100OtaVersionCheck.c100OtaTargetScope(null),
            )
        }
    }

    /**
     * Skips the wait when the mbBleConnected flag is false. Otherwise it installs a fresh
     * CompletableDeferred, which onEventNotify completes on code 10006, sends get-version and
     * suspends up to 1800 ms.
     */
    private suspend fun refreshDeviceVersionSnapshotBeforeServerCheck() {
        if (!CC.getInstance().mbBleConnected) return
        val deferred = CompletableDeferred<Unit>()
        // Releasing any earlier waiter first means an overlapping call does not leave the older
        // coroutine suspended until its own timeout.
        pendingGetVersionBeforeServerCheck?.complete(Unit)
        pendingGetVersionBeforeServerCheck = deferred
        try {
            SendManager.getInstance().sendGetVersion()
        } catch (_: Throwable) {
            // The field is cleared only if it still holds this call's deferred, so a newer call's
            // waiter is not lost.
            if (pendingGetVersionBeforeServerCheck === deferred) {
                pendingGetVersionBeforeServerCheck = null
            }
            return
        }
        // The timeout result is ignored; a missing reply only delays the server checks, it does
        // not cancel them.
        withTimeoutOrNull(1800L) {
            deferred.await()
        }
        // Cleared after the wait for the same reason as above; onEventNotify may already have set
        // it to null.
        if (pendingGetVersionBeforeServerCheck === deferred) {
            pendingGetVersionBeforeServerCheck = null
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // Unbinding goes through a confirm dialog and passes the stored BLE device address to the
        // ViewModel.
        binding.btnUnbindDevice.setOnClickListener {
            showPopupAlert(
                title = getString(R.string.xy_unbind_device_title),
                content = getString(R.string.xy_unbind_device_message),
                onConfirm = {
                    viewModel.unBindDevice(CC.getInstance().mPref.bleDeviceAddress, true)
                }
            )
        }
        binding.btnMediaSetting.setOnClickListener {
            C100MediaSettingActivity.start(this)
        }
        binding.btnHeadupAngleSetting.setOnClickListener {
            HeadupAngleSettingActivity.start(this)
        }
        binding.btnIntelligentInteraction.setOnClickListener {
            C100IntelligentInteractionActivity.start(this)
        }
        binding.btnAbout.setOnClickListener {
            C100AboutDeviceActivity.start(this)
        }
        // A retry flag whose zip file has vanished is dropped here, so the checks below treat the
        // tap as a fresh start.
        binding.btnOTA.setOnClickListener {
            if (zipBundleWaitingForRetry) {
                val f = pendingOtaZipFile
                if (f == null || !f.exists()) {
                    zipBundleWaitingForRetry = false
                    pendingOtaZipFile = null
                }
            }
            when {
                // A resumable zip skips every other check, including the ATS busy and update
                // checks, and goes to the resume prompt once WiFi is on.
                zipBundleWaitingForRetry -> {
                    val f = pendingOtaZipFile
                    if (f != null && f.exists()) {
                        if (!ensureWifiEnabledForOta()) return@setOnClickListener
                        showOtaResumeUploadPrompt()
                        return@setOnClickListener
                    }
                }
            }
            // Order of refusals: ATS busy, no core update, download running, zip flow active,
            // missing URL, WiFi off; only after all pass does the prompt appear.
            if (isAtsOtaBusy()) {
                ToastUtil.show(getString(R.string.c100_ats_ota_busy))
                return@setOnClickListener
            }
            // Unlike the automatic entry in initData, this shows the already-latest text even when
            // only an ATS update exists.
            if (!hasCoreOtaUpdate()) {
                ToastUtil.show(getString(R.string.c100_ota_already_latest))
                return@setOnClickListener
            }
            if (isOtaDownloading) return@setOnClickListener
            if (isZipWholeBundleFlowActive()) return@setOnClickListener
            if (!validateOtaUrlsForDownload()) return@setOnClickListener
            if (!ensureWifiEnabledForOta()) return@setOnClickListener

            // Confirming in this prompt calls executeOtaUpgradeAfterPromptConfirm, which rechecks
            // versions before downloading.
            showOtaUpgradePrompt()
        }
        binding.btnAtsOTA.setOnClickListener {
            if (zipBundleWaitingForRetry) {
                val f = pendingOtaZipFile
                // Here a stale retry state clears the whole zip session and stops the socket, not
                // just the two fields as the OTA button does.
                if (f == null || !f.exists()) clearOtaZipSendSession(stopSocket = true)
            }
            when {
                // With a resumable zip still on disk, ATS upgrade requires confirming that the zip
                // will be discarded.
                zipBundleWaitingForRetry -> {
                    val f = pendingOtaZipFile
                    if (f != null && f.exists()) {
                        if (isAtsOtaBusy()) return@setOnClickListener
                        if (!hasAtsOtaUpdate()) {
                            ToastUtil.show(getString(R.string.c100_ats_ota_already_latest))
                            return@setOnClickListener
                        }
                        if (!validateAtsOtaUrl()) return@setOnClickListener
                        if (!BleUtils.checkState(this)) return@setOnClickListener
                        showAtsOtaPendingZipPrompt()
                        return@setOnClickListener
                    }
                }
            }
            // ATS is refused while a core download or zip flow runs; a zip waiting for retry does
            // not count as active, which is why it is handled above.
            if (isOtaDownloading || isZipWholeBundleFlowActive()) {
                ToastUtil.show(getString(R.string.c100_ats_ota_busy))
                return@setOnClickListener
            }
            // A busy ATS flow is ignored silently here, while the OTA button shows a toast for the
            // same state.
            if (isAtsOtaBusy()) return@setOnClickListener
            if (!hasAtsOtaUpdate()) {
                ToastUtil.show(getString(R.string.c100_ats_ota_already_latest))
                return@setOnClickListener
            }
            if (!validateAtsOtaUrl()) return@setOnClickListener
            if (!BleUtils.checkState(this)) return@setOnClickListener
            startAtsOta()
        }
        // Looks for display1.png in the temp directory; when it is absent it only logs, otherwise
        // it passes the path and the literal arguments to startUartFileTransfer.
        binding.btnFileTransferServiceTest.setOnClickListener {
            val filePath = File(FilePath.getTempPath(this), "display1.png").absolutePath
            val existed = File(filePath).exists()
            if (!existed) {
                Log.e("_test_", "ble img file not found: $filePath")
                return@setOnClickListener
            }
            CC.getInstance().startUartFileTransfer(3, filePath, 110)

        }
    }

    override fun initObserver() {
        super.initObserver()
        // A null value counts as no update; the label changes only when all server checks are
        // done, per refreshOtaVersionLabelIfChecksDone.
        viewModel.hasNewGlassesAppVersion.observe(this) {
            hasAppUpdate = (it == true)
            refreshOtaVersionLabelIfChecksDone()
        }
        viewModel.hasNewMcuOtaVersion.observe(this) {
            hasBesUpdate = (it == true)
            refreshOtaVersionLabelIfChecksDone()
        }
        viewModel.hasNewMtkOtaVersion.observe(this) {
            hasMtkUpdate = (it == true)
            refreshOtaVersionLabelIfChecksDone()
        }
        viewModel.hasNewJuxinOtaVersion.observe(this) {
            hasJuxinUpdate = (it == true)
            refreshOtaVersionLabelIfChecksDone()
        }
        // Null results are skipped, so the previous URL, version and changelog stay in place; a
        // popup already on screen picks up the new texts at once.
        viewModel.glassesAppVersionInfo.observe(this) {
            if (it != null) {
                glassesAppDownloadUrl = it.url
                glassesAppLatestVersion = it.current_version
                glassesAppChangeLog = it.change_log
                refreshOtaPopupFirmwareMetaIfShowing()
            }
        }
        viewModel.mcuOtaVersionInfo.observe(this) {
            if (it != null) {
                besOtaDownloadUrl = it.url
                besOtaLatestVersion = it.current_version
                besOtaChangeLog = it.change_log
                refreshOtaPopupFirmwareMetaIfShowing()
            }
        }
        viewModel.mtkOtaVersionInfo.observe(this) {
            if (it != null) {
                mtkOtaDownloadUrl = it.url
                mtkOtaLatestVersion = it.current_version
                mtkOtaChangeLog = it.change_log
                refreshOtaPopupFirmwareMetaIfShowing()
            }
        }
        viewModel.juxinOtaVersionInfo.observe(this) {
            if (it != null) {
                juxinOtaDownloadUrl = it.url
                juxinOtaLatestVersion = it.current_version
                juxinOtaChangeLog = it.change_log
                refreshOtaPopupFirmwareMetaIfShowing()
            }
        }
    }

    /** 升级提示对话框已显示后，服务端返回 url / 版本说明到达时刷新标题与 changelog。 */
    private fun refreshOtaPopupFirmwareMetaIfShowing() {
        // Both the texts and the dismiss lock are recomputed from the current fields, so a forced
        // update that arrives late still locks an open popup.
        synchronized(otaPopupLock) {
            otaDownloadPopup?.setFirmwareMeta(buildOtaVersionLine(), buildOtaChangelogText())
            otaDownloadPopup?.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
        }
    }

    /**
     * True when at least one of APP, BES or MTK is flagged; ATS is excluded by
     * buildCoreOtaChannels.
     */
    private fun hasCoreOtaUpdate(): Boolean = buildCoreOtaChannels().any { it.hasUpdate }

    /**
     * ATS availability follows the juxin flag alone.
     */
    private fun hasAtsOtaUpdate(): Boolean = hasJuxinUpdate

    private fun isAtsOtaBusy(): Boolean = Ar99AtsOtaDownloadFlow.isBusy()

    /**
     * Rebuilt on every call from the current fields, so callers always see the newest flags and
     * resolved URLs; the ATS channel is built from the juxin fields.
     */
    private fun buildOtaChannels(): List<C100OtaChannel> = listOf(
        C100OtaChannel(
            C100OtaPlatform.APP,
            hasAppUpdate,
            glassesAppLatestVersion,
            glassesAppChangeLog,
            glassesAppDownloadUrl,
        ),
        C100OtaChannel(
            C100OtaPlatform.BES,
            hasBesUpdate,
            besOtaLatestVersion,
            besOtaChangeLog,
            besOtaDownloadUrl,
        ),
        C100OtaChannel(
            C100OtaPlatform.MTK,
            hasMtkUpdate,
            mtkOtaLatestVersion,
            mtkOtaChangeLog,
            mtkOtaDownloadUrl,
        ),
        C100OtaChannel(
            C100OtaPlatform.ATS,
            hasJuxinUpdate,
            juxinOtaLatestVersion,
            juxinOtaChangeLog,
            juxinOtaDownloadUrl,
        ),
    )

    private fun buildCoreOtaChannels(): List<C100OtaChannel> =
        buildOtaChannels().filter { it.platform != C100OtaPlatform.ATS }

    /**
     * Refreshes both labels only once versionCheckRemaining has reached zero or below.
     */
    private fun refreshOtaVersionLabelIfChecksDone() {
        if (versionCheckRemaining.get() <= 0) {
            refreshOtaVersionLabel()
            refreshAtsVersionLabel()
        }
    }

    private fun refreshOtaVersionLabel() {
        binding.tvVersion.text = if (hasCoreOtaUpdate()) {
            getString(R.string.c100_ota_has_new_version)
        } else {
            getString(R.string.c100_ota_already_latest)
        }
    }

    private fun refreshAtsVersionLabel() {
        binding.tvAtsVersion.text = if (hasAtsOtaUpdate()) {
            getString(R.string.c100_ota_has_new_version)
        } else {
            getString(R.string.c100_ats_ota_already_latest)
        }
    }

    /**
     * 统一解析下载地址：
     * - 完整 URL 原样返回
     * - `//` 自动补 https
     * - 相对路径 `/xxx` 拼接 `XyHttpConstants.XY_HTTP_SERVICE_URL`
     */
    private fun resolveOtaDownloadUrl(pathOrUrl: String?): String {
        // Blank or null input gives an empty string, which the validators treat as a missing URL.
        // Example: a value starting with // gets https: prepended, and a value fw/a.bin becomes
        // /fw/a.bin and is resolved against the service base.
        val raw = pathOrUrl?.trim().orEmpty()
        if (raw.isEmpty()) return ""
        if (raw.startsWith("http://", ignoreCase = true) ||
            raw.startsWith("https://", ignoreCase = true)
        ) {
            return raw
        }
        // Scheme-relative values always get https, never http.
        if (raw.startsWith("//")) {
            return "https:$raw"
        }
        // If the service base cannot be parsed, the path is appended to the base with its trailing
        // slashes removed, giving exactly one slash between them.
        val base = XyHttpConstants.XY_HTTP_SERVICE_URL.toHttpUrlOrNull() ?: return XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/') +
                if (raw.startsWith("/")) raw else "/$raw"
        // Because the path starts with a slash, HttpUrl.resolve replaces the base URL's whole path
        // instead of appending to it.
        val path = if (raw.startsWith("/")) raw else "/$raw"
        return base.resolve(path)?.toString() ?: (XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/') + path)
    }

    /**
     * Only APP, BES and MTK are checked; the fourth channel's slot is passed as no update with no
     * info, so ATS never forces the core popup.
     */
    private fun isC100OtaForceUpdateRequired(): Boolean =
        C100OtaPromptTexts.anyC100ChannelForceUpdate(
            hasAppUpdate,
            viewModel.glassesAppVersionInfo.value,
            hasBesUpdate,
            viewModel.mcuOtaVersionInfo.value,
            hasMtkUpdate,
            viewModel.mtkOtaVersionInfo.value,
            false,
            null,
        )

    /**
     * ATS is forced only when it has an update and its latest info carries force_update.
     */
    private fun isC100AtsForceUpdateRequired(): Boolean {
        if (hasAtsOtaUpdate()) {
            viewModel.juxinOtaVersionInfo.value?.let { if (it.force_update) return true }
        }
        return false
    }

    /** 有更新的 APP / BES / MTK 固件 url 均需非空，并解析为完整地址。 */
    private fun validateOtaUrlsForDownload(): Boolean {
        // Only flagged channels are checked, in APP, BES, MTK order; the first failure toasts and
        // returns false, and channels checked before it keep their rewritten URLs. A URL already
        // absolute passes through resolveOtaDownloadUrl unchanged, so repeated validation is
        // harmless.
        if (hasAppUpdate) {
            if (glassesAppDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val resolved = resolveOtaDownloadUrl(glassesAppDownloadUrl)
            if (resolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            glassesAppDownloadUrl = resolved
        }
        if (hasBesUpdate) {
            if (besOtaDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val resolved = resolveOtaDownloadUrl(besOtaDownloadUrl)
            if (resolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            besOtaDownloadUrl = resolved
        }
        if (hasMtkUpdate) {
            if (mtkOtaDownloadUrl.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            val resolved = resolveOtaDownloadUrl(mtkOtaDownloadUrl)
            if (resolved.isBlank()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return false
            }
            mtkOtaDownloadUrl = resolved
        }
        return true
    }

    /** ATS OTA：校验下载地址非空并解析为完整地址。 */
    private fun validateAtsOtaUrl(): Boolean {
        // A blank or null URL toasts and returns false before any resolution is attempted.
        val juxinUrl = juxinOtaDownloadUrl?.takeIf { it.isNotBlank() } ?: run {
            ToastUtil.show(getString(R.string.c100_ota_url_empty))
            return false
        }
        val resolvedJuxin = resolveOtaDownloadUrl(juxinUrl)
        if (resolvedJuxin.isBlank()) {
            ToastUtil.show(getString(R.string.c100_ota_url_empty))
            return false
        }
        juxinOtaDownloadUrl = resolvedJuxin
        return true
    }

    /**
     * The trimmed URL is checked again here because startAtsOta is also reached from the
     * pending-zip prompt after validation.
     */
    private fun startAtsOta() {
        val url = juxinOtaDownloadUrl?.trim().orEmpty()
        val version = juxinOtaLatestVersion?.trim().orEmpty()
        if (url.isEmpty()) {
            ToastUtil.show(getString(R.string.c100_ota_url_empty))
            return
        }
        // When the flow calls back, its two arguments are ignored; the page asks the glasses for
        // their version and closes itself.
        Ar99AtsOtaDownloadFlow.start(
            activity = this,
            url = url,
            latest = version,
            forceUpdate = isC100AtsForceUpdateRequired(),
            changelog = juxinOtaChangeLog,
        ) { _, _ ->
            try {
                SendManager.getInstance().sendGetVersion()
            } catch (_: Throwable) {
            }
            finish()
        }
    }

    /** 存在待续传 zip 时点 ATS 升级：确认后丢弃该 zip 并开始 ATS OTA。 */
    private fun showAtsOtaPendingZipPrompt() {
        // Cancel does nothing, so the resumable zip and retry state stay as they were.
        showPopupAlert(
            title = getString(R.string.c100_ats_ota_pending_zip_title),
            content = getString(R.string.c100_ats_ota_pending_zip_message),
            cancelText = getString(R.string.c100_ats_ota_pending_zip_cancel),
            confirmText = getString(R.string.c100_ats_ota_pending_zip_confirm),
            onCancel = {},
            onConfirm = {
                val pendingFile = pendingOtaZipFile
                clearOtaZipSendSession(stopSocket = true)
                try {
                    // Deletion errors are ignored; the session is already cleared either way.
                    if (pendingFile?.exists() == true) pendingFile.delete()
                } catch (_: Throwable) {
                }
                if (!hasAtsOtaUpdate()) {
                    ToastUtil.show(getString(R.string.c100_ats_ota_already_latest))
                    return@showPopupAlert
                }
                if (!validateAtsOtaUrl()) return@showPopupAlert
                if (!BleUtils.checkState(this)) return@showPopupAlert
                startAtsOta()
            },
        )
    }

    /** 待续传 zip 的确认弹窗：确认后（WiFi 已开启）继续上传同一 zip，不重新打包。 */
    private fun showOtaResumeUploadPrompt() {
        // Nothing is shown if a popup already exists; the existing popup is left as it is.
        synchronized(otaPopupLock) {
            if (otaDownloadPopup == null) {
                val popup = PopupAppUpdateProgress(this)
                bindOtaPopupCloseInterrupt(popup)
                otaDownloadPopup = popup
                popup.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === popup) otaDownloadPopup = null
                    }
                }
                popup.setFirmwareMeta(
                    versionLine = buildOtaVersionLine(),
                    changelog = buildOtaChangelogText(),
                )
                popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                popup.setConfirmButtonText(getString(R.string.c100_ota_continue_upload))
                // The popup starts in confirm mode with a continue-upload button; the upload
                // begins only on that tap.
                popup.setPendingConfirmMode(true)
                // The file is read again at tap time, so a zip deleted in the meantime gives a
                // toast and clears the session instead of a failed send.
                val startResume = {
                    val zip = pendingOtaZipFile
                    if (zip == null || !zip.exists()) {
                        ToastUtil.show(getString(R.string.c100_ota_zip_missing))
                        clearOtaZipSendSession(stopSocket = true)
                    } else {
                        startSendEyewearOtaZipBundle(zip)
                    }
                }
                popup.setOnGoUpgradeClick {
                    // Without WiFi the popup switches to retry UI; its retry calls startResume
                    // directly, and startSendEyewearOtaZipBundle checks WiFi again itself.
                    if (ensureWifiEnabledForOta()) {
                        startResume()
                    } else {
                        zipBundleWaitingForRetry = true
                        popup.showRetryUi(
                            message = getString(R.string.c100_ota_enable_wifi_hint),
                            buttonText = getString(R.string.c100_ota_continue_upload),
                            onRetry = startResume,
                        )
                    }
                }
                // Touch outside and back are disabled, so the popup leaves only through its own
                // buttons or dismissSafe.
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
     * Explains the storage need and opens the permission request; a grant restarts
     * startDownloadOtaBundle from its permission check.
     */
    private fun showOtaStoragePermissionRationale() {
        showPopupAlert(
            title = getString(R.string.ar99_ota_storage_permission_dialog_title),
            content = getString(R.string.ar99_ota_storage_permission_dialog_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = {
                val act = this as? FragmentActivity
                if (act != null) {
                    PermissionUtils.requestExternalStoragePermission(
                        act,
                        object : PermissionUtils.PermissionCallBack {
                            override fun onResult() {
                                startDownloadOtaBundle()
                            }
                        },
                    ) {
                        // The denial callback is moved to the UI thread before a dialog is shown.
                        runOnUiThread {
                            showOtaStoragePermissionDeniedFollowUp()
                        }
                    }
                } else {
                    PermissionManagerHelper.openAppDetailSettings(applicationContext)
                }
            },
        )
    }

    private fun showOtaStoragePermissionDeniedFollowUp() {
        // No dialog is shown if the activity is finishing.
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
            },
        )
    }

    /**
     * 检查系统 WiFi 是否开启；未开则提示并尝试打开 WiFi 面板，返回 false。
     */
    private fun ensureWifiEnabledForOta(): Boolean {
        // A missing WifiManager counts as WiFi off.
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifi?.isWifiEnabled == true) return true
        ToastUtil.show(getString(R.string.c100_ota_enable_wifi_hint))
        try {
            // This action opens the system WiFi settings panel; if no activity handles it, the
            // exception is swallowed.
            startActivity(Intent("android.settings.panel.action.WIFI"))
        } catch (_: Throwable) {
        }
        // Returns false even after opening the panel, so the caller stops and the user must
        // trigger the step again once WiFi is on.
        return false
    }

    /**
     * Shown only if no popup exists. Its button text is reset to the default and, like the resume
     * prompt, it waits in confirm mode for the upgrade tap.
     */
    private fun showOtaUpgradePrompt() {
        synchronized(otaPopupLock) {
            if (otaDownloadPopup == null) {
                val popup = PopupAppUpdateProgress(this)
                bindOtaPopupCloseInterrupt(popup)
                otaDownloadPopup = popup
                popup.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === popup) otaDownloadPopup = null
                    }
                }
                popup.setFirmwareMeta(
                    versionLine = buildOtaVersionLine(),
                    changelog = buildOtaChangelogText(),
                )
                popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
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
     * Without enough storage access the rationale dialog handles the request, and a grant calls
     * this method again.
     */
    internal fun startDownloadOtaBundle() {
        if (!PermissionManagerHelper.isStorageAccessSufficient(this)) {
            showOtaStoragePermissionRationale()
            return
        }
        // The package platform list is reset so progress ordering falls back to server flags until
        // the new zip is parsed.
        zipBundlePlatformsFromPackage = emptyList()
        // Tasks come only from APP, BES and MTK channels; when none yields a task, the user is
        // told the firmware is up to date.
        val tasks = C100OtaBundleFiles.buildDownloadTasks(buildCoreOtaChannels())
        if (tasks.isEmpty()) {
            ToastUtil.show(getString(R.string.c100_ota_already_latest))
            return
        }
        lifecycleScope.launch {
            // Set inside the coroutine, so it becomes true only once the coroutine has started.
            isOtaDownloading = true
            try {
                val updateDir = File(FilePath.getUpdatePath(this@C100SettingActivity))
                // Progress events are moved to the UI thread before rendering, since the
                // downloader may call onEvent from another thread.
                val result = otaBundleDownloader.downloadAndZip(
                    destDir = updateDir,

                    tasks = tasks,
                    onEvent = { event ->
                        runOnUiThread { renderOtaDownloadEvent(event) }
                    },
                )
                // A cancelled coroutine neither dismisses the popup nor starts the send.
                if (!isActive) return@launch
                when (result) {
                    is C100OtaBundleDownloader.Result.Success -> {
                        // The download popup is closed before the send opens its own progress
                        // popup through showOrUpdateOtaDialog.
                        dismissOtaDialog()
                        runOnUiThread {
                            onEyewearOtaPackagesZipped(result.zipFile, result.members)
                        }
                    }
                    else -> {
                        // Any result other than Success is reported the same way, with one generic
                        // failure toast.
                        dismissOtaDialog()
                        ToastUtil.show(getString(R.string.c100_ota_download_failed))
                    }
                }
            } catch (_: CancellationException) {
            } finally {
                isOtaDownloading = false
            }
        }
    }

    /**
     * ReuseLocal shows the file name of a local copy being reused; Downloading shows the file
     * index, total and per-file percent, and both use the overall percent for the bar.
     */
    private fun renderOtaDownloadEvent(event: C100OtaBundleDownloader.Event) {
        when (event) {
            is C100OtaBundleDownloader.Event.ReuseLocal ->
                showOrUpdateOtaDialog(
                    event.overallPercent,
                    getString(R.string.c100_ota_skip_download_use_local, event.fileName),
                )
            is C100OtaBundleDownloader.Event.Downloading ->
                showOrUpdateOtaDialog(
                    event.overallPercent,
                    getString(
                        R.string.c100_ota_downloading_file,
                        event.index,
                        event.total,
                        event.filePercent,
                    ),
                )
        }
    }

    /** 显示或更新 OTA 进度弹窗（点外部与返回键不关闭）。 */
    private fun showOrUpdateOtaDialog(
        progress: Int,
        text: CharSequence,
        allowUserDismiss: Boolean = false,
    ) {
        // Reuses the current popup or builds and shows a new one under the lock; update runs after
        // the lock is released.
        val popup = synchronized(otaPopupLock) {
            var dlg = otaDownloadPopup
            if (dlg == null) {
                dlg = PopupAppUpdateProgress(this)
                bindOtaPopupCloseInterrupt(dlg)
                dlg.setFirmwareMeta(
                    versionLine = buildOtaVersionLine(),
                    changelog = buildOtaChangelogText(),
                )
                // A popup created mid-flow still gets the current version line, changelog and
                // forced-update lock.
                dlg.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                otaDownloadPopup = dlg
                val popupRef = dlg
                dlg.onPopupDismissListener = {
                    synchronized(otaPopupLock) {
                        if (otaDownloadPopup === popupRef) otaDownloadPopup = null
                    }
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(dlg)
                    .show()
            }
            dlg
        }
        // allowUserDismiss defaults to false, so only the send phases, which pass true, let the
        // user close the popup.
        popup.update(progress, text, allowUserDismiss)
    }

    private fun buildOtaVersionLine(): String =
        C100OtaPromptTexts.buildOtaVersionLine(buildCoreOtaChannels())

    /**
     * 多渠道说明拼接（APP / BES / MTK）。
     */
    private fun buildOtaChangelogText(): CharSequence =
        C100OtaPromptTexts.buildOtaChangelogText(this, buildCoreOtaChannels())

    private fun dismissOtaDialog() {
        synchronized(otaPopupLock) {
            otaDownloadPopup?.dismissSafe()
            otaDownloadPopup = null
        }
    }

    /** 处理首页转来的显示端 OTA 通知参数（一次性消费），转为进度消息。 */
    private fun handleDisplayOtaIntent(intent: Intent?) {
        // Needs the notify flag, a non-negative n1 and a non-null s1; otherwise it returns early
        // and the extras stay in place.
        if (intent == null) return
        if (!intent.getBooleanExtra(EXTRA_OPEN_DISPLAY_OTA_NOTIFY, false)) return
        val cmd = intent.getIntExtra(EXTRA_DISPLAY_OTA_N1, -1)
        val n2 = intent.getIntExtra(EXTRA_DISPLAY_OTA_N2, 0)
        val s1 = intent.getStringExtra(EXTRA_DISPLAY_OTA_S1)
        if (s1 == null || cmd < 0) return
        // Consumes the extras before applying them so repeated resumes do not show the same
        // progress again.
        intent.removeExtra(EXTRA_OPEN_DISPLAY_OTA_NOTIFY)
        intent.removeExtra(EXTRA_DISPLAY_OTA_N1)
        intent.removeExtra(EXTRA_DISPLAY_OTA_N2)
        intent.removeExtra(EXTRA_DISPLAY_OTA_S1)
        // Wrapped as an Emsg with code 10064, the same code onEventNotify routes to
        // applyDisplayNotifyOtaProgress.
        applyDisplayNotifyOtaProgress(Emsg(10064, cmd, n2, s1))
    }

    /**
     * ATS 显示端 OTA 进度：s1 逗号分段第 3 段为成功标记（"1" 成功 / 其它失败），
     * n1 为进度，n2 为 2 且进度达 100 时本段完成。
     */
    private fun applyDisplayNotifyOtaProgress(msg: Emsg) {
        // Ignored unless ATS is in the ordered platform list; package parsing always strips ATS,
        // so this passes only when the list comes from the server-flag fallback and that contains
        // ATS.
        if (!orderedZipBundlePlatforms().contains(C100OtaPlatform.ATS)) return

        var n1 = msg.n1.coerceIn(0, 100)
        val n2 = msg.n2
        // Example: an s1 of x,y,1 has third segment 1 and counts as success; an s1 with fewer than
        // three segments, or a null s1, gives null and counts as failure.
        val success = msg.s1?.split(',')?.getOrNull(2)

        val failed = success != "1"
        if (failed) {
            // In a zip flow, failure also drops the sent-zip reference and reruns the version
            // checks; outside a zip flow only the popup and the device flag are cleared.
            if (isZipWholeBundleFlowActive()) {
                awaitingOtaZipFileType = null
                zipBundleDeviceOtaInProgress = false
                dismissOtaDialog()
                pendingOtaZipFile = null
                onZipOtaBundleFailureRefreshVersions()
            } else {
                zipBundleDeviceOtaInProgress = false
                dismissOtaDialog()
            }
            ToastUtil.show(getString(R.string.firmware_upgrade_failed))
            return
        }

        // Outside a zip flow, progress clears any retry wait, since the device is now reporting an
        // upgrade in progress.
        if (!isZipWholeBundleFlowActive()) {
            zipBundleWaitingForRetry = false
        }
        zipBundleDeviceOtaInProgress = true
            // n1 has been clamped to 0..100, so the popup never gets an out-of-range value.
            lastOtaZipSendPercent = n1
            showOrUpdateOtaDialog(n1, formatZipBundleProgressLine(C100OtaPlatform.ATS, n1))
        // Completion needs both n2 equal to 2 and full progress; a plain 100 with another n2 only
        // updates the bar.
        if (n2 == 2 && n1 >= 100) {
            // An empty session means no platform order is known, so the whole bundle is treated as
            // done.
            if (zipOtaSession().isEmpty) {
                completeZipBundleOtaSuccess()
            } else {
                if (zipOtaSession().isLast(C100OtaPlatform.ATS)) {
                    maybeFinishZipBundleIfLastPlatformDone(C100OtaPlatform.ATS)
                } else {
                    showNextZipBundlePlatformAfterCompleted(C100OtaPlatform.ATS)
                }
            }
        }
    }

    /** zip 整包 OTA 成功后：BLE 刷新本机版本，延时后重新拉取服务端版本。 */
    private fun onZipOtaBundleServerSuccess() {
        // The glasses are asked for their version first; after 1200 ms the server checks rerun
        // unless the activity is finishing.
        try {
            SendManager.getInstance().sendGetVersion()
        } catch (_: Throwable) {
        }
        lifecycleScope.launch {
            delay(1200)
            if (!isFinishing) {
                launchOtaServerVersionChecks()
            }
        }
    }

    /**
     * zip 整包各阶段失败：BLE 刷新本机版本，延时后重新拉取服务端版本。
     */
    private fun onZipOtaBundleFailureRefreshVersions() {
        // Same refresh as the success path: a get-version request, a 1200 ms pause, then the
        // server checks if the activity is still alive.
        try {
            SendManager.getInstance().sendGetVersion()
        } catch (_: Throwable) {
        }
        lifecycleScope.launch {
            delay(1200)
            if (!isFinishing) {
                launchOtaServerVersionChecks()
            }
        }
    }

    /**
     * 固件下载并打包完成后：解析包内平台并开始向眼镜发送 zip。
     */
    private fun onEyewearOtaPackagesZipped(zipFile: File, members: List<File>) {
        LLog.d("OTA zip ready, path=${zipFile.absolutePath}, members=${members.size}")
        // The package contents decide the platform order used by later progress events; ATS
        // entries are removed.
        zipBundlePlatformsFromPackage = parseZipBundlePlatformsFromPackage(zipFile)
        startSendEyewearOtaZipBundle(zipFile)
    }

    private fun startSendEyewearOtaZipBundle(zipFile: File) {
            // BLE state and WiFi are checked first; either failure returns before any state
            // changes.
            if (!BleUtils.checkState(this)) return
            if (!ensureWifiEnabledForOta()) return
            // Cleared before the file check, so a missing file leaves the session with no retry
            // pending.
            zipBundleWaitingForRetry = false
            if (!zipFile.exists() || zipFile.length() <= 0L) {
                ToastUtil.show(getString(R.string.c100_ota_zip_missing))
                return
            }
            // Parsed again here so a resumed send also uses the package contents, not leftovers
            // from an earlier session.
            zipBundlePlatformsFromPackage = parseZipBundlePlatformsFromPackage(zipFile)
            pendingOtaZipFile = zipFile
            lastOtaZipSendPercent = 0
            zipBundleDeviceOtaInProgress = false
            // Setting the zip type before the upload starts lets the progress, failure and timeout
            // handlers accept events for this send.
            awaitingOtaZipFileType = 71
            // The bundle path is stored while the send flag stays false; only the socket path in
            // startLegacyOtaZipBundleTransfer sets it to true.
            CC.getInstance().mbSendOtaZipBundle = false
            CC.getInstance().mOtaZipBundlePath = zipFile.absolutePath
            // The popup starts at 0 percent and may be closed by the user; closing during the send
            // interrupts it through bindOtaPopupCloseInterrupt.
            showOrUpdateOtaDialog(0, getString(R.string.c100_ota_sending_to_glasses, 0), allowUserDismiss = true)
            // When OtaHttpUploadManager.start returns false, the zip goes over the socket path
            // instead.
            if (!OtaHttpUploadManager.start(this, zipFile)) {
                startLegacyOtaZipBundleTransfer(zipFile)
            }
    }

    /** HTTP 上传未启动时，沿用眼镜 open_ap / Socket 接收。 */
    private fun startLegacyOtaZipBundleTransfer(zipFile: File) {
        zipBundleWaitingForRetry = false
        CC.getInstance().mbSendOtaZipBundle = true
        CC.getInstance().mOtaZipBundlePath = zipFile.absolutePath
        // With a socket already connected the socket starts at once; otherwise the glasses get an
        // open_ap request with these literal arguments.
        if (CC.getInstance().isSocketConnect()) {
            CC.getInstance().startSocket()
        } else {
            SendManager.getInstance().sendControlOpenAp(false, 0, "", "")
        }
    }

    /** zip 传输完成后删除本地 zip；无 [pendingOtaZipFile] 时回退消息中的路径。 */
    private fun deleteLocalOtaZipAfterTransferComplete(pathFromMsg: String?) {
        // Prefers the tracked file and falls back to the path from the message; a blank path gives
        // no file and nothing is deleted.
        val f = pendingOtaZipFile
            ?: pathFromMsg?.trim()?.ifEmpty { null }?.let { File(it) }
        try {
            if (f != null && f.exists()) f.delete()
        } catch (_: Throwable) {
        }
        // Both the stored bundle path and the pending file are cleared, so the zip cannot be
        // resumed once deleted.
        CC.getInstance().mOtaZipBundlePath = null
        pendingOtaZipFile = null
    }

    /** 中断 zip 传输；本地 zip 仍有效时保留并进入等待重试，返回该文件。 */
    private fun interruptZipBundleWifiTransferCore(): File? {
        // Stops both the HTTP upload and the socket path and resets the send state. A zip that
        // still exists and is non-empty stays as pendingOtaZipFile with the retry flag set;
        // otherwise both are cleared and null is returned.
        val zip = pendingOtaZipFile
        CC.getInstance().mbAskFile = false
        OtaHttpUploadManager.cancel()
        CC.getInstance().mbSendOtaZipBundle = false
        CC.getInstance().stopSocket()
        lastOtaZipSendPercent = 0
        awaitingOtaZipFileType = null
        zipBundleDeviceOtaInProgress = false
        CC.getInstance().mOtaZipBundlePath = null
        if (zip != null && zip.exists() && zip.length() > 0L) {
            pendingOtaZipFile = zip
            zipBundleWaitingForRetry = true
            return zip
        }
        pendingOtaZipFile = null
        zipBundleWaitingForRetry = false
        return null
    }

    /** zip 发送阶段关闭弹窗时中断传输，保留本地 zip 以便续传。 */
    private fun bindOtaPopupCloseInterrupt(popup: PopupAppUpdateProgress) {
        // Closing interrupts only a running zip send below 100 percent; closing after that, or
        // during download, leaves the session running.
        popup.onCloseClickListener = {
            if (awaitingOtaZipFileType == 71 && lastOtaZipSendPercent < 100) {
                interruptZipBundleWifiTransferCore()
            }
        }
    }

    /**
     * Full reset of the send session, including the package platform list; the socket is stopped
     * only when asked, while the HTTP upload is always cancelled.
     */
    private fun clearOtaZipSendSession(stopSocket: Boolean) {
        zipBundleWaitingForRetry = false
        awaitingOtaZipFileType = null
        lastOtaZipSendPercent = 0
        zipBundleDeviceOtaInProgress = false
        OtaHttpUploadManager.cancel()
        CC.getInstance().mbAskFile = false
        CC.getInstance().mbSendOtaZipBundle = false
        CC.getInstance().mOtaZipBundlePath = null
        pendingOtaZipFile = null
        zipBundlePlatformsFromPackage = emptyList()
        if (stopSocket) {
            CC.getInstance().stopSocket()
        }
    }

    private fun isZipWholeBundleFlowActive(): Boolean {
        // A zip waiting for retry counts as inactive, so the buttons can resume it; example: with
        // the retry flag set and pendingOtaZipFile present this returns false, and with the flag
        // clear it returns true.
        if (zipBundleWaitingForRetry) return false
        val awaitingMatches = awaitingOtaZipFileType == 71
        return awaitingMatches || zipBundleDeviceOtaInProgress || pendingOtaZipFile != null
    }

    private fun orderedZipBundlePlatforms(): List<C100OtaPlatform> {
        // Package contents win; the server-flag order is used only before a zip has been parsed or
        // after the list is cleared.
        if (zipBundlePlatformsFromPackage.isNotEmpty()) return zipBundlePlatformsFromPackage
        return orderedZipBundlePlatformsFromServerFlags()
    }

    private fun orderedZipBundlePlatformsFromServerFlags(): List<C100OtaPlatform> =
        C100OtaBundleFiles.orderedPlatformsFromChannels(buildCoreOtaChannels())

    /**
     * The server-flag order is passed as the fallback, and ATS is always removed from the result.
     */
    private fun parseZipBundlePlatformsFromPackage(zipFile: File): List<C100OtaPlatform> =
        C100OtaBundleFiles.parsePlatforms(
            zipFile = zipFile,
            fallback = orderedZipBundlePlatformsFromServerFlags(),
        ).filter { it != C100OtaPlatform.ATS }

    /**
     * A new session is built on each call from the current platform list, so it follows changes to
     * zipBundlePlatformsFromPackage at once.
     */
    private fun zipOtaSession(): C100ZipOtaSession =
        C100ZipOtaSession(orderedZipBundlePlatforms())

    /** 进度行；带 write/update 阶段时，在百分比前附加阶段名。 */
    private fun formatZipBundleProgressLine(
        platform: C100OtaPlatform,
        percent: Int,
        phase: String? = null,
    ): String {
        // Example: percent 40, a base line ending in 40% and phase write gives the base with write
        // inserted before 40%; a base not ending in the percent just gets the phase appended.
        val base = zipOtaSession().progressLine(this, platform, percent)
        // A blank or null phase returns the base line unchanged.
        val phaseLabel = phase?.trim()?.ifEmpty { null } ?: return base
        val pctLabel = "$percent%"
        return if (base.endsWith(pctLabel)) {
            base.removeSuffix(pctLabel).trimEnd() + " $phaseLabel $pctLabel"
        } else {
            "$base $phaseLabel"
        }
    }

    private fun androidZipBundlePlatform(cmdType: String): C100OtaPlatform =
        zipOtaSession().androidProgressPlatform(cmdType)

    /** 某平台 100% 后：界面切到下一平台的起始进度。 */
    private fun showNextZipBundlePlatformAfterCompleted(completed: C100OtaPlatform) {
        // Moves the bar to the next platform only while the zip flow is active; APP starts at 50
        // percent and any other platform at 0.
        val multiZip = isZipWholeBundleFlowActive()
        val nxt = zipOtaSession().nextAfter(completed)
        if (multiZip && nxt != null) {
            val startPercent = if (nxt == C100OtaPlatform.APP) 50 else 0
            lastOtaZipSendPercent = startPercent
            showOrUpdateOtaDialog(startPercent, formatZipBundleProgressLine(nxt, startPercent))
        }
    }

    private fun maybeFinishZipBundleIfLastPlatformDone(completed: C100OtaPlatform) {
        // Completes the bundle only when the flow is active and the finished platform is the last
        // one in the session order.
        val multiZip = isZipWholeBundleFlowActive()
        val isLast = zipOtaSession().isLast(completed)
        if (!multiZip || !isLast) return
        completeZipBundleOtaSuccess()
    }

    /**
     * APP 段安装成功回执：进度置 100%，若 APP 为最后一段则结束整包流程。
     */
    private fun finishZipBundleApkInstallReplySuccess() {
        // The bar is set to 100 for APP even when APP is not last; only the last platform ends the
        // flow.
        lastOtaZipSendPercent = 100
        showOrUpdateOtaDialog(100, formatZipBundleProgressLine(C100OtaPlatform.APP, 100))
        maybeFinishZipBundleIfLastPlatformDone(C100OtaPlatform.APP)
    }

    /** zip 整包升级成功：刷新版本、通知首页、让眼镜关机并关闭本页。 */
    private fun completeZipBundleOtaSuccess() {
        // State is cleared and the popup closed before the refresh, the success notice and the
        // shutdown request; finish comes last.
        zipBundleDeviceOtaInProgress = false
        awaitingOtaZipFileType = null
        dismissOtaDialog()
        onZipOtaBundleServerSuccess()
        C100MainActivity.requestZipOtaSuccessNotice()
        // 整包升级完成后让眼镜关机
        try { SendManager.getInstance().sendControlShutdown(0, 0) } catch (_: Throwable) {}
        pendingOtaZipFile = null
        // The package list is reset so a later session on a new instance does not reuse this
        // order.
        zipBundlePlatformsFromPackage = emptyList()
        finish()
    }

    /**
     * Delivered on the main thread, so every handler below may touch views and the popup directly;
     * codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10006 -> {
                // Releases the get-version wait in refreshDeviceVersionSnapshotBeforeServerCheck;
                // a reply with no waiter does nothing.
                pendingGetVersionBeforeServerCheck?.complete(Unit)
                pendingGetVersionBeforeServerCheck = null
            }
            10005 -> updateServerAppInstallState(msg)
            10021 -> updateMtkOtaProgress(msg)
            10024 -> updateBesOtaProgress(msg)
            10055 -> updateFileSendProgress(msg)
            10064 -> applyDisplayNotifyOtaProgress(msg)
            40002 -> updateWifiConnectTimeoutState()
            10100 -> updateHttpOtaZipUploadProgress(msg)
            10101 -> handleHttpOtaZipUploadFailed(msg)
        }

    }

    /** zip WiFi 传输超时：中断传输并提示重试。 */
    private fun updateWifiConnectTimeoutState() {
        // Ignored once the send reached 100 percent or when no zip send is active.
        if (lastOtaZipSendPercent >= 100) return
        if (awaitingOtaZipFileType != 71) return

        // A surviving zip leads to retry UI that resends the same file; without one the popup
        // closes and a toast follows.
        val zip = interruptZipBundleWifiTransferCore()
        if (zip != null) {
            val hint = getString(R.string.c100_ota_wifi_timeout_hint)
            val retry = getString(R.string.c100_ota_retry)
            val doRetry: () -> Unit = {
                startSendEyewearOtaZipBundle(zip)
            }
            synchronized(otaPopupLock) {
                // The existing popup switches to retry UI; if there is none, a new popup is built
                // and shown first.
                otaDownloadPopup?.showRetryUi(hint, retry, doRetry)
                    ?: run {
                        val popup = PopupAppUpdateProgress(this)
                        bindOtaPopupCloseInterrupt(popup)
                        otaDownloadPopup = popup
                        popup.onPopupDismissListener = {
                            synchronized(otaPopupLock) {
                                if (otaDownloadPopup === popup) otaDownloadPopup = null
                            }
                        }
                        popup.setFirmwareMeta(
                            versionLine = buildOtaVersionLine(),
                            changelog = buildOtaChangelogText(),
                        )
                        popup.setForceUpdateDismissLocked(isC100OtaForceUpdateRequired())
                        XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(popup)
                            .show()
                        // The retry UI is posted so it runs after the new popup has been shown.
                        popup.post { popup.showRetryUi(hint, retry, doRetry) }
                    }
            }
            // The versions are refreshed in both branches, so the labels match the device after an
            // interrupted send.
            onZipOtaBundleFailureRefreshVersions()
            return
        }

        dismissOtaDialog()
        onZipOtaBundleFailureRefreshVersions()
        ToastUtil.show(getString(R.string.c100_ota_wifi_timeout_hint))
    }

    /**
     * 设备端升级进度（s1 = 平台/阶段或 success，s2 = 进度 0–100）更新升级悬浮窗。
     */
    private fun updateMtkOtaProgress(msg: Emsg) {
        // Handles code 10021. s1 carries the platform or phase and s2 the percent; a success s1 in
        // any letter case marks MTK done at 100.
        if (!isZipWholeBundleFlowActive()) return
        val statusRaw = msg.s2?.trim().orEmpty()
        val platformRaw = msg.s1?.trim().orEmpty()
        val platformLower = platformRaw.lowercase(Locale.US)
        if (platformLower == "success") {
            val mtkPlat = C100OtaPlatform.MTK
            lastOtaZipSendPercent = 100
            showOrUpdateOtaDialog(100, formatZipBundleProgressLine(mtkPlat, 100))
            if (zipOtaSession().isLast(C100OtaPlatform.MTK)) {
                maybeFinishZipBundleIfLastPlatformDone(C100OtaPlatform.MTK)
            } else {
                showNextZipBundlePlatformAfterCompleted(C100OtaPlatform.MTK)
            }
            return
        }
        // The session maps the raw s1 to a platform; phases write and update are also shown as
        // labels in the progress line.
        val mtkPlatform = androidZipBundlePlatform(platformRaw)
        val phaseInStatus = when (platformLower) {
            "write", "update" -> platformLower
            else -> null
        }
        // A non-numeric or empty s2 drops the message; values are clamped to 0..100.
        var pct = statusRaw.toIntOrNull()?.coerceIn(0, 100) ?: return
        // Example: s1 update with s2 0 mapped to MTK shows 1 percent instead of 0, so the update
        // phase does not look like a restart.
        if (mtkPlatform == C100OtaPlatform.MTK &&
            phaseInStatus == "update" &&
            pct == 0
        ) {
            pct = 1
        }

        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(
            pct,
            formatZipBundleProgressLine(mtkPlatform, pct, phaseInStatus),
        )
    }

    private fun updateBesOtaProgress(msg: Emsg) {
        // BES progress uses n1 only and is clamped; at 100 the flow moves to the next platform or
        // finishes if BES is last.
        if (!isZipWholeBundleFlowActive()) return
        val pct = msg.n1.coerceIn(0, 100)
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(pct, formatZipBundleProgressLine(C100OtaPlatform.BES, pct))
        if (pct >= 100) {
            if (zipOtaSession().isLast(C100OtaPlatform.BES)) {
                maybeFinishZipBundleIfLastPlatformDone(C100OtaPlatform.BES)
            } else {
                showNextZipBundlePlatformAfterCompleted(C100OtaPlatform.BES)
            }
        }
    }

    /**
     * 眼镜端安装状态：
     * - n1==67（仅当 zip 含 APP 段）：s2=="0" 失败；n2==0 开始（进度 50）；
     *   n2==1 且 s2 为 "1" 或空时成功；s2=="1" 且 n2>=2，或 s2 为空且 n2==2 时也视为成功。
     * - n1==71：n2==1 表示 zip 已接收（仅 APP 段时进度 50，否则 99 解压中）；其它值为失败。
     */
    private fun updateServerAppInstallState(msg: Emsg) {
        // Handles code 10005 only while the zip flow is active; n1 picks the APP install branch or
        // the zip receipt branch.
        if (!isZipWholeBundleFlowActive()) return
        val cmd = msg.n1
        if (cmd == 67) {
            // APP install replies are ignored when the package has no APP segment.
            if (!zipOtaSession().contains(C100OtaPlatform.APP)) return
            val failedStr = msg.s2 == "0"
            val success = msg.s2 == "1"
            // Branches are tried in order, so an s2 of 0 always means failure whatever n2 is.
            // Example: s2 1 with n2 3 is success, and an empty s2 with n2 3 matches nothing and is
            // ignored.
            when {
                failedStr -> {
                    awaitingOtaZipFileType = null
                    zipBundleDeviceOtaInProgress = false
                    dismissOtaDialog()
                    onZipOtaBundleFailureRefreshVersions()
                    pendingOtaZipFile = null
                    ToastUtil.show(getString(R.string.install_failed))
                }
                msg.n2 == 0 && !failedStr -> {
                    zipBundleDeviceOtaInProgress = true
                    lastOtaZipSendPercent = 50
                    showOrUpdateOtaDialog(50, formatZipBundleProgressLine(C100OtaPlatform.APP, 50))
                }
                (success || msg.s2.isNullOrEmpty()) && msg.n2 == 1 -> {
                    finishZipBundleApkInstallReplySuccess()
                }
                (success && msg.n2 >= 2) || (msg.s2.isNullOrEmpty() && msg.n2 == 2) -> {
                    finishZipBundleApkInstallReplySuccess()
                }
            }
            return
        }
        // Zip receipt replies count only while a zip send is being tracked.
        if (cmd != 71) return
        if (awaitingOtaZipFileType != 71) return
        val code = msg.n2
        if (code == 1) {
            zipBundleDeviceOtaInProgress = true
            // An APP-only package shows 50 percent as the install start; any other package shows
            // 99 with the extracting text.
            if (zipOtaSession().isOnlyApp) {
                lastOtaZipSendPercent = 50
                showOrUpdateOtaDialog(50, formatZipBundleProgressLine(C100OtaPlatform.APP, 50))
            } else {
                lastOtaZipSendPercent = 99
                showOrUpdateOtaDialog(99, getString(R.string.c100_ota_zip_received_extracting))
            }
            return
        }
        // Any n2 other than 1 is a receipt failure; the session ends and the versions are
        // rechecked.
        awaitingOtaZipFileType = null
        zipBundleDeviceOtaInProgress = false
        dismissOtaDialog()
        onZipOtaBundleFailureRefreshVersions()
        pendingOtaZipFile = null
        ToastUtil.show(getString(R.string.install_failed))
    }

    /** HTTP 上传 zip 的进度。 */
    private fun updateHttpOtaZipUploadProgress(msg: Emsg) {
        // Handles code 10100. Only type 71 with an active send updates the popup; the percent
        // comes from n2, clamped to 0..100.
        if (msg.n1 != 71) return
        if (awaitingOtaZipFileType != 71) return

        val pct = msg.n2.coerceIn(0, 100)
        lastOtaZipSendPercent = pct
        showOrUpdateOtaDialog(
            pct,
            allowUserDismiss = true,
            text = getString(R.string.c100_ota_sending_to_glasses, pct),
        )
    }

    private fun handleHttpOtaZipUploadFailed(msg: Emsg) {
        // Handles code 10101. Failures after the send stopped being tracked are ignored.
        if (awaitingOtaZipFileType != 71) return
        val detail = msg.s1?.trim().orEmpty()
        Log.w(TAG, "HTTP OTA upload failed: $detail")
        // The whole session is cleared, zip reference included, so unlike a WiFi timeout this
        // failure offers no resume.
        clearOtaZipSendSession(stopSocket = true)
        dismissOtaDialog()
        val hint = when {
            // A detail containing code=413 gets the package-too-large message; anything else gets
            // the retry-later message.
            detail.contains("code=413") ->
                getString(R.string.c100_ota_failed_package_too_large)
            else ->
                getString(R.string.c100_ota_failed_retry_later)
        }
        ToastUtil.show(hint)
    }

    /**
     * Handles code 10055 from the socket path. It uses the same type and active-send checks as
     * HTTP progress, and the percent comes from n2.
     */
    private fun updateFileSendProgress(msg: Emsg) {
        if (msg.n1 != 71) return
        if (awaitingOtaZipFileType != 71) return

        val progress = msg.n2.coerceIn(0, 100)
        lastOtaZipSendPercent = progress
        showOrUpdateOtaDialog(
            progress,
            allowUserDismiss = true,
            text = getString(R.string.c100_ota_sending_to_glasses, progress),
        )
        // At 100 the bar is held at 99 with a waiting text until the glasses report back; the
        // local zip is deleted here, so later failures cannot resume it.
        if (progress >= 100) {
            zipBundleDeviceOtaInProgress = true
            showOrUpdateOtaDialog(
                99,
                allowUserDismiss = true,
                text = getString(R.string.c100_ota_transfer_done_waiting_glasses),
            )
            val path = (msg.s1 ?: "").trim()
            deleteLocalOtaZipAfterTransferComplete(path.ifEmpty { null })
        }
    }

    companion object {
        private const val TAG = "C100SettingActivity"

        /**
         * Read and removed in initData; when set, the page runs the upgrade checks and starts
         * downloading without the confirm prompt.
         */
        const val EXTRA_OPEN_OTA_FLOW_FROM_MAIN = "xy.extra.c100.open_ota_flow_from_main"

        /**
         * Entry used to open this page straight into the automatic upgrade flow.
         */
        fun startForOtaFlowFromMain(context: Context) {
            context.startActivity(
                Intent(context, C100SettingActivity::class.java).apply {
                    putExtra(EXTRA_OPEN_OTA_FLOW_FROM_MAIN, true)
                },
            )
        }

        /**
         * 显示端 OTA 通知的跳转参数；由 onResume 中的 [handleDisplayOtaIntent] 处理。
         */
        const val EXTRA_OPEN_DISPLAY_OTA_NOTIFY = "xy.extra.c100.open_display_ota_notify"
        const val EXTRA_DISPLAY_OTA_N1 = "xy.extra.c100.display_ota_n1"
        const val EXTRA_DISPLAY_OTA_N2 = "xy.extra.c100.display_ota_n2"
        const val EXTRA_DISPLAY_OTA_S1 = "xy.extra.c100.display_ota_s1"

        fun start(context: Context) {
            context.startActivity(Intent(context, C100SettingActivity::class.java))
        }

        /**
         * 当前栈顶是否为本页。
         */
        @JvmStatic
        fun isSettingActivityOnTop(): Boolean {
            // Compares the top activity reported by ActivityUtils with this class; false when
            // there is no top activity.
            return ActivityUtils.getTopActivity() is C100SettingActivity
        }
    }
}
