/*
 * Sends one text to the Azure Translator REST translate endpoint and hands back the first
 * translation through a callback. Each call reads the shared configuration holder afresh, builds a
 * one-element JSON array body and enqueues the POST on one shared OkHttp client. Success and every
 * failure reach the caller as a Result, and the returned Call lets the caller cancel.
 */
package com.xy.arglasses.service.azure

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** Azure Translator text REST helper (v3 `translate`), one text per call. */
object AzureTranslatorManager {

    data class Translation(val translatedText: String)

    /**
     * Shared by every call so connections are reused; a connect over 10 s or a read gap over 15 s
     * ends in onFailure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Translates [text] from [fromLanguage] to [toLanguage] (Translator codes). Returns null and
     * reports a failure at once when the configuration or the text is blank; otherwise the
     * callback runs on an OkHttp thread, also for a cancelled call.
     */
    fun translate(
        text: String,
        toLanguage: String,
        fromLanguage: String,
        callback: (Result<Translation>) -> Unit,
    ): Call? {
        val config = AzureTranslatorConfigHolder.config
        /**
         * A whitespace-only text counts as blank, so nothing is sent for it.
         */
        if (config == null || config.key.isBlank() || config.endpoint.isBlank() || text.isBlank()) {
            callback(Result.failure(IllegalArgumentException("Azure Translator configuration or text is empty")))
            return null
        }
        /**
         * Produces [{"Text":"..."}], with JSONObject escaping any quotes or control characters in
         * the text.
         */
        val body = JSONArray().put(JSONObject().put("Text", text)).toString()
        /**
         * trimEnd keeps a trailing slash on the endpoint from doubling before /translate; the
         * region header is added only when one is configured.
         */
        val request = Request.Builder()
            .url("${config.endpoint.trimEnd('/')}/translate?api-version=3.0&from=$fromLanguage&to=$toLanguage")
            .header("Ocp-Apim-Subscription-Key", config.key)
            .apply { if (config.region.isNotBlank()) header("Ocp-Apim-Subscription-Region", config.region) }
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return client.newCall(request).also { call ->
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback(Result.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every path, also when parsing throws; runCatching
                    // turns a non-2xx answer or malformed JSON into a failed Result.
                    val result = response.use {
                        runCatching {
                            val answer = response.body?.string().orEmpty()
                            if (!response.isSuccessful) throw IOException("Azure Translator HTTP ${response.code}: $answer")
                            // [{"translations":[{"text":"…","to":"…"}]}]
                            val translated = JSONArray(answer).getJSONObject(0)
                                .getJSONArray("translations").getJSONObject(0).getString("text")
                            Translation(translated)
                        }
                    }
                    callback(result)
                }
            })
        }
    }
}
