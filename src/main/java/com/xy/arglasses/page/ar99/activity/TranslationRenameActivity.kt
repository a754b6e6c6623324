/*
 * Lets the user rename one saved translation history record. start() opens the page with the
 * record id, and initData looks that record up through TranslationHistoryStorage. If the id is
 * blank or no record matches, it shows a toast and closes the page; otherwise it prefills the
 * editor with the current label. Saving trims the input, rejects empty or over-length names,
 * writes the name through storage and returns it as a RESULT_OK extra before finishing.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityAudioRenameBinding
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage

/**
 * 重命名独立页面
 */
class TranslationRenameActivity : BaseActivity<ActivityAudioRenameBinding, CommonViewModel>() {

    /**
     * EXTRA_OLD_ID carries the record id into the page, and EXTRA_NEW_DISPLAY_NAME carries the
     * saved name back in the result intent.
     */
    companion object {
        const val EXTRA_OLD_ID = "extra_old_id"
        const val EXTRA_NEW_DISPLAY_NAME = "extra_new_display_name"

        fun start(context: Context, oldId: String) {
            context.startActivity(
                Intent(context, TranslationRenameActivity::class.java)
                    .putExtra(EXTRA_OLD_ID, oldId)
            )
        }
    }

    override fun getViewBinding(): ActivityAudioRenameBinding =
        ActivityAudioRenameBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    /**
     * Set in initData. While it is null, saveRename returns without doing anything.
     */
    private var record: TranslationHistoryRecord? = null

    /** 导航栏不透明 */
    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        // orEmpty turns a missing extra into a blank string, so the single isBlank check covers
        // both a missing id and a whitespace-only id.
        val id = intent.getStringExtra(EXTRA_OLD_ID).orEmpty()
        if (id.isBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }
        val r = TranslationHistoryStorage.findById(this, id)
        record = r
        if (r == null) {
            ToastUtil.show(getString(R.string.record_not_found_or_deleted))
            finish()
            return
        }
        binding.etName.setText(r.displayLabel())
        // Puts the cursor after the last character of the prefilled label. If the text is null,
        // the position falls back to 0.
        binding.etName.setSelection(binding.etName.text?.length ?: 0)
        // Prefilling with setText changes the field, so the clear button is brought in line with
        // the loaded label here.
        updateClearVisibility()
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: com.hjq.bar.TitleBar?) {
                finish()
            }
            override fun onRightClick(titleBar: com.hjq.bar.TitleBar?) {}
            override fun onTitleClick(titleBar: com.hjq.bar.TitleBar?) {}
        })

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearVisibility()
            }
        })

        // setText fires afterTextChanged, which hides the clear button again through
        // updateClearVisibility.
        binding.btnClear.setOnClickListener { binding.etName.setText("") }

        binding.btnSave.setOnClickListener {
            saveRename()
        }
    }

    /**
     * The button stays visible for any non-empty text, including whitespace only, because this
     * check does not trim.
     */
    private fun updateClearVisibility() {
        binding.btnClear.visibility = if (binding.etName.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    private fun saveRename() {
        val r = record ?: return
        // Trimming happens before both checks, so "  ab  " is saved as "ab" with length 2.
        val newName = binding.etName.text?.toString()?.trim().orEmpty()
        if (newName.isEmpty()) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }
        // Length counts characters after trimming: 30 passes and 31 fails. The empty case and the
        // too-long case share one hint message.
        if (newName.length > 30) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }
        // Renames by the id of the record loaded in initData, not by re-reading the intent.
        val ok = TranslationHistoryStorage.updateDisplayNameById(this, r.id, newName)
        if (!ok) {
            ToastUtil.show(getString(R.string.rename_failed))
            return
        }
        // This line is reached only after storage reports success, so RESULT_OK always comes with
        // a name that was written.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_NEW_DISPLAY_NAME, newName))
        finish()
    }
}
