/*
 * Writes a local network log entry for failed API calls as an OkHttp interceptor. Before
 * proceeding, it captures the full URL and buffers the request body so the body can be both read
 * and still sent. It then folds the query and body into one JSON params string. After the response
 * arrives, it peeks at the body to spot business failures inside 2xx replies. IO exceptions are
 * logged and rethrown. Paths containing the device log upload segment skip all of this.
 */
package com.xy.arglasses.common.api

import android.content.Context
import com.xy.arglasses.App
import com.xy.arglasses.common.log.XyLocalLogWriter
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * 有效：非 2xx，或 2xx 且 JSON 业务 code/success 表示失败。
 * 路径：`applications/public/getVersionURL` 且为「已是最新版本」不写日志：
 * 业务 {@link #BIZ_ALREADY_LATEST}、或 HTTP {@link #BIZ_ALREADY_LATEST}。
 *
 * 日志细节：
 * - URL：HTTP 拼写的完整地址（含 query）。
 * - Params：**始终**为单行 JSON。仅 query 时为 `{"k":"v",...}`（同名多值为字符串数组）。
 *   POST/PUT/PATCH 且有 body 时：若 body 为 JSON 则整段并入，否则为 `{"bodyRaw":"..."}`。
 *   同时有 query 与 body 时为 `{"query":{...},"body":...}`；body 为 JSON 对象/数组时直接嵌套，否则为字符串。
 */
class XyApiFailureLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val context = App.instance.applicationContext
        val request = chain.request()
        val path = request.url.encodedPath
        if (skipPath(path)) {
            return chain.proceed(request)
        }
        val urlForLog = request.url.toString()
        // Buffering must happen before proceed, because reading the body consumes it; the rebuilt
        // proceedRequest is what goes to the server, not the original request.
        val (proceedRequest, bodyText) = bufferRequestBodyForLog(request)
        val paramsForLog = normalizeParamsToJson(request, bodyText)
        return try {
            val response = chain.proceed(proceedRequest)
            maybeLogFailure(context, urlForLog, paramsForLog, response)
            response
        } catch (e: IOException) {
            // A transport failure is logged with code IO_EXCEPTION and the exception message, or
            // the class name when the message is null. It is then rethrown so callers still see
            // it.
            val detail = e.message ?: e.javaClass.simpleName
            XyLocalLogWriter.writeNetwork(
                context,
                urlForLog,
                paramsForLog,
                "IO_EXCEPTION",
                detail
            )
            throw e
        }
    }

    /**
     * Body text is only used for POST, PUT and PATCH; for other methods only the parsed query map
     * counts. Example: GET ?a=1&a=2 gives {"a":["1","2"]}, and POST ?x=1 with body {"k":2} gives
     * {"query":{"x":"1"},"body":{"k":2}}.
     */
    private fun normalizeParamsToJson(request: Request, postBodyText: String): String {
        val query = queryToJsonObject(request.url)?.takeIf { it.length() > 0 }
        val method = request.method.uppercase()
        val hasBodyMethod = method == "POST" || method == "PUT" || method == "PATCH"
        val bodyTrimmed = if (!hasBodyMethod) "" else postBodyText.trim()
        val bodyExists = hasBodyMethod && bodyTrimmed.isNotEmpty()
        val bodyAsJson: String? = if (!bodyExists) {
            null
        } else if (bodyTrimmed == "(multipart_body)" || bodyTrimmed == "(large_body_omitted)" ||
            bodyTrimmed == "(request_body_copy_failed)"
        ) {
            // The marker strings produced by bufferRequestBodyForLog become {"bodyNote": marker}
            // instead of being treated as raw body text.
            JSONObject().apply { put("bodyNote", bodyTrimmed) }.toString()
        } else {
            // Object parsing is tried first, then array parsing. A body that is neither is kept as
            // bodyRaw, cut to 4096 characters.
            val asObj = runCatching { JSONObject(bodyTrimmed) }.getOrNull()
            val asArr = if (asObj != null) null else runCatching { JSONArray(bodyTrimmed) }.getOrNull()
            when {
                asObj != null -> asObj.toString()
                asArr != null -> asArr.toString()
                else -> JSONObject().apply {
                    put("bodyRaw", bodyTrimmed.take(MAX_BODY_SNIPPET))
                }.toString()
            }
        }
        return when {
            query == null && bodyAsJson == null -> "{}"
            query != null && bodyAsJson == null -> query.toString()
            query != null -> {
                val root = JSONObject()
                root.put("query", query)
                // bodyAsJson is serialized JSON here, so it is parsed again to nest it as
                // structure rather than as an escaped string.
                val parsedRootObj = runCatching { JSONObject(bodyAsJson!!) }.getOrNull()
                val parsedRootAny: Any? = parsedRootObj
                    ?: runCatching { JSONArray(bodyAsJson) }.getOrNull()
                when (parsedRootAny) {
                    null -> root.put("body", bodyAsJson)
                    else -> root.put("body", parsedRootAny)
                }
                root.toString()
            }
            else -> bodyAsJson!!
        }
    }

    /**
     * 无 query 参数时为 `null`。
     */
    private fun queryToJsonObject(url: HttpUrl): JSONObject? {
        val names = url.queryParameterNames
        if (names.isEmpty()) {
            return null
        }
        val o = JSONObject()
        for (name in names) {
            // One value becomes a string and repeated names become an array. A null value, such as
            // a key with no '=', is stored as an empty string.
            val values = url.queryParameterValues(name)
            when (values.size) {
                0 -> o.put(name, "")
                1 -> o.put(name, values[0].orEmpty())
                else -> {
                    val arr = JSONArray()
                    values.forEach { v -> arr.put(v) }
                    o.put(name, arr)
                }
            }
        }
        return o
    }

    /**
     * 对 POST/PUT/PATCH 且带 body 的请求缓冲 body 以便写入 Params，并重建 [Request] 转发给服务端；
     * multipart、过大 body 跳过缓冲。
     *
     * @return (可能新构造的 Request, 用于 Params 的 body 说明或纯文本 body)
     */
    private fun bufferRequestBodyForLog(request: Request): Pair<Request, String> {
        val body = request.body
        val m = request.method.uppercase()
        val supports = m == "POST" || m == "PUT" || m == "PATCH"
        if (!supports || body == null) {
            val q = request.url.query
            // Without a body-carrying method or body, the request passes through unchanged, paired
            // with the raw encoded query or an empty string.
            return request to (q ?: "")
        }
        val ct = body.contentType()?.toString().orEmpty()
        if (ct.contains("multipart", ignoreCase = true)) {
            return request to "(multipart_body)"
        }
        val len = body.contentLength()
        // Only bodies with a known length above 65536 bytes are skipped. An unknown length of -1
        // still gets buffered.
        if (len > 65536 && len > 0) {
            return request to "(large_body_omitted)"
        }
        return try {
            val buffer = Buffer()
            body.writeTo(buffer)
            val bytes = buffer.readByteArray()
            val text = String(bytes, Charsets.UTF_8)
            // The new body reuses the same bytes and content type, so the server receives what the
            // caller sent. The log copy is decoded as UTF-8 and cut to 4096 characters.
            val newBody: RequestBody = bytes.toRequestBody(body.contentType(), 0, bytes.size)
            val rebuilt = request.newBuilder().method(request.method, newBody).build()
            rebuilt to text.take(MAX_BODY_SNIPPET)
        } catch (_: Throwable) {
            // Any failure while copying keeps the original request and logs a marker instead of
            // the body.
            request to "(request_body_copy_failed)"
        }
    }

    private fun maybeLogFailure(
        appContext: Context,
        requestUrl: String,
        paramsJson: String,
        response: Response
    ) {
        // needLogByCode holds isSuccessful. The first branch below therefore handles non-2xx
        // responses, and the second handles 2xx replies whose body reports a failure.
        val needLogByCode = response.isSuccessful
        // peekBody copies up to 65536 bytes without consuming the response, so the caller can
        // still read it in full. A read error yields an empty string.
        val peekBody = runCatching { response.peekBody(MAX_RESPONSE_PEEK.toLong()).string() }.getOrNull().orEmpty()
        val bizPair = summarizeBizFailure(peekBody)
        // This check runs before both branches, so on the version endpoint it suppresses HTTP and
        // business failures alike.
        if (shouldSkipGetVersionUrlFailureLog(
                encodedPath = response.request.url.encodedPath,
                httpCode = response.code,
                bizFailureCode = bizPair?.first
            )
        ) {
            return
        }
        val paramsToWrite = paramsJson.takeIf { it.isNotBlank() } ?: "{}"
        when {
            !needLogByCode -> {
                // The message is the status text plus up to 2048 characters of body, or the status
                // text again when the body is blank. The logged code is the HTTP status.
                val bodyHint = peekBody.take(2048).ifBlank { response.message }
                val message = "${response.message}: $bodyHint"
                XyLocalLogWriter.writeNetwork(
                    appContext,
                    requestUrl,
                    paramsToWrite,
                    response.code.toString(),
                    message
                )
            }
            bizPair != null -> {
                XyLocalLogWriter.writeNetwork(
                    appContext,
                    requestUrl,
                    paramsToWrite,
                    bizPair.first,
                    bizPair.second
                )
            }
        }
    }

    companion object {
        private const val MAX_BODY_SNIPPET = 4096
        private const val MAX_RESPONSE_PEEK = 65536

        /** 说明：
         * - 仅匹配 **path 含 **`device/logs/upload`**（设备日志上传接口不写地址/参数本地日志）。
         * - **不**对 [okhttp3.Request] 的 `Content-Type` 等做过滤。
         */
        internal fun skipPath(encodedPath: String): Boolean =
            encodedPath.contains("device/logs/upload", ignoreCase = true)

        private const val GET_VERSION_URL_PATH_PART = "applications/public/getVersionURL"
        /**
         * 553 is compared both as an HTTP status and as a parsed business code.
         */
        private const val BIZ_ALREADY_LATEST = 553

        /**
         * 「应用版本 / 给予 URL」在已是最新版本时的无用失败，不写本地失败日志。
         * 业务码为 [BIZ_ALREADY_LATEST]，或 [httpCode] 为 [BIZ_ALREADY_LATEST] 时跳过。
         */
        internal fun shouldSkipGetVersionUrlFailureLog(
            encodedPath: String,
            httpCode: Int,
            bizFailureCode: String?
        ): Boolean {
            if (!encodedPath.contains(GET_VERSION_URL_PATH_PART, ignoreCase = true)) {
                return false
            }
            if (httpCode == BIZ_ALREADY_LATEST) {
                return true
            }
            val biz = bizFailureCode?.trim() ?: return false
            // The business code must trim to exactly the integer 553: " 553" returns true, while
            // "553x" or a null code returns false.
            return biz.toIntOrNull()?.let { it == BIZ_ALREADY_LATEST } == true
        }

        /**
         * 若业务体为非 2xx 以外仍逻辑失败，返回 (logCodeText, detailForLog)；否则 null。
         */
        internal fun summarizeBizFailure(bodyUtf8: String): Pair<String, String>? {
            val t = bodyUtf8.trim()
            // Empty bodies, bodies starting with '<', and text that is not a JSON object all count
            // as no business failure.
            if (t.isEmpty() || t.startsWith("<")) {
                return null
            }
            val root = runCatching { JSONObject(t) }.getOrNull() ?: return null
            // 1) 标准包裹：success=false + error.code/detail
            if (root.has("success")) {
                try {
                    // A false success returns the error object's code, or "-1" without one, plus
                    // its detail cut to 4096 characters. A true or non-boolean success falls
                    // through to the code check.
                    if (!root.getBoolean("success")) {
                        val err = root.optJSONObject("error")
                        val codeT = err?.takeIf { it.has("code") }?.get("code")?.toString()?.trim() ?: "-1"
                        val s = err?.optString("detail", "").orEmpty().take(MAX_BODY_SNIPPET)
                        return codeT to s
                    }
                } catch (_: Exception) { /* fall through */ }
            }
            // 2) 常见回包：code / msg（code 0 或 200 视为成功，其它数字视为逻辑失败）
            if (! root.has("code")) {
                return null
            }
            // code may be a number or a numeric string; anything else means no failure. Example:
            // {"code":"401","msg":"x"} gives ("401","x"), and {"code":200} gives null. message is
            // used when msg is blank.
            val c = parseJsonIntFlexible(root.get("code")) ?: return null
            if (c == 0 || c == 200) {
                return null
            }
            val m = root.optString("msg", "").ifBlank { root.optString("message", "") }
            return c.toString() to m
        }

        /**
         * Numbers are truncated by toInt, so 1.9 becomes 1.
         */
        private fun parseJsonIntFlexible(raw: Any?): Int? = when (raw) {
            is Number -> raw.toInt()
            is String -> raw.trim().toIntOrNull()
            else -> null
        }
    }
}
