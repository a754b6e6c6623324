/*
 * Downloads a file over HTTP to a destination path, reusing bytes already on disk through Range
 * requests and checking the size and MD5 before it reports success. The shared instance runs one
 * download at a time under a lock on itself. The running request is kept in activeCall, so
 * cancel() on another thread can abort it. Bytes pass from the response stream into the file while
 * progress goes through notifyProgress to the per-call callback and the optional observer. One
 * counter limits every kind of retry: range resets, size failures, a single MD5 retry and
 * interrupted streams.
 */
package com.xy.arglasses.page.xy.update

import com.quaritra.allbase.common.utils.LogUtils
import com.xy.arglasses.common.api.XyHttpConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 可断点续传的 APK 下载器。
 */
class ResumableApkDownloader private constructor() {

    /**
     * The 300 s read and write timeouts let slow transfers of large files go on. Only the
     * connection setup is limited to 30 s.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .build()

    /** 观察下载进度与状态：路径、百分比、当前速度。设为 null 可取消观察。 */
    @Volatile
    var progressObserver: ((String, Float, String) -> Unit)? = null

    /**
     * This is set just before each execute and cleared in finally, so cancel() reaches only the
     * attempt that is running. It is volatile so that a cancel from another thread sees the
     * current call.
     */
    @Volatile
    private var activeCall: Call? = null

    /**
     * 同步下载，自动进行必要的断点续传。
     *
     * @param url      下载地址，支持完整 http(s) URL 或域名下路径
     * @param dest     目标文件路径
     * @param totalExpected 可选，期望整文件字节数；与磁盘已有完整文件比对
     * @param md5Expected   可选，期望 MD5（十六进制，忽略大小写）；用于完整性校验
     * @param allowResume   是否允许 HTTP Range 续传
     * @param onProgress    进度回调 (progress 0..100, speedText)；未知总长时 progress 恒为 0
     * @return Result.success(绝对路径) 或 Result.failure(异常)
     */
    fun downloadSync(
        url: String,
        dest: File,
        totalExpected: Long?,
        md5Expected: String?,
        allowResume: Boolean,
        onProgress: (Float, String) -> Unit,
    ): Result<String> {
        val destPath = dest.absolutePath
        val effectiveUrl = resolveDownloadUrl(url)
        if (effectiveUrl.isEmpty()) {
            LogUtils.e(TAG, "download: empty url, raw=${url}")
            return Result.failure(IOException("empty download url"))
        }
        // Downloads on the same instance run one after another. cancel() takes no lock, so it can
        // still interrupt the download that holds it.
        synchronized(this) {
            dest.parentFile?.mkdirs()

            // A file of exactly the expected length is returned without any network call when no
            // MD5 is given or the MD5 matches. If the MD5 differs, or the file is longer than
            // expected, the file is deleted. A shorter file is kept so the download can resume
            // from it.
            if (dest.exists()) {
                val len = dest.length()
                if (totalExpected != null && len == totalExpected) {
                    if (md5Expected.isNullOrBlank()) {
                        notifyProgress(destPath, 100f, "", onProgress)
                        return Result.success(destPath)
                    }
                    if (md5HexLowerFile(dest).equals(md5Expected, ignoreCase = true)) {
                        notifyProgress(destPath, 100f, "", onProgress)
                        return Result.success(destPath)
                    }
                    runCatching { dest.delete() }
                } else if (totalExpected != null && len > totalExpected) {
                    runCatching { dest.delete() }
                }
            }

            // Only one fresh download is allowed after an MD5 mismatch. transferRetry stops the
            // loop after four attempts of any kind.
            var digestRetryUsed = false
            var transferRetry = 0

            var disk = if (dest.exists()) dest.length() else 0L

            while (transferRetry < 4) {
                var expectTotal = totalExpected
                // A range is sent only when resume is allowed, something is on disk and it is
                // below the expected size. For example, disk=1000 and totalExpected=5000 send
                // "bytes=1000-".
                val useRange = allowResume && disk > 0L && (totalExpected == null || disk < totalExpected)
                val req = Request.Builder()
                    .url(effectiveUrl)
                    .apply { if (useRange) header("Range", "bytes=$disk-") }
                    .build()
                val call = client.newCall(req)
                activeCall = call
                try {
                    call.execute().use { response ->
                        if (response.code == 200 && useRange && response.header("Content-Range") == null) {
                            runCatching { dest.delete() }
                            disk = 0L
                            transferRetry++
                            continue
                        }
                        // A 416 means the range starts at or past the server's length. The file on
                        // disk is discarded and the download restarts from zero.
                        if (response.code == 416 && useRange) {
                            runCatching { dest.delete() }
                            disk = 0L
                            transferRetry++
                            continue
                        }
                        // Any other status fails at once, with no retry.
                        if (response.code != 200 && response.code != 206) {
                            LogUtils.e(TAG, "download: http ${response.code} $destPath")
                            return Result.failure(IOException("http ${response.code}"))
                        }

                        val cr = response.header("Content-Range")
                        val rangeLooksAligned = useRange &&
                            (response.code == 206 || (response.code == 200 && cr != null))
                        if (rangeLooksAligned) {
                            // The server's first byte must equal the local length. With disk=1000,
                            // "bytes 1000-4999/5000" is accepted, but "bytes 0-4999/5000" resets
                            // the file.
                            val start = parseContentRangeFirstByte(cr)
                            if (start == null || start != disk) {
                                LogUtils.d(TAG, "download: Content-Range misaligned disk=$disk start=$start, reset $destPath")
                                runCatching { dest.delete() }
                                disk = 0L
                                transferRetry++
                                continue
                            }
                        }

                        val body = response.body
                            ?: run {
                                LogUtils.e(TAG, "download: empty body $destPath")
                                return Result.failure(IOException("empty body"))
                            }

                        // With no size from the caller, the total comes from the body length plus
                        // the resumed offset. For example, disk=1000 and a 206 body of 4000 bytes
                        // give 5000. An unknown length (-1) leaves it null, and progress then
                        // stays at 0.
                        if (expectTotal == null) {
                            expectTotal = body.contentLength().takeIf { it > 0 }
                                ?.let { if (response.code == 206 || rangeLooksAligned) it + disk else it }
                        }
                        // Only a response the server confirms as partial is appended. A full 200
                        // body overwrites the file from offset 0.
                        val appendMode = response.code == 206 ||
                            (response.code == 200 && useRange && cr != null)
                        val baseOffset = if (appendMode) disk else 0L

                        body.byteStream().use { input ->
                            FileOutputStream(dest, appendMode).use { out ->
                                val buf = ByteArray(8192)
                                var read: Int
                                var written = 0L
                                var lastTime = System.currentTimeMillis()
                                var lastPos = baseOffset
                                var speedText = ""
                                while (input.read(buf).also { read = it } > 0) {
                                    out.write(buf, 0, read)
                                    written += read
                                    val total = expectTotal
                                    val pos = baseOffset + written
                                    if (total != null && total > 0) {
                                        // Progress counts the resumed bytes too: pos=2500 of 5000
                                        // gives 50. It is capped at 99.99 so that 100 is reported
                                        // only after the checks below pass.
                                        val p = (pos * 100f / total).coerceIn(0f, 100f)
                                        val now = System.currentTimeMillis()
                                        // Speed is recalculated at most once a second from the
                                        // bytes since the last sample. For example, 2097152 bytes
                                        // over 1000 ms gives "2.0 MB/s". Between samples the
                                        // previous text is repeated.
                                        if (now - lastTime >= 1000) {
                                            val delta = pos - lastPos
                                            val speedBps = delta * 1000.0 / (now - lastTime).coerceAtLeast(1)
                                            speedText = formatSpeed(speedBps)
                                            lastPos = pos
                                            lastTime = now
                                        }
                                        notifyProgress(destPath, minOf(p, 99.99f), speedText, onProgress)
                                    } else {
                                        notifyProgress(destPath, 0f, "", onProgress)
                                    }
                                }
                                // Forces the data to storage before dest.length() is read for the
                                // size check.
                                out.fd.sync()
                            }
                        }

                        disk = dest.length()
                        // When a size is expected and the file differs, a matching MD5 still
                        // counts as success. Otherwise the file is deleted. An oversized file is
                        // downloaded again while attempts remain, but an undersized one fails at
                        // once.
                        if (totalExpected != null && disk != totalExpected) {
                            // 大小与期望不一致时，以 MD5 为准
                            if (!md5Expected.isNullOrBlank() && dest.exists() && disk > 0L) {
                                val digest = runCatching { md5HexLowerFile(dest) }.getOrNull()
                                if (digest != null && digest.equals(md5Expected, ignoreCase = true)) {
                                    LogUtils.i(TAG, "download: ok (size≠api, MD5 ok) $destPath len=$disk")
                                    notifyProgress(destPath, 100f, "", onProgress)
                                    return Result.success(dest.absolutePath)
                                }
                            }
                            val oversized = disk > totalExpected
                            LogUtils.e(
                                TAG,
                                "download: size mismatch disk=$disk expect=$totalExpected oversized=$oversized $destPath",
                            )
                            runCatching { dest.delete() }
                            disk = 0L
                            transferRetry++
                            if (oversized && transferRetry < 4) {
                                continue
                            }
                            return Result.failure(IOException("size mismatch"))
                        }

                        // Runs when the size matched or was not given. A mismatch deletes the file
                        // and allows exactly one more full download, then fails with MD5_MISMATCH.
                        if (!md5Expected.isNullOrBlank()) {
                            if (!dest.exists()) {
                                LogUtils.e(TAG, "download: missing file before MD5 $destPath")
                                return Result.failure(IOException("missing apk file"))
                            }
                            val actual = runCatching { md5HexLowerFile(dest) }.getOrElse { e ->
                                LogUtils.e(TAG, "download: MD5 read fail $destPath", e)
                                return Result.failure(IOException("md5 read failed", e))
                            }
                            if (!actual.equals(md5Expected, ignoreCase = true)) {
                                LogUtils.e(TAG, "download: MD5 mismatch file=$actual $destPath")
                                runCatching { dest.delete() }
                                disk = 0L
                                if (!digestRetryUsed) {
                                    digestRetryUsed = true
                                    transferRetry++
                                    continue
                                }
                                return Result.failure(IOException("MD5_MISMATCH"))
                            }
                        }

                        LogUtils.i(TAG, "download: success $destPath len=${dest.length()}")
                        notifyProgress(destPath, 100f, "", onProgress)
                        return Result.success(dest.absolutePath)
                    }
                } catch (e: Exception) {
                    // cancel() makes execute or the stream read throw an IOException.
                    // call.isCanceled() tells this apart from a network error, so a cancel is
                    // never retried.
                    if (e is IOException && call.isCanceled()) {
                        return Result.failure(IOException("canceled"))
                    }
                    // An interrupted stream resumes from whatever reached the disk, up to three
                    // times and only when resume is allowed. Because the counter is shared,
                    // earlier resets leave fewer of these retries.
                    if (e is IOException && transferRetry < 3 && allowResume) {
                        val partial = if (dest.exists()) dest.length() else 0L
                        if (partial >= disk) {
                            LogUtils.d(TAG, "download: stream interrupted, retry ${transferRetry + 1}/3 disk=$disk written=$partial $destPath $e")
                            disk = partial
                            transferRetry++
                            continue
                        }
                    }
                    LogUtils.e(TAG, "download: error $destPath", e)
                    return Result.failure(e)
                } finally {
                    activeCall = null
                }
            }
            // Reached when four attempts end in continue without a result.
            LogUtils.e(TAG, "download: retry exhausted $destPath")
            return Result.failure(IOException("download_retry_exhausted"))
        }
    }

    /**
     * The observer is read once per call, so setting it to null between chunks stops the next
     * notifications. The observer is told before the caller's callback.
     */
    private fun notifyProgress(
        destPath: String,
        p: Float,
        speed: String,
        onProgress: (Float, String) -> Unit,
    ) {
        progressObserver?.invoke(destPath, p, speed)
        onProgress(p, speed)
    }

    fun cancel() {
        activeCall?.cancel()
        activeCall = null
    }

    private fun parseContentRangeFirstByte(contentRange: String?): Long? {
        if (contentRange.isNullOrBlank()) return null
        val m = CONTENT_RANGE_BYTES.matcher(contentRange.trim())
        if (!m.find()) return null
        return m.group(1)?.toLongOrNull()
    }

    /**
     * Uses 1024-based thresholds: 1536 bytes/s becomes "1.5 KB/s" and 800 becomes "800 B/s".
     * String.format follows the default locale, so the decimal separator may vary.
     */
    private fun formatSpeed(bytesPerSecond: Double): String {
        return when {
            bytesPerSecond >= 1024 * 1024 -> String.format("%.1f MB/s", bytesPerSecond / (1024 * 1024))
            bytesPerSecond >= 1024 -> String.format("%.1f KB/s", bytesPerSecond / 1024)
            else -> String.format("%.0f B/s", bytesPerSecond)
        }
    }

    private fun resolveDownloadUrl(pathOrUrl: String): String {
        val t = pathOrUrl.trim()
        if (t.isEmpty()) return t
        if (t.startsWith("http://", ignoreCase = true) || t.startsWith("https://", ignoreCase = true)) return t
        if (t.startsWith("//")) return "https:$t"
        // 相对路径按 API 域名解析
        val base = XyHttpConstants.XY_HTTP_SERVICE_URL.toHttpUrlOrNull() ?: return t
        val relative = if (t.startsWith("/")) t else "/$t"
        return base.resolve(relative)?.toString()
            ?: (XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/') + relative)
    }

    companion object {
        private const val TAG = "ResumableApkDownloader"

        /**
         * The single instance that the lock and cancel() act on. The constructor is private, so
         * callers share it.
         */
        val shared: ResumableApkDownloader = ResumableApkDownloader()

        /**
         * Group 1 captures the first byte, and the total may be "*". Matching ignores case and
         * allows spaces around "-" and "/".
         */
        private val CONTENT_RANGE_BYTES = Pattern.compile(
            """bytes\s+(\d+)\s*-\s*\d+\s*/\s*(?:\d+|\*)""",
            Pattern.CASE_INSENSITIVE,
        )
    }
}
