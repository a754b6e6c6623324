/*
 * Runs an over-the-air update as an HTTP upload, with one session at a time. start records the
 * ZIP, sets flags on CC, subscribes to EventBus, arms a 20-second timeout and asks for an access
 * point. onEvent stores the session details from 10093, and only a later 10094 launches runUpload
 * on the IO scope. runUpload streams the file through ProgressFileRequestBody, which posts
 * progress events. Success, upload errors, cancellation, timeout and 10099 all end in finish,
 * which runs once per session, closes the remote session after a successful upload, resets state
 * through cleanup and then posts the result.
 */
package com.xy.arglasses.device.ota

import android.content.Context
import android.util.Log
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * HTTP OTA：固件成功启动热点后，APP 上传 OTA ZIP 并结束 session。
 */
object OtaHttpUploadManager {
    private const val TAG = "_test_"
    private const val DEFAULT_HTTP_PORT = 8080
    private const val HTTP_PROTOCOL_TYPE = 2
    private const val UPLOAD_PATH = "ota/upload"
    private const val SESSION_END_PATH = "ota/session/end"
    private const val AP_TIMEOUT_MS = 20_000L
    val ZIP_MEDIA_TYPE: MediaType = "application/zip".toMediaType()
    /**
     * Zero-length POST body with no content type, used for the session-end request because OkHttp
     * needs a body for POST.
     */
    private val EMPTY_BODY = object : RequestBody() {
        override fun contentType(): MediaType? = null
        override fun writeTo(sink: BufferedSink) = Unit
    }

    /**
     * SupervisorJob keeps a failing child, such as the timeout coroutine, from cancelling the
     * scope for later sessions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * callTimeout 0 removes the whole-call limit, so a large upload is bounded only by the 10 s
     * connect, 5 min per-write and 60 s read timeouts.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.MINUTES)
        .callTimeout(0, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Tracks the EventBus subscription, so it is registered once per session and unregistered only
     * if present.
     */
    private var registered = false
    private var job: Job? = null
    private var apTimeoutJob: Job? = null
    private var session: OtaHttpSession? = null
    private var zipFile: File? = null
    /**
     * Set by the first finish call and reset only in start, so any later finish in the same
     * session returns at once.
     */
    private val finishing = AtomicBoolean(false)

    /**
     * True from start until cleanup; onEvent, failBeforeUpload and postProgress do nothing while
     * it is false.
     */
    @Volatile private var active = false
    @Volatile var httpNetworkReady = false
        internal set
    /**
     * Read on OkHttp's writer thread by the request body loop, which is why it is volatile.
     */
    @Volatile var cancelRequested = false
        internal set
    @Volatile var activeHttpCall: Call? = null
        internal set

    @JvmStatic
    fun isActive(): Boolean = active

    /** 请求固件开启热点；收到 10093 与 10094 后才真正开始 HTTP 上传。 */
    @JvmStatic
    fun start(appContext: Context, file: File): Boolean {
        // A second start while a session is running returns false and leaves that session
        // untouched.
        if (active) return false
        if (!file.exists() || file.length() <= 0L) return false

        zipFile = file
        session = null
        job = null
        apTimeoutJob?.cancel()
        apTimeoutJob = null
        httpNetworkReady = false
        cancelRequested = false
        finishing.set(false)
        active = true
        CC.getInstance().apply {
            mHttpOtaRequested = true
            mbSendOtaZipBundle = false
            mOtaZipBundlePath = file.absolutePath
        }

        // Registering before the access-point request lets a quick reply find the subscriber.
        if (!registered) {
            EventBus.getDefault().register(OtaHttpUploadManager)
            registered = true
        }
        // If 10093 has not produced a session within 20 000 ms, the session fails. Any 10093
        // cancels this job, whether it is accepted or not.
        apTimeoutJob = scope.launch {
            delay(AP_TIMEOUT_MS)
            if (active && session == null) {
                withContext(Dispatchers.Main) {
                    failBeforeUpload("")
                }
            }
        }

        // A return of 0 counts as failure. Cleanup skips stopping the network, and the pending
        // timeout later sees active false and does nothing.
        val ret = SendManager.getInstance().sendControlOpenAp(false, HTTP_PROTOCOL_TYPE, "", "")
        if (ret == 0) {
            cleanup(cancelNetwork = false)
            return false
        }
        return true
    }

    @JvmStatic
    fun cancel() {
        // The flag stops the body loop and marks the outcome as cancelled. With no upload job yet,
        // finish runs directly with cancelled = true, so no result event is posted.
        if (!active) return
        cancelRequested = true
        activeHttpCall?.cancel()
        job?.cancel()
        if (job == null) {
            scope.launch { finish(success = false, error = null, cancelled = true) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Emsg) {
        if (!active) return
        when (msg.cmd) {
            // 热点 session 信息：n1 为结果，s1 为地址，s2 为 token，n2 为端口
            10093 -> {
                apTimeoutJob?.cancel()
                apTimeoutJob = null
                // The session is accepted only when n1 is 1 and the address and token are not
                // blank; for example, n2 = 0 falls back to port 8080.
                if (msg.n1 == 1 && !msg.s1.isNullOrBlank() && !msg.s2.isNullOrBlank()) {
                    val httpPort = if (msg.n2 > 0) msg.n2 else DEFAULT_HTTP_PORT
                    session = OtaHttpSession(msg.s1, msg.s2, httpPort)
                    Log.i(
                        TAG,
                        "HTTP OTA AP ready url=${maskToken(msg.s1)} " +
                            "port=$httpPort file=${zipFile?.name}"
                    )
                } else {
                    failBeforeUpload("HTTP OTA session启动失败")
                }
            }
            // 网络已就绪，开始上传
            10094 -> {
                val currentSession = session
                val currentFile = zipFile
                // The job == null check makes a repeated 10094 a no-op. A 10094 that arrives
                // before any session exists is dropped and not retried.
                if (currentSession != null && currentFile != null && job == null) {
                    httpNetworkReady = true
                    job = scope.launch { runUpload(currentSession, currentFile) }
                }
            }
            10099 -> failBeforeUpload("")
        }
    }

    /**
     * Turns the upload outcome into finish arguments. When cancelRequested is set, even an
     * IOException from an aborted call is reported as cancelled, so no failure event is posted.
     */
    private suspend fun runUpload(currentSession: OtaHttpSession, currentFile: File) {
        try {
            uploadZip(currentSession, currentFile)
        } catch (cancelled: CancellationException) {
            finish(
                success = false,
                error = if (cancelRequested) null else cancelled.message.orEmpty(),
                cancelled = cancelRequested
            )
            return
        } catch (throwable: Throwable) {
            Log.e(TAG, "HTTP OTA upload failed", throwable)
            finish(success = false, error = throwable.message.orEmpty(), cancelled = cancelRequested)
            return
        }
        // Even after a success, a cancel that came in late sets cancelled, which suppresses the
        // success event.
        finish(success = true, error = null, cancelled = cancelRequested)
    }

    private suspend fun uploadZip(currentSession: OtaHttpSession, currentFile: File) =
        withContext(Dispatchers.IO) {
        val from = currentSession.baseUrl.trimEnd('/').toHttpUrl()
        val url = from.newBuilder()
            .addPathSegments(UPLOAD_PATH)
            .addQueryParameter("name", currentFile.name)
            .addQueryParameter("size", currentFile.length().toString())
            .addQueryParameter("token", currentSession.token)
            .build()
        Log.i(TAG, "HTTP OTA upload -> ${maskToken(url.toString())} size=${currentFile.length()}")
        val body = ProgressFileRequestBody(
            file = currentFile,
            contentType = ZIP_MEDIA_TYPE,
            isCancelled = { cancelRequested },
            onProgress = { progress -> postProgress(currentFile, progress) }
        )
        val request = Request.Builder().url(url).post(body).build()
        val call = client.newCall(request)
        // Published so that cancel() and cleanup() can abort the blocking execute from another
        // thread; it is cleared in finally.
        activeHttpCall = call
        try {
            call.execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                Log.i(TAG, "HTTP OTA upload <- code=${response.code} body=${maskToken(responseBody)}")
                // A non-2xx response fails with the status code as its message, for example "500",
                // which becomes the posted error text.
                if (!response.isSuccessful) {
                    throw IOException(response.code.toString())
                }
                // An empty body, or JSON without "success", counts as success. A body that is not
                // JSON throws while parsing, so the upload fails.
                if (responseBody.isNotBlank()) {
                    val json = JSONObject(responseBody)
                    if (json.has("success") && !json.optBoolean("success", false)) {
                        throw IOException(json.optString("message").ifBlank { "" })
                    }
                }
            }
        } finally {
            activeHttpCall = null
        }
    }

    /**
     * The compare-and-set keeps this to one run. Session and file are captured because cleanup
     * nulls them. NonCancellable lets the session close and cleanup finish even when called from a
     * cancelled upload coroutine. Success posts 10055 with the file path, failure posts 10101 with
     * the error, and cancellation posts nothing. These events go out after this object has
     * unregistered.
     */
    internal suspend fun finish(success: Boolean, error: String?, cancelled: Boolean) {
        if (!finishing.compareAndSet(false, true)) return
        apTimeoutJob?.cancel()
        apTimeoutJob = null
        val currentSession = session
        val file = zipFile
        withContext(NonCancellable) {
            if (success && httpNetworkReady && currentSession != null) {
                closeHttpSession(currentSession)
            }
            cleanup(cancelNetwork = true)
        }
        if (!cancelled) {
            if (success && file != null) {
                EventBus.getDefault().post(
                    Emsg(
                        10055,
                        71,
                        100,
                        file.absolutePath
                    )
                )
            } else {
                EventBus.getDefault().post(
                    Emsg(
                        10101,
                        error.orEmpty()
                    )
                )
            }
        }
    }

    /**
     * Best effort: the response is only logged, and a failed request is logged and kept inside the
     * returned Result.
     */
    private suspend fun closeHttpSession(currentSession: OtaHttpSession): Result<Int> = withContext(Dispatchers.IO) {
        val from = currentSession.baseUrl.trimEnd('/').toHttpUrl()
        val url = from.newBuilder()
            .addPathSegments(SESSION_END_PATH)
            .addQueryParameter("token", currentSession.token)
            .build()
        Log.i(TAG, "HTTP OTA end -> ${maskToken(url.toString())}")
        runCatching {
            client.newCall(Request.Builder().url(url).post(EMPTY_BODY).build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                Log.i(TAG, "HTTP OTA end <- code=${response.code} body=${maskToken(body)}")
            }
        }.onFailure { Log.w(TAG, "HTTP OTA end failed: ${it.message}") }
    }

    /**
     * Always leads to a failure event carrying message, because cancelled is false. finish runs in
     * a new coroutine, so this can be called from main-thread callbacks.
     */
    internal fun failBeforeUpload(message: String) {
        if (!active) return
        Log.w(TAG, message)
        scope.launch { finish(success = false, error = message, cancelled = false) }
    }

    /**
     * Returns to idle. cancelNetwork is false only when the access-point request itself failed.
     * finishing stays set until the next start.
     */
    internal fun cleanup(cancelNetwork: Boolean) {
        active = false
        httpNetworkReady = false
        cancelRequested = false
        CC.getInstance().mHttpOtaRequested = false
        CC.getInstance().mbSendOtaZipBundle = false
        activeHttpCall?.cancel()
        activeHttpCall = null
        job = null
        session = null
        zipFile = null
        if (registered) {
            runCatching { EventBus.getDefault().unregister(OtaHttpUploadManager) }
            registered = false
        }
        if (cancelNetwork) {
            runCatching { CC.getInstance().stopHttpNetwork() }
        }
    }

    /**
     * Progress is clamped to 0..100 and dropped once the session is no longer active.
     */
    internal fun postProgress(file: File, percent: Int) {
        if (!active) return
        EventBus.getDefault().post(
            Emsg(
                10100,
                71,
                percent.coerceIn(0, 100),
                file.absolutePath
            )
        )
    }

    /**
     * Hides token values in query strings, which run up to &, a quote, a backslash or whitespace,
     * and in JSON "token" fields; for example, "?a=1&token=abc&b=2" becomes
     * "?a=1&token=<redacted>&b=2".
     */
    internal fun maskToken(text: String): String =
        text.replace(Regex("([?&]token=)[^&\"\\\\\\s]*"), "$1<redacted>")
            .replace(Regex("(\"token\"\\s*:\\s*\")[^\"]*(\")"), "$1<redacted>$2")

    /**
     * Streams the file in buffer-sized chunks, checks the cancel callback before each read and
     * reports each change in whole-number percent once.
     */
    internal class ProgressFileRequestBody(
        private val file: File,
        private val contentType: MediaType,
        private val isCancelled: () -> Boolean,
        private val onProgress: (Int) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType = contentType

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            // A minimum of 1 avoids dividing by zero for an empty file. A 20 000-byte file read in
            // 8192-byte chunks reports 40, 81 and 100.
            val total = contentLength().coerceAtLeast(1L)
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var uploaded = 0L
            var lastProgress = -1
            FileInputStream(file).use { input ->
                while (!isCancelled()) {
                    val read = input.read(buffer)
                    // End of file returns normally, which completes the request body.
                    if (read < 0) return
                    sink.write(buffer, 0, read)
                    uploaded += read
                    val progress = ((uploaded * 100L) / total).toInt().coerceIn(0, 100)
                    if (progress != lastProgress) {
                        lastProgress = progress
                        onProgress(progress)
                    }
                }
                // Reached only after isCancelled returns true; the exception aborts the request,
                // and runUpload then reports it as cancelled.
                throw IOException("")
            }
        }
    }

}
