/*
 * Shows the stored AI assistant conversation for the session id passed in the intent, and lets the
 * user share selected messages as a text file or delete the whole session. initData loads the
 * session's records through AiAssistantHistoryStorage and turns each record into up to two chat
 * messages for AiAssistantMsgAdapter. The adapter owns the share-mode state, and the activity
 * reacts through its onShareModeChanged and onShareSelectionChanged callbacks by updating the
 * bottom share bar, the title bar's right button and the confirm button. Back press and the title
 * bar's left button both leave share mode first, and close the screen only when share mode is
 * already off.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryDetailBinding
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.ShareUtil

class AiAssistantHistoryDetailActivity : BaseActivity<ActivityAiAssistantHistoryDetailBinding, CommonViewModel>() {
    /**
     * Set in initData from the intent; showClearPopup does nothing while it is null.
     */
    private var sessionId: String? = null
    private val messagesAdapter by lazy { AiAssistantMsgAdapter() }

    override fun getViewBinding(): ActivityAiAssistantHistoryDetailBinding {
        return ActivityAiAssistantHistoryDetailBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        applyBottomSafePadding(binding.rvMessages)
        applyBottomSafePadding(binding.llShareBar)
        // Starts the share bar empty, with an unchecked select-all icon and a disabled confirm
        // button, before any selection callback has fired.
        updateShareBottomBarUi(selectedCount = 0, allSelected = false)
        bindShareModeCallbacks()
        // The callback is registered with this activity as owner, so it follows the activity's
        // lifecycle. While share mode is on, one back press only leaves share mode.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (messagesAdapter.isInShareMode()) {
                    exitShareMode()
                    return
                }
                finish()
            }
        })
    }

    override fun initData() {
        super.initData()
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        val targetSessionId = sessionId
        // With no session id there is nothing to show, so the screen closes before the adapter is
        // attached.
        if (targetSessionId.isNullOrBlank()) {
            finish()
            return
        }
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.adapter = messagesAdapter
        val records = AiAssistantHistoryStorage.loadMessagesBySessionId(this, targetSessionId)
        // Each record may yield a user message (type 0) and an AI reply (type 1)
        val messages = buildList(records.size * 2) {
            records.forEach { record ->
                if (record.userText.isNotBlank()) {
                    add(AiAssistantMessage(0, record.userText, record.sendTimeMs))
                }
                if (record.aiText.isNotBlank()) {
                    // An AI reply without a positive receive time uses the send time instead. For
                    // example, receiveTimeMs 0 and sendTimeMs 5000 give the reply the time 5000.
                    val timeMs = if (record.receiveTimeMs > 0L) record.receiveTimeMs else record.sendTimeMs
                    add(AiAssistantMessage(1, record.aiText, timeMs))
                }
            }
        }
        messagesAdapter.setListWithTimeComputed(messages)
    }

    override fun initEvent() {
        super.initEvent()
        binding.btnShareSelectAll.setOnClickListener {
            messagesAdapter.toggleSelectAllShareable()
        }
        binding.btnShareCancel.setOnClickListener { exitShareMode() }
        binding.btnShareConfirm.setOnClickListener { shareSelectedMessages() }
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                if (messagesAdapter.isInShareMode()) {
                    exitShareMode()
                    return
                }
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                // Clearing is offered only outside share mode, which matches the right view being
                // hidden while share mode is on.
                if (!messagesAdapter.isInShareMode()) {
                    showClearPopup()
                }
            }

            override fun onTitleClick(titleBar: TitleBar?) {
            }
        })
    }

    private fun bindShareModeCallbacks() {
        // The share bar and the title bar's right button swap visibility, so only one of them is
        // shown at a time.
        messagesAdapter.onShareModeChanged = { enabled ->
            binding.llShareBar.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.titleBar.rightView.visibility = if (enabled) View.GONE else View.VISIBLE
        }
        messagesAdapter.onShareSelectionChanged = { selectedCount, allSelected ->
            updateShareBottomBarUi(selectedCount, allSelected)
        }
    }

    private fun updateShareBottomBarUi(selectedCount: Int, allSelected: Boolean) {
        binding.ivShareSelectAllCheck.setImageResource(
            if (allSelected) {
                R.drawable.icon_circle_fill_24_sel
            } else {
                R.drawable.icon_circle_fill_24_not_1b34
            }
        )
        // With zero messages selected, the confirm button is disabled and drawn at half opacity;
        // any selection restores it.
        binding.btnShareConfirm.isEnabled = selectedCount > 0
        binding.btnShareConfirm.alpha = if (selectedCount > 0) 1f else 0.5f
    }

    private fun exitShareMode() {
        messagesAdapter.exitShareMode()
    }

    private fun shareSelectedMessages() {
        val selectedText = messagesAdapter.buildSelectedShareText()
        // If nothing is selected to share, the user stays in share mode.
        if (selectedText.isBlank()) {
            return
        }
        ShareUtil.shareTextFile(this, selectedText, FilePath.createAiShareTextFile(this))
        exitShareMode()
    }

    private fun showClearPopup() {
        val targetSessionId = sessionId ?: return
        showPopupAlert(
            title = getString(R.string.ai_assistant_history_detail_clear_title),
            content = getString(R.string.ai_assistant_history_detail_clear_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onConfirm = {
                Thread {
                    // Deletion runs off the main thread, and any exception becomes false, so the
                    // user sees the failure toast instead of a crash. The result is handled back
                    // on the UI thread.
                    val deleted = runCatching {
                        AiAssistantHistoryStorage.deleteMessagesBySessionId(this, targetSessionId)
                    }.getOrDefault(false)
                    runOnUiThread {
                        if (deleted) {
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the session was removed.
                            setResult(RESULT_OK)
                            Toast.makeText(this, getString(R.string.ai_assistant_history_delete_success), Toast.LENGTH_SHORT).show()
                            finish()
                        } else {
                            Toast.makeText(this, getString(R.string.ai_assistant_history_delete_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                }.start()
            }
        )
    }

    companion object {
        const val EXTRA_SESSION_ID = "extra_ai_assistant_session_id"

        /**
         * Puts the session id under EXTRA_SESSION_ID, which initData reads back.
         */
        fun start(context: Context, sessionId: String) {
            val intent = Intent(context, AiAssistantHistoryDetailActivity::class.java).apply {
                putExtra(EXTRA_SESSION_ID, sessionId)
            }
            context.startActivity(intent)
        }
    }
}
