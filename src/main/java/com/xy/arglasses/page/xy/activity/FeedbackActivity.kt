/*
 * Shows the feedback conversation as a list with pull-to-refresh and a text box for sending new
 * messages, while FeedbackViewModel owns loading and decides how the list should scroll. initData
 * and the swipe gesture both call loadHistory (false at start, true on swipe), and the send button
 * passes the typed text to sendMessage. Results come back through three LiveData streams:
 * messagesState replaces the list, toggles the empty view and carries a scroll hint;
 * refreshFinished stops the spinner; clearInputEvent empties the input box.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.databinding.ActivityFeedbackBinding
import com.xy.arglasses.page.xy.support.FeedbackMessageAdapter
import com.xy.arglasses.page.xy.support.FeedbackViewModel

/**
 * 意见反馈页面。
 *
 * 职责边界：
 * 1. Activity 只负责页面呈现、输入采集和事件转发，不直接持有加载真相状态。
 * 2. 消息加载、滚动提示等页面状态由 `FeedbackViewModel` 提供。
 * 3. Activity 仅根据 ViewModel 暴露的状态做 UI 同步，避免页面层重复承担业务判断。
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, FeedbackViewModel>() {
    companion object {
        /** 打开意见反馈页面。 */
        fun start(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added here, so callers are expected to pass an Activity
            // context.
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private val messageAdapter = FeedbackMessageAdapter()

    override fun getViewBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun initView() {
        super.initView()
        binding.recyclerMessages.layoutManager = LinearLayoutManager(this)
        binding.recyclerMessages.adapter = messageAdapter
        binding.swipeRefresh.setColorSchemeResources(android.R.color.darker_gray)
    }

    override fun initData() {
        super.initData()
        // The spinner is turned on before the first load and is only turned off by the
        // refreshFinished observer below.
        binding.swipeRefresh.isRefreshing = true
        viewModel.loadHistory(false)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadHistory(true)
        }

        binding.btnSend.setOnClickListener {
            submitInput()
        }
    }

    override fun initObserver() {
        super.initObserver()

        viewModel.messagesState.observe(this) { state ->
            val list = state.list
            messageAdapter.submitList(list)
            binding.tvEmpty.isVisible = list.isEmpty()

            val recyclerView = binding.recyclerMessages
            // The cast holds because initView installs a LinearLayoutManager; swapping in a
            // different layout manager would make this throw.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            when (val hint = state.scrollHint) {
                is FeedbackViewModel.ScrollHint.ScrollToBottom -> {
                    // Posted so the scroll runs after the new list is laid out; the index check
                    // skips scrolling when the list is empty and itemCount - 1 is -1.
                    recyclerView.post {
                        val targetPosition = messageAdapter.itemCount - 1
                        if (targetPosition >= 0) {
                            recyclerView.smoothScrollToPosition(targetPosition)
                        }
                    }
                }

                is FeedbackViewModel.ScrollHint.RestoreAfterPrepend -> {
                    val insertedCount = hint.insertedCount
                    recyclerView.post {
                        // Keeps the message the user was reading in place after older ones are
                        // added on top: for example, first visible item 0 with its top at -12 px
                        // and 20 inserted items scrolls to position 20 with offset -12.
                        val previousFirstPosition = layoutManager.findFirstVisibleItemPosition()
                        val previousTopOffset = layoutManager.findViewByPosition(previousFirstPosition)?.top ?: 0
                        layoutManager.scrollToPositionWithOffset(
                            previousFirstPosition + insertedCount,
                            previousTopOffset
                        )
                    }
                }

                else -> Unit
            }
        }

        viewModel.refreshFinished.observe(this) {
            binding.swipeRefresh.isRefreshing = false
        }

        viewModel.clearInputEvent.observe(this) {
            binding.etInput.text?.clear()
        }
    }

    private fun submitInput() {
        // A null Editable is sent as an empty string.
        viewModel.sendMessage(binding.etInput.text?.toString().orEmpty())
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only an ACTION_DOWN outside the focused input's visible rectangle clears focus and hides
        // the keyboard; the event still goes to super, so the tap reaches its target.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && binding.etInput.hasFocus()) {
            val rect = Rect()
            binding.etInput.getGlobalVisibleRect(rect)
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                binding.etInput.clearFocus()
                KeyboardUtils.hideSoftInput(binding.etInput)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun transparentNavigationBars(): Boolean {
        return false
    }
}
