/*
 * Edits the title and content of one teleprompter document chosen by the docId extra. initView
 * loads it, preferring TeleprompterRepo's selected document when the ids match, and finishes if
 * the id is empty or nothing is found. A global layout listener records keyboard visibility in
 * lastKeyboardVisible. The click, focus and selection handlers rely on that flag when asking
 * ensureCursorVisible to scroll svContent to the caret line. Saving from the right title button
 * writes through TeleprompterRepo.update and returns RESULT_OK.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Layout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityTeleprompterEditDocumentBinding
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo

/** Edit a teleprompter document (title + content). */
class TeleprompterEditDocumentActivity : BaseActivity<ActivityTeleprompterEditDocumentBinding, CommonViewModel>() {

    /**
     * Updated on every global layout pass; gates selection-driven and forced scrolling.
     */
    private var lastKeyboardVisible = false

    companion object {
        private const val EXTRA_DOC_ID = "extra_doc_id"

        fun start(context: Context, docId: String) {
            context.startActivity(
                Intent(context, TeleprompterEditDocumentActivity::class.java)
                    .putExtra(EXTRA_DOC_ID, docId)
            )
        }
    }

    private var docId: String = ""

    override fun getViewBinding(): ActivityTeleprompterEditDocumentBinding {
        return ActivityTeleprompterEditDocumentBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        applyBottomSafePadding(binding.etContent)
        docId = intent.getStringExtra(EXTRA_DOC_ID).orEmpty()
        if (docId.isEmpty()) {
            finish()
            return
        }
        val activeDoc = TeleprompterRepo.getSelectedDoc(this)
        // The selected document already carries content, so getContent is read only for other ids;
        // a null content makes the whole lookup null.
        val doc = activeDoc?.takeIf { it.id == docId }
            ?: TeleprompterRepo.getAll(this)
                .find { it.id == docId }
                ?.let { meta ->
                    val content = TeleprompterRepo.getContent(this, meta.id) ?: return@let null
                    TeleprompterRepo.TeleprompterDocWithContent(meta.id, meta.title, content)
                }
        if (doc == null) {
            finish()
            return
        }
        binding.etTitle.setText(doc.title)
        binding.etTitle.setSelection(doc.title.length)
        binding.etContent.setText(doc.content)
        binding.etContent.setSelection(doc.content.length)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.root.rootView.height
            // Root height below the visible frame is taken as the keyboard; over 15% counts as
            // shown, e.g. 400 of 2000 px is 20%.
            val keyboardHeight = screenHeight - rect.bottom
            val keyboardVisible = keyboardHeight > screenHeight * 0.15f
            if (keyboardVisible && binding.etContent.hasFocus()) {
                // The posted call runs after the assignment below, so ensureCursorVisible sees the
                // new visibility.
                binding.svContent.post { ensureCursorVisible(forceScroll = true) }
            }
            lastKeyboardVisible = keyboardVisible
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) = finish()
            override fun onRightClick(titleBar: TitleBar?) = saveAndFinish()
        })

        binding.etContent.setOnClickListener {
            binding.etContent.post { ensureCursorVisible(forceScroll = true) }
        }
        binding.etContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.etContent.postDelayed({ ensureCursorVisible(forceScroll = true) }, 120)
        }
        binding.etContent.onSelectionChangedListener = { _, _ ->
            if (lastKeyboardVisible) binding.etContent.post { ensureCursorVisible(forceScroll = true) }
        }
    }

    private fun saveAndFinish() {
        // The title is trimmed and must be non-empty; the content is kept as typed and may be
        // empty.
        val title = binding.etTitle.text?.toString()?.trim().orEmpty()
        val content = binding.etContent.text?.toString().orEmpty()
        if (title.isEmpty()) {
            binding.etTitle.error = getString(R.string.teleprompter_hint_title)
            return
        }
        // Content over 102400 UTF-8 bytes is rejected before writing; a false from update shows
        // the same message.
        if (TeleprompterRepo.contentByteSizeUtf8(content) > 102400L) {
            ToastUtil.show(getString(R.string.teleprompter_import_too_large))
            return
        }
        if (!TeleprompterRepo.update(this, docId, title, content)) {
            ToastUtil.show(getString(R.string.teleprompter_import_too_large))
            return
        }
        setResult(RESULT_OK)
        finish()
    }

    private fun ensureCursorVisible(forceScroll: Boolean = false) {
        val et = binding.etContent
        val sv = binding.svContent
        // Before the first layout pass the EditText has no Layout, so nothing can be measured and
        // the call returns.
        val layout: Layout = et.layout ?: return
        val contentLen = et.text?.length ?: 0
        // Clamped into 0..length, since selectionStart is -1 when there is no selection.
        val cursor = et.selectionStart.coerceIn(0, contentLen)

        val line = layout.getLineForOffset(cursor)
        val lineTopLocal = layout.getLineTop(line)
        val lineBottomLocal = layout.getLineBottom(line)

        val viewportRect = Rect()
        et.getDrawingRect(viewportRect)
        sv.offsetDescendantRectToMyCoords(et, viewportRect)

        // Adds a 12 px margin above the caret line and 20 px below it; e.g. line top 500, view top
        // 100 and padding 10 give 578.
        val lineTopGlobal = (viewportRect.top + lineTopLocal - et.totalPaddingTop - 12).coerceAtLeast(0)
        val lineBottomGlobal = viewportRect.top + lineBottomLocal + et.totalPaddingBottom + 20
        val sTop = sv.scrollY
        val sBottom = sTop + sv.height

        // Only one direction scrolls: above the viewport aligns the padded top with the top edge,
        // below aligns the padded bottom with the bottom edge.
        if (lineTopGlobal < sTop) {
            sv.scrollTo(0, lineTopGlobal)
            return
        }
        if (lineBottomGlobal > sBottom) {
            val target = (lineBottomGlobal - sv.height).coerceAtLeast(0)
            sv.scrollTo(0, target)
            return
        }
        if (forceScroll && lastKeyboardVisible) {
            val lineTop = viewportRect.top + lineTopLocal - et.totalPaddingTop
            val lineBottom = viewportRect.top + lineBottomLocal + et.totalPaddingBottom
            if (lineTop < sTop || lineBottom > sBottom) {
                val target = (lineBottomGlobal - sv.height).coerceAtLeast(0)
                sv.scrollTo(0, target)
            }
        }
    }
}
