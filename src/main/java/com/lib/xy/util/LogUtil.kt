package com.lib.xy.util

import android.util.Log

/**
 * 日志工具类
 * 提供不同级别的日志输出功能
 */
object LogUtil {
    
    private const val DEFAULT_TAG = "myLog"
    
    /**
     * 日志开关
     */
    private var logEnabled = true
    
    /**
     * 日志级别，可以根据需要调整
     * VERBOSE = 2
     * DEBUG = 3  
     * INFO = 4
     * WARN = 5
     * ERROR = 6
     */
    private var logLevel = Log.VERBOSE
    
    /**
     * 设置日志开关
     * @param enabled 是否启用日志
     */
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
    
    /**
     * 设置日志级别
     * @param level 日志级别
     */
    fun setLogLevel(level: Int) {
        // Expects a Log priority constant; a value above ERROR, such as Log.ASSERT, silences every
        // method here except longLog.
        logLevel = level
    }
    
    /**
     * 获取当前日志开关状态
     * @return 日志是否启用
     */
    fun isLogEnabled(): Boolean = logEnabled
    
    /**
     * Verbose 级别日志（最详细）
     * @param message 日志消息
     */
    fun v(message: String) {
        v(DEFAULT_TAG, message)
    }
    
    /**
     * Verbose 级别日志（最详细）
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun v(tag: String, message: String) {
        // logLevel is a minimum, and a call is written only if its own level is at least logLevel.
        if (logEnabled && logLevel <= Log.VERBOSE) {
            Log.v(tag, message)
        }
    }
    
    /**
     * Debug 级别日志（调试信息）
     * @param message 日志消息
     */
    fun d(message: String) {
        d(DEFAULT_TAG, message)
    }
    
    /**
     * Debug 级别日志（调试信息）
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun d(tag: String, message: String) {
        if (logEnabled && logLevel <= Log.DEBUG) {
            Log.d(tag, message)
        }
    }
    
    /**
     * Info 级别日志（一般信息）
     * @param message 日志消息
     */
    fun i(message: String) {
        i(DEFAULT_TAG, message)
    }
    
    /**
     * Info 级别日志（一般信息）
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun i(tag: String, message: String) {
        if (logEnabled && logLevel <= Log.INFO) {
            Log.i(tag, message)
        }
    }
    
    /**
     * Warn 级别日志（警告信息）
     * @param message 日志消息
     */
    fun w(message: String) {
        w(DEFAULT_TAG, message)
    }
    
    /**
     * Warn 级别日志（警告信息）
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun w(tag: String, message: String) {
        if (logEnabled && logLevel <= Log.WARN) {
            Log.w(tag, message)
        }
    }
    
    /**
     * Warn 级别日志（警告信息，带异常）
     * @param message 日志消息
     * @param throwable 异常对象
     */
    fun w(message: String, throwable: Throwable) {
        w(DEFAULT_TAG, message, throwable)
    }
    
    /**
     * Warn 级别日志（警告信息，带异常）
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    fun w(tag: String, message: String, throwable: Throwable) {
        if (logEnabled && logLevel <= Log.WARN) {
            Log.w(tag, message, throwable)
        }
    }
    
    /**
     * Error 级别日志（错误信息）
     * @param message 日志消息
     */
    fun e(message: String) {
        e(DEFAULT_TAG, message)
    }
    
    /**
     * Error 级别日志（错误信息）
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun e(tag: String, message: String) {
        if (logEnabled && logLevel <= Log.ERROR) {
            Log.e(tag, message)
        }
    }
    
    /**
     * Error 级别日志（错误信息，带异常）
     * @param message 日志消息
     * @param throwable 异常对象
     */
    fun e(message: String, throwable: Throwable) {
        e(DEFAULT_TAG, message, throwable)
    }
    
    /**
     * Error 级别日志（错误信息，带异常）
     * @param tag 日志标签  
     * @param message 日志消息
     * @param throwable 异常对象
     */
    fun e(tag: String, message: String, throwable: Throwable) {
        if (logEnabled && logLevel <= Log.ERROR) {
            Log.e(tag, message, throwable)
        }
    }
    
    /**
     * 为消息加上调用位置信息（用于追踪日志来源）
     * @param message 日志消息
     * @return 格式化后的消息，包含调用信息
     */
    fun formatLog(message: String): String {
        // The reported frame is the first one after the LogUtil frames, so calling formatLog
        // directly or through a wrapper here reports the outside caller.
        val stackTrace = Thread.currentThread().stackTrace
        val logUtilName = LogUtil::class.java.name
        val caller = stackTrace.dropWhile { it.className != logUtilName }
            .firstOrNull { it.className != logUtilName }
        // Without a frame outside LogUtil the message is returned without a location prefix.
        if (caller != null) {
            val className = caller.className.substringAfterLast(".")
            val methodName = caller.methodName
            val lineNumber = caller.lineNumber
            return "[$className::$methodName:$lineNumber] $message"
        }
        return message
    }
    
    /**
     * 带调用信息的 Debug 日志
     * @param message 日志消息
     */
    fun df(message: String) {
        d(formatLog(message))
    }
    
    /**
     * 带调用信息的 Debug 日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun df(tag: String, message: String) {
        d(tag, formatLog(message))
    }
    
    /**
     * 带调用信息的 Info 日志
     * @param message 日志消息
     */
    fun infoWithCaller(message: String) {
        i(formatLog(message))
    }
    
    /**
     * 带调用信息的 Info 日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun infoWithCaller(tag: String, message: String) {
        i(tag, formatLog(message))
    }
    
    /**
     * 带调用信息的 Warn 日志
     * @param message 日志消息
     */
    fun wf(message: String) {
        w(formatLog(message))
    }
    
    /**
     * 带调用信息的 Warn 日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun wf(tag: String, message: String) {
        w(tag, formatLog(message))
    }
    
    /**
     * 带调用信息的 Error 日志
     * @param message 日志消息
     */
    fun ef(message: String) {
        e(formatLog(message))
    }
    
    /**
     * 带调用信息的 Error 日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun ef(tag: String, message: String) {
        e(tag, formatLog(message))
    }
    
    /**
     * 长日志分段输出
     * @param tag 日志标签
     * @param message 长消息内容
     * @param level 日志级别
     */
    fun longLog(tag: String, message: String, level: Int = Log.DEBUG) {
        // Only the on/off switch applies here; logLevel is not consulted, and level only chooses
        // which Log method is called.
        if (!logEnabled) return
        
        // Example: a 9500-char message is written as Part 1 and Part 2 of 4000 chars and Part 3 of
        // 1500.
        val maxLength = 4000 // 单段最大长度
        if (message.length <= maxLength) {
            // Levels outside VERBOSE to ERROR, such as Log.ASSERT, are written at debug.
            when (level) {
                Log.VERBOSE -> Log.v(tag, message)
                Log.DEBUG -> Log.d(tag, message)
                Log.INFO -> Log.i(tag, message)
                Log.WARN -> Log.w(tag, message)
                Log.ERROR -> Log.e(tag, message)
                else -> Log.d(tag, message)
            }
        } else {
            var index = 0
            var part = 1
            while (index < message.length) {
                // end is clamped so the last chunk stops at the message length.
                val end = minOf(index + maxLength, message.length)
                val part_message = message.substring(index, end)
                when (level) {
                    Log.VERBOSE -> Log.v(tag, "Part $part: $part_message")
                    Log.DEBUG -> Log.d(tag, "Part $part: $part_message")
                    Log.INFO -> Log.i(tag, "Part $part: $part_message")
                    Log.WARN -> Log.w(tag, "Part $part: $part_message")
                    Log.ERROR -> Log.e(tag, "Part $part: $part_message")
                    else -> Log.d(tag, "Part $part: $part_message")
                }
                index = end
                part++
            }
        }
    }
    
    /**
     * JSON 格式化输出（专门用于输出 JSON 数据）
     * @param tag 日志标签
     * @param json JSON 字符串
     */
    fun json(tag: String, json: String) {
        // Unlike longLog, this honours logLevel and is skipped whenever the level is above DEBUG.
        if (!logEnabled || logLevel > Log.DEBUG) return
        
        try {
            // Only text starting with { is reformatted; arrays and other text are logged as given.
            val formattedJson = if (json.trimStart().startsWith("{")) {
                // 如果是 JSON 对象，进行简单格式化
                formatJson(json)
            } else {
                json
            }
            longLog(tag, formattedJson, Log.DEBUG)
        } catch (exception: Exception) {
            e(tag, "JSON格式化失败: ${exception.message}", exception)
        }
    }
    
    /**
     * 简单的 JSON 格式化
     * @param json 原始 JSON 字符串
     * @return 格式化后的 JSON 字符串
     */
    private fun formatJson(json: String): String {
        val formatted = StringBuilder()
        var indentLevel = 0
        var inQuotes = false
        var escaped = false
        var i = 0
        
        while (i < json.length) {
            val char = json[i]
            
            when {
                // A quote escaped by an unescaped backslash inside a string does not toggle inQuotes.
                char == '"' && !escaped -> {
                    inQuotes = !inQuotes
                    formatted.append(char)
                }
                // Inside strings every character, including whitespace, commas and brackets, is
                // copied unchanged.
                inQuotes -> {
                    escaped = char == '\\' && !escaped
                    formatted.append(char)
                }
                // Example: {"a":[1,2]} becomes six lines, with "a": [ at two spaces, 1, and 2 at
                // four, ] at two and } at zero.
                char == '{' || char == '[' -> {
                    formatted.append(char).append('\n')
                    indentLevel++
                    formatted.append("  ".repeat(indentLevel))
                }
                char == '}' || char == ']' -> {
                    formatted.append('\n')
                    // A stray closing bracket drives indentLevel below zero, and repeat then
                    // throws IllegalArgumentException, which json catches and logs as an error.
                    indentLevel--
                    formatted.append("  ".repeat(indentLevel))
                    formatted.append(char)
                }
                char == ',' -> {
                    formatted.append(char).append('\n')
                    formatted.append("  ".repeat(indentLevel))
                }
                char == ':' -> {
                    formatted.append(char).append(' ')
                }
                // Because whitespace outside strings is dropped, already indented input is
                // re-indented rather than doubled.
                char.isWhitespace() -> {
                    // 忽略多余空白字符
                }
                else -> {
                    formatted.append(char)
                }
            }
            i++
        }
        
        return formatted.toString()
    }
}
