/*
 * Searches saved translation history live as the user types. onResume reloads every record from
 * TranslationHistoryStorage into allRecords and reapplies the current query, so renames or
 * deletions made elsewhere show up on return. Each text change runs applyFilter, which matches the
 * trimmed query without regard to case against the label, id, input text and translated text. It
 * then switches between the result list and the empty view. An empty query shows no results rather
 * than every record.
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
import com.xy.arglasses.databinding.ActivityTranslationSearchBinding
import com.xy.arglasses.page.ar99.adapter.TranslationSearchAdapter
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage

/**
 *  历史搜索页面（实时筛选：名称/内容）
 */
class TranslationSearchActivity : BaseActivity<ActivityTranslationSearchBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TranslationSearchActivity::class.java))
        }
    }

    override fun getViewBinding(): ActivityTranslationSearchBinding =
        ActivityTranslationSearchBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    /**
     * Local copy of storage that reloadData replaces as a whole. Filtering reads only this list.
     */
    private val allRecords: MutableList<TranslationHistoryRecord> = mutableListOf()
    /**
     * Created once in setupAdapter. The safe call in applyFilter skips the update while the
     * adapter is still null.
     */
    private var adapter: TranslationSearchAdapter? = null

    override fun initView() {
        super.initView()
        applyBottomSafePadding(binding.rvResults)
        setupAdapter()
        // Applies the current text once at setup; onResume runs the filter again after loading
        // records.
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    override fun onResume() {
        super.onResume()
        // clear() before addAll keeps repeated resumes from piling up duplicate records.
        reloadData()
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    private fun reloadData() {
        allRecords.clear()
        allRecords.addAll(TranslationHistoryStorage.load(this))
    }

    private fun setupAdapter() {
        // This guard stops a second call from replacing the layout manager and the adapter.
        if (adapter != null) return
        adapter = TranslationSearchAdapter()
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = adapter
    }

    private fun applyFilter(query: String) {
        // A whitespace-only query trims to empty and shows the empty view. For example, " hello "
        // matches a record whose translatedText contains "Hello".
        val q = query.trim()
        val filtered = if (q.isEmpty()) {
            emptyList()
        } else {
            allRecords.filter { r ->
                r.displayLabel().contains(q, ignoreCase = true) ||
                    r.id.contains(q, ignoreCase = true) ||
                    r.inputText.contains(q, ignoreCase = true) ||
                    r.translatedText.contains(q, ignoreCase = true)
            }
        }
        adapter?.setList(filtered)

        // The empty layout covers two cases: no query at all, and a query with no matches.
        val isEmpty = filtered.isEmpty()
        binding.rvResults.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
            override fun onRightClick(titleBar: TitleBar?) {}
        })

        binding.tvCancel.setOnClickListener { finish() }

        // Setting the text to "" also fires afterTextChanged, which re-runs the filter with an
        // empty query and shows the empty view.
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.ivClear.visibility = View.GONE
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val q = s?.toString().orEmpty()
                // The icon uses isNotBlank, and applyFilter trims, so whitespace alone hides the
                // icon and yields no results.
                binding.ivClear.visibility = if (q.isNotBlank()) View.VISIBLE else View.GONE
                applyFilter(q)
            }
        })
    }
}
