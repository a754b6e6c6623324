/*
 * Renames one speech-to-text history record. initData looks the record up by the id passed in the
 * intent and closes the page if the id is blank or no record matches. Otherwise it fills the name
 * field with the current label. A text watcher keeps the clear button shown only while the field
 * has text. Saving validates the trimmed name, writes it through TranscriptionHistoryStorage, and
 * returns it as the activity result.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityAudioRenameBinding
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage

/**
 * 独立重命名页：
 * 通过 [EXTRA_OLD_ID] 加载一条语音转文字记录，编辑保存后通过 [EXTRA_NEW_DISPLAY_NAME] 回传新名称。
 */
class TranscriptionRenameActivity : BaseActivity<ActivityAudioRenameBinding, CommonViewModel>() {

    /**
     * Set by initData. It stays null if the lookup failed, and saveRename then does nothing.
     */
    private var record: TranscriptionHistoryRecord? = null

    override fun getViewBinding(): ActivityAudioRenameBinding =
        ActivityAudioRenameBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        val oldId = intent.getStringExtra(EXTRA_OLD_ID).orEmpty()
        if (oldId.isBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }
        // Assigned before the null check, so record is null exactly when the lookup found nothing.
        val r = TranscriptionHistoryStorage.findById(this, oldId)
        record = r
        if (r == null) {
            ToastUtil.show(getString(R.string.record_not_found_or_deleted))
            finish()
            return
        }
        binding.etName.setText(r.displayLabel())
        // Moves the cursor to the end of the prefilled label so the user can keep typing or delete
        // from there.
        binding.etName.setSelection(binding.etName.text?.length ?: 0)
        // Called directly so the clear button matches the prefilled text whether or not the text
        // watcher is already registered.
        updateClearVisibility()
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(titleBar: TitleBar?) {
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }

            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateClearVisibility()
            }
        })

        binding.btnClear.setOnClickListener {
            // Setting empty text fires the watcher, which hides the clear button.
            binding.etName.setText("")
        }

        binding.btnSave.setOnClickListener {
            saveRename()
        }
    }

    private fun updateClearVisibility() {
        binding.btnClear.visibility =
            if (binding.etName.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    private fun saveRename() {
        val r = record ?: return
        // Trimmed first, so both the empty check and the length check apply to the trimmed text.
        val newName = binding.etName.text?.toString()?.trim().orEmpty()
        if (newName.isEmpty()) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }
        // Length counts UTF-16 chars. Thirty Chinese characters pass and thirty-one fail, while an
        // emoji uses two of the thirty. Both limits show the same hint.
        if (newName.length > 30) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }
        // A false result shows a failure toast and keeps the page open, so the user can retry.
        val ok = TranscriptionHistoryStorage.updateDisplayNameById(this, r.id, newName)
        if (!ok) {
            ToastUtil.show(getString(R.string.rename_failed))
            return
        }
        // Only the new name is returned, not the id. The caller pairs it with the id it passed in
        // as EXTRA_OLD_ID.
        val data = Intent().apply {
            putExtra(EXTRA_NEW_DISPLAY_NAME, newName)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_OLD_ID = "extra_transcription_old_id"

        /** 重命名成功：新显示名称（与 [EXTRA_OLD_ID] 成对使用）。 */
        const val EXTRA_NEW_DISPLAY_NAME = "extra_transcription_new_display_name"

        /**
         * Launches with plain startActivity. The result set in saveRename reaches a caller only if
         * the page is opened with startActivityForResult.
         */
        fun start(context: Context, oldId: String) {
            val intent = Intent(context, TranscriptionRenameActivity::class.java)
            intent.putExtra(EXTRA_OLD_ID, oldId)
            context.startActivity(intent)
        }
    }
}
