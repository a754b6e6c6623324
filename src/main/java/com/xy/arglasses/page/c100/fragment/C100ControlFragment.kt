/*
 * Device control page that mirrors the glasses' display settings (brightness, auto screen-on, auto
 * brightness, wearing detection, auto screen-off time) and sends touchpanel and AI display
 * commands. User actions go out through SendManager. Replies arrive as Emsg events on the main
 * thread through EventBus and are written back into the views, with suppressSwitchSend held around
 * switch writes so the listeners do not echo a set command back. The display state is queried on
 * load and on connect events while visible, and otherwise only until a per-connection flag marks
 * it synced. initView must run before initEvent and onResume because both use the lateinit
 * do-not-disturb helper.
 */
package com.xy.arglasses.page.c100.fragment

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import com.lib.xy.base.BaseFragment
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.databinding.FragmentControlC100Binding
import com.xy.arglasses.device.ControlViewModel
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.page.c100.activity.C100MainActivity
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.AiDisplaySession
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbSwitchHelper
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class C100ControlFragment : BaseFragment<FragmentControlC100Binding, ControlViewModel>() {
    /**
     * Set after the five display getters are sent. It is cleared when event 10001 arrives with n1
     * other than 1, so the next onFragmentResume queries again.
     */
    private var hasSyncedDisplayStateForCurrentConnection = false
    /**
     * True only while a reply handler writes a switch's checked state. The three switch listeners
     * return early while it is set, so programmatic updates are not sent back to the glasses.
     */
    private var suppressSwitchSend = false
    private lateinit var donotDisturbHelper: DonotDisturbSwitchHelper
    /**
     * The popup parses these labels back to seconds, and formatAutoSleepLabel builds them from
     * seconds. Any new entry must keep the form of a number followed by s or min.
     */
    private val autoScreenOffOptions = listOf("5s", "10s", "15s", "30s", "1min", "2min", "5min", "10min", "30min")
    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. Results that arrive after the fragment is detached are dropped.
     */
    private val requestPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!isAdded) return@registerForActivityResult
            donotDisturbHelper.onPostNotificationResult(granted)
        }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentControlC100Binding {
        return FragmentControlC100Binding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ControlViewModel> = ControlViewModel::class.java

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Created here because initEvent, onResume, the permission callback and onEmsgDisplay all
        // use this lateinit helper. The lambda reads the host C100MainActivity's selected device
        // when the helper calls it, not when it is built.
        donotDisturbHelper = DonotDisturbSwitchHelper(
            this,
            requestPostNotifications,
            {
                val selectedDevice = (activity as? C100MainActivity)?.selectedDevice
                DonotDisturbModeStore.resolveDeviceKey(selectedDevice)
            }
        )

        // EventBus throws on a repeated registration, so errors are swallowed. The registration is
        // paired with the unregister in onDestroyView.
        try {
            EventBus.getDefault().register(this)
        } catch (_: Exception) {}
    }

    override fun initObserver() {
        super.initObserver()
        refreshAiWakeUpState()
    }

    override fun initEvent() {
        // While dragging, only the label follows the thumb. The brightness command goes out once,
        // when the touch is released, so a drag sends one value rather than one per step.
        binding.seekbarInclude.roundCappedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvBrightnessValue.text = seekBar.progress.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SendManager.getInstance().sendSetDisplayBright(seekBar.progress)
            }
        })
        binding.switchAutoScreenOn.setOnCheckedChangeListener { _, enable ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayHeadupScreenOn(enable)
        }
        binding.switchAutoBrightness.setOnCheckedChangeListener { _, enable ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayAutoAdjustLight(enable)
        }
        val switchDoNotDisturbMode = binding.switchDoNotDisturbMode
        donotDisturbHelper.attach(switchDoNotDisturbMode)
        binding.switchWearingDetection.setOnCheckedChangeListener { _, enable ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayWearState(enable)
        }
        binding.btnAutoScreenOff.setOnClickListener {
            showAutoScreenOffPopup()
        }
        binding.btnControlLeft.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(4, 0, 0)
        }
        binding.btnControlRight.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(5, 0, 0)
        }
        // When the license check refuses, the click does nothing. Otherwise the view model takes
        // the request, and the AI display itself starts only when a later 10056 reply is accepted
        // by onPhoneDisplayStartResp.
        binding.btnAiWakeUp.setOnClickListener {
            if (!DeviceLicenseManager.canEnterAiService()) return@setOnClickListener
            viewModel.requestAiDisplayStart()
        }
        binding.btnGlassBack.setOnClickListener {
            viewModel.cancelPendingPhoneStartIfAny()
            SendManager.getInstance().sendNotifyTouchpanelEvent(1, 0, 0)
        }

        binding.btnGlassSure.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(0, 0, 0)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Forced, so the query is sent on load even if this connection was already marked synced.
        requestDisplayStateIfNeeded(forceImmediate = true)
        val projName = CC.getInstance().mProjName ?: ""
        // An unset project name becomes an empty string, which matches no branch, so the layout's
        // default logo and pdjcLy visibility stay. Hiding pdjcLy needs the exact string "AR9P",
        // while the logo checks below ignore case.
        if (projName=="AR9P"){
            binding.pdjcLy.visibility = View.GONE
        }

        if(projName.equals("C100", true)){
            binding.ivGlassLogo.setImageResource(R.mipmap.img_home_glasses_c100)
        }else if(projName.equals("AR99", true)){
            binding.ivGlassLogo.setImageResource(R.mipmap.ic_ar99_model)
        }else if(projName.equals("AF99", true)){
            binding.ivGlassLogo.setImageResource(R.mipmap.ic_af98_model)
        } else if (projName.equals("AR9P", true)) {
            binding.ivGlassLogo.setImageResource(R.mipmap.img_home_glasses_ar99_pro)
        }
    }

    /**
     * Unregistering before the view is destroyed stops events from reaching handlers that write to
     * binding.
     */
    override fun onDestroyView() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        donotDisturbHelper.onResume()
        refreshAiWakeUpState()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Re-queries only if nothing has been synced for the current connection.
        requestDisplayStateIfNeeded()
    }

    /**
     * Runs on the main thread for every Emsg. The do-not-disturb helper sees each message before
     * the isAdded check; everything after that check is skipped once the fragment is detached.
     * Commands not listed, and 10058, change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgDisplay(msg: Emsg) {
        donotDisturbHelper.onDisplayEmsg(msg)
        if (!isAdded) return
        when (msg.cmd) {
            10001 -> {
                // When n1 is 1, a forced query is sent, but only while the fragment is visible.
                // Any other n1 clears the sync flag, so the next onFragmentResume queries again.
                if (msg.n1 == 1) {
                    if (isFragmentVisible()) {
                        requestDisplayStateIfNeeded(forceImmediate = true)
                    }
                } else {
                    hasSyncedDisplayStateForCurrentConnection = false
                }
            }

            Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ -> {
                AiDisplayManager.handleDisplayAudioRecordStateRequest(msg.n1 == 0)
            }

            10034, 10035 -> {
                if (msg.n1 == 1) {
                    // The finally restores the flag even if the write throws, so the switch
                    // listeners are not left muted. The same pattern guards the wearing-detection
                    // and auto-brightness switches below.
                    suppressSwitchSend = true
                    try {
                        binding.switchAutoScreenOn.isChecked = msg.n2 == 1
                    } finally {
                        suppressSwitchSend = false
                    }
                }
            }

            10062 -> {
                // 未授权时直接通知眼镜停止 AI 显示
                if (!DeviceLicenseManager.canEnterAiService(true)) {
                    val seq = SendManager.getInstance().sendAiDisplayStop()
                    Log.i("DeviceLicenseDialog", "AI unauthorized stop: seq=$seq")
                    return
                }
                // The display starts, and the button is refreshed, only when the view model
                // accepts the glasses' start intent.
                if (viewModel.onGlassesDisplayStartIntent()) {
                    AiDisplayManager.start()
                    refreshAiWakeUpState()
                }
            }

            10063 -> {
                // The session ends in the view model before the manager stops, and the button
                // refresh comes last so it reads the session after the stop.
                viewModel.endAiDisplaySession()
                AiDisplayManager.stop()
                refreshAiWakeUpState()
            }

            10038, 10039 -> {
                if (msg.n1 == 1) {
                    suppressSwitchSend = true
                    try {
                        binding.switchWearingDetection.isChecked = msg.n2 == 1
                    } finally {
                        suppressSwitchSend = false
                    }
                }
            }

            10040, 10041 -> {
                if (msg.n1 == 1) {
                    suppressSwitchSend = true
                    try {
                        binding.switchAutoBrightness.isChecked = msg.n2 == 1
                    } finally {
                        suppressSwitchSend = false
                    }
                }
            }

            10047 -> {
                if (msg.n1 == 1) {
                    // 10047 applies the brightness only when n1 is 1, whereas 10048 below applies
                    // n2 without checking n1.
                    applyBrightnessToUi(msg.n2)
                }
            }

            10048 -> {
                applyBrightnessToUi(msg.n2)
            }

            10049, 10050 -> {
                if (msg.n1 == 1) {
                    // n2 is in seconds. For example, 120 shows "2min" and 45 shows "45s".
                    binding.tvAutoScreenOffValue.text = formatAutoSleepLabel(msg.n2)
                }
            }

            10056 -> {
                if (viewModel.onPhoneDisplayStartResp(msg.n1 == 1)) {
                    AiDisplayManager.start()
                    refreshAiWakeUpState()
                }
            }

            10057 -> {
                // Unlike 10063, this stop runs only when n1 is 1.
                if (msg.n1 == 1) {
                    viewModel.endAiDisplaySession()
                    AiDisplayManager.stop()
                    refreshAiWakeUpState()
                }
            }

            10058 -> Unit
        }
    }

    private fun requestDisplayStateIfNeeded(forceImmediate: Boolean = false) {
        // While BLE is disconnected nothing is sent and the flag stays as it was. The flag is set
        // once the requests are sent, whether or not replies arrive.
        if (!CC.getInstance().mbBleConnected) return
        if (!forceImmediate && hasSyncedDisplayStateForCurrentConnection) return
        val sendManager = SendManager.getInstance()
        sendManager.sendGetDisplayBright()
        sendManager.sendGetDisplayHeadupScreenOn()
        sendManager.sendGetDisplayAutoAdjustLight()
        sendManager.sendGetDisplayWearState()
        sendManager.sendGetDisplayAutoSleepTime()
        hasSyncedDisplayStateForCurrentConnection = true
    }

    private fun applyBrightnessToUi(brightness: Int) {
        // The seek bar and the label show the same clamped value. For example, 130 shows 100 and
        // -5 shows 0.
        val value = brightness.coerceIn(0, 100)
        binding.seekbarInclude.roundCappedSeekBar.progress = value
        binding.tvBrightnessValue.text = value.toString()
    }


    /**
     * AI 唤醒按钮：仅在 [AiDisplaySession.OFF] 时可用，其余状态禁用。
     */
    private fun refreshAiWakeUpState() {
        val idle = AiDisplayManager.currentSession() == AiDisplaySession.OFF
        binding.btnAiWakeUp.isEnabled = idle
        binding.btnAiWakeUp.alpha = if (idle) 1f else 0.45f
    }

    /**
     * Values of 0 or less give the first option, "5s". Whole minutes give "Nmin" only when that
     * label is in the list: 120 gives "2min", but 180 gives "180s" because "3min" is absent.
     * Anything else gives "Ns", so 90 gives "90s".
     */
    private fun formatAutoSleepLabel(seconds: Int): String {
        if (seconds <= 0) return autoScreenOffOptions[0]
        if (seconds % 60 == 0 && seconds >= 60) {
            val label = "${seconds / 60}min"
            if (autoScreenOffOptions.contains(label)) return label
        }
        return "${seconds}s"
    }

    private fun showAutoScreenOffPopup() {
        val current = binding.tvAutoScreenOffValue.text?.toString()?.trim()
        // Preselects the option matching the label on screen. A label outside the list, such as
        // "90s" or empty text, falls back to index 0.
        val index = autoScreenOffOptions.indexOf(current).let { if (it < 0) 0 else it }
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .navigationBarColor(Color.parseColor("#ffffff"))
            .asCustom(
                AutoScreenOffPickerPopup(
                    context = requireContext(),
                    title = getString(R.string.automatic_screen_off),
                    options = autoScreenOffOptions,
                    initialIndex = index,
                    onConfirm = { _, valueText ->
                        val seconds = when {
                            // The order of the checks matters. "30s" ends in s and strips to 30,
                            // while "10min" does not end in s, so it reaches the next branch and
                            // gives 10 × 60 = 600. The command is sent before the label on screen
                            // is updated, and the callback's index argument is ignored.
                            valueText.endsWith("s") -> valueText.replace("s", "").toInt()
                            valueText.endsWith("min") -> valueText.replace("min", "").toInt() * 60
                            else -> 30
                        }
                        val sendManager = SendManager.getInstance()
                        sendManager.sendSetDisplayAutoSleepTime(seconds)
                        binding.tvAutoScreenOffValue.text = valueText
                    }
                )
            )
            .show()
    }
}
