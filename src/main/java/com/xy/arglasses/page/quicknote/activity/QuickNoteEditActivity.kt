package com.xy.arglasses.page.quicknote.activity

import android.content.Context
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.network.NetworkException
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.model.QuickNoteAddRequest
import com.xy.arglasses.common.api.model.QuickNoteEditRequest
import com.xy.arglasses.databinding.ActivityQuickNoteNewEditBinding
import com.xy.arglasses.page.quicknote.model.QuickNoteTag
import com.xy.arglasses.page.quicknote.popup.QuickNoteEditMorePopup
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import com.xy.arglasses.page.quicknote.sync.DashboardQuickNoteSyncManager
import com.xy.arglasses.page.xy.activity.RichTextEditorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 快捷笔记编辑页：新建或编辑一条笔记（待办 ☐/☑、圆点、序号），保存到服务端后写入本地并同步到眼镜。
 * 已有笔记先以查看模式打开，点按正文进入编辑。
 */
class QuickNoteEditActivity : BaseActivity<ActivityQuickNoteNewEditBinding, CommonViewModel>() {

    companion object {
        private const val EXTRA_NOTE_ID = "extra_note_id"

        fun start(context: Context) {
            context.startActivity(Intent(context, QuickNoteEditActivity::class.java))
        }

        fun start(context: Context, noteId: Long) {
            context.startActivity(Intent(context, QuickNoteEditActivity::class.java).putExtra(EXTRA_NOTE_ID, noteId))
        }
    }

    private val repository by lazy { QuickNoteRepository.get(this) }
    /**
     * Lazy, so binding.etContent already exists when the helper is first built.
     */
    private val editor by lazy { RichTextEditorHelper(binding.etContent) }
    /**
     * Null for a new note; otherwise the loaded note's id, used by delete, save and the
     * display-limit check.
     */
    private var noteId: Long? = null
    private var tag = QuickNoteTag.OTHER
    /**
     * Existing notes take their stored value; a new note keeps null until the display toggle is
     * tapped.
     */
    private var shownOnGlasses: Boolean? = null
    /**
     * Set while a save request runs, so repeated taps on save send only one request.
     */
    private var saving = false

    /** An existing note opens read-only; a tap on the text starts editing there. */
    var viewMode = false
        private set

    override fun getViewBinding(): ActivityQuickNoteNewEditBinding = ActivityQuickNoteNewEditBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        // -1 marks "no id"; an id the repository cannot find also opens the screen as a new note.
        val note = intent.getLongExtra(EXTRA_NOTE_ID, -1L).takeIf { it >= 0 }?.let { repository.getNote(it) }
        noteId = note?.id
        binding.tvPageTitle.setText(if (note == null) R.string.quick_note_new_note else R.string.quick_note_edit_note)
        if (note != null) {
            tag = note.tag
            shownOnGlasses = note.shownOnGlasses
            binding.etTitle.setText(note.title)
            binding.etContent.setText(note.content)
            setViewMode(true)
        }
        binding.ivTag.setImageResource(tag.iconRes)
        // With no choice yet, the toggle shows the repository's auto-display setting for new
        // notes.
        binding.btnDisplayToggle.isSelected = shownOnGlasses ?: repository.isAutoDisplayNewNote
        editor.refreshTodoBoxStyles(binding.etContent.text)
        refreshCounter()
    }

    override fun initEvent() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener { save() }
        binding.etContent.addTextChangedListener(editor.editorWatcher)
        binding.etContent.doAfterTextChanged { refreshCounter() }
        // One shared mutable holder is passed to the gesture listener, so a value can outlive a
        // single touch event.
        val todoLineStart = Ref.IntRef()
        val detector = GestureDetector(this, EditorTapGestureListener(todoLineStart, binding.etContent, this))
        // The detector's answer is the listener's result: true consumes the event, and false lets
        // the EditText handle it normally.
        binding.etContent.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        // In view mode a tap on the title starts editing with the cursor at its end.
        binding.etTitle.setOnClickListener { if (viewMode) startEditingAt(binding.etTitle, binding.etTitle.length()) }
        binding.btnTodo.setOnClickListener { editor.applyLinePrefix("${RichTextEditorHelper.TODO_UNCHECKED} ") }
        binding.btnBullet.setOnClickListener { editor.applyLinePrefix(RichTextEditorHelper.BULLET_PREFIX) }
        binding.btnOrder.setOnClickListener {
            val text = binding.etContent.text ?: return@setOnClickListener
            // The number follows the line above: after "2. buy" it gives 3, and with no numbered
            // line above it gives 1.
            val nextNumber = editor.nextOrderedNumber(text, editor.currentLineStart(text, binding.etContent.selectionStart))
            editor.applyLinePrefix("$nextNumber. ")
        }
        binding.ivTag.setOnClickListener {
            // Each tap moves to the next tag.
            tag = QuickNoteTag.entries[(tag.ordinal + 1) % QuickNoteTag.entries.size]
            binding.ivTag.setImageResource(tag.iconRes)
        }
        binding.btnDisplayToggle.setOnClickListener {
            val show = !binding.btnDisplayToggle.isSelected
            // Only turning display on is limited, and the note's own id goes to the repository
            // check; a refusal leaves the toggle unchanged.
            if (show && !repository.canShowAdditionalNote(noteId)) {
                ToastUtil.show(getString(R.string.quick_note_toast_max_display, QuickNoteRepository.MAX_DISPLAY_COUNT))
                return@setOnClickListener
            }
            shownOnGlasses = show
            binding.btnDisplayToggle.isSelected = show
        }
        binding.ivMore.setOnClickListener { showMorePopup() }
    }

    override fun onDestroy() {
        // Detaches the helper's watcher from the EditText before the activity is destroyed.
        binding.etContent.removeTextChangedListener(editor.editorWatcher)
        super.onDestroy()
    }

    private fun refreshCounter() {
        binding.tvCounter.text = (binding.etContent.text?.length ?: 0).toString()
    }

    /**
     * Text stays editable in view mode; only the cursor and the keyboard on focus are turned off,
     * and startEditingAt turns them back on.
     */
    private fun setViewMode(enabled: Boolean) {
        viewMode = enabled
        binding.etTitle.isCursorVisible = !enabled
        binding.etContent.isCursorVisible = !enabled
        binding.etTitle.showSoftInputOnFocus = !enabled
        binding.etContent.showSoftInputOnFocus = !enabled
    }

    fun resolveTodoLineStartForTouch(editText: EditText, event: MotionEvent): Int =
        editor.resolveTodoLineStartForTouch(editText, event)

    fun toggleTodoAtLineStart(editable: android.text.Editable?, lineStart: Int): Boolean =
        editor.toggleTodoAtLineStart(editable, lineStart)

    fun getTodoPrefix(line: String): String? = editor.getTodoPrefix(line)

    /** Ends the gesture the EditText is tracking, so it does not also move the cursor or select. */
    fun cancelEditorTouch(editText: EditText, event: MotionEvent) {
        // A copy of the live event is sent as ACTION_CANCEL, so the caller's event is not changed,
        // and the copy is recycled right after.
        val cancel = MotionEvent.obtain(event)
        cancel.action = MotionEvent.ACTION_CANCEL
        editText.onTouchEvent(cancel)
        cancel.recycle()
    }

    /** Leaves view mode and puts the cursor at [offset]. */
    fun startEditingAt(editText: EditText, offset: Int) {
        if (viewMode) setViewMode(false)
        editText.requestFocus()
        // The offset is clamped to the text, so an offset of 50 on 20 characters lands at 20
        // instead of throwing.
        editText.setSelection(offset.coerceIn(0, editText.length()))
        KeyboardUtils.showSoftInput(editText)
    }

    private fun showMorePopup() {
        val popup = QuickNoteEditMorePopup(this)
        // Non-blank title and content are joined by a newline; when both are blank, only a toast
        // is shown.
        popup.onShare = {
            val text = listOf(binding.etTitle.text.toString(), binding.etContent.text.toString())
                .filter { it.isNotBlank() }.joinToString("\n")
            if (text.isBlank()) {
                ToastUtil.show(getString(R.string.quick_note_toast_share_unavailable))
            } else {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            }
        }
        popup.onDelete = { delete() }
        XPopup.Builder(this).atView(binding.ivMore).asCustom(popup).show()
    }

    private fun delete() {
        // A new note has nothing to delete, so the screen just closes.
        val note = noteId?.let { repository.getNote(it) } ?: return finish()
        lifecycleScope.launch {
            val remoteId = note.remoteId
            // A note with no remoteId is deleted only locally; otherwise the server delete must
            // succeed first, or the local note stays.
            if (remoteId != null) {
                val result = withContext(Dispatchers.IO) { deleteRemoteNoteResult(remoteId) }
                if (result.getOrNull()?.isSuccess != true) {
                    ToastUtil.show(failureText(result, R.string.quick_note_toast_delete_failed))
                    return@launch
                }
            }
            repository.deleteNotes(setOf(note.id))
            DashboardQuickNoteSyncManager.requestSync(this@QuickNoteEditActivity, "quick_note_delete")
            finish()
        }
    }

    private fun save() {
        if (saving) return
        val title = binding.etTitle.text.toString().trim()
        val content = binding.etContent.text.toString().trim()
        // Content is checked after trimming, so whitespace-only content is rejected, while the
        // title may be empty.
        if (content.isEmpty()) {
            ToastUtil.show(getString(R.string.quick_note_toast_input_content))
            return
        }
        val existing = noteId?.let { repository.getNote(it) }
        // The note-count limit applies only to creating a note, not to editing an existing one.
        if (existing == null && !repository.canCreateNote()) {
            ToastUtil.show(getString(R.string.quick_note_toast_max_create, QuickNoteRepository.MAX_NOTE_COUNT))
            return
        }
        // A new note whose toggle was never tapped uses the state the toggle shows.
        val shown = shownOnGlasses ?: binding.btnDisplayToggle.isSelected
        saving = true
        showLoading()
        lifecycleScope.launch {
            val remoteId = existing?.remoteId
            val result = withContext(Dispatchers.IO) {
                // A remoteId means the server already has the note, so an edit request is sent;
                // otherwise an add request is sent, also for a stored note without remoteId.
                if (remoteId != null) {
                    saveEditedNoteResult(QuickNoteEditRequest(remoteId, tag.apiCategory, content, shown, title))
                } else {
                    saveNoteResult(QuickNoteAddRequest(tag.apiCategory, content, shown, title))
                }
            }
            // Cleared before the result is checked, so a failed save can be retried.
            saving = false
            hideLoading()
            val dto = result.getOrNull()?.takeIf { it.isSuccess }?.data
            if (dto == null) {
                ToastUtil.show(failureText(result, R.string.quick_note_toast_save_failed))
                return@launch
            }
            // The remote id comes from the answer and falls back to the one sent; existing?.id is
            // null for a new note.
            repository.saveNote(existing?.id, title, content, tag, shown, dto.id ?: remoteId, dto.indexId)
            DashboardQuickNoteSyncManager.requestSync(this@QuickNoteEditActivity, "quick_note_save")
            finish()
        }
    }

    /**
     * Message priority: the exception's network error text, then the server's non-blank
     * errorMessage, then the fallback string.
     */
    private fun failureText(result: Result<com.lib.xy.network.ApiResponse<*>>, fallback: Int): String =
        result.exceptionOrNull()?.let { NetworkException.getErrorMessage(it) }
            ?: result.getOrNull()?.errorMessage.orEmpty().ifBlank { getString(fallback) }
}
