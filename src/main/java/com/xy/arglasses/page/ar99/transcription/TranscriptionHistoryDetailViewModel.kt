/*
 * Fetches the AI content ops config in a coroutine from launch via request on ApiClient.
 * aiContentOpsConfig then gets resp.data on success, or null on an error, a null response or an
 * unsuccessful one.
 */
package com.xy.arglasses.page.ar99.transcription

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.AiContentOpsConfigData

class TranscriptionHistoryDetailViewModel : CommonViewModel() {

    val aiContentOpsConfig = MutableLiveData<AiContentOpsConfigData>()

    fun loadAiContentOpsConfig() {
        launch {
            val resp = request(
                { ApiClient.apiService.getAiContentOpsConfig() },
                onError = { aiContentOpsConfig.postValue(null) }
            )
            if (resp?.isSuccess() == true) aiContentOpsConfig.postValue(resp.data)
            else aiContentOpsConfig.postValue(null)
        }
    }
}
