/*
 * Shows and edits the boot text on the glasses. Opening the page registers for EventBus and asks
 * the glasses for the stored text. Reset and Save send commands through SendManager. The glasses'
 * replies arrive as Emsg events on the main thread; they fill or clear the edit field and show a
 * toast. Any send that returns 0 only shows the not-connected toast and is not retried.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityAr99PowerOnPersonalizationBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99PowerOnPersonalizationActivity :
    BaseActivity<ActivityAr99PowerOnPersonalizationBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Ar99PowerOnPersonalizationActivity::class.java))
        }
    }

    override fun getViewBinding(): ActivityAr99PowerOnPersonalizationBinding {
        return ActivityAr99PowerOnPersonalizationBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // Registering happens before the request below, so the subscriber is already listening
        // when a reply comes back; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        if (SendManager.getInstance().sendGetDisplayBootAnimText() == 0) {
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnReset.setOnClickListener {
            // Reset only sends a display state of false; the text field is not touched here.
            if (SendManager.getInstance().sendSetDisplayBootAnimState(false) == 0) {
                ToastUtil.show(getString(R.string.media_glasses_not_connected))
            }
        }
        binding.btnSave.setOnClickListener {
            // A null text becomes an empty string and surrounding spaces are dropped, so "  Hi "
            // is sent as "Hi".
            val value = binding.etBootText.text?.toString()?.trim().orEmpty()
            // The display state is switched on first. Only the text send's return decides whether
            // the not-connected toast appears.
            SendManager.getInstance().sendSetDisplayBootAnimState(true)
            if (SendManager.getInstance().sendSetDisplayBootAnimText(value) == 0) {
                ToastUtil.show(getString(R.string.media_glasses_not_connected))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        when (msg.cmd) {
            // When n1 is 1, the keyboard is also closed after the success toast.
            10032 -> {
                if (msg.n1 == 1) {
                    ToastUtil.show(getString(R.string.ar99_boot_text_save_success))
                    clearBootTextEditState()
                } else {
                    ToastUtil.show(getString(R.string.ar99_boot_text_save_failed))
                }
            }

            // Reply carrying the boot text currently stored on the glasses
            10033 -> {
                // If n1 is not 1 or s1 is null, the field is left as it is.
                if (msg.n1 == 1 && msg.s1 != null) {
                    binding.etBootText.setText(msg.s1)
                    // Puts the cursor after the loaded text, so typing adds to the end of it.
                    binding.etBootText.setSelection(binding.etBootText.text.length)
                }
            }

            10052 -> {
                if (msg.n1 != 1) {
                    ToastUtil.show(getString(R.string.ar99_boot_text_save_failed))
                    return
                }

                // If n1 is 1 and n2 is anything other than 0, nothing happens.
                if (msg.n2 == 0) {
                    binding.etBootText.setText("")
                    clearBootTextEditState()
                    ToastUtil.show(getString(R.string.ar99_boot_text_save_success))
                }
            }
        }
    }

    /**
     * Hides the soft keyboard for the boot text field and removes its focus. If the input service
     * can't be cast, only the focus is cleared.
     */
    private fun clearBootTextEditState() {
        val editText = binding.etBootText
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }
}
