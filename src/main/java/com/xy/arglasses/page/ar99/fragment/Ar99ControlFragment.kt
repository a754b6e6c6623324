/*
 * Drives the AR99 control page in two directions. Seekbar, switch and button input becomes display
 * and touchpanel commands sent through SendManager, and display events arriving over EventBus
 * become UI state. Settings are requested at most once per connection:
 * hasSyncedDisplayStateForCurrentConnection is cleared by a 10001 event whose n1 is not 1, and
 * forceImmediate bypasses it on first lazy load or on a 10001 event with n1 of 1. Device values
 * are written to the switches while suppressSwitchSend is true, so the check listeners do not send
 * them back as new commands.
 */
package com.xy.arglasses.page.ar99.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import com.lib.xy.base.BaseFragment
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.databinding.FragmentControlAr99Binding
import com.xy.arglasses.device.ControlViewModel
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.c100.fragment.AutoScreenOffPickerPopup
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.AiDisplaySession
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbSwitchHelper
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99ControlFragment : BaseFragment<FragmentControlAr99Binding, ControlViewModel>() {

    /**
     * Labels offered by the auto screen-off picker. formatAutoSleepLabel maps device seconds onto
     * them, and the confirm handler parses them back, e.g. "2min" becomes 120 seconds and "15s"
     * becomes 15.
     */
    private val autoScreenOffOptions = listOf("5s", "10s", "15s", "30s", "1min", "2min", "5min", "10min", "30min")
    /**
     * Assigned in initView before EventBus registration, so onEmsgDisplay, which calls it first,
     * finds it set.
     */
    private lateinit var donotDisturbHelper: DonotDisturbSwitchHelper
    /**
     * True only while a switch is being set from a device event. The check listeners return early
     * during that window, so a programmatic change does not echo a set command back to the
     * glasses.
     */
    private var suppressSwitchSend = false
    /**
     * Registered at construction, as the Activity Result API requires. The result reaches the
     * do-not-disturb helper only while the fragment is still added.
     */
    private val requestPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (isAdded) donotDisturbHelper.onPostNotificationResult(granted)
        }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentControlAr99Binding.inflate(inflater, container, false)

    override fun getViewModelClass() = ControlViewModel::class.java

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The device key is resolved through this lambda each time the helper asks, so it follows
        // the host's current selection. It passes null to resolveDeviceKey when the host is not an
        // Ar99MainActivity.
        donotDisturbHelper = DonotDisturbSwitchHelper(this, requestPostNotifications) {
            DonotDisturbModeStore.resolveDeviceKey((activity as? Ar99MainActivity)?.selectedDevice)
        }
        // Registration errors are swallowed, e.g. the exception EventBus throws when this instance
        // is already registered.
        try {
            EventBus.getDefault().register(this)
        } catch (_: Exception) {
        }
    }

    override fun initEvent() {
        binding.seekbarInclude.roundCappedSeekBar
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only drags by the user update the label here. Programmatic progress from
                    // applyBrightnessToUi arrives with fromUser false and writes the label itself.
                    if (!fromUser) return
                    binding.tvBrightnessValue.text = seekBar.progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Brightness is sent once, when the finger lifts, rather than on every
                    // progress step. A drag from 20 to 80 therefore produces a single command
                    // carrying 80.
                    SendManager.getInstance().sendSetDisplayBright(seekBar.progress)
                }
            })

        // Each of the three switch listeners forwards the new checked state as a set command,
        // unless suppressSwitchSend marks the change as coming from a device event.
        binding.switchAutoScreenOn.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayHeadupScreenOn(isChecked)
        }

        binding.switchAutoBrightness.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayAutoAdjustLight(isChecked)
        }

        // The do-not-disturb switch listener is installed by the helper, which also owns the
        // notification permission request passed to it in initView.
        donotDisturbHelper.attach(binding.switchDoNotDisturbMode)

        binding.switchWearingDetection.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            SendManager.getInstance().sendSetDisplayWearState(isChecked)
        }

        binding.btnAutoScreenOff.setOnClickListener {
            showAutoScreenOffPopup()
        }
        // The left, right, back and confirm buttons differ only in the first argument passed to
        // sendNotifyTouchpanelEvent. The other two arguments are always 0.
        binding.btnControlLeft.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(4, 0, 0)
        }
        binding.btnControlRight.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(5, 0, 0)
        }
        binding.btnAiWakeUp.setOnClickListener {
            viewModel.requestAiDisplayStart()
        }
        binding.btnGlassBack.setOnClickListener {
            // The view model's pending phone start is cancelled before the back event is sent.
            viewModel.cancelPendingPhoneStartIfAny()
            SendManager.getInstance().sendNotifyTouchpanelEvent(1, 0, 0)
        }
        binding.btnGlassSure.setOnClickListener {
            SendManager.getInstance().sendNotifyTouchpanelEvent(0, 0, 0)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Syncs the AI wake-up button with the current session once observers are set. onResume
        // repeats this because the session can change while the page is away.
        refreshAiWakeUpState()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first load bypasses the once-per-connection flag, so settings are read whenever the
        // page first appears while connected.
        requestDisplayStateIfNeeded(forceImmediate = true)
    }

    override fun onDestroyView() {
        try {
            // Unregistered together with the view because the handlers write to binding. Errors,
            // such as not being registered, are ignored.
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
        // Later visits re-read settings only if this connection has not been synced yet.
        requestDisplayStateIfNeeded()
    }

    /**
     * Requests brightness, head-up screen-on, auto brightness, wear state and auto sleep time. It
     * does nothing while disconnected, and without forceImmediate it also skips once the flag is
     * set. The flag is set right after sending, not when replies arrive. A lost reply is therefore
     * not requested again until a 10001 event with n1 other than 1 clears the flag.
     */
    private fun requestDisplayStateIfNeeded(forceImmediate: Boolean = false) {
        if (!CC.getInstance().mbBleConnected || (!forceImmediate && hasSyncedDisplayStateForCurrentConnection)) {
            return
        }
        val sendManager = SendManager.getInstance()
        sendManager.sendGetDisplayBright()
        sendManager.sendGetDisplayHeadupScreenOn()
        sendManager.sendGetDisplayAutoAdjustLight()
        sendManager.sendGetDisplayWearState()
        sendManager.sendGetDisplayAutoSleepTime()
        hasSyncedDisplayStateForCurrentConnection = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgDisplay(msg: Emsg) {
        // The do-not-disturb helper gets each message before the isAdded guard. Everything after
        // the guard needs the fragment attached.
        donotDisturbHelper.onDisplayEmsg(msg)
        if (!isAdded) return
        when (msg.cmd) {
            10001 -> {
                // 连接断开时重置同步标记；连接后重新获取显示设置
                if (msg.n1 != 1) {
                    hasSyncedDisplayStateForCurrentConnection = false
                    return
                }
                // While the page is hidden the flag stays false, so onFragmentResume fetches the
                // settings when the page next shows.
                if (isFragmentVisible()) {
                    requestDisplayStateIfNeeded(forceImmediate = true)
                }
            }

            Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ -> {
                // An n1 of 0 is passed as true; any other value is passed as false.
                AiDisplayManager.handleDisplayAudioRecordStateRequest(msg.n1 == 0)
            }

            10034,
            10035 -> {
                // Acts only when n1 is 1, checking the switch when n2 is 1. The finally block
                // resets suppressSwitchSend even if setting isChecked throws, so later user taps
                // are still sent.
                if (msg.n1 == 1) {
                    suppressSwitchSend = true
                    try {
                        binding.switchAutoScreenOn.isChecked = msg.n2 == 1
                    } finally {
                        suppressSwitchSend = false
                    }
                }
            }

            10056 -> {
                // The AI display starts only if the view model accepts the reply, which is passed
                // as n1 equal to 1. The button is refreshed afterwards.
                if (viewModel.onPhoneDisplayStartResp(msg.n1 == 1)) {
                    AiDisplayManager.start()
                    refreshAiWakeUpState()
                }
            }

            10057 -> {
                // This path ends the session only when n1 is 1, whereas 10063 below ends it
                // unconditionally.
                if (msg.n1 == 1) {
                    viewModel.endAiDisplaySession()
                    AiDisplayManager.stop()
                    refreshAiWakeUpState()
                }
            }

            10062 -> {
                // The start decision here comes from onGlassesDisplayStartIntent and uses no
                // message fields.
                if (viewModel.onGlassesDisplayStartIntent()) {
                    AiDisplayManager.start()
                    refreshAiWakeUpState()
                }
            }

            10063 -> {
                viewModel.endAiDisplaySession()
                AiDisplayManager.stop()
                refreshAiWakeUpState()
            }

            10038,
            10039 -> {
                if (msg.n1 == 1) {
                    suppressSwitchSend = true
                    try {
                        binding.switchWearingDetection.isChecked = msg.n2 == 1
                    } finally {
                        suppressSwitchSend = false
                    }
                }
            }

            10040,
            10041 -> {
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
                // 10047 applies n2 only when n1 is 1, while 10048 applies n2 unconditionally. Both
                // go through the clamping in applyBrightnessToUi.
                if (msg.n1 == 1) {
                    applyBrightnessToUi(msg.n2)
                }
            }

            10048 -> {
                applyBrightnessToUi(msg.n2)
            }

            10049,
            10050 -> {
                if (msg.n1 == 1) {
                    // n2 is read as seconds and shown as a picker label.
                    binding.tvAutoScreenOffValue.text = formatAutoSleepLabel(msg.n2)
                }
            }
        }
    }

    /**
     * Clamps the value, so 130 shows as 100 and -5 as 0. It then sets both the seekbar and the
     * label. The progress change fires onProgressChanged with fromUser false, which the listener
     * ignores, so no command is sent.
     */
    private fun applyBrightnessToUi(brightness: Int) {
        val value = brightness.coerceIn(0, 100)
        binding.seekbarInclude.roundCappedSeekBar.progress = value
        binding.tvBrightnessValue.text = value.toString()
    }

    /**
     * The button is usable only while the session is OFF. Otherwise it stays visible, dimmed to
     * 45% opacity, and ignores taps.
     */
    private fun refreshAiWakeUpState() {
        val enabled = AiDisplayManager.currentSession() == AiDisplaySession.OFF
        binding.btnAiWakeUp.isEnabled = enabled
        binding.btnAiWakeUp.alpha = if (enabled) 1f else 0.45f
    }

    /**
     * Set once display settings have been requested on the current connection. It is cleared when
     * a 10001 event arrives with n1 other than 1.
     */
    private var hasSyncedDisplayStateForCurrentConnection = false

    /**
     * Zero or negative input gives the first option, "5s". Whole minutes from 60 up give "Nmin"
     * only if that label is an option: 120 gives "2min", but 180 gives "180s". Anything else gives
     * "Ns", e.g. 45 gives "45s", which is not a picker option.
     */
    private fun formatAutoSleepLabel(seconds: Int): String {
        if (seconds <= 0) return autoScreenOffOptions.first()
        if (seconds % 60 == 0 && seconds >= 60) {
            val minLabel = "${seconds / 60}min"
            if (autoScreenOffOptions.contains(minLabel)) return minLabel
        }
        return "${seconds}s"
    }

    private fun showAutoScreenOffPopup() {
        val currentValue = binding.tvAutoScreenOffValue.text?.toString()?.trim().orEmpty()
        // A shown label that is not an option, such as "45s", opens the picker at index 0.
        val currentIndex = autoScreenOffOptions.indexOf(currentValue).takeIf { it >= 0 } ?: 0
        // On confirm, the label is written locally right after the set command is sent, without
        // waiting for a device reply.
        val popup = AutoScreenOffPickerPopup(
            context = requireContext(),
            title = getString(R.string.automatic_screen_off),
            options = autoScreenOffOptions,
            initialIndex = currentIndex,
            onConfirm = { _, selectedValue ->

                val timeSecond = when {
                    // The "s" branch comes first, which works because no "min" label ends in "s":
                    // "30s" gives 30 and "10min" gives 600. The fallback of 30 is reached only by
                    // a label ending in neither.
                    selectedValue.endsWith("s") -> selectedValue.replace("s", "").toInt()
                    selectedValue.endsWith("min") -> selectedValue.replace("min", "").toInt() * 60
                    else -> 30
                }
                SendManager.getInstance().sendSetDisplayAutoSleepTime(timeSecond)
                binding.tvAutoScreenOffValue.text = selectedValue
            }
        )
        // isDestroyOnDismiss releases the popup on close, and a new one is built on every tap.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }
}
