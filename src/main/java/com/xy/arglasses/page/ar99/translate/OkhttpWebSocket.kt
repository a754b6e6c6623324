/*
 * Opens a websocket to the real-time transcription service for one session and forwards its open,
 * message, failure and closing events to a TranslateListener. Each start first closes any earlier
 * socket, so one instance holds at most one live socket. The URL is signed from the app id, a
 * timestamp in seconds and the API key. It carries the source language, plus translation
 * parameters and a target language when transType is 2. The endpoint comes from the JVM system
 * property "xy.rtasr.url", or a built-in default when that is unset.
 */
package com.xy.arglasses.page.ar99.translate

import android.util.Base64
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The iFlytek real-time transcription websocket (RTASR): opens the signed URL for one session and
 * hands its events to a [TranslateListener]. transType 2 asks the service to translate as well
 * (its results then carry biz "trans"); any other value transcribes only.
 * The service URL is read from the setting "xy.rtasr.url".
 */
class OkhttpWebSocket {
    /**
     * A read timeout of 0 turns OkHttp's read timeout off, so a quiet but long-lived session is
     * not dropped.
     */
    private val client = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build()
    private var webSocket: WebSocket? = null

    fun startWebSocket(transType: Int, src: String, target: String, listener: TranslateListener) {
        // Closing the old socket before starting keeps two sessions from feeding the same
        // listener.
        shutdown()
        val request = Request.Builder().url(buildUrl(transType, src, target)).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(webSocket)

            override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(webSocket, text)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
                listener.onFailure(response, t.javaClass.simpleName, t.message)

            // When the server starts closing, replying with close code 1000 finishes the close
            // handshake.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                listener.onClosing()
                webSocket.close(1000, null)
            }
        })
    }

    fun shutdown() {
        // Code 1000 is a normal closure, and the field is cleared so a later shutdown does
        // nothing.
        webSocket?.close(1000, null)
        webSocket = null
    }

    private fun buildUrl(transType: Int, src: String, target: String): String {
        // The timestamp is in whole seconds, so 12345678 ms gives "12345".
        val ts = (System.currentTimeMillis() / 1000).toString()
        // The MD5 of app id plus timestamp is written as lowercase hex, two characters per byte.
        val md5 = MessageDigest.getInstance("MD5").digest((APP_ID + ts).toByteArray())
            .joinToString("") { "%02x".format(it) }
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(API_KEY.toByteArray(), "HmacSHA1")) }
        // The signature is the HMAC-SHA1 of that hex string, keyed by the API key and
        // Base64-encoded without line breaks. It is URL-encoded below because Base64 can contain
        // '+', '/' and '='.
        val signa = Base64.encodeToString(mac.doFinal(md5.toByteArray()), Base64.NO_WRAP)
        val url = StringBuilder(System.getProperty("xy.rtasr.url") ?: "wss://rtasr.xfyun.cn/v1/ws")
            .append("?appid=").append(APP_ID)
            .append("&ts=").append(ts)
            .append("&signa=").append(URLEncoder.encode(signa, "UTF-8"))
            .append("&lang=").append(src)
        // Only transType 2 adds the translation parameters. Any other value gives a
        // transcription-only URL that ignores target.
        if (transType == 2) {
            url.append("&transType=normal&transStrategy=2&targetLang=").append(target)
        }
        return url.toString()
    }

    private companion object {
        const val APP_ID = "YOUR_APP_ID"
        const val API_KEY = "YOUR_API_KEY"
    }
}
