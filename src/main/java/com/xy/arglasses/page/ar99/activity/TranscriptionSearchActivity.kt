/*
 * Searches the speech-to-text history on its own page. Every record is copied into memory on each
 * resume, and each edit of the search field re-filters that copy. A record matches when its label,
 * id, text or language code contains the trimmed query, ignoring case. An empty query shows the
 * empty-state view rather than every record, so results appear only once something is typed.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityTranscriptionSearchBinding
import com.xy.arglasses.page.ar99.adapter.TranscriptionSearchAdapter
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage

/**
 * 语音转文字历史 — 独立搜索页。
 * 搜索列表：[TranscriptionSearchAdapter]（标签 / id / 正文 / 语种）。
 */
class TranscriptionSearchActivity : BaseActivity<ActivityTranscriptionSearchBinding, CommonViewModel>() {

    /**
     * Created once by setupAdapter. The guard there keeps repeat calls from replacing it.
     */
    private var adapter: TranscriptionSearchAdapter? = null

    /**
     * An in-memory snapshot that filtering reads from, so storage is not read again on each
     * keystroke.
     */
    private val allRecords = mutableListOf<TranscriptionHistoryRecord>()

    override fun getViewBinding(): ActivityTranscriptionSearchBinding =
        ActivityTranscriptionSearchBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        applyBottomSafePadding(binding.rvResults)
        setupAdapter()
        // allRecords is filled only by reloadData in onResume, so this pass filters whatever the
        // list holds at this point.
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the page, so records renamed or deleted elsewhere show up.
        // The current query is then applied again to the fresh list.
        reloadData()
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    private fun reloadData() {
        allRecords.clear()
        allRecords.addAll(TranscriptionHistoryStorage.load(this))
    }

    private fun setupAdapter() {
        if (adapter != null) return
        adapter = TranscriptionSearchAdapter()
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = adapter
    }

    private fun applyFilter(query: String) {
        // A query of only spaces becomes empty, and the empty-state view is shown.
        val q = query.trim()
        val results = if (q.isEmpty()) {
            emptyList()
        } else {
            // Plain substring matching. For example, "en" matches a language code "en-US" and a
            // label "Entry 3".
            allRecords.filter { r ->
                r.displayLabel().contains(q, ignoreCase = true) ||
                    r.id.contains(q, ignoreCase = true) ||
                    r.text.contains(q, ignoreCase = true) ||
                    r.languageCode.contains(q, ignoreCase = true)
            }
        }
        adapter?.setList(results)
        val showList = results.isNotEmpty()
        binding.rvResults.visibility = if (showList) View.VISIBLE else View.GONE
        // llEmpty covers both cases: no query, and a query with no matches.
        binding.llEmpty.visibility = if (showList) View.GONE else View.VISIBLE
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(titleBar: TitleBar?) {}

            override fun onRightClick(titleBar: TitleBar?) {}

            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.tvCancel.setOnClickListener {
            finish()
        }
        // setText fires the watcher, which clears the results through applyFilter. Hiding the
        // clear button here repeats what the watcher does.
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.ivClear.visibility = View.GONE
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val q = s?.toString().orEmpty()
                // Uses isNotBlank so the clear button's visibility matches the trimmed empty check
                // in applyFilter.
                binding.ivClear.visibility = if (q.isNotBlank()) View.VISIBLE else View.GONE
                applyFilter(q)
            }
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TranscriptionSearchActivity::class.java))
        }
    }
}
