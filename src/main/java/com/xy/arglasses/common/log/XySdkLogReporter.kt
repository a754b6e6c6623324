/*
 * Records failures from the SparkChain, LLM, ASR, RTASR, TTS and AIUI calls as local log entries,
 * each through XyLocalLogWriter.writeIflytek with App.instance. Every method builds a fixed
 * Chinese label that carries the numeric code, and a detail string that is never null. Only the
 * RTASR response, TTS write and AIUI methods forward a session id; the rest pass null. @JvmStatic
 * lets Java callers call these methods without going through INSTANCE.
 */
package com.xy.arglasses.common.log

import com.xy.arglasses.App
import kotlin.jvm.JvmStatic

/**
 * 讯飞 SDK 关键错误日志，通过 [XyLocalLogWriter] 写入。
 */
object XySdkLogReporter {

    @JvmStatic
    fun sparkChainInitFailed(code: Int, msg: String?) {
        // A null, empty or blank message becomes "init", so the detail is never empty; for
        // example, "  timeout " becomes "timeout" and "   " becomes "init".
        val m = msg?.trim().orEmpty().ifBlank { "init" }
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "SparkChain SDK初始化失败，错误码，$code",
            m
        )
    }

    @JvmStatic
    fun sparkChainInitThrowable(t: Throwable?) {
        // The throwable's message is preferred, falling back to its simple class name when the
        // message is null; a null throwable gives an empty detail.
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "SparkChain SDK初始化失败，错误码，-1",
            t?.message ?: t?.javaClass?.simpleName.orEmpty()
        )
    }

    @JvmStatic
    fun llmSendFailed(code: Int) {
        // Only the code is known here, so the detail is left empty.
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "LLM发送失败，错误码: $code",
            ""
        )
    }

    @JvmStatic
    fun llmStopFailed(t: Throwable?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "LLM停止失败，错误码: -1",
            t?.message.orEmpty()
        )
    }

    @JvmStatic
    fun llmResponseFailed(errCode: Int, errMsg: String?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "LLM响应失败，错误码: $errCode",
            errMsg?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun asrStartFailed(code: Int) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "ASR启动失败，错误码: $code",
            ""
        )
    }

    @JvmStatic
    fun asrWriteFailed(code: Int) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "ASR写入失败，错误码: $code",
            ""
        )
    }

    @JvmStatic
    fun asrStopFailed(code: Int) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "ASR停止失败，错误码: $code",
            ""
        )
    }

    @JvmStatic
    fun asrResponseFailed(code: Int, errMsg: String?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "ASR响应失败，错误信息: $code",
            errMsg?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun rtasrStartFailed(httpCode: Int?, exceptionType: String?, exceptionMessage: String?) {
        // A null HTTP code is logged as -1, and the detail keeps only the non-null parts; for
        // example, type "IOException" with a null message gives "IOException", and both present
        // gives "IOException | reset".
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "RTASR启动失败，错误码: ${httpCode ?: -1}",
            listOfNotNull(exceptionType, exceptionMessage).joinToString(" | ")
        )
    }

    @JvmStatic
    fun rtasrResponseFailed(sid: String?, code: Int, desc: String?) {
        // The session id is passed through unchanged, so this entry can be matched to a specific
        // RTASR session.
        XyLocalLogWriter.writeIflytek(
            App.instance,
            sid,
            "RTASR响应失败，错误信息，$code",
            desc?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun rtasrStopFailed(code: Int, reason: String?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            null,
            "RTASR停止失败，错误码: $code",
            reason?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun ttsWriteFailed(sid: String?, code: Int, errMsg: String?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            sid,
            "TTS写入失败，错误码: $code",
            errMsg?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun aiUiError(eventCode: Int, sid: String?, info: String?) {
        XyLocalLogWriter.writeIflytek(
            App.instance,
            sid,
            "AIUI异常，错误码: $eventCode",
            info?.trim().orEmpty()
        )
    }

    @JvmStatic
    fun aiUiServerDisconnected(errorCode: Int, sid: String?, errorInfo: String?) {
        // This uses the same "AIUI异常" label as aiUiError, so the two are told apart only by their
        // code and detail.
        XyLocalLogWriter.writeIflytek(
            App.instance,
            sid,
            "AIUI异常，错误码: $errorCode",
            errorInfo?.trim().orEmpty()
        )
    }
}
