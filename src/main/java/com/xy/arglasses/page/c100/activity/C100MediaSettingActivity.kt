/*
 * Shows and edits the glasses' media settings: photo and video resolution summaries, photo
 * algorithm and stabilization switches, video quality and duration, and audio recording duration.
 * initView labels the radios, paints every widget from the SetPref held by CC, then asks the
 * device for its media config and algorithm state. The EventBus replies (cmd 10027 with n1 1, or
 * cmd 10018) repaint from the pref again. User changes go out through SendManager and are written
 * back to the pref, while suppressConfigSend stops repaints from being echoed back as set
 * commands.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityC100MediaSettingBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.SetPref
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * C100 二级页：媒体设置（照片分辨率、视频分辨率、照片后处理算法、视频配置、录音时长）。
 *
 * 读取/写入 [SetPref]；列表进入下级页或写回配置均在 [View.OnClickListener] 与 [RadioGroup.OnCheckedChangeListener] 中完成。
 */

class C100MediaSettingActivity : BaseActivity<ActivityC100MediaSettingBinding, CommonViewModel>() {

    companion object {
        /**
         * Seconds per video duration radio; the order must match videoDurRadios, because index i
         * both labels radio i and turns a checked radio back into the seconds that are sent.
         */
        private val VIDEO_DUR_SECS = intArrayOf(30, 60, 180)
        /**
         * Seconds per audio duration radio, matched by index to audioDurRadios in the same way as
         * VIDEO_DUR_SECS.
         */
        private val AUDIO_DUR_SECS = intArrayOf(60, 180, 300, 600, 1800, 3600, 7200)

        fun start(context: Context) {
            context.startActivity(Intent(context, C100MediaSettingActivity::class.java))
        }
    }

    private lateinit var videoQualityRadios: List<RadioButton>
    private lateinit var videoDurRadios: List<RadioButton>
    private lateinit var audioDurRadios: List<RadioButton>
    /**
     * True only while loadUiFromCc sets widgets, so that the check and switch listeners fired by
     * those programmatic changes return without sending anything to the device.
     */
    private var suppressConfigSend = false

    override fun getViewBinding(): ActivityC100MediaSettingBinding =
        ActivityC100MediaSettingBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun onDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaConfigFetched(msg: Emsg) {
        // Both subscribers receive every Emsg, so each one filters on cmd; a media-config reply
        // repaints only when n1 is 1.
        if (msg.cmd == 10027 && msg.n1 == 1) {
            loadUiFromCc()
        }
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)

        // 运行时设置各单选项的文案。
        videoQualityRadios = listOf(
            binding.rbVideoQualityLow,
            binding.rbVideoQualityMid,
            binding.rbVideoQualityHigh,
        )
        videoQualityRadios.forEachIndexed { index, rb ->
            rb.text = when (index) {
                0 -> getString(R.string.quality_low)
                1 -> getString(R.string.quality_medium)
                else -> getString(R.string.quality_high)
            }
        }
        videoDurRadios = listOf(
            binding.rbVideoDur30,
            binding.rbVideoDur60,
            binding.rbVideoDur180,
        )
        videoDurRadios.forEachIndexed { index, rb ->
            rb.text = VIDEO_DUR_SECS[index].toString()
        }
        audioDurRadios = listOf(
            binding.rbAudio60,
            binding.rbAudio180,
            binding.rbAudio300,
            binding.rbAudio600,
            binding.rbAudio1800,
            binding.rbAudio3600,
            binding.rbAudio7200,
        )
        audioDurRadios.forEachIndexed { index, rb ->
            rb.text = AUDIO_DUR_SECS[index].toString()
        }
        loadUiFromCc()
        // The requests go out after the first paint, so the page shows the stored pref values
        // until the reply events arrive and trigger another loadUiFromCc.
        SendManager.getInstance().sendGetMediaConfig()
        SendManager.getInstance().sendGetAlgorithm()
    }

    /** 将 pref 中录制秒数映射到 [VIDEO_DUR_SECS] 中最接近项的索引。 */
    private fun videoDurIndexFromPref(p: SetPref): Int {
        val s = p.videoRecordSecond
        // Picks the nearest duration. A stored 90 s gives distances 60, 30 and 90, so index 1 (60
        // s) is chosen. On a tie minByOrNull keeps the first, so 45 s maps to index 0. The ?: 0
        // fallback applies only to an empty array.
        return VIDEO_DUR_SECS.indices.minByOrNull { i -> kotlin.math.abs(VIDEO_DUR_SECS[i] - s) } ?: 0
    }

    private fun audioDurIndexFromPref(p: SetPref): Int {
        val s = p.audioRecordSecond
        // An exact value returns at once. Otherwise the nearest value is used: 1000 s is 400 away
        // from 600 and 800 away from 1800, so index 3 is chosen.
        val exact = AUDIO_DUR_SECS.indexOf(s)
        if (exact >= 0) return exact
        return AUDIO_DUR_SECS.indices.minByOrNull { i -> kotlin.math.abs(AUDIO_DUR_SECS[i] - s) } ?: 0
    }

    /** 从 [SetPref] 刷新列表摘要、开关与单选项。 */
    private fun loadUiFromCc() {
        // The flag is set before any widget changes, and the finally block clears it even when
        // requirePref throws because CC holds no pref.
        suppressConfigSend = true
        try {
            val p = requirePref()
            binding.tvPhotoResolutionValue.text =
                formatResolutionText(p.photoWidth, p.photoHeight)

            binding.tvVideoResolutionValue.text =
                formatResolutionText(p.videoWidth, p.videoHeight)
            binding.switchPhotoAlgorithm.isChecked = p.isPhotoAlgorithmEnabled

            // Clamps a stored quantity to the radio range, so 5 selects high (index 2) and -1
            // selects low.
            val qIndex = p.videoQuantity.coerceIn(0, (videoQualityRadios.lastIndex))
            binding.rowVideoQuality.check(videoQualityRadios[qIndex].id)

            val dIndex = videoDurIndexFromPref(p)
            binding.rowVideoDuration.check(videoDurRadios[dIndex.coerceIn(0, videoDurRadios.lastIndex)].id)

            binding.switchVideoStabilization.isChecked = p.isVideoEisEnabled
            val aIndex = audioDurIndexFromPref(p).coerceIn(0, audioDurRadios.lastIndex)
            binding.rowAudioDuration.check(audioDurRadios[aIndex].id)
        } finally {
            suppressConfigSend = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Repaints when the page comes back from the resolution sub-pages. runCatching swallows
        // the exception requirePref throws when no pref is set, leaving the widgets as they were.
        runCatching { loadUiFromCc() }
    }

    private fun formatResolutionText(width: Int, height: Int): String =
        "$width*$height"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlgorithmStateFetched(msg: Emsg) {
        if (msg.cmd != 10018) return
        loadUiFromCc()
    }

    /** RadioGroup id → [SendManager.sendSetVideoConfig] 的 quantity（0/1/2）。 */
    private fun videoQualityForCheckedId(checkedId: Int): Int = when (checkedId) {
            // Any other id, including NO_ID, maps to 2.
            R.id.rbVideoQualityLow -> 0
            R.id.rbVideoQualityMid -> 1
            else -> 2
        }

    private fun currentVideoDurationSec(): Int {
        val checked = binding.rowVideoDuration.checkedRadioButtonId
        val idx = videoDurRadios.indexOfFirst { it.id == checked }
        // Falls back to 30 s when no duration radio is checked.
        return if (idx >= 0) VIDEO_DUR_SECS[idx] else 30
    }

    private fun sendVideoConfigToDevice() {
        val p = requirePref()
        // This page never changes the resolution; it resends the stored width and height so the
        // full video config goes out together.
        val w = p.videoWidth
        val h = p.videoHeight
        val quantity = videoQualityForCheckedId(binding.rowVideoQuality.checkedRadioButtonId)
        val second = currentVideoDurationSec()
        val eis = binding.switchVideoStabilization.isChecked

        // The command bundles all five fields, so changing quality or duration also resends the
        // current stabilization switch. The pref is updated only after the send call.
        SendManager.getInstance().sendSetVideoConfig(w, h, quantity, second, eis)
        p.videoWidth = w
        p.videoHeight = h
        p.videoQuantity = quantity
        p.videoRecordSecond = second
        p.isVideoEisEnabled = eis
    }

    private fun requirePref(): SetPref =
        checkNotNull(CC.getInstance().mPref) { "CC.mPref 为空，请先连接设备" }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) = Unit
        })

        binding.layoutPhotoResolutionEntry.setOnClickListener {
            C100PhotoResolutionActivity.start(this)
        }
        binding.layoutVideoResolutionEntry.setOnClickListener {
            C100VideoResolutionActivity.start(this)
        }
        binding.rowVideoQuality.setOnCheckedChangeListener { _, checkedId ->
            if (suppressConfigSend || checkedId == RadioGroup.NO_ID) return@setOnCheckedChangeListener
            sendVideoConfigToDevice()
        }
        binding.rowVideoDuration.setOnCheckedChangeListener { _, checkedId ->
            if (suppressConfigSend || checkedId == RadioGroup.NO_ID) return@setOnCheckedChangeListener
            sendVideoConfigToDevice()
        }
        binding.rowAudioDuration.setOnCheckedChangeListener { _, checkedId ->
            if (suppressConfigSend || checkedId == RadioGroup.NO_ID) return@setOnCheckedChangeListener
            val idx = audioDurRadios.indexOfFirst { it.id == checkedId }
            // A checked id that is not one of the audio radios is ignored.
            if (idx < 0) return@setOnCheckedChangeListener
            val second = AUDIO_DUR_SECS[idx]
            SendManager.getInstance().sendSetAudioConfig(second)
            requirePref().audioRecordSecond = second
        }
        binding.switchPhotoAlgorithm.setOnCheckedChangeListener { _, isChecked ->
            if (suppressConfigSend) return@setOnCheckedChangeListener
            // Unlike quality and duration, this switch updates its own pref field and then sends a
            // dedicated command.
            requirePref().isPhotoAlgorithmEnabled = isChecked
            SendManager.getInstance().sendSetPhotoAlgorithm(isChecked)
        }
        binding.switchVideoStabilization.setOnCheckedChangeListener { _, isChecked ->
            if (suppressConfigSend) return@setOnCheckedChangeListener
            // Stabilization goes out alone through sendSetEisAlgorithm here, while
            // sendVideoConfigToDevice also carries the same switch state in its eis argument.
            requirePref().isVideoEisEnabled = isChecked
            SendManager.getInstance().sendSetEisAlgorithm(isChecked)
        }
    }
}
