/*
 * Lets the user write a new teleprompter script and save it. The left title-bar button closes
 * without saving, and the right one saves. A live counter shows how many non-space characters the
 * body holds, and is refreshed from the body field's text watcher. Saving needs a non-blank title
 * and a body within the byte limit. It then stores the document through TeleprompterRepo, marks it
 * as the selected document in SpHelper and returns its id to the caller.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTeleprompterNewDocumentBinding
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo

/**
 * 提词器「新建文档」页：稿件标题 + 正文，保存写入 [TeleprompterRepo]，成功后关闭并回传新文档 id。
 */
class TeleprompterNewDocumentActivity : BaseActivity<ActivityTeleprompterNewDocumentBinding, CommonViewModel>() {

    override fun getViewBinding(): ActivityTeleprompterNewDocumentBinding =
        ActivityTeleprompterNewDocumentBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                saveAndFinish()
            }
        })
        // Recounts after every edit. Typing, pasting and programmatic setText calls all pass
        // through here.
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateContentCount(s?.toString().orEmpty())
            }
        })
        // The watcher fires only on later changes, so the counter is filled once here for the
        // field's initial text.
        updateContentCount(binding.etContent.text?.toString().orEmpty())
    }

    /**
     * Counts code points rather than chars, so an emoji counts as one. Characters that are
     * whitespace or Unicode space characters are skipped. isSpaceChar also catches the no-break
     * space, which isWhitespace misses. Example: "a b\n中" counts 3.
     */
    private fun updateContentCount(content: String) {
        val count = content.codePoints()
            .filter { !Character.isWhitespace(it) && !Character.isSpaceChar(it) }
            .count().toInt()
        binding.tvContentCount.text = getString(R.string.teleprompter_content_count, count)
    }

    /**
     * Fails on three paths, each of which returns and keeps the page open with the text intact.
     */
    private fun saveAndFinish() {
        // The title is trimmed, so a title of only spaces counts as empty. The body is kept as
        // typed, and its leading and trailing whitespace counts toward the size limit.
        val title = binding.etTitle.text?.toString()?.trim().orEmpty()
        val body = binding.etContent.text?.toString().orEmpty()
        if (title.isEmpty()) {
            binding.etTitle.error = getString(R.string.teleprompter_hint_title)
            return
        }
        // 正文 UTF-8 字节数上限 100 KB
        if (TeleprompterRepo.contentByteSizeUtf8(body) > 102400L) {
            ToastUtil.show(getString(R.string.teleprompter_import_too_large))
            return
        }
        val doc = TeleprompterRepo.add(this, title, body)
        // A null result from the repository is reported with the same too-large message as the
        // size check above.
        if (doc == null) {
            ToastUtil.show(getString(R.string.teleprompter_import_too_large))
            return
        }
        // Written before finishing, so the new document is already stored as the selected id when
        // the caller handles the result.
        SpHelper.putString("teleprompter_selected_id", doc.id)
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_NEW_DOC_ID, doc.id))
        finish()
    }

    companion object {
        const val EXTRA_NEW_DOC_ID = "extra_new_doc_id"

        /**
         * The caller gets RESULT_OK with EXTRA_NEW_DOC_ID only after a save. Leaving through the
         * back button returns without a result, which Android reports as RESULT_CANCELED.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, TeleprompterNewDocumentActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
