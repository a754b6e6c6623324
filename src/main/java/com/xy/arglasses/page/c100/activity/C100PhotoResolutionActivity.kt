/*
 * Lets the user pick one of five photo resolutions, shows the stored size as the checked entry,
 * and on a pick saves it and sends it to the device. initView builds the radio list, labels the
 * fifth row with the project size, wires clicks and loads the stored choice. Each click goes
 * through selectAndSend, which checks the button, stores width and height, sends the config plus a
 * media-config request, then closes the screen. The order of radioButtons must match the order of
 * the presets, because a preset index picks the button.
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
import com.xy.arglasses.databinding.ActivityC100PhotoResolutionBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.SetPref
import com.xy.ksdk.api.cmd.SendManager
import kotlin.math.abs

class C100PhotoResolutionActivity :
    BaseActivity<ActivityC100PhotoResolutionBinding, CommonViewModel>() {

    /**
     * Same order as getPhotoPresetSizes, so a preset index selects the matching button; it is
     * assigned in initView before bindRowClicks uses it.
     */
    private lateinit var radioButtons: List<RadioButton>
    /**
     * True only while loadSelection restores the stored choice; selectAndSend returns early while
     * it is set.
     */
    private var suppressCheckedChange = false

    /**
     * A null project name counts as empty and gives false; the name is trimmed and case is
     * ignored, so " k900" matches.
     */
    private fun isK900Project(): Boolean =
        (CC.getInstance().mProjName ?: "").trim().startsWith("K900", ignoreCase = true)

    /**
     * Full-size option for the fifth row: 4208x3120 for K900 projects, 4032x3024 otherwise.
     */
    private fun getProjectPhotoResolution(): Pair<Int, Int> =
        if (isK900Project()) 4208 to 3120 else 4032 to 3024

    /**
     * Four common sizes followed by the project size, giving five entries indexed like
     * radioButtons.
     */
    private fun getPhotoPresetSizes(): List<Pair<Int, Int>> =
        COMMON_PHOTO_PRESET_SIZES + getProjectPhotoResolution()

    override fun getViewBinding(): ActivityC100PhotoResolutionBinding =
        ActivityC100PhotoResolutionBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    /**
     * Throws IllegalStateException when mPref is null, so loading or sending fails instead of
     * being skipped.
     */
    private fun sp(): SetPref =
        CC.getInstance().mPref ?: error("CC.mPref 为空，请先连接设备")

    override fun initView() {
        super.initView()
        radioButtons = listOf(
            binding.rbPhotoRes720Entry,
            binding.rbPhotoRes1080Entry,
            binding.rbPhotoRes4KEntry,
            binding.rbPhotoRes2KEntry,
            binding.rbPhotoRes5KEntry,
        )
        // The label uses the same size that the fifth button sends, for example 4032*3024 on a
        // non-K900 project.
        binding.tvPhotoRes5K.text =
            "${getProjectPhotoResolution().first}*${getProjectPhotoResolution().second}"
        bindRowClicks()
        loadSelection()
    }

    private fun bindRowClicks() {
        binding.itemPhotoRes720.setOnClickListener {
            selectAndSend(binding.rbPhotoRes720Entry.id)
        }
        binding.itemPhotoRes1080.setOnClickListener {
            selectAndSend(binding.rbPhotoRes1080Entry.id)
        }
        binding.itemPhotoRes4K.setOnClickListener {
            selectAndSend(binding.rbPhotoRes4KEntry.id)
        }
        binding.itemPhotoRes2K.setOnClickListener {
            selectAndSend(binding.rbPhotoRes2KEntry.id)
        }
        binding.itemPhotoRes5K.setOnClickListener {
            selectAndSend(binding.rbPhotoRes5KEntry.id)
        }
        // Tapping a radio button directly takes the same path as tapping its row.
        radioButtons.forEach { rb ->
            rb.setOnClickListener { selectAndSend(rb.id) }
        }
    }

    private fun loadSelection() {
        suppressCheckedChange = true
        try {
            // coerceIn keeps the lookup inside the button list; with five presets and five buttons
            // the index stays within 0..4.
            val idx = photoIndexFromPref(sp()).coerceIn(0, radioButtons.lastIndex)
            updateCheckedState(radioButtons[idx].id)
        } finally {
            suppressCheckedChange = false
        }
    }

    /**
     * Checks only the button with checkedId and unchecks the others, so at most one shows as
     * selected.
     */
    private fun updateCheckedState(checkedId: Int) {
        radioButtons.forEach { rb ->
            rb.isChecked = rb.id == checkedId
        }
    }

    private fun selectAndSend(checkedId: Int) {
        // A button with no id never triggers a save or a send.
        if (suppressCheckedChange || checkedId == View.NO_ID) {
            return
        }
        updateCheckedState(checkedId)
        sendPhotoResolution(checkedId)
    }

    // Exact preset match first, otherwise the preset whose pixel count is closest
    private fun photoIndexFromPref(p: SetPref): Int {
        val width = p.getPhotoWidth()
        val height = p.getPhotoHeight()
        val presets = getPhotoPresetSizes()
        val exactIdx = presets.indexOfFirst { it.first == width && it.second == height }
        if (exactIdx >= 0) return exactIdx
        // Stored 3000x2000 gives 6,000,000 pixels; the distances are 5,078,400, 3,926,400,
        // 2,294,400, 1,084,800 and 6,192,768 (4032x3024), so index 3, 2560x1920, is chosen.
        val area = width.toLong() * height
        // On a tie the earlier preset wins, because minByOrNull keeps the first minimum.
        return presets.indices.minByOrNull { abs(presets[it].first * presets[it].second - area) } ?: 0
    }

    private fun sendPhotoResolution(checkedId: Int) {
        // These sizes must equal the preset list so that a reload finds an exact match; an unknown
        // id returns without saving or sending.
        val (w, h) = when (checkedId) {
            binding.rbPhotoRes720Entry.id -> 1280 to 720
            binding.rbPhotoRes1080Entry.id -> 1920 to 1080
            binding.rbPhotoRes4KEntry.id -> 3840 to 2160
            binding.rbPhotoRes2KEntry.id -> 2560 to 1920
            binding.rbPhotoRes5KEntry.id -> getProjectPhotoResolution()
            else -> return
        }
        val pref = sp()
        // The current algorithm flag is read and sent back unchanged, so only the size changes.
        val algorithm = pref.isPhotoAlgorithmEnabled()
        pref.setPhotoWidth(w)
        pref.setPhotoHeight(h)
        SendManager.getInstance().sendSetPhotoConfig(w, h, algorithm)
        // A media-config request follows the set command, and the screen closes right after the
        // pick.
        SendManager.getInstance().sendGetMediaConfig()
        finish()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })
    }

    companion object {
        /**
         * Order matches the first four radio buttons: 720, 1080, 4K and 2K rows.
         */
        private val COMMON_PHOTO_PRESET_SIZES: List<Pair<Int, Int>> = listOf(
            1280 to 720,
            1920 to 1080,
            3840 to 2160,
            2560 to 1920,
        )

        fun start(context: Context) {
            context.startActivity(Intent(context, C100PhotoResolutionActivity::class.java))
        }
    }
}
