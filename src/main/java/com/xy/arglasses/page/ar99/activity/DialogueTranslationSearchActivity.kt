/*
 * Searches every stored dialogue translation record in memory as the user types. reloadData copies
 * all records from RecordsDbHelper into allRecords in initView and again in each onResume, and
 * applyFilter is then rerun with the current search text. applyFilter matches the keyword
 * case-insensitively against four fields of each record, hands the matches to the adapter and
 * switches between the list and the empty view. Tapping a result opens
 * DialogueTranslationHistoryDetailActivity with that record's id.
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
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.databinding.ActivityDialogueTranslationSearchBinding
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationSearchAdapter
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord

class DialogueTranslationSearchActivity :
    BaseActivity<ActivityDialogueTranslationSearchBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DialogueTranslationSearchActivity::class.java))
        }
    }

    /**
     * Null until setupAdapter runs; applyFilter reaches it through a safe call.
     */
    private var adapter: DialogueTranslationSearchAdapter? = null
    /**
     * Filtering reads only this list and never queries the database; reloadData replaces its whole
     * contents.
     */
    private val allRecords = mutableListOf<DialogueTranslationHistoryRecord>()

    override fun getViewBinding() = ActivityDialogueTranslationSearchBinding.inflate(layoutInflater)
    override fun getViewModelClass() = CommonViewModel::class.java
    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()
        // Data is loaded before the adapter exists, and the filter runs after, so the first result
        // list reaches a ready adapter.
        reloadData()
        setupAdapter()
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes records renamed or deleted on another screen show up on return,
        // while the typed keyword is kept.
        reloadData()
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    private fun reloadData() {
        allRecords.clear()
        allRecords.addAll(RecordsDbHelper.loadAllDialogueTranslation(this))
    }

    private fun setupAdapter() {
        // The guard keeps a single adapter and one click listener across repeated calls.
        if (adapter == null) {
            adapter = DialogueTranslationSearchAdapter()
            binding.rvResults.layoutManager = LinearLayoutManager(this)
            binding.rvResults.adapter = adapter
            // The record is looked up by position at click time, so it matches the list as
            // currently filtered.
            adapter?.setOnItemClickListener { _, _, position ->
                adapter?.getItem(position)?.let { record ->
                    DialogueTranslationHistoryDetailActivity.start(this, record.id)
                }
            }
        }
    }

    private fun applyFilter(keyword: String) {
        val q = keyword.trim()
        // A blank keyword gives no results, so the empty view shows instead of the full record
        // list.
        val results = if (q.isEmpty()) {
            emptyList()
        } else {
            // A record matches if any one field contains the keyword in any case: "Hel" matches a
            // record whose sourceText is "hello there".
            allRecords.filter { record ->
                record.displayLabel().contains(q, ignoreCase = true) ||
                    record.id.contains(q, ignoreCase = true) ||
                    record.sourceText.contains(q, ignoreCase = true) ||
                    record.translatedText.contains(q, ignoreCase = true)
            }
        }
        adapter?.setList(results)
        val hasData = results.isNotEmpty()
        binding.rvResults.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.llEmpty.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) = Unit
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString().orEmpty()
                // The clear icon appears only for non-blank text, so a field holding only spaces
                // hides it.
                binding.ivClear.visibility = if (keyword.isNotBlank()) View.VISIBLE else View.GONE
                applyFilter(keyword)
            }
        })

        binding.ivClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which reruns applyFilter with an empty
            // keyword and shows the empty view.
            binding.etSearch.setText("")
            binding.ivClear.visibility = View.GONE
        }

        binding.tvCancel.setOnClickListener {
            finish()
        }
    }
}
