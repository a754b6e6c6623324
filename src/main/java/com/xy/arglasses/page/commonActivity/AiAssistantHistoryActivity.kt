/*
 * Shows past AI assistant conversations as one row per session, newest session first. The list is
 * rebuilt from AiAssistantHistoryStorage when data is first loaded and again on every resume. Each
 * row shows the first sentence of the session's earliest turn and opens the detail screen for that
 * session. The right title-bar button clears all history after the user confirms.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAiAssistantHistoryBinding

class AiAssistantHistoryActivity :
    BaseActivity<ActivityAiAssistantHistoryBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AiAssistantHistoryActivity::class.java))
        }
    }

    /**
     * The adapter is created lazily, on first access in initView, and each bind takes its text
     * from the session's earliest turn.
     */
    private val historyAdapter by lazy {
        object : BaseQuickAdapter<AiAssistantHistorySessionRecord, BaseViewHolder>(R.layout.item_ai_assistant_history_record) {
            override fun convert(holder: BaseViewHolder, item: AiAssistantHistorySessionRecord) {
                // The row falls back to the AI text when the first user text is blank.
                val previewText = takeFirstSentence(
                    text = if (item.firstUserText.isNotBlank()) item.firstUserText else item.firstAiText
                )
                holder.setText(R.id.tvPreviewText, previewText)
                holder.getView<TextView>(R.id.tvPreviewText).maxLines = 1
                holder.itemView.setOnClickListener {
                    AiAssistantHistoryDetailActivity.start(holder.itemView.context, item.sessionId)
                }
            }
        }
    }

    override fun getViewBinding(): ActivityAiAssistantHistoryBinding {
        return ActivityAiAssistantHistoryBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        // The empty layout shows whenever the adapter's list is empty, including right after a
        // clear.
        historyAdapter.setEmptyView(R.layout.empty_view_comm)
    }

    override fun initData() {
        super.initData()
        refreshHistoryList()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes the list show the store's current contents when the user
        // returns from another screen.
        refreshHistoryList()
    }

    private fun refreshHistoryList() {
        // The limit counts records, not sessions, so a session is listed only if at least one of
        // its records is among these 500.
        val source = AiAssistantHistoryStorage.load(this, limit = 500)
        val latestTurnBySession = linkedMapOf<String, AiAssistantHistorySessionRecord>()
        // For a session whose turns arrive with orders 2, 0 and 1, the entry is replaced by order
        // 0 and then kept.
        source.forEach { record ->
            val current = latestTurnBySession[record.sessionId]
            // 每个session只保留messageOrder最小的一条记录
            if (current == null || record.messageOrder < current.firstMessageOrder) {
                latestTurnBySession[record.sessionId] = AiAssistantHistorySessionRecord(
                    sessionId = record.sessionId,
                    sessionCreateTimeMs = record.sessionCreateTimeMs,
                    firstMessageOrder = record.messageOrder,
                    firstUserText = record.userText,
                    firstAiText = record.aiText
                )
            }
        }
        // The final order comes only from this sort, so the map's insertion order matters only for
        // sessions with equal creation times.
        val sessionList = latestTurnBySession.values.sortedByDescending { it.sessionCreateTimeMs }
        historyAdapter.setList(sessionList.toMutableList())
    }

    /**
     * "Hi! More text" gives "Hi!"; "line one\nline two" gives "line one"; text with no delimiter
     * is cut to its first 40 characters.
     */
    private fun takeFirstSentence(text: String): String {
        val normalized = text.trim()
        if (normalized.isEmpty()) return ""
        val delimiters = charArrayOf('。', '！', '？', '!', '?', '\n', '\r')
        val index = normalized.indexOfAny(delimiters)
        return if (index >= 0) {
            // A line break ends the sentence but is left out, while a punctuation mark is kept by
            // taking one more character.
            val endIndex = if (normalized[index] == '\n' || normalized[index] == '\r') index else index + 1
            normalized.substring(0, endIndex)
        } else {
            // The 40-character cut applies only here, so a sentence that ends in a delimiter can
            // be longer than 40 characters.
            normalized.take(40)
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar?) = Unit

            override fun onRightClick(titleBar: TitleBar?) {
                showClearPopup()
            }
        })
    }

    private fun showClearPopup() {
        // With no sessions listed, there is nothing to clear, so no dialog opens.
        if (historyAdapter.data.isEmpty()) {
            return
        }
        // On confirm, everything in storage is removed and the list is reloaded, which brings up
        // the empty view.
        showPopupAlert(
            title = getString(R.string.clear_historical_dialogues),
            content = getString(R.string.ai_assistant_history_clear_all_message),
            onConfirm = {
                AiAssistantHistoryStorage.clearAll(this)
                refreshHistoryList()
            }
        )
    }
}
