package com.xy.arglasses.service.azure

import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Buffers successful TTS response bodies and retries once on I/O failure, unless the call
 * was canceled or the failure is a TLS handshake or peer verification error.
 */
internal class AzureTtsDownloadInterceptor(
    private val onRetry: (Request, IOException) -> Unit = { _, _ -> },
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // attempt is 0, then 1. Only attempt 0 may retry.
        repeat(2) { attempt ->
            try {
                val response = chain.proceed(chain.request())
                // Non-2xx responses go back unbuffered and are never retried.
                if (!response.isSuccessful) return response
                // The body is read inside the try, so a read failure also triggers the retry.
                return response.use {
                    val body = it.body ?: throw IOException("Missing TTS audio body")
                    val contentType = body.contentType()
                    val bytes = body.bytes()
                    it.newBuilder().body(bytes.toResponseBody(contentType)).build()
                }
            } catch (error: IOException) {
                if (attempt == 1 || chain.call().isCanceled() || error is SSLHandshakeException || error is SSLPeerUnverifiedException) throw error
                onRetry(chain.request(), error)
            }
        }
        // Each iteration either returns or, on attempt 1, rethrows.
        error("Unreachable")
    }
}
