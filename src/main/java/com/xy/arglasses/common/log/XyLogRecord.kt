/*
 * Holds one table_xy_log row as read back by queryAfterTimestamp; id defaults to 0 when unset.
 */
package com.xy.arglasses.common.log

data class XyLogRecord(
    val id: Long = 0L,
    val deviceUuid: String,
    val phoneModel: String,
    val phoneVersion: String,
    val appVersion: String,
    val accountName: String,
    val logTimestamp: Long,
    val logType: Int,
    val logMessage: String,
)
