/*
 * Lists the FAQ categories and leads either to a category's questions or to the feedback screen.
 * initData asks FaqViewModel for the categories, and the observer passes each result to the
 * adapter. Tapping a category reads configId from the latest categoriesData value and opens
 * FaqQuestionsActivity with it. The feedback button requires a login first.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityFaqHelpBinding
import com.xy.arglasses.page.xy.support.FaqCategoryAdapter
import com.xy.arglasses.page.xy.support.FaqViewModel

/**
 * 帮助中心FAQ主页 — 分类列表
 */
class FaqHelpActivity : BaseActivity<ActivityFaqHelpBinding, FaqViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FaqHelpActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val categoryAdapter by lazy {
        // configId is read from the current LiveData value when the user taps, not when the
        // adapter is built. If it or the category id is null or blank, a toast is shown and
        // nothing opens.
        FaqCategoryAdapter { category ->
            val configId = viewModel.categoriesData.value?.configId
            val categoryId = category.id
            if (configId.isNullOrBlank() || categoryId.isNullOrBlank()) {
                ToastUtil.show(getString(R.string.faq_load_failed_hint))
                return@FaqCategoryAdapter
            }
            // A null category name is passed on as "", which becomes the empty title of the
            // question list.
            FaqQuestionsActivity.start(
                this,
                configId,
                categoryId,
                category.categoryName ?: ""
            )
        }
    }

    override fun getViewBinding(): ActivityFaqHelpBinding {
        return ActivityFaqHelpBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<FaqViewModel> {
        return FaqViewModel::class.java
    }

    override fun initView() {
        super.initView()
        binding.recyclerCategories.layoutManager = LinearLayoutManager(this)
        binding.recyclerCategories.adapter = categoryAdapter
    }

    override fun initData() {
        super.initData()
        viewModel.loadCategories(this)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        binding.btnFeedback.setOnClickListener {
            // A user who is not logged in is sent to login and must tap again afterwards to reach
            // feedback.
            if (!SpHelper.isLogin()) {
                LoginActivity.startForCurrentLanguage(this)
                return@setOnClickListener
            }
            FeedbackActivity.start(this)
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.categoriesData.observe(this) { data ->
            val categories = data?.categories ?: emptyList()
            categoryAdapter.setList(categories.toMutableList())
        }
    }

    override fun transparentNavigationBars(): Boolean = false
}
