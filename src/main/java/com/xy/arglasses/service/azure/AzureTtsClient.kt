/*
 * Turns text into speech through the Azure Text-to-Speech REST endpoint and hands back WAV bytes
 * asynchronously. synthesize checks the stored configuration, wraps the text in SSML with the
 * voice and a language derived from the voice name, and posts it on a shared OkHttp client. The
 * client's interceptor buffers successful bodies and retries an I/O failure once, logging the
 * retry under the call id set as the request tag. The callback gets a Result either from onFailure
 * or from onResponse, which checks the HTTP status and the WAV shape.
 */
package com.xy.arglasses.service.azure

import android.util.Xml
import com.xy.arglasses.common.log.OverseasVoiceLog
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Azure Text-to-Speech REST helper returning WAV bytes. */
object AzureTtsClient {
    /**
     * Sent as X-Microsoft-OutputFormat, so replies start with a RIFF header, which onResponse
     * checks.
     */
    const val FORMAT = "riff-16khz-16bit-mono-pcm"

    /**
     * One client serves all requests; the 35-second call timeout spans both interceptor attempts,
     * not each one.
     */
    private val client = OkHttpClient.Builder()
        .protocols(listOf(Protocol.HTTP_1_1))
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .callTimeout(35, TimeUnit.SECONDS)
        .addInterceptor(
            AzureTtsDownloadInterceptor { request, error ->
                OverseasVoiceLog.info(
                    "TTS",
                    request.tag(String::class.java).orEmpty(),
                    "RETRY",
                    "attempt=2 type=${error.javaClass.simpleName}",
                )
            },
        )
        .build()

    /**
     * Posts SSML for [text] spoken by [voice]. Returns null and reports a failure
     * when the configuration or the text is blank.
     */
    fun synthesize(
        text: String,
        voice: String,
        callback: (Result<ByteArray>) -> Unit,
    ): Call? {
        val config = AzureSpeechConfigHolder.config
        // On this path the callback runs synchronously on the caller's thread before null is
        // returned, so callers must handle a null Call.
        if (config == null || config.speechKey.isBlank() || config.region.isBlank() || text.isBlank()) {
            callback(Result.failure(IllegalArgumentException("Azure TTS configuration or text is empty")))
            return null
        }
        // Per-request id used to correlate log lines.
        val callId = OverseasVoiceLog.nextId("tts")
        val startedAtNs = System.nanoTime()
        val ssml = StringWriter()
        // The serializer escapes XML special characters in text, so raw user text cannot break the
        // SSML.
        val body = Xml.newSerializer().apply {
            setOutput(ssml)
            startTag("", "speak")
            attribute("", "version", "1.0")
            attribute("", "xmlns", "http://www.w3.org/2001/10/synthesis")
            // zh-CN-XiaoxiaoNeural -> zh-CN; en-US-JennyNeural -> en-US。
            attribute("", "xml:lang", voice.split('-').take(2).joinToString("-"))
            startTag("", "voice")
            attribute("", "name", voice)
            text(text)
            endTag("", "voice")
            endTag("", "speak")
        }.flush().let { ssml.toString() }
        val request = Request.Builder()
            .tag(String::class.java, callId)
            // The setting xy.azure.tts.endpoint replaces the regional host, e.g. with one on this machine.
            .url((System.getProperty("xy.azure.tts.endpoint") ?: "https://${config.region}.tts.speech.microsoft.com") + "/cognitiveservices/v1")
            .header("Ocp-Apim-Subscription-Key", config.speechKey)
            .header("X-Microsoft-OutputFormat", FORMAT)
            .header("User-Agent", "XyGlasses")
            .post(body.toRequestBody("application/ssml+xml".toMediaType()))
            .build()
        OverseasVoiceLog.info("TTS", callId, "START", "voice=$voice chars=${text.length} protocol=http/1.1 timeoutMs=35000")
        OverseasVoiceLog.text("TTS", callId, "REQUEST", "text", text)
        // The returned Call lets callers cancel; the callback then runs on an OkHttp thread.
        return client.newCall(request).also { call ->
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A cancel still reports failure to the callback, so callers see every call
                    // end exactly once.
                    if (call.isCanceled()) {
                        OverseasVoiceLog.info("TTS", callId, "CANCEL")
                    } else {
                        OverseasVoiceLog.error("TTS", callId, "NETWORK_ERROR", "type=${e.javaClass.simpleName} elapsedMs=${elapsedMs(startedAtNs)}")
                    }
                    callback(Result.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response even when a check throws inside runCatching.
                    response.use {
                        val result = runCatching {
                            if (!response.isSuccessful) error("Azure TTS HTTP ${response.code}")
                            val bytes = response.body?.bytes() ?: error("Azure TTS returned no audio")
                            // Require more than a bare 44-byte WAV header and a RIFF signature.
                            if (bytes.size <= 44 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF") error("Azure TTS returned invalid WAV")
                            bytes
                        }.onSuccess { OverseasVoiceLog.info("TTS", callId, "SUCCESS", "status=${response.code} bytes=${it.size} elapsedMs=${elapsedMs(startedAtNs)}") }
                        result.onFailure { OverseasVoiceLog.error("TTS", callId, "ERROR", "status=${response.code} type=${it.javaClass.simpleName}") }
                        callback(result)
                    }
                }
            })
        }
    }

    private fun elapsedMs(startedAtNs: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAtNs)
}
