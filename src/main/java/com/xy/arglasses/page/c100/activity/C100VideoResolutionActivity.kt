/*
 * Lets the user pick one of three fixed video resolutions (640x480, 1280x720 or 1920x1080) for the
 * connected glasses and sends that choice to the device. initView builds the ordered radio-button
 * list, binds clicks, then restores the checked row from the saved width and height in the device
 * preference. A click on a row or on its button goes through selectAndSend, which checks that
 * button alone. It then writes the new size to the preference, sends the full video config plus a
 * media-config query, and closes the screen.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityC100VideoResolutionBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.SetPref
import com.xy.ksdk.api.cmd.SendManager
import kotlin.math.abs

class C100VideoResolutionActivity : BaseActivity<ActivityC100VideoResolutionBinding, CommonViewModel>() {

    /**
     * Read from CC on every access and never cached; error() throws IllegalStateException when no
     * preference exists, so both restoring and sending fail without a connected device.
     */
    private val pref: SetPref
        get() = CC.getInstance().mPref ?: error("CC.mPref 为空，请先连接设备")

    /**
     * Order must match VIDEO_PRESET_SIZES, because the index from videoIndexFromPref is used
     * directly to pick a button.
     */
    private lateinit var radioButtons: List<RadioButton>

    /**
     * While true, selectAndSend returns at once; it is raised only for the duration of
     * loadSelection and reset in finally even if pref throws.
     */
    private var suppressCheckedChange = false

    override fun getViewBinding(): ActivityC100VideoResolutionBinding = ActivityC100VideoResolutionBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        radioButtons = listOf(
            binding.rbVideoRes480Entry,
            binding.rbVideoRes720Entry,
            binding.rbVideoRes1080Entry,
        )
        bindRowClicks()
        loadSelection()
    }

    /** 整行和各自对应的单选按钮绑定，点击整行即选中对应分辨率 */
    private fun bindRowClicks() {
        binding.itemVideoRes480.setOnClickListener { selectAndSend(binding.rbVideoRes480Entry.id) }
        binding.itemVideoRes720.setOnClickListener { selectAndSend(binding.rbVideoRes720Entry.id) }
        binding.itemVideoRes1080.setOnClickListener { selectAndSend(binding.rbVideoRes1080Entry.id) }
        // 直接点中按钮本身时单独处理
        radioButtons.forEach { btn ->
            btn.setOnClickListener { selectAndSend(btn.id) }
        }
    }

    /** 从已保存的本地偏好中恢复选中项 */
    private fun loadSelection() {
        suppressCheckedChange = true
        try {
            val idx = videoIndexFromPref(pref)
            // coerceIn keeps the lookup inside the three buttons whatever index comes back.
            updateCheckedState(radioButtons[idx.coerceIn(0, radioButtons.lastIndex)].id)
        } finally {
            suppressCheckedChange = false
        }
    }

    /** 维护 RadioButton 自身的 checked 状态 */
    private fun updateCheckedState(checkedId: Int) {
        // Mutual exclusion is done by hand here: every other button is unchecked, so exactly one
        // stays checked when the id matches.
        radioButtons.forEach { it.isChecked = it.id == checkedId }
    }

    /** 选中并下发指令；回显期间不触发 */
    private fun selectAndSend(checkedId: Int) {
        if (suppressCheckedChange) return
        if (checkedId != View.NO_ID) {
            updateCheckedState(checkedId)
            sendVideoResolution(checkedId)
        }
    }

    /**
     * 由已保存的分辨率反推常见档位下标，便于列表回显
     */
    private fun videoIndexFromPref(p: SetPref): Int {
        // An exact match wins first, e.g. a saved 1280x720 returns index 1.
        val w = p.videoWidth
        val h = p.videoHeight
        VIDEO_PRESET_SIZES.forEachIndexed { i, pair ->
            if (pair.first == w && pair.second == h) return i
        }
        // Otherwise the preset with the closest pixel count is chosen, e.g. 1600x900 = 1,440,000
        // px differs by 1,132,800, 518,400 and 633,600, so index 1 (720p). Long math avoids Int
        // overflow on large sizes.
        val pixels = w.toLong() * h.toLong()
        return VIDEO_PRESET_SIZES.indices.minByOrNull { i ->
            val (pw, ph) = VIDEO_PRESET_SIZES[i]
            abs(pw.toLong() * ph.toLong() - pixels)
        } ?: 0
    }

    private fun sendVideoResolution(checkedId: Int) {
        // An id outside the three buttons returns without touching the preference or sending
        // anything.
        val (w, h) = when (checkedId) {
            binding.rbVideoRes480Entry.id -> 640 to 480
            binding.rbVideoRes720Entry.id -> 1280 to 720
            binding.rbVideoRes1080Entry.id -> 1920 to 1080
            else -> return
        }
        // Quality, record length and EIS are read back unchanged, so the command carries the full
        // config with only the size replaced.
        val p = pref
        val quantity = p.videoQuantity
        val second = p.videoRecordSecond
        val eis = p.isVideoEisEnabled
        p.videoWidth = w
        p.videoHeight = h
        SendManager.getInstance().sendSetVideoConfig(w, h, quantity, second, eis)
        // The screen closes right after sending, without waiting for any device reply.
        SendManager.getInstance().sendGetMediaConfig()
        finish()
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

    companion object {

        /**
         * Needs no extras; the screen reads everything from the preference.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, C100VideoResolutionActivity::class.java))
        }

        /** 与视频拍摄偏好中的宽/高匹配（480p / 720p / 1080p） */
        private val VIDEO_PRESET_SIZES: List<Pair<Int, Int>> = listOf(
            640 to 480,
            1280 to 720,
            1920 to 1080,
        )
    }
}
