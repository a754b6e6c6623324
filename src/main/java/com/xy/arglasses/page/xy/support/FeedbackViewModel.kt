/*
 * Keeps a time-sorted list of customer-service feedback messages. The list is fetched page by page
 * from ApiClient and grows with messages the user sends. loadHistory and sendMessage both add into
 * the private mutableMessages list, re-sort it by time and post a snapshot through messagesState,
 * along with a ScrollHint that tells the view how to scroll. refreshFinished is posted after every
 * loadHistory run, and clearInputEvent only after a successful send. isFirstLoad and
 * lastRefreshTime are shared state: the first decides the first scroll, the second throttles pull
 * refreshes.
 */
package com.xy.arglasses.page.xy.support

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.FeedbackMessageItem

/**
 * 意见反馈 ViewModel：负责加载客服历史、发送消息与下拉刷新。
 */
class FeedbackViewModel : CommonViewModel() {

    companion object {
        private const val REFRESH_DEBOUNCE_MS = 2000L
        private const val PRODUCT_TYPE_SOFTWARE = "software"
        private const val PAGE_SIZE = 15
    }

    /**
     * 滚动意图：描述一次列表更新后列表应该如何滚动。
     */
    sealed class ScrollHint {
        /** 不滚动（保持当前位置）。 */
        data object None : ScrollHint()

        /** 滚到列表底部，用于首次载入与发送新消息。 */
        data object ScrollToBottom : ScrollHint()

        /** 载入历史后补位：携带本次插入的消息数量。 */
        data class RestoreAfterPrepend(val insertedCount: Int) : ScrollHint()
    }

    /**
     * 消息列表状态：携带当前完整消息列表与对应的滚动意图。
     */
    data class MessagesState(
        val list: List<FeedbackMessageItem>,
        val scrollHint: ScrollHint = ScrollHint.None
    )

    /** 聊天消息列表状态（含滚动意图）。 */
    val messagesState = MutableLiveData<MessagesState>()

    /** 刷新完成事件（用于结束下拉刷新动画）。 */
    val refreshFinished = MutableLiveData<Unit>()

    /** 清空输入框事件（发送消息成功后通知 View 清空输入框）。 */
    val clearInputEvent = MutableLiveData<Unit>()

    /** 持久化的消息列表，每次加载后追加，不覆盖。 */
    private val mutableMessages = mutableListOf<FeedbackMessageItem>()
    /**
     * Only accepted pull refreshes update this, so a plain load never blocks a later pull refresh.
     */
    private var lastRefreshTime = 0L
    private var isFirstLoad = true

    /**
     * 拉取客服历史消息。
     * - 下拉刷新（[isPullRefresh] = true）时加防抖逻辑。
     * - 以当前列表最小 time 为偏移（列表为空时为 0）拉取一页。
     * 拉取到数据后追加到 [mutableMessages] 并更新 [messagesState]，不清空原列表。
     * 拉取到 0 条时以现有列表再发布一次，已有消息不会被覆盖为空。
     */
    fun loadHistory(isPullRefresh: Boolean) {
        launch {
            try {
                if (isPullRefresh) {
                    val now = System.currentTimeMillis()
                    if (now - lastRefreshTime < REFRESH_DEBOUNCE_MS) {
                        // A second pull within 2000 ms of the last accepted one, for example 1500
                        // ms later, is dropped; the finally block still posts refreshFinished, so
                        // the refresh animation ends.
                        return@launch
                    }
                    lastRefreshTime = now
                }
                // The oldest loaded time is the page offset: times 100 and 250 give endId 100, and
                // an item with a null time counts as 0.
                val endId = if (mutableMessages.isEmpty()) 0L else mutableMessages.minOf { it.time ?: 0L }
                val response = request({
                    ApiClient.apiService.getCustomerServiceHistory(
                        "AR99",
                        PRODUCT_TYPE_SOFTWARE,
                        endId,
                        PAGE_SIZE
                    )
                }, onError = { errorMsg -> showError(errorMsg) })
                if (response?.isSuccess() != true) return@launch

                // Entries with null or blank text are dropped before counting, so insertedCount
                // covers only the messages that are kept.
                val newList = (response.data ?: emptyList()).filter { !it.data.isNullOrBlank() }
                if (newList.isNotEmpty()) {
                    val wasEmpty = mutableMessages.isEmpty()
                    mutableMessages.addAll(newList)
                    if (mutableMessages.size > 1) {
                        // The ascending sort keeps the oldest message first, and items without a
                        // time sort to the top as 0.
                        mutableMessages.sortBy { it.time ?: 0L }
                    }
                    // 根据本轮拉取的语义确定滚动意图：
                    // - 列表原本为空：首次载入滚到底，否则保持当前位置不动；
                    // - 列表原本非空：通过 RestoreAfterPrepend 传递插入数量。
                    val hint = when {
                        wasEmpty -> {
                            // If an earlier load came back empty, isFirstLoad is already false
                            // here, so a later first batch keeps its position instead of scrolling
                            // to the bottom.
                            val h = if (isFirstLoad) ScrollHint.ScrollToBottom else ScrollHint.None
                            isFirstLoad = false
                            h
                        }
                        else -> ScrollHint.RestoreAfterPrepend(newList.size)
                    }
                    // toList posts a copy, so later additions to mutableMessages do not change a
                    // list an observer already holds.
                    messagesState.postValue(MessagesState(mutableMessages.toList(), hint))
                } else {
                    // 接口返回空：避免首次标志永远挂起
                    if (isFirstLoad) isFirstLoad = false
                    messagesState.postValue(MessagesState(mutableMessages.toList(), ScrollHint.None))
                }
            } finally {
                refreshFinished.postValue(Unit)
            }
        }
    }

    /**
     * 发送消息并更新列表，发送成功后通过 [clearInputEvent] 通知 View 清空输入框。
     * 空内容直接忽略。
     */
    fun sendMessage(text: String) {
        val content = text.trim()
        if (content.isEmpty()) return
        launch {
            try {
                showLoading()
                val response = request({
                    ApiClient.apiService.sendCustomerServiceMessage(
                        mapOf(
                            "product_id" to "AR99",
                            "product_type" to PRODUCT_TYPE_SOFTWARE,
                            "data" to content
                        )
                    )
                }, onError = { errorMsg -> showError(errorMsg) })
                if (response?.isSuccess() == true) {
                    // A success with null data changes nothing, and the input text stays in place.
                    response.data?.let { item ->
                        mutableMessages.add(item)
                        if (mutableMessages.size > 1) {
                            mutableMessages.sortBy { it.time ?: 0L }
                        }
                        // 用户主动发送消息后滚到底部
                        messagesState.postValue(MessagesState(mutableMessages.toList(), ScrollHint.ScrollToBottom))
                        clearInputEvent.postValue(Unit)
                    }
                }
            } finally {
                // This runs on success and failure alike, pairing with showLoading above.
                hideLoading()
            }
        }
    }
}
