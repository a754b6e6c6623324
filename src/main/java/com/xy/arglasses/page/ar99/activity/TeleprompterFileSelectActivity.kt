/*
 * Lists the stored teleprompter documents, lets the user open one, delete several in an edit mode,
 * create a new one, or import a picked file. An import copies the picked document into a cache
 * temp file on the IO dispatcher, extracts its text, and saves it through TeleprompterRepo. Errors
 * are mapped to user messages, and the list is rebuilt afterwards. The flags isEditMode and
 * isImporting are shared by every click handler and gate which actions are allowed. The chosen
 * document id is kept in SpHelper under "teleprompter_selected_id", and every list reload reads it
 * from there.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTeleprompterFileSelectBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.ar99.adapter.TeleprompterFileAdapter
import com.xy.arglasses.page.ar99.transcription.TeleprompterDocumentParser
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeleprompterFileSelectActivity :
    BaseActivity<ActivityTeleprompterFileSelectBinding, CommonViewModel>() {

    /**
     * Created in initView, so no listener or loadList call may run before initView.
     */
    private lateinit var adapter: TeleprompterFileAdapter
    private var isEditMode = false
    /**
     * Set for the whole import, so a second pick, item clicks, long clicks and the add popup are
     * ignored until the finally block clears it.
     */
    private var isImporting = false
    private var importPopup: LoadingPopupView? = null
    /**
     * The last result of TeleprompterRepo.getAll; select-all compares its size with
     * deleteSelectedIds.
     */
    private var list: List<TeleprompterRepo.TeleprompterDoc> = emptyList()

    /**
     * Maps each document id to the first line of its content, or "" when there is no content.
     */
    private var previewMap: Map<String, String> = emptyMap()
    private var selectedId: String? = null
    /**
     * Ids marked for deletion in edit mode; the activity changes this set and then asks the
     * adapter to redraw.
     */
    private val deleteSelectedIds = mutableSetOf<String>()

    /**
     * The picker result is null when the user cancels, and then nothing is imported.
     */
    private val pickDocument =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let { importDocument(it) }
        }

    private fun importDocument(uri: Uri) {
        // Ignores a new pick while one import is still running.
        if (isImporting) return
        isImporting = true
        // The loading popup cannot be dismissed by back or outside touch, so the user waits for
        // the import to finish.
        importPopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asLoading(getString(R.string.teleprompter_import_loading))
            .also { it.show() }
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val displayName = resolveImportFileName(uri)
                    val format = TeleprompterDocumentParser.detectFormat(
                        displayName,
                        contentResolver.getType(uri),
                    )
                    // Drops the last extension, so "Notes.v2.pdf" gives "Notes.v2" and a name with
                    // no dot stays whole. A blank result such as ".pdf" or an empty name falls
                    // back to the default title.
                    val title = displayName.substringBeforeLast('.', displayName).trim()
                        .ifEmpty { getString(R.string.teleprompter_import_default_title) }
                    // The temp file takes the detected format's extension, which the parser may
                    // rely on.
                    val tempFile = File.createTempFile(
                        "teleprompter_import_",
                        ".${format.extension}",
                        cacheDir,
                    )
                    try {
                        val input = contentResolver.openInputStream(uri)
                            ?: throw IOException("Cannot open document")
                        input.use {
                            TeleprompterDocumentParser.copySource(it, tempFile) {
                                // Checked during the copy so that leaving the screen stops a long
                                // copy at the next chunk.
                                coroutineContext.ensureActive()
                            }
                        }
                        // PDFBox needs its resource loader set up with a context before a PDF is
                        // parsed.
                        if (format == TeleprompterDocumentParser.Format.PDF) {
                            PDFBoxResourceLoader.init(applicationContext)
                        }
                        val text = TeleprompterDocumentParser.extract(tempFile, format) {
                            coroutineContext.ensureActive()
                        }
                        // A last cancellation check, so nothing is saved if the screen went away
                        // during extraction.
                        coroutineContext.ensureActive()
                        TeleprompterRepo.importText(applicationContext, title, text)
                    } finally {
                        // Runs on success and on failure, so no import leaves its copy in the
                        // cache.
                        tempFile.delete()
                    }
                }
                // Hidden before the result is shown, so the too-large alert or the toast is not
                // covered by the loading view.
                importPopup?.dismiss()
                when (result) {
                    is TeleprompterRepo.ImportResult.Success -> loadList()
                    is TeleprompterRepo.ImportResult.TooLarge -> showImportTooLargeAlert()
                    is TeleprompterRepo.ImportResult.Failed ->
                        ToastUtil.show(getString(R.string.teleprompter_import_failed))
                }
            } catch (e: Exception) {
                // 在异常链中查找取消异常与解析失败原因
                val chain = generateSequence<Throwable>(e) { it.cause }.take(10).toList()
                // Cancellation, even when wrapped as a cause, is rethrown so the coroutine ends
                // without showing an error.
                chain.filterIsInstance<CancellationException>().firstOrNull()?.let { throw it }
                // Throws if the lifecycle scope is already cancelled, so no dialog or toast is
                // shown for a destroyed activity.
                coroutineContext.ensureActive()
                importPopup?.dismiss()
                val reason = chain
                    .filterIsInstance<TeleprompterDocumentParser.ImportException>()
                    .firstOrNull()
                    ?.reason
                // Content that is too large gets the same alert as a TooLarge repo result. Other
                // reasons get a toast, and any unmapped or missing reason falls back to the
                // generic failure text.
                if (reason == TeleprompterDocumentParser.Failure.CONTENT_TOO_LARGE) {
                    showImportTooLargeAlert()
                } else {
                    val messageRes = when (reason) {
                        TeleprompterDocumentParser.Failure.UNSUPPORTED -> R.string.teleprompter_import_unsupported
                        TeleprompterDocumentParser.Failure.NO_TEXT -> R.string.teleprompter_import_no_text
                        TeleprompterDocumentParser.Failure.PASSWORD_PROTECTED -> R.string.teleprompter_import_password
                        TeleprompterDocumentParser.Failure.EXTRACTION_DENIED -> R.string.teleprompter_import_extraction_denied
                        TeleprompterDocumentParser.Failure.SOURCE_TOO_LARGE -> R.string.teleprompter_import_source_too_large
                        TeleprompterDocumentParser.Failure.TOO_MANY_PAGES -> R.string.teleprompter_import_too_many_pages
                        else -> R.string.teleprompter_import_failed
                    }
                    ToastUtil.show(getString(messageRes))
                }
            } finally {
                // Runs after every outcome, including cancellation, so imports are re-enabled and
                // the popup reference is released.
                isImporting = false
                importPopup?.dismiss()
                importPopup = null
            }
        }
    }

    /**
     * Prefers the provider's DISPLAY_NAME when the column exists and is not blank. Otherwise it
     * uses the text after the last '/' in the URI's last path segment, which may be "".
     */
    private fun resolveImportFileName(uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val name = index.takeIf { it >= 0 }?.let(cursor::getString)?.trim()
                    if (!name.isNullOrEmpty()) return name
                }
            }
        return uri.lastPathSegment?.substringAfterLast('/').orEmpty()
    }

    private fun showImportTooLargeAlert() {
        // Skips the alert when the activity is finishing or destroyed, because a popup cannot
        // attach to a dead window.
        if (isFinishing || isDestroyed) return
        showPopupAlert(
            getString(R.string.teleprompter_exit_confirm_title),
            getString(R.string.teleprompter_import_too_large),
            "",
            getString(R.string.bind_force_rebind_foreground_ack),
        ) { }
    }

    override fun getViewBinding() = ActivityTeleprompterFileSelectBinding.inflate(layoutInflater)
    override fun getViewModelClass() = CommonViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach only a live screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        importPopup?.dismiss()
        importPopup = null
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Only this command with n1 equal to 0 closes the screen; all other events are ignored.
        if (msg.cmd == 10001 && msg.n1 == 0) {
            if (!isFinishing && !isDestroyed) finish()
        }
    }

    override fun initView() {
        applyBottomSafePadding(binding.recyclerView)
        applyBottomSafePadding(binding.bottomBar)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TeleprompterFileAdapter()
        adapter.deleteSelectedIds = deleteSelectedIds
        // In edit mode a click toggles the row's delete mark. Otherwise it saves the row's id as
        // the selection, opens the teleprompter and closes this list.
        adapter.setOnItemClickListener { _, _, pos ->
            if (isImporting) return@setOnItemClickListener
            val item = adapter.getItem(pos)
            if (isEditMode) {
                if (deleteSelectedIds.contains(item.doc.id)) {
                    deleteSelectedIds.remove(item.doc.id)
                } else {
                    deleteSelectedIds.add(item.doc.id)
                }
                adapter.notifyItemChanged(pos)
                updateSelectAllUi()
                return@setOnItemClickListener
            }
            SpHelper.putString("teleprompter_selected_id", item.doc.id)
            TeleprompterActivity.startFromFileSelect(this)
            finish()
        }
        // A long click is always consumed, even when edit mode cannot be entered.
        adapter.setOnItemLongClickListener { _, _, _ ->
            if (!isEditMode && !isImporting) enterEditMode()
            true
        }
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.empty_view_teleprompter)

        // Runs before the first loadList, so the first list and selection reflect its result.
        TeleprompterRepo.syncDefaultSampleAndSelection(this)
        loadList()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) = finish()
            override fun onRightClick(titleBar: TitleBar?) {
                if (!isEditMode && !isImporting) showAddPopup()
            }
        })

        binding.btnSelectAll.setOnClickListener {
            // Acts as a toggle: with 3 documents and 2 marked, all 3 get marked; a second press
            // clears all 3. The set ignores ids that are already present.
            if (deleteSelectedIds.size == list.size) {
                deleteSelectedIds.clear()
            } else {
                list.forEach { deleteSelectedIds.add(it.id) }
            }
            adapter.updateState(selectedId, isEditMode)
            updateSelectAllUi()
        }

        binding.btnCancel.setOnClickListener {
            exitEditMode()
        }

        binding.btnDelete.setOnClickListener {
            if (deleteSelectedIds.isEmpty()) {
                ToastUtil.show(getString(R.string.media_select_files_to_delete))
                return@setOnClickListener
            }
            // Must run before exitEditMode, because exitEditMode clears the set of ids to delete.
            TeleprompterRepo.deleteByIds(this, deleteSelectedIds)
            exitEditMode()
            loadList()
        }
    }

    private fun loadList() {
        // Reads the selection from SpHelper each time, so any id stored with putString shows up
        // after a reload.
        list = TeleprompterRepo.getAll(this)
        selectedId = SpHelper.getString("teleprompter_selected_id")
        // Loads every document's content to take its first line, so the cost grows with the number
        // and size of documents.
        previewMap = list.associate { doc ->
            doc.id to (TeleprompterRepo.getContent(this, doc.id)?.lineSequence()?.firstOrNull() ?: "")
        }
        adapter.setList(list.map { TeleprompterFileAdapter.TeleprompterFileItem(it, previewMap[it.id] ?: "") })
        adapter.updateState(selectedId, isEditMode)
    }

    private fun enterEditMode() {
        isEditMode = true
        deleteSelectedIds.clear()
        binding.titleBar.setTitle(getString(R.string.teleprompter_delete_files))
        binding.titleBar.rightView.visibility = View.GONE
        binding.bottomBar.visibility = View.VISIBLE
        adapter.updateState(selectedId, isEditMode)
    }

    private fun exitEditMode() {
        isEditMode = false
        deleteSelectedIds.clear()
        binding.titleBar.setTitle(getString(R.string.teleprompter_select_file))
        binding.titleBar.rightView.visibility = View.VISIBLE
        binding.bottomBar.visibility = View.GONE
        adapter.updateState(selectedId, isEditMode)
        updateSelectAllUi()
    }

    private fun updateSelectAllUi() {
        // An empty list never counts as all selected, even though both sizes are 0.
        val selectedAll = deleteSelectedIds.size == list.size && list.isNotEmpty()
        binding.ivSelectAllCheck.setImageResource(
            if (selectedAll) R.drawable.icon_circle_fill_24_sel else R.drawable.icon_circle_fill_24_not_1b34
        )
    }

    private fun showAddPopup() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_teleprompter_add, null)
        val popup = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A transparent background lets the window draw no frame and take outside touches, so a
        // touch outside dismisses it.
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        view.findViewById<View>(R.id.tvImport).setOnClickListener {
            popup.dismiss()
            // The picker accepts the MIME type of every parser format.
            pickDocument.launch(TeleprompterDocumentParser.Format.entries.map { it.mime }.toTypedArray())
        }
        view.findViewById<View>(R.id.tvCreateNew).setOnClickListener {
            popup.dismiss()
            TeleprompterNewDocumentActivity.startForResult(this, REQ_NEW_DOC)
        }
        // Shown under the title bar's right button, shifted up by 20 pixels and aligned to its
        // end.
        popup.showAsDropDown(binding.titleBar.rightView, 0, -20, Gravity.END)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the new-document request are handled; a cancelled result leaves the
        // list as it is.
        if (requestCode != REQ_NEW_DOC) return
        if (resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("extra_new_doc_id")?.let { id ->
                selectedId = id
                // Stores the new id before loadList, which reads the selection back from SpHelper.
                // If the extra is missing, the list still reloads.
                SpHelper.putString("teleprompter_selected_id", id)
            }
            loadList()
        }
    }

    companion object {
        /**
         * The request code passed to TeleprompterNewDocumentActivity and checked in
         * onActivityResult.
         */
        const val REQ_NEW_DOC = 6025

        fun start(context: Context) {
            context.startActivity(Intent(context, TeleprompterFileSelectActivity::class.java))
        }
    }
}
