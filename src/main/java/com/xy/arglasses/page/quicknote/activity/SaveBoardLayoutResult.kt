/*
 * Makes the server's visible quick-note list match targetIds exactly, in both membership and
 * order. run fetches a snapshot and returns it unchanged if its visible ids already equal
 * targetIds. Otherwise it hides the extra notes, marks targetIds visible when any are new,
 * reorders, and checks that the final list matches. Before each request, checkAccount aborts the
 * save if the stored token differs from the one given at construction.
 */
package com.xy.arglasses.page.quicknote.activity

import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteListData
import com.xy.arglasses.common.api.model.QuickNoteReorderRequest
import com.xy.arglasses.common.api.model.QuickNoteVisibilityRequest
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import java.util.concurrent.CancellationException

/**
 * 保存看板布局结果：统一"可见ID有序列表 + 隐藏批量 + reorder"语义
 * onSuccess 语义：所有服务端同步步骤完成，targetIds 已与服务端状态一致
 */
internal class SaveBoardLayoutResult(
    private val activity: QuickNoteListActivity,
    private val targetIds: List<String>,
    private val token: String
) {
    suspend fun run(): Result<QuickNoteListData> {
        return try {
            // 查询服务端完整最新状态
            checkAccount()
            val r0 = ApiClient.apiService.getQuickNotes(
                QuickNoteFilter.ALL.apiCategory,
                activity.repository.sortType.apiSortBy,
                1, 20
            )
            // A non-success response ends the save with the server's error message as the
            // exception text.
            if (!r0.isSuccess) throw IllegalStateException(r0.errorMessage.toString())
            val snapshot = r0.data ?: saveFailed()

            val rVisible = snapshot.visible
            val rItems = rVisible.map { info ->
                val iid = info.id
                if (iid.isNullOrBlank()) saveFailed()
                iid
            }
            // The snapshot must list only visible notes; if it does not, the save fails instead of
            // reconciling.
            if (rVisible.any { !it.isVisible }) saveFailed()
            // Order counts in this comparison: targetIds [b,a] is not equal to [a,b], so the save
            // goes on to reorder.
            if (rItems == targetIds) return Result.success(snapshot)  // nothing to do

            // Step 2: 把 targetIds 之外的当前可见便签改为不可见
            val toOff = rItems.filter { it !in targetIds }
            // Example: visible [a,b,c] with targetIds [c,d] gives toOff [a,b] and toOn [d]; the
            // visibility call below still sends [c,d].
            val toOn = targetIds.filter { it !in rItems }
            // Step 3: 有新增可见项时，把 targetIds 整体设为 visible=true
            if (toOff.isNotEmpty()) {
                checkAccount()
                val r0 = ApiClient.apiService.updateQuickNoteVisibility(
                    QuickNoteVisibilityRequest(toOff, false)
                )
                if (!r0.isSuccess) throw IllegalStateException(r0.errorMessage.toString())
            }
            if (toOn.isNotEmpty()) {
                checkAccount()
                val r1 = ApiClient.apiService.updateQuickNoteVisibility(
                    QuickNoteVisibilityRequest(targetIds, true)
                )
                if (!r1.isSuccess) throw IllegalStateException(r1.errorMessage.toString())
            }

            // Step 4: reorder：可见列表升序 visible === targetIds（targetIds 为空时仅重新查询）
            checkAccount()
            // With no target ids there is nothing to reorder, so the list is fetched again to
            // verify that nothing is left visible.
            val r2 = if (targetIds.isEmpty()) ApiClient.apiService.getQuickNotes(
                QuickNoteFilter.ALL.apiCategory,
                activity.repository.sortType.apiSortBy,
                1, 20
            ) else ApiClient.apiService.reorderQuickNotes(
                QuickNoteReorderRequest(targetIds)
            )
            if (!r2.isSuccess) throw IllegalStateException(r2.errorMessage.toString())
            val finalData = r2.data ?: saveFailed()

            // Step 5: exact verify order + visibility on final
            val ids = finalData.visible.map { it.id }
            if (ids != targetIds || finalData.visible.any { !it.isVisible }) saveFailed()

            Result.success(finalData)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops instead of receiving a
            // failure Result.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    private fun checkAccount() {
        if (token != SpHelper.getToken()) saveFailed()
    }

    /**
     * Returns Nothing, so it can end an elvis expression or a mapping lambda.
     */
    private fun saveFailed(): Nothing =
        throw IllegalStateException(activity.getString(R.string.quick_note_toast_save_failed))
}
