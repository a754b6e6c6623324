/*
 * Loads FAQ data through three independent calls: categories, one page of questions for a
 * category, and a single question's detail. Each call runs inside launch, shows loading first, and
 * posts a successful response into its own LiveData for observers. A null or unsuccessful response
 * leaves that LiveData unchanged, and errors go to showError.
 */
package com.xy.arglasses.page.xy.support

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.FaqCategoriesData
import com.xy.arglasses.common.api.model.FaqQuestionDetail
import com.xy.arglasses.common.api.model.FaqQuestionItem
import com.xy.arglasses.common.storage.SpHelper

class FaqViewModel : CommonViewModel() {

    companion object {
        /**
         * Questions come back as one page of up to 50 entries, and the page number is chosen by
         * the caller.
         */
        private const val FAQ_PAGE_SIZE = 50

        /** FAQ 请求中的 productType 参数 */
        private const val PRODUCT_TYPE_SOFTWARE = "software"
    }

    val categoriesData: MutableLiveData<FaqCategoriesData?> = MutableLiveData()
    val questions: MutableLiveData<List<FaqQuestionItem>> = MutableLiveData(emptyList())
    val questionDetail: MutableLiveData<FaqQuestionDetail?> = MutableLiveData()

    fun loadCategories(context: Context) {
        launch {
            try {
                showLoading()
                // APP_ID 可能为空，此时传空串
                val serial = SpHelper.getString("APP_ID") ?: ""

                // The product type and the unique id are fixed here, so only the stored serial can
                // change between calls.
                val response = request(
                    apiCall = {
                        ApiClient.apiService.getFaqCategories(
                            productType = PRODUCT_TYPE_SOFTWARE,
                            uniqueId = "AR99",
                            softwareSerial = serial
                        )
                    },
                    onError = { showError(it) }
                )
                // A null response, or one that isSuccess rejects, posts nothing, so observers keep
                // the previous categories.
                if (response?.isSuccess() == true) {
                    categoriesData.postValue(response.data)
                }
            } finally {
                // This runs even if the request throws, so the loading state is cleared on every
                // path.
                hideLoading()
            }
        }
    }

    fun loadQuestions(configId: String, categoryId: String, page: Int = 1) {
        launch {
            try {
                showLoading()
                val response = request(
                    apiCall = {
                        ApiClient.apiService.getFaqQuestions(
                            configId = configId,
                            categoryId = categoryId,
                            current = page,
                            pageSize = FAQ_PAGE_SIZE
                        )
                    },
                    onError = { showError(it) }
                )
                if (response?.isSuccess() == true) {
                    // This replaces the whole list, so loading page 2 shows only page 2, and null
                    // data becomes an empty list.
                    questions.postValue(response.data ?: emptyList())
                }
            } finally {
                hideLoading()
            }
        }
    }

    fun loadQuestionDetail(questionId: String) {
        launch {
            try {
                showLoading()
                val response = request(
                    apiCall = { ApiClient.apiService.getFaqQuestionDetail(questionId) },
                    onError = { showError(it) }
                )
                if (response?.isSuccess() == true) {
                    // A successful response with no data posts null, so observers of
                    // questionDetail must accept null.
                    questionDetail.postValue(response.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

}
