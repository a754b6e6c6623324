/*
 * Shows the questions in one FAQ category. start packs the config id, category id and category
 * name into the intent. initView uses the name as the title and attaches the adapter, and initData
 * asks FaqViewModel for page 1 of that category. Every questions emission is handed to the
 * adapter, and tapping a question that has an id opens FaqDetailActivity.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.databinding.ActivityFaqQuestionsBinding
import com.xy.arglasses.page.xy.support.FaqQuestionAdapter
import com.xy.arglasses.page.xy.support.FaqViewModel

/**
 * FAQ问题列表页
 */
class FaqQuestionsActivity : BaseActivity<ActivityFaqQuestionsBinding, FaqViewModel>() {

    companion object {
        private const val EXTRA_CONFIG_ID = "extra_config_id"
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"

        /**
         * All three values are required; FaqHelpActivity supplies them only after checking that
         * both ids are non-blank.
         */
        fun start(context: Context, configId: String, categoryId: String, categoryName: String) {
            val intent = Intent(context, FaqQuestionsActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_ID, configId)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
            context.startActivity(intent)
        }
    }

    private val questionAdapter by lazy {
        FaqQuestionAdapter { question ->
            question.id?.let { FaqDetailActivity.start(this, it) }
        }
    }

    override fun getViewBinding(): ActivityFaqQuestionsBinding {
        return ActivityFaqQuestionsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<FaqViewModel> {
        return FaqViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // A missing name leaves the title empty.
        val categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: ""
        binding.titleBar.setTitle(categoryName)
        binding.recyclerQuestions.layoutManager = LinearLayoutManager(this)
        binding.recyclerQuestions.adapter = questionAdapter
    }

    override fun initData() {
        super.initData()
        // Missing ids become empty strings and are still sent to loadQuestions.
        val configId = intent.getStringExtra(EXTRA_CONFIG_ID) ?: ""
        val categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID) ?: ""
        // Only page 1 is requested, and nothing in this screen asks for later pages.
        viewModel.loadQuestions(configId, categoryId, 1)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.questions.observe(this) { list ->
            questionAdapter.setList(list.toMutableList())
        }
    }

    override fun transparentNavigationBars(): Boolean = false
}
