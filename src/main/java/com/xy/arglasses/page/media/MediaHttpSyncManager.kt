/*
 * Runs one media sync from the glasses over HTTP, and hands the transfer back to the socket path
 * when no HTTP session can be set up. start() resets state, marks the manager active, takes wake
 * and Wi-Fi locks, registers for EventBus messages and asks the glasses to open an access point.
 * onEvent records the session from the reply and, once the network event arrives, launches
 * runSession on the IO scope. runSession pages through the list endpoint, downloads each file to a
 * temp file, moves it into the media folder, records it in MediaDB and acknowledges it, posting
 * progress events along the way. Teardown goes through finalizeSession, whose compare-and-set
 * guard lets only its first caller end the remote session, release the locks and post a result;
 * fallbackToSocket tears down separately.
 */
package com.xy.arglasses.page.media

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.util.Log
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.db.MediaDB
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

object MediaHttpSyncManager {
    private const val TAG = "_test_"
    /**
     * Passed as the protocol argument to sendControlOpenAp when requesting the HTTP session;
     * fallbackToSocket sends 0 in the same position.
     */
    private const val HTTP_PROTOCOL_TYPE = 2
    /**
     * Used when the session message carries n2 <= 0.
     */
    private const val DEFAULT_HTTP_PORT = 8080
    /**
     * Sent as the limit query on every list request.
     */
    private const val LIST_PAGE_SIZE = 50
    /**
     * Caps how many list pages runSession processes; reaching it throws, so a list that never
     * comes back empty still ends the sync.
     */
    private const val MAX_LIST_BATCH_ROUNDS = 1000
    private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later syncs can still
     * launch on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set by the first finalizeSession caller and reset in start(); failBeforeRun reads it to do
     * nothing once teardown has begun.
     */
    private val finishing = AtomicBoolean(false)

    /**
     * Client for the list, ack and session/end JSON calls; the 75 s call timeout bounds each whole
     * request.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .callTimeout(75, TimeUnit.SECONDS)
        .build()

    /**
     * Shares the base client's pool and settings but allows 5-minute reads and, with a call
     * timeout of 0, no overall limit, so a large file is not cut off at 75 s.
     */
    private val fileClient = client.newBuilder()
        .readTimeout(5, TimeUnit.MINUTES)
        .callTimeout(0, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Application context saved by start(); while it is null, processFileWithRetry throws and
     * acquireTransferLocks does nothing.
     */
    private var context: Context? = null
    /**
     * Set by onEvent from the session message; the 20 s timeout in start() checks it for null.
     */
    private var session: MediaHttpSession? = null
    /**
     * The coroutine running runSession or a direct finalizeSession; cancel() and onEvent treat
     * null as nothing launched yet.
     */
    private var job: Job? = null
    private var apTimeoutJob: Job? = null
    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Keeps start() from registering twice and unregisterEventBus from unregistering twice.
     */
    private var registered = false

    /**
     * True from start() until finalizeSession or fallbackToSocket; it blocks a second start() and
     * is read on both the main thread and the IO scope.
     */
    @Volatile
    internal var active = false

    /**
     * Polled by the file loop, the download loop and the attempt loop so a cancel stops work at
     * the next check; finalizeSession clears it.
     */
    @Volatile
    private var cancelRequested = false

    /**
     * Set when the network event arrives for an existing session; cleared in start() and
     * finalizeSession.
     */
    @Volatile
    internal var httpNetworkReady = false

    @JvmStatic
    val isActive: Boolean
        get() = active

    /**
     * The OkHttp call in flight, kept so cancel() can abort a blocking execute() or read.
     */
    @Volatile
    private var activeHttpCall: Call? = null
    /**
     * 48, 49 and 50 select the photo, video and audio pending counters in decrementPendingCount
     * and getPendingCount.
     */
    internal var fileType: Int = 48

    @JvmStatic
    fun start(appContext: Context, targetFileType: Int): Boolean {
        if (active) return false

        context = appContext.applicationContext ?: appContext
        // Stops any HTTP network left from an earlier sync; runCatching swallows failures.
        runCatching { CC.getInstance().stopHttpNetwork() }
        fileType = targetFileType
        session = null
        job = null
        apTimeoutJob?.cancel()
        apTimeoutJob = null
        httpNetworkReady = false
        cancelRequested = false
        finishing.set(false)
        active = true
        acquireTransferLocks()

        // Puts the shared CC flags into HTTP mode; fallbackToSocket reverses both, and
        // finalizeSession clears mHttpSyncRequested.
        CC.getInstance().mHttpSyncRequested = true
        CC.getInstance().mbAskFile = false

        if (!registered) {
            EventBus.getDefault().register(this)
            registered = true
        }

        // Fall back to the socket transfer if the glasses never report an HTTP session
        apTimeoutJob = scope.launch {
            // If still active with no session after 20 s, the fallback runs on the main thread,
            // where onEvent also runs.
            delay(20000)
            if (active && session == null) {
                withContext(Dispatchers.Main) {
                    fallbackToSocket()
                }
            }
        }

        // A return of 0 is treated as the request not having been sent.
        val ret = SendManager.getInstance().sendControlOpenAp(false, HTTP_PROTOCOL_TYPE, "", "")
        if (ret == 0) {
            fallbackToSocket()
            return false
        }
        return true
    }

    @JvmStatic
    fun cancel() {
        if (!active || cancelRequested) return
        Log.i(TAG, "HTTP sync cancel requested")
        cancelRequested = true
        apTimeoutJob?.cancel()
        apTimeoutJob = null
        activeHttpCall?.cancel()
        if (job != null) {
            job?.cancel()
            return
        }
        job = scope.launch {
            finalizeSession(
                success = false,
                errorMessage = null,
                cancelled = true
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Emsg) {
        if (!active) return
        when (msg.cmd) {
            10093 -> {
                apTimeoutJob?.cancel()
                apTimeoutJob = null
                val baseUrl = msg.s1.orEmpty()
                val token = msg.s2.orEmpty()
                if (msg.n1 == 1 && baseUrl.isNotBlank() && token.isNotBlank()) {
                    session = MediaHttpSession(
                        baseUrl = baseUrl,
                        token = token,
                        port = if (msg.n2 > 0) msg.n2 else DEFAULT_HTTP_PORT
                    )
                    Log.i(TAG, "HTTP session ready: baseUrl=$baseUrl, port=${session?.port}")
                    EventBus.getDefault().post(Emsg(10095))
                } else {
                    fallbackToSocket()
                }
            }
            10094 -> {
                // A 10094 before any session is ignored; the job == null check below keeps a
                // repeated 10094 from launching a second runSession.
                val currentSession = session ?: return
                httpNetworkReady = true
                Log.i(TAG, "HTTP Wi-Fi ready, start media sync")
                if (job == null) {
                    job = scope.launch {
                        runSession(currentSession, fileType)
                    }
                }
            }
            10099 -> failBeforeRun("连接眼镜热点失败")
        }
    }

    /**
     * Tears down without finalizeSession, so there is no session/end request and no result event.
     * Instead it sets mbAskFile and mbAskFileType on CC and sends the AP control with protocol 0.
     * Setting cancelRequested stops any loop still polling it, and setting active false first
     * makes repeat calls return early.
     */
    internal fun fallbackToSocket() {
        if (!active) return
        active = false
        cancelRequested = true
        apTimeoutJob?.cancel()
        apTimeoutJob = null
        CC.getInstance().mHttpSyncRequested = false
        CC.getInstance().mbAskFile = true
        CC.getInstance().mbAskFileType = fileType
        releaseTransferLocks()
        unregisterEventBus()
        SendManager.getInstance().sendControlOpenAp(false, 0, "", "")
    }

    /**
     * Cancels any running job and finalizes with the message, so the failure event carries it; it
     * does nothing once inactive or finishing.
     */
    private fun failBeforeRun(message: String) {
        if (!active || finishing.get()) return
        job?.cancel()
        job = scope.launch {
            finalizeSession(
                success = false,
                errorMessage = message,
                cancelled = false
            )
        }
    }

    /**
     * Requests list pages until one comes back empty. The request carries no offset, so progress
     * through the list depends on what the glasses return after each ack. success is set only when
     * the loop ends normally; a cancel or error skips it and finalizeSession reports accordingly.
     */
    internal suspend fun runSession(currentSession: MediaHttpSession, targetFileType: Int) {
        var success = false
        var errorMessage: String? = null
        try {
            var completed = 0
            var reportedTotal = 0
            var roundCount = 0
            var batch = retry(attempts = 3) {
                requestListBatch(currentSession, targetFileType)
            }
            while (batch.files.isNotEmpty()) {
                // reportedTotal never shrinks, so the progress maximum never goes backwards. For
                // example, after 50 done, a legacy page of 30 files reports total 30, giving
                // batchTotal max(30, 80) = 80.
                val batchTotal = maxOf(batch.total, completed + batch.files.size)
                reportedTotal = maxOf(reportedTotal, batchTotal)
                completed = processFiles(
                    currentSession = currentSession,
                    files = batch.files,
                    completedBefore = completed,
                    totalForUi = reportedTotal,
                    targetFileType = targetFileType
                )
                roundCount += 1
                if (roundCount >= MAX_LIST_BATCH_ROUNDS) {
                    throw IOException("媒体列表批次过多，终止同步")
                }
                batch = retry(attempts = 3) {
                    requestListBatch(currentSession, targetFileType)
                }
            }
            success = true
        } catch (e: CancellationException) {
            cancelRequested = true
        } catch (e: Exception) {
            errorMessage = e.message ?: "HTTP媒体同步失败"
            Log.e(TAG, "HTTP media sync failed", e)
        } finally {
            // Runs on every outcome; finalizeSession switches to NonCancellable for its work, so
            // it still completes inside a cancelled job.
            finalizeSession(
                success = success,
                errorMessage = errorMessage,
                cancelled = cancelRequested
            )
        }
    }

    /**
     * Posts the starting progress, then for each file downloads it, acknowledges it, decrements
     * the pending counter and posts progress; it returns the new completed count. A 404 on
     * download is logged as stale, acknowledged anyway and counted as done with a null path. Any
     * other error, or an ack that still fails after retries, aborts the whole sync.
     */
    private suspend fun processFiles(
        currentSession: MediaHttpSession,
        files: List<MediaHttpFile>,
        completedBefore: Int,
        totalForUi: Int,
        targetFileType: Int
    ): Int {
        postHttpProgress(
            curIndex = completedBefore,
            maxValue = totalForUi,
            fileType = targetFileType,
            mediaPath = null
        )
        var completed = completedBefore
        for (file in files) {
            if (cancelRequested) throw CancellationException("sync cancelled")

            var mediaPath: String? = null
            try {
                mediaPath = processFileWithRetry(currentSession, file)
            } catch (e: MediaHttpStatusException) {
                if (e.statusCode != 404) throw e
                Log.w(
                    TAG,
                    "HTTP file missing on glasses, ack stale media item and continue: type=${file.type}, name=${file.name}, size=${file.size}"
                )
                if (!ackWithRetry(currentSession, file)) {
                    throw IOException("缺失文件ack失败: ${file.name}", e)
                }
            }
            // The 404 branch has already acked and leaves mediaPath null, so each file is
            // acknowledged once here or there.
            if (mediaPath != null && !ackWithRetry(currentSession, file)) {
                throw IOException("ack失败: ${file.name}")
            }

            decrementPendingCount(file.type)
            completed++
            postHttpProgress(
                curIndex = completed,
                maxValue = totalForUi,
                fileType = file.type,
                mediaPath = mediaPath
            )
        }
        return completed
    }

    /**
     * Returns the final absolute path. The download is skipped when MediaDB has the name and the
     * file on disk has the listed size, so a file already in place is not fetched again and only
     * needs the ack. The DB record is added only after the move, and only if missing. There are up
     * to three attempts 400 ms apart; cancellation is rethrown, never retried.
     */
    private suspend fun processFileWithRetry(currentSession: MediaHttpSession, file: MediaHttpFile): String {
        val localContext = context ?: throw IOException("应用上下文不可用")
        val folder = File(Media.getFolder(localContext, file.type))
        if (!folder.exists() && !folder.mkdirs()) {
            throw IOException("无法创建媒体目录")
        }

        // Throws before any download if the name resolves outside the folder, for example "../x".
        val targetFile = safeMediaFile(folder, file.name, Media.getFilePostfix(file.type))
        val mediaDb = MediaDB(localContext)
        if (mediaDb.getRecordByName(file.type, file.name) != null &&
            targetFile.isFile &&
            targetFile.length() == file.size
        ) {
            return targetFile.absolutePath
        }

        // The partial file gets a dotted .tmp name beside the target; the finally block deletes it
        // after every attempt, and after a successful move there is nothing left to delete.
        val tmpFile = File(folder, ".${targetFile.name}.tmp")
        var lastError: Exception? = null
        repeat(3) { attempt ->
            if (cancelRequested) throw CancellationException("sync cancelled")
            try {
                downloadToTemp(currentSession, file, tmpFile)
                atomicReplace(tmpFile, targetFile)
                if (mediaDb.getRecordByName(file.type, file.name) == null) {
                    val media = Media()
                    media.fileType = file.type
                    media.fname = file.name
                    // Sizes above Int.MAX_VALUE are stored as Int.MAX_VALUE.
                    media.fileSize = file.size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                    media.fileTime = System.currentTimeMillis()
                    media.setbEnable(true)
                    media.setbLock(false)
                    if (!mediaDb.add(media)) {
                        throw IOException("媒体DB入库失败: ${file.name}")
                    }
                }
                return targetFile.absolutePath
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (cancelRequested) throw CancellationException("sync cancelled")
                lastError = e
                if (attempt < 2) delay(400)
            } finally {
                if (tmpFile.exists()) tmpFile.delete()
            }
        }
        throw lastError ?: IOException("文件下载失败: ${file.name}")
    }

    /**
     * Streams the body into tmpFile in 8 KiB chunks, checking cancelRequested before each read. It
     * posts 10003 whenever the whole-number percent changes; for example, 5,000 of 20,000 bytes
     * gives 25. A non-2xx status throws MediaHttpStatusException so processFiles can single out
     * 404.
     */
    private fun downloadToTemp(currentSession: MediaHttpSession, file: MediaHttpFile, tmpFile: File) {
        val request = Request.Builder()
            .url(buildFileUrl(currentSession, file))
            .get()
            .build()
        logHttpRequest("file ${file.type}/${file.name}", request)
        val call = fileClient.newCall(request)
        // Registered so cancel() can abort a read blocked on the network.
        activeHttpCall = call
        try {
            call.execute().use { response ->
                logHttpResponse("file ${file.type}/${file.name}", response.code)
                if (!response.isSuccessful) {
                    throw MediaHttpStatusException(response.code, "下载HTTP状态码=${response.code}")
                }
                val body = response.body ?: throw IOException("下载响应为空")
                var received = 0L
                var lastProgress = -1
                FileOutputStream(tmpFile, false).use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            if (cancelRequested) throw CancellationException("sync cancelled")
                            val read = input.read(buffer)
                            if (read < 0) break
                            if (read == 0) continue
                            output.write(buffer, 0, read)
                            received += read
                            // With a listed size of 0, any chunk reports 100, and the size check
                            // below then fails because bytes arrived.
                            val sendProgress = if (file.size > 0) {
                                ((received * 100) / file.size).toInt().coerceIn(0, 100)
                            } else {
                                100
                            }
                            if (sendProgress != lastProgress) {
                                lastProgress = sendProgress
                                EventBus.getDefault().post(Emsg(10003, sendProgress))
                            }
                        }
                    }
                    // Forces the data to storage before the size check and the move.
                    output.fd.sync()
                }
                // Both the counted bytes and the on-disk length must equal the listed size, so a
                // truncated or overlong body is rejected and retried.
                if (received != file.size || tmpFile.length() != file.size) {
                    throw IOException("文件大小校验失败: ${file.name}, expected=${file.size}, received=$received")
                }
            }
        } finally {
            // Clears the field only if it still holds this call, so a newer call registered
            // elsewhere is not lost.
            if (activeHttpCall === call) activeHttpCall = null
        }
    }

    /**
     * retry repeats only on thrown exceptions; a false from requestAck is returned at once without
     * further attempts.
     */
    private suspend fun ackWithRetry(currentSession: MediaHttpSession, file: MediaHttpFile): Boolean {
        return retry(attempts = 3) {
            requestAck(currentSession, file)
        }
    }

    /**
     * Posts a one-item files array. It returns true only when the top-level success is true and
     * the response entry matching this file's type and name has success true. A missing array or
     * no matching entry gives false.
     */
    internal fun requestAck(currentSession: MediaHttpSession, file: MediaHttpFile): Boolean {
        val payload = JSONObject().put(
            "files",
            JSONArray().put(
                JSONObject()
                    .put("type", file.type)
                    .put("name", file.name)
                    .put("size", file.size)
            )
        )
        val request = Request.Builder()
            .url(buildEndpoint(currentSession, "ack"))
            .post(payload.toString().toRequestBody(JSON_MEDIA_TYPE.toMediaType()))
            .build()
        val json = requestJson(request, "ack ${file.type}/${file.name}")
        if (!json.optBoolean("success", false)) return false
        val results = json.optJSONArray("files") ?: return false
        for (i in 0 until results.length()) {
            val item = results.optJSONObject(i) ?: continue
            if (item.optInt("type", -1) == file.type && item.optString("name") == file.name) {
                return item.optBoolean("success", false)
            }
        }
        return false
    }

    /**
     * Throws when success is false. A response missing any of total, limit or has_more is treated
     * as a legacy single page, with total equal to the file count and hasMore false. Otherwise
     * limit must be positive and total non-negative.
     */
    internal fun requestListBatch(currentSession: MediaHttpSession, targetFileType: Int): MediaHttpListBatch {
        val request = Request.Builder()
            .url(
                buildEndpoint(
                    currentSession,
                    "list",
                    "type" to targetFileType.toString(),
                    "limit" to LIST_PAGE_SIZE.toString()
                )
            )
            .get()
            .build()
        val json = requestJson(request, "list type=$targetFileType limit=$LIST_PAGE_SIZE", logBody = true)
        if (!json.optBoolean("success", false)) throw IOException("媒体列表获取失败")
        val files = parseListFiles(json, targetFileType)
        if (!json.has("total") || !json.has("limit") || !json.has("has_more")) {
            Log.i(TAG, "HTTP list legacy response: files=${files.size}")
            return MediaHttpListBatch(files, files.size, false)
        }
        val responseLimit = json.optInt("limit", -1)
        val total = json.optInt("total", -1)
        val hasMore = json.optBoolean("has_more", false)
        if (responseLimit <= 0 || total < 0) {
            throw IOException("媒体列表limit字段非法")
        }
        Log.i(
            TAG,
            "HTTP list batch parsed: responseLimit=$responseLimit, total=$total, hasMore=$hasMore, files=${files.size}"
        )
        return MediaHttpListBatch(files, total, hasMore)
    }

    /**
     * Entries that are not objects are skipped, but a blank name or a missing or negative size
     * fails the whole page. type defaults to the requested type, and a blank url becomes null so
     * buildFileUrl uses the file endpoint.
     */
    private fun parseListFiles(json: JSONObject, targetFileType: Int): List<MediaHttpFile> {
        val files = json.optJSONArray("files") ?: JSONArray()
        return (0 until files.length()).mapNotNull { index ->
            val item = files.optJSONObject(index) ?: return@mapNotNull null
            val name = item.optString("name").trim()
            val size = item.optLong("size", -1)
            if (name.isBlank() || size < 0) {
                throw IOException("媒体列表字段非法")
            }
            val type = item.optInt("type", targetFileType)
            MediaHttpFile(
                type = type,
                name = name,
                size = size,
                url = item.optString("url").takeIf { it.isNotBlank() }
            )
        }
    }

    /**
     * Sends an empty body with the JSON content type; any exception is logged and returned as
     * false so teardown continues.
     */
    internal fun requestSessionEnd(currentSession: MediaHttpSession): Boolean {
        val request = Request.Builder()
            .url(buildEndpoint(currentSession, "session/end"))
            .post("".toRequestBody(JSON_MEDIA_TYPE.toMediaType()))
            .build()
        return try {
            requestJson(request, "session/end").optBoolean("success", false)
        } catch (e: Exception) {
            Log.e(TAG, "session/end failed", e)
            false
        }
    }

    /**
     * Executes on the calling thread through the short-timeout client, registering the call for
     * cancel(). Non-2xx statuses and blank bodies throw IOException, and a body that is not a JSON
     * object throws from the JSONObject constructor; callers wrapped in retry get another attempt
     * on all of these.
     */
    private fun requestJson(request: Request, stage: String, logBody: Boolean = false): JSONObject {
        logHttpRequest(stage, request)
        val call = client.newCall(request)
        activeHttpCall = call
        try {
            call.execute().use { response ->
                logHttpResponse(stage, response.code)
                if (!response.isSuccessful) {
                    throw IOException("HTTP状态码=${response.code}")
                }
                val body = response.body?.string().orEmpty()
                if (body.isBlank()) throw IOException("HTTP响应为空")
                if (logBody) logHttpResponseBody(stage, body)
                return JSONObject(body)
            }
        } finally {
            if (activeHttpCall === call) activeHttpCall = null
        }
    }

    private fun buildEndpoint(currentSession: MediaHttpSession, endpoint: String, vararg query: Pair<String, String>): String {
        val normalizedBaseUrl = currentSession.baseUrl.trimEnd('/')
        val requestUrl = normalizedBaseUrl.toHttpUrl().newBuilder()
            .port(currentSession.port)
            .addPathSegment("media")
            .addPathSegments(endpoint)
        query.forEach { (key, value) ->
            requestUrl.addQueryParameter(key, value)
        }
        requestUrl.addQueryParameter("token", currentSession.token)
        return requestUrl.build().toString()
    }

    private fun logHttpRequest(stage: String, request: Request) {
        Log.i(TAG, "HTTP $stage -> ${maskToken(request.url.toString())}")
    }

    private fun logHttpResponse(stage: String, code: Int) {
        Log.i(TAG, "HTTP $stage <- code=$code")
    }

    private fun logHttpResponseBody(stage: String, body: String) {
        // For example, an 8,000-character body is logged as body[0] and body[1] of 3,500
        // characters and body[2] of 1,000.
        val chunkSize = 3500
        if (body.length <= chunkSize) {
            Log.i(TAG, "HTTP $stage <- body=$body")
            return
        }
        var index = 0
        var part = 0
        while (index < body.length) {
            val endIndex = (index + chunkSize).coerceAtMost(body.length)
            Log.i(TAG, "HTTP $stage <- body[$part]=${body.substring(index, endIndex)}")
            index = endIndex
            part++
        }
    }

    private fun maskToken(url: String): String {
        // Replaces the token value up to the next &, quote or backslash; for example,
        // "?a=1&token=abc&b=2" becomes "?a=1&token=<redacted>&b=2".
        return url.replace(Regex("([?&]token=)[^&\\\"\\\\]*"), "$1<redacted>")
    }

    /**
     * Uses the listed url as given, host and port included, when it parses, adding the session
     * token unless it already has one. A missing or unparsable url falls back to media/file with
     * type and name.
     */
    private fun buildFileUrl(currentSession: MediaHttpSession, file: MediaHttpFile): String {
        val rawUrl = file.url
        if (rawUrl.isNullOrBlank()) {
            return buildEndpoint(currentSession, "file", "type" to file.type.toString(), "name" to file.name)
        }
        return try {
            val parsed = rawUrl.toHttpUrl()
            if (parsed.queryParameter("token") != null) {
                parsed.toString()
            } else {
                parsed.newBuilder()
                    .addQueryParameter("token", currentSession.token)
                    .build()
                    .toString()
            }
        } catch (_: IllegalArgumentException) {
            buildEndpoint(currentSession, "file", "type" to file.type.toString(), "name" to file.name)
        }
    }

    /**
     * Compares canonical paths, so names whose ".." segments or symlinks resolve outside the
     * folder are rejected.
     */
    private fun safeMediaFile(folder: File, name: String, postfix: String): File {
        val target = File(folder, "$name$postfix")
        val root = folder.canonicalFile.path
        val targetPath = target.canonicalFile.path
        if (targetPath != root && !targetPath.startsWith(root + File.separator)) {
            throw IOException("非法媒体文件名")
        }
        return target
    }

    /**
     * Replaces any existing file in one step where the file system supports atomic moves, and
     * otherwise with a plain replacing move.
     */
    private fun atomicReplace(tmpFile: File, finalFile: File) {
        try {
            Files.move(
                tmpFile.toPath(),
                finalFile.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE
            )
        } catch (_: AtomicMoveNotSupportedException) {
            Files.move(tmpFile.toPath(), finalFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    /**
     * Runs block up to attempts times, 500 ms apart, and rethrows the last exception after the
     * final failure. The return inside repeat leaves retry directly because repeat is inline.
     * Cancellation is rethrown at once.
     */
    private suspend fun <T> retry(attempts: Int, block: suspend () -> T): T {
        var lastError: Exception? = null
        repeat(attempts) { index ->
            try {
                return block()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                lastError = e
                if (index < attempts - 1) delay(500)
            }
        }
        throw lastError ?: IOException("请求失败")
    }

    /**
     * NonCancellable lets session/end and cleanup finish inside a cancelled job. A successful sync
     * still posts 10010 when session/end failed, provided the pending counter for fileType is 0.
     * With success but session/end failing and 2 files pending, 10098 is posted with the default
     * message. A cancelled sync posts nothing.
     */
    internal suspend fun finalizeSession(success: Boolean, errorMessage: String?, cancelled: Boolean) {
        // Only the first caller tears the session down
        if (!finishing.compareAndSet(false, true)) return
        var endOk = true
        val currentSession = session
        withContext(NonCancellable) {
            if (currentSession != null) {
                endOk = requestSessionEnd(currentSession)
            }
            runCatching { CC.getInstance().stopHttpNetwork() }
            CC.getInstance().mHttpSyncRequested = false
            httpNetworkReady = false
            active = false
            releaseTransferLocks()
            unregisterEventBus()
        }
        // Reads the counters that processFiles decremented for each finished file.
        val allSynced = getPendingCount(fileType) == 0
        // Clears per-sync state for the next start(); cancelRequested is cleared only here, after
        // the cancelled argument was already captured.
        job = null
        session = null
        activeHttpCall = null
        cancelRequested = false
        if (success && !endOk && allSynced) {
            Log.w(TAG, "session/end failed after all media files synced, treat as success")
        }

        if (cancelled) return
        if (success && (endOk || allSynced)) {
            EventBus.getDefault().post(Emsg(10010))
        } else {
            EventBus.getDefault().post(
                Emsg(10098, errorMessage ?: "HTTP媒体同步失败")
            )
        }
    }

    /**
     * Carries the completed count, the maximum, the saved path (null for the starting post and for
     * 404 items) and the type in n3.
     */
    private fun postHttpProgress(curIndex: Int, maxValue: Int, fileType: Int, mediaPath: String?) {
        val msg = Emsg(10096, curIndex, maxValue, mediaPath)
        msg.n3 = fileType
        EventBus.getDefault().post(msg)
    }

    /**
     * Clamped at 0, so extra acks never make a counter negative; other types leave all counters
     * unchanged.
     */
    private fun decrementPendingCount(fileType: Int) {
        val info = CC.getInstance().mGlassInfo
        when (fileType) {
            48 -> info.mPhotoTransFileNum = (info.mPhotoTransFileNum - 1).coerceAtLeast(0)
            49 -> info.mVideoTransFileNum = (info.mVideoTransFileNum - 1).coerceAtLeast(0)
            50 -> info.mAudioTransFileNum = (info.mAudioTransFileNum - 1).coerceAtLeast(0)
        }
    }

    private fun getPendingCount(fileType: Int): Int {
        val info = CC.getInstance().mGlassInfo
        val count = when (fileType) {
            48 -> info.mPhotoTransFileNum
            49 -> info.mVideoTransFileNum
            50 -> info.mAudioTransFileNum
            else -> 0
        }
        return count.coerceAtLeast(0)
    }

    /**
     * Each lock is created only when none is held, is not reference-counted, and its failures are
     * logged while the sync continues. The wake lock has a 30-minute timeout, so it lapses even if
     * never released.
     */
    private fun acquireTransferLocks() {
        val localContext = context ?: return
        runCatching {
            if (wakeLock == null || wakeLock?.isHeld != true) {
                wakeLock = (localContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)
                    ?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xyarglasses:media-http-sync")
                    ?.apply {
                        setReferenceCounted(false)
                        acquire(30 * 60 * 1000L)
                    }
                Log.i(TAG, "HTTP media sync wake lock acquired=${wakeLock?.isHeld == true}")
            }
        }.onFailure {
            Log.w(TAG, "acquire HTTP media sync wake lock failed: ${it.message}")
        }
        runCatching {
            if (wifiLock == null || wifiLock?.isHeld != true) {
                wifiLock = (localContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                    ?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "xyarglasses:media-http-sync")
                    ?.apply {
                        setReferenceCounted(false)
                        acquire()
                    }
                Log.i(TAG, "HTTP media sync wifi lock acquired=${wifiLock?.isHeld == true}")
            }
        }.onFailure {
            Log.w(TAG, "acquire HTTP media sync wifi lock failed: ${it.message}")
        }
    }

    /**
     * Releases only held locks and nulls both references, so the next acquire creates new ones.
     */
    internal fun releaseTransferLocks() {
        runCatching {
            if (wifiLock?.isHeld == true) wifiLock?.release()
        }.onFailure {
            Log.w(TAG, "release HTTP media sync wifi lock failed: ${it.message}")
        }
        wifiLock = null

        runCatching {
            if (wakeLock?.isHeld == true) wakeLock?.release()
        }.onFailure {
            Log.w(TAG, "release HTTP media sync wake lock failed: ${it.message}")
        }
        wakeLock = null
    }

    /**
     * registered is cleared even if unregister throws, so a later start() registers again.
     */
    internal fun unregisterEventBus() {
        if (!registered) return
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
            // Unregistering is best effort
        }
        registered = false
    }

}
