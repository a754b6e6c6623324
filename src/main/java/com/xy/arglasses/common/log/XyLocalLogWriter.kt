/*
 * Formats three kinds of log line and hands each to XyLogDbHelper as one row, which is written
 * later on a background thread. Each row is stamped at call time with the device id, phone model,
 * OS release, app version, account name and current time.
 */
package com.xy.arglasses.common.log

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.util.Log
import com.quaritra.allbase.common.utils.ActivityUtils
import com.xy.arglasses.common.storage.SpHelper

/**
 * 本地日志写入 `db_xy_log` / `table_xy_log`。
 */
object XyLocalLogWriter {

    const val LOG_TYPE_NETWORK = 0
    const val LOG_TYPE_IFLYTEK = 1
    const val LOG_TYPE_DEVICE = 2

    fun writeNetwork(
        context: Context,
        requestFullUrl: String,
        paramsJson: String,
        errorCode: String,
        msg: String,
    ) {
        // Blank params become "{}", so url "/a", params " ", code "500" and msg "x" give
        // "/a=={}====500===x".
        val json = paramsJson.trim().ifBlank { "{}" }
        val line = "$requestFullUrl==$json====$errorCode===$msg"
        insertRow(context, LOG_TYPE_NETWORK, line)
    }

    fun writeIflytek(
        context: Context,
        sid: String?,
        errorCodeWithPrefix: String,
        msg: String,
    ) {
        insertRow(context, LOG_TYPE_IFLYTEK, "${sid?.trim().orEmpty()}===$errorCodeWithPrefix===$msg")
    }

    fun writeDevice(context: Context, logMessage: String) {
        Log.d("XyLocalLogWriter", "tx notify chunk len=$logMessage")
        insertRow(context, LOG_TYPE_DEVICE, logMessage)
    }

    private fun insertRow(context: Context, logType: Int, logMessage: String) {
        val app = context.applicationContext
        val u = SpHelper.getUserInfo()
        // Prefers the trimmed username, falls back to the trimmed name, and ends as an empty
        // string when both are null or blank.
        val accountName = u.username?.trim().orEmpty().ifBlank { u.name?.trim().orEmpty() }
        val deviceUuid = SpHelper.getString("APP_ID")?.trim().orEmpty().ifBlank { "unknown" }
        val row = ContentValues().apply {
            put("device_uuid", deviceUuid)
            put("phone_model", Build.MODEL.orEmpty())
            put("phone_version", Build.VERSION.RELEASE.orEmpty())
            // A failure reading the version name is stored as an empty string, which keeps the NOT
            // NULL column satisfied.
            put(
                "app_version",
                runCatching { ActivityUtils.getVersionName(app)?.trim().orEmpty() }.getOrDefault(""),
            )
            put("account_name", accountName)
            put("log_timestamp", System.currentTimeMillis())
            put("log_type", logType)
            put("log_message", logMessage)
        }
        XyLogDbHelper.insertAsync(app, row)
    }
}
