/*
 * Lets the user choose which feature the glasses' double-click shortcut opens. The current setting
 * is requested when the page opens and again on every resume, then shown in a RadioGroup. A choice
 * the user makes is sent with SendManager. Emsg replies on the main thread update
 * currentShortcutId and redraw the group. renderShortcutSelection and the checked-change listener
 * share suppressSelectionChange, so selections made in code are never sent back to the glasses.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityAr99ShortcutCustomizationBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99ShortcutCustomizationActivity : BaseActivity<ActivityAr99ShortcutCustomizationBinding, CommonViewModel>() {

    /**
     * Keys are the shortcut ids exchanged with the glasses. The map is filled in initView and must
     * not be read before then.
     */
    private lateinit var shortcutButtons: Map<Int, RadioButton>
    /**
     * Last id confirmed by a reply. It stays null until a reply arrives, which keeps the group
     * unchecked.
     */
    private var currentShortcutId: Int? = null
    /**
     * True only while renderShortcutSelection is checking a button, so the listener ignores those
     * changes.
     */
    private var suppressSelectionChange = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Ar99ShortcutCustomizationActivity::class.java))
        }
    }

    override fun getViewBinding(): ActivityAr99ShortcutCustomizationBinding {
        return ActivityAr99ShortcutCustomizationBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // Shortcut ids as used by the glasses, mapped to their option buttons
        shortcutButtons = linkedMapOf(
            0 to binding.rbShortcutAiAssistant,
            3 to binding.rbShortcutTeleprompter,
            1 to binding.rbShortcutSimultaneousTranslation,
            4 to binding.rbShortcutDialogueTranslation,
            2 to binding.rbShortcutSpeechTranscription,
        )
        // Starts with nothing checked until the glasses report their setting.
        renderShortcutSelection(null)
        if (SendManager.getInstance().sendGetDoubleClickShortcut() == 0) {
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    override fun onResume() {
        super.onResume()
        // The return is ignored here; only initView shows the not-connected toast.
        SendManager.getInstance().sendGetDoubleClickShortcut()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) = Unit
        })
        binding.rgShortcutOptions.setOnCheckedChangeListener { _, checkedId ->
            if (suppressSelectionChange || checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            // Maps the checked view id back to its shortcut id. A button that is not in the map is
            // ignored.
            val selectedShortcutId = shortcutButtons.entries.firstOrNull { (_, radioButton) ->
                radioButton.id == checkedId
            }?.key ?: return@setOnCheckedChangeListener
            if (selectedShortcutId == currentShortcutId) {
                return@setOnCheckedChangeListener
            }
            // If BleUtils.checkState returns false, the group goes back to the confirmed id, or is
            // unchecked if no id is known.
            if (!BleUtils.checkState(this)) {
                renderShortcutSelection(currentShortcutId)
                return@setOnCheckedChangeListener
            }
            // currentShortcutId is not changed here; it only changes when a reply arrives.
            if (SendManager.getInstance().sendSetDoubleClickShortcut(selectedShortcutId) == 0) {
                ToastUtil.show(getString(R.string.media_glasses_not_connected))
                renderShortcutSelection(currentShortcutId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        when (msg.cmd) {
            10086 -> {
                if (msg.n1 == 1) {
                    currentShortcutId = msg.n2
                    renderShortcutSelection(currentShortcutId)
                }
            }

            10087 -> {
                if (msg.n1 == 1) {
                    currentShortcutId = msg.n2
                    renderShortcutSelection(currentShortcutId)
                    ToastUtil.show(getString(R.string.ar99_shortcut_customization_set_success))
                } else {
                    // On failure, the selection goes back to the last confirmed id.
                    renderShortcutSelection(currentShortcutId)
                    ToastUtil.show(getString(R.string.ar99_shortcut_customization_set_failed))
                }
            }
        }
    }

    /**
     * An unknown id falls back to the button for id 0. For example, an n2 of 7 checks that button
     * while currentShortcutId stays 7. The finally block resets the flag even after the early
     * return for null.
     */
    private fun renderShortcutSelection(shortcutId: Int?) {
        suppressSelectionChange = true
        try {
            if (shortcutId == null) {
                binding.rgShortcutOptions.clearCheck()
                return
            }
            val selectedButton = shortcutButtons[shortcutId]
                ?: shortcutButtons[0]
                ?: return
            binding.rgShortcutOptions.check(selectedButton.id)
        } finally {
            suppressSelectionChange = false
        }
    }
}
