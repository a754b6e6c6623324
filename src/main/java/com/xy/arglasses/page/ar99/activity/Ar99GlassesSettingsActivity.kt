/*
 * Shows and edits the settings of AR99 glasses: display language, display mode, the double-click
 * shortcut and firmware upgrade. On start it registers with EventBus and asks the glasses, through
 * SendManager, for their current values. The replies arrive as Emsg events on the main thread and
 * update the matching rows. The device-info reply starts a version check in UserViewModel, whose
 * LiveData drives the firmware row and an optional automatic upgrade prompt. User taps update the
 * UI first and then send the command, so the screen can show a value the glasses never received.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.DisplayLanguagePickerPopup
import com.xy.arglasses.common.popup.showAr99GlassesDisplayHelpPopup
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAr99GlassesSettingsBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.page.commonActivity.HeadupAngleSettingActivity
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.activity.FaqHelpActivity
import com.xy.bt.ota.Ar99OtaManager
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class Ar99GlassesSettingsActivity : BaseActivity<ActivityAr99GlassesSettingsBinding, UserViewModel>() {

    /**
     * Mirrors the last hasAR99ATSNewVersion value; it gates both the firmware button and the
     * automatic prompt.
     */
    private var hasUpdate: Boolean = false
    /**
     * Stays null until the glasses report a shortcut, and the row shows "--" while it is null.
     */
    private var currentShortcutId: Int? = null

    /**
     * Always stored clamped to LANG_ZH..LANG_VI, and passed to the picker as its initial
     * selection.
     */
    private var currentDisplayLanguage: Int = LANG_ZH
    /**
     * Pending comes from the launch intent; done is set the first time the prompt fires. Together
     * they start the automatic download flow at most once per activity instance, even though two
     * observers call maybeShowAutoOtaPrompt.
     */
    private var autoShowOtaPromptPending = false
    private var autoShowOtaPromptDone = false

    override fun getViewBinding(): ActivityAr99GlassesSettingsBinding =
        ActivityAr99GlassesSettingsBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initView() {
        super.initView()
        // Registered before the queries below are sent, so the replies posted as Emsg events can
        // reach onEmsg.
        EventBus.getDefault().register(this)
        SendManager.getInstance().sendGetDisplayLanguage()
        SendManager.getInstance().sendGetSysDisplayMode()
        SendManager.getInstance().sendGetDisplayDeviceInfo()
        // Renders "--" here because no shortcut reply has arrived yet.
        renderShortcutCustomizationValue()
        SendManager.getInstance().sendGetDoubleClickShortcut()
    }

    override fun onResume() {
        super.onResume()
        // Asks again on every resume, so a shortcut changed while this screen was paused shows
        // when it returns.
        SendManager.getInstance().sendGetDoubleClickShortcut()
    }

    override fun onDestroy() {
        try {
            // Clears the OTA callback first, before deciding whether to cancel.
            com.xy.bt.ota.Ar99OtaManager.getInstance().setCallback(null)
            // An OTA still running when the screen closes is cancelled and ScheduleSyncCoordinator
            // is told the device is ready. An OTA paused while waiting to reconnect is left
            // running.
            if (com.xy.bt.ota.Ar99OtaManager.getInstance().isOTAInProgress() && 
                !com.xy.bt.ota.Ar99OtaManager.getInstance().isPausedWaitingReconnect()) {
                com.xy.bt.ota.Ar99OtaManager.getInstance().cancelOTA()
                ScheduleSyncCoordinator.onDeviceReady()
            }
        } catch (e: Exception) {
        }
        // Each teardown step is wrapped so that an exception is discarded and the remaining steps,
        // including super.onDestroy, still run.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        Ar99AtsOtaDownloadFlow.clearDownloadUi()
        super.onDestroy()
    }

    /**
     * True while the download flow is busy or the OTA manager reports an upgrade in progress.
     */
    fun shouldReturnToMainOnBleDisconnect(): Boolean =
        Ar99AtsOtaDownloadFlow.isBusy() || com.xy.bt.ota.Ar99OtaManager.getInstance().isOTAInProgress()

    fun cleanupOtaUiAndStateForBleDisconnect() {
        Ar99AtsOtaDownloadFlow.resetForBleDisconnect()
    }

    override fun initData(){
        super.initData()
        // Defaults to false when the extra is absent; maybeShowAutoOtaPrompt consumes it once.
        autoShowOtaPromptPending = intent.getBooleanExtra(EXTRA_HAS_FIRMWARE_UPDATE, false)
    }
    /**
     * A new version shows the dot and dark text; otherwise the dot is hidden and the grey "latest"
     * text is shown.
     */
    private fun applyFirmwareRowState(hasNew: Boolean) {
        binding.viewFirmwareDot.visibility = if (hasNew) View.VISIBLE else View.GONE
        if (hasNew) {
            binding.tvFirmwareStatus.text = getString(R.string.ar99_firmware_new_version_found)
            binding.tvFirmwareStatus.setTextColor(ContextCompat.getColor(this, R.color.color_141b34))
        } else {
            binding.tvFirmwareStatus.text =  getString(R.string.ar99_firmware_latest)
            binding.tvFirmwareStatus.setTextColor(ContextCompat.getColor(this, R.color.color_979ea8))
        }
    }

    /**
     * Ids 0 to 4 map to their own labels, and any other id falls back to the AI assistant label,
     * so an id of 7 shows ai_assistant.
     */
    private fun shortcutLabel(shortcutId: Int): String = getString(
        when (shortcutId) {
            0 -> R.string.ai_assistant
            1 -> R.string.simultaneous_translation_title
            2 -> R.string.speech_transcription_title
            3 -> R.string.teleprompter_title
            4 -> R.string.dialogue_translation_title
            else -> R.string.ai_assistant
        }
    )

    private fun renderShortcutCustomizationValue() {
        binding.tvShortcutCustomizationValue.text = currentShortcutId?.let(::shortcutLabel) ?: "--"
    }

    /**
     * Exactly one of the two segments gets the selected background and colour, and the other gets
     * the unselected style.
     */
    private fun applyDisplayModeSegmentUi(normalSelected: Boolean) {
        val selectedBg = R.drawable.bg_ar99_segment_item_selected
        val unselectedBg = R.drawable.bg_ar99_segment_item_unselected
        val selectedColor = ContextCompat.getColor(this, R.color.color_141b34)
        val unselectedColor = ContextCompat.getColor(this, R.color.color_979ea8)
        if (normalSelected) {
            binding.tvDisplayModeNormal.setBackgroundResource(selectedBg)
            binding.tvDisplayModeNormal.setTextColor(selectedColor)
            binding.tvDisplayModeMinimal.setBackgroundResource(unselectedBg)
            binding.tvDisplayModeMinimal.setTextColor(unselectedColor)
        } else {
            binding.tvDisplayModeNormal.setBackgroundResource(unselectedBg)
            binding.tvDisplayModeNormal.setTextColor(unselectedColor)
            binding.tvDisplayModeMinimal.setBackgroundResource(selectedBg)
            binding.tvDisplayModeMinimal.setTextColor(selectedColor)
        }
    }

    /**
     * Clamps before matching, so 9 shows as LANG_VI and -3 as LANG_ZH. LANG_ZH_TW (2) lies inside
     * the range and keeps its own label.
     */
    private fun displayLanguageLabel(language: Int): String = when (language.coerceIn(LANG_ZH, LANG_VI)) {
        LANG_ZH -> "简体中文"
        LANG_EN -> "English"
        LANG_JA -> "日本語"
        LANG_KO -> "한국어"
        LANG_VI -> "Tiếng Việt"
        LANG_ZH_TW -> "繁體中文"
        else -> "简体中文"
    }

    private fun applyDisplayLanguageUi(language: Int) {
        // Stores the clamped value so the picker always opens on a valid entry.
        currentDisplayLanguage = language.coerceIn(LANG_ZH, LANG_VI)
        binding.tvSystemLanguageValue.text = displayLanguageLabel(currentDisplayLanguage)
    }

    private fun showDisplayLanguagePicker() {
        XPopup.Builder(this)
            .enableDrag(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .navigationBarColor(getColor(R.color.color_white))
            .asCustom(
                DisplayLanguagePickerPopup(this, currentDisplayLanguage) { selectedLanguage ->
                    applyDisplayLanguageUi(selectedLanguage)
                    // The label has already changed before the connection check, so without a
                    // connection the UI shows the new choice but nothing is sent.
                    if (!BleUtils.checkState(this)) return@DisplayLanguagePickerPopup
                    // A return value of 0 is treated as not sent and shown as not connected.
                    if (SendManager.getInstance().sendSetDisplayLanguage(selectedLanguage) == 0) {
                        ToastUtil.show(getString(R.string.media_glasses_not_connected))
                    }
                }
            )
            .show()
    }

    /**
     * Only sets the views clickable and focusable; their click handlers are attached later in
     * initEvent.
     */
    private fun bindSegmentClicks() {
        val segmentViews = listOf<View>(
            binding.tvDisplayModeNormal,
            binding.tvDisplayModeMinimal,
            binding.btnSystemLanguage,
            binding.btnDisplayAreaAdjust,
        )
        segmentViews.forEach { view ->
            view.isClickable = true
            view.isFocusable = true
        }
    }

    override fun initEvent() {
        bindSegmentClicks()
       // The left title button closes the screen; the right one does nothing.
       binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {

            }
        })

        binding.tvGlassesDisplay.setOnClickListener {
            showAr99GlassesDisplayHelpPopup()
        }

        binding.btnUnbindDevice.setOnClickListener {
            // Unbinding runs only after the user confirms, using the serial number currently held
            // by CC.
            showPopupAlert(
                title = getString(R.string.xy_unbind_device_title),
                content = getString(R.string.xy_unbind_device_message),
                onConfirm = {
                    viewModel.unBindDevice(CC.getInstance().deviceSN, true)
                }
            )
        }
        binding.btnAboutDevice.setOnClickListener {
            Ar99AboutDeviceActivity.start(this)
        }
        binding.btnFileTransferServiceTest.setOnClickListener {
            // Sends display1.png from the temp directory; if the file is missing, the button only
            // logs the path and does nothing else.
            val path = File(FilePath.getTempPath(this), "display1.png").absolutePath
            val file = File(path)
            if (!file.exists()) {
                Log.e("_test_", "ble img file not found: $path")
                return@setOnClickListener
            }
            // Masking with 0xFF turns the signed byte into an int in the range 0..255 before
            // passing it on.
            val transId: Byte = 0x6E
            CC.getInstance().startUartFileTransfer(
                3,
                path,
                transId.toInt() and 0xFF,
            )
        }
        binding.btnPowerOnPersonalization.setOnClickListener {
            Ar99PowerOnPersonalizationActivity.start(this)
        }
        binding.btnShortcutCustomization.setOnClickListener {
            Ar99ShortcutCustomizationActivity.start(this)
        }
        binding.btnOperationGuide.setOnClickListener {
            Ar99OperationGuideActivity.start(this)
        }
        binding.btnHelpAndFeedback.setOnClickListener {
            FaqHelpActivity.start(this)
        }
        // Checks run in order. With no update the user gets a "latest" toast. If a download is
        // already running the tap is ignored. A blank URL gives a toast. Only then does the flow
        // start.
        binding.btnFirmwareUpgrade.setOnClickListener {
            if (!hasUpdate) {
                ToastUtil.show(getString(R.string.ar99_firmware_latest))
                return@setOnClickListener
            }
            if (Ar99AtsOtaDownloadFlow.isDownloading) return@setOnClickListener
            val v = getViewModel().ar99ATSVersionInfo.value
            val url = v?.url?.trim().orEmpty()
            if (url.isEmpty()) {
                ToastUtil.show(getString(R.string.c100_ota_url_empty))
                return@setOnClickListener
            }
            // force_update counts only when it is exactly true, so a null value info gives false,
            // and changelog may be null.
            Ar99AtsOtaDownloadFlow.start(
                activity = this,
                url = url,
                latest = v?.current_version?.trim().orEmpty(),
                fromLegacy = false,
                forceUpdate = (v?.force_update == true),
                changelog = v?.change_log
            )
        }
        // Same pattern as the language picker: the segment is restyled first, then the command is
        // sent, and a return of 0 shows the not-connected toast.
        binding.tvDisplayModeNormal.setOnClickListener {
            applyDisplayModeSegmentUi(true)
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (SendManager.getInstance().sendControlDisplaySysFunction(
                    SYS_FUNCTION_UI_MODE,
                    UI_MODE_ACTION_NORMAL
                ) == 0
            ) {
                ToastUtil.show(getString(R.string.media_glasses_not_connected))
            }
        }
        binding.tvDisplayModeMinimal.setOnClickListener {
            applyDisplayModeSegmentUi(false)
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (SendManager.getInstance().sendControlDisplaySysFunction(
                    SYS_FUNCTION_UI_MODE,
                    UI_MODE_ACTION_MINIMAL
                ) == 0
            ) {
                ToastUtil.show(getString(R.string.media_glasses_not_connected))
            }
        }
        binding.btnSystemLanguage.setOnClickListener {
            showDisplayLanguagePicker()
        }
        binding.btnDisplayAreaAdjust.setOnClickListener {
            Ar99DisplayAreaAdjustActivity.start(this)
        }
        binding.btnHeadupAngleSetting.setOnClickListener {
            HeadupAngleSettingActivity.start(this)
        }
    }

    override fun initObserver() {
        viewModel.hasAR99ATSNewVersion.observe(this) {
            // hasUpdate is updated before the prompt check, which reads it.
            hasUpdate = it
            applyFirmwareRowState(it)
            maybeShowAutoOtaPrompt()
        }
        // The prompt needs both the update flag and the version info, so whichever LiveData
        // delivers last triggers it.
        getViewModel().ar99ATSVersionInfo.observe(this) {
            maybeShowAutoOtaPrompt()
        }
    }

    private fun maybeShowAutoOtaPrompt() {
        // Returns unless the screen was opened with the update extra and has not prompted yet.
        if (!autoShowOtaPromptPending || autoShowOtaPromptDone) return
        // Also waits while a download is already running, leaving pending set so a later emission
        // can retry.
        if (!hasUpdate || Ar99AtsOtaDownloadFlow.isDownloading) return
        val versionInfo = getViewModel().ar99ATSVersionInfo.value ?: return
        val url = versionInfo.url.trim()
        if (url.isEmpty()) return
        // Both flags change before the flow starts, so a re-entrant observer call cannot start it
        // a second time.
        autoShowOtaPromptDone = true
        autoShowOtaPromptPending = false
        Ar99AtsOtaDownloadFlow.start(
            activity = this,
            url = url,
            latest = versionInfo.current_version.trim(),
            fromLegacy = false,
            forceUpdate = versionInfo.force_update,
            changelog = versionInfo.change_log
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        // Any other cmd value is ignored.
        when (msg.cmd) {
            10001 -> {
                // Only an n1 of 0 resets the OTA download UI and state; other n1 values are
                // ignored.
                if (msg.n1 == 0) {
                    cleanupOtaUiAndStateForBleDisconnect()
                }
            }

            10042 -> {
                // s2 为以制表符分隔的设备信息：第 2 段为序列号，第 4 段为固件版本
                val parts = msg.s2?.split("\t") ?: emptyList()
                val serialNo = parts.getOrNull(1)?.trim().orEmpty()
                val firmwareVersion = parts.getOrNull(3)?.trim().orEmpty()
                val mProjName = CC.getInstance().mProjName
                // Sends the firmware version and serial to the view model as a version check with
                // a fixed appType; its result comes back through hasAR99ATSNewVersion and
                // ar99ATSVersionInfo.
                viewModel.checkVersion(
                    appName = mProjName,
                    appType = "juxinOTA",
                    version = firmwareVersion,
                    targetScope = serialNo
                )

            }
            // Both 10087 and 10086 are handled the same way: only when n1 is 1 is n2 taken as the
            // shortcut id.
            10087 -> {
                if (msg.n1 == 1) {
                    currentShortcutId = msg.n2
                    renderShortcutCustomizationValue()
                }
            }
            10086 -> {
                if (msg.n1 == 1) {
                    currentShortcutId = msg.n2
                    renderShortcutCustomizationValue()
                }
            }

            // Both 10045 and 10044 treat n2 as the language code when n1 is 1, and
            // applyDisplayLanguageUi clamps it.
            10045 -> {
                if (msg.n1 == 1) {
                    applyDisplayLanguageUi(msg.n2)
                }
            }

            10044 -> {
                if (msg.n1 == 1) {
                    applyDisplayLanguageUi(msg.n2)
                }
            }

            10046 -> {
                if (msg.n1 == 1) {
                    // An n2 of 0 selects the normal segment, and any other value selects minimal.
                    applyDisplayModeSegmentUi(msg.n2 == 0)
                }
            }
        }
    }

    private fun formatPackedVersion(v: Int): String {
        if (v == 0) return ""
        return "${(v ushr 16) and 0xFF}.${(v ushr 8) and 0xFF}.${v and 0xFF}"
    }

    companion object {
        /**
         * start writes this key as a string literal, so the two must stay equal for initData to
         * read the flag.
         */
        private const val EXTRA_HAS_FIRMWARE_UPDATE = "extra_has_firmware_update"
        /**
         * Arguments for sendControlDisplaySysFunction: the function selector and the two actions
         * for the display-mode toggle.
         */
        private const val SYS_FUNCTION_UI_MODE = 2
        private const val UI_MODE_ACTION_NORMAL = 0
        private const val UI_MODE_ACTION_MINIMAL = 1
        /**
         * The clamps use LANG_ZH and LANG_VI as the range bounds, so a code added above 5 would be
         * clamped to LANG_VI unless those bounds change.
         */
        private const val LANG_ZH = 0
        private const val LANG_EN = 1
        private const val LANG_ZH_TW = 2
        private const val LANG_JA = 3
        private const val LANG_KO = 4
        private const val LANG_VI = 5

        /**
         * Passing true makes the new screen start the download flow by itself once the update flag
         * and version info arrive.
         */
        fun start(context: Context, hasFirmwareUpdate: Boolean = false) {
            context.startActivity(
                Intent(context, Ar99GlassesSettingsActivity::class.java)
                    .putExtra("extra_has_firmware_update", hasFirmwareUpdate)
            )
        }
    }
}
