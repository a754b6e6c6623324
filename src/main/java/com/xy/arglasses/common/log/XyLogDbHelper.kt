/*
 * Owns a lazily opened SQLite database with one log table. Inserts are queued on a single
 * background thread, while queries and deletes run on the caller's thread. XyLocalLogWriter feeds
 * rows through insertAsync, queryAfterTimestamp reads rows back, and deleteByIds removes rows by
 * id. One OpenHelper instance is shared by all three paths.
 */
package com.xy.arglasses.common.log

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executors

/**
 * 数据库 `db_xy_log`，表 `table_xy_log`。
 */
object XyLogDbHelper {

    private const val DATABASE_VERSION = 1
    const val DATABASE_NAME = "db_xy_log"
    const val TABLE_XY_LOG = "table_xy_log"

    private const val COL_ID = "_id"
    private const val COL_DEVICE_UUID = "device_uuid"
    private const val COL_PHONE_MODEL = "phone_model"
    private const val COL_PHONE_VERSION = "phone_version"
    private const val COL_APP_VERSION = "app_version"
    private const val COL_ACCOUNT_NAME = "account_name"
    private const val COL_LOG_TIMESTAMP = "log_timestamp"
    private const val COL_LOG_TYPE = "log_type"
    private const val COL_LOG_MESSAGE = "log_message"

    /**
     * Volatile, so the unlocked first read in helper sees an instance published by another thread.
     */
    @Volatile
    private var openHelper: OpenHelper? = null

    /**
     * A single thread runs inserts one at a time in submission order, at one below normal
     * priority.
     */
    private val ioExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "xy-log-db").apply { priority = Thread.NORM_PRIORITY - 1 }
    }

    /**
     * Double-checked locking: the fast path skips the lock once the helper exists, and the second
     * check inside the lock stops two threads from each building one.
     */
    private fun helper(context: Context): OpenHelper {
        val existing = openHelper
        if (existing != null) return existing
        synchronized(XyLogDbHelper) {
            val again = openHelper
            if (again != null) return again
            return OpenHelper(context.applicationContext).also { openHelper = it }
        }
    }

    private fun writable(context: Context): SQLiteDatabase = helper(context).writableDatabase

    fun insertAsync(context: Context, row: ContentValues) {
        val app = context.applicationContext
        ioExecutor.execute {
            // Insert errors, including a failure to open the database, are discarded here: the row
            // is lost and nothing reaches the caller.
            runCatching {
                writable(app).insert(TABLE_XY_LOG, null, row)
            }
        }
    }

    fun queryAfterTimestamp(
        context: Context,
        fromExclusiveMs: Long,
        logTypes: IntArray,
    ): List<XyLogRecord> {
        // With no types nothing can match, so the query is skipped.
        if (logTypes.isEmpty()) return emptyList()
        val db = writable(context)
        val out = ArrayList<XyLogRecord>()
        val placeholders = logTypes.joinToString(",") { "?" }
        // Arguments follow the placeholder order, timestamp first and then one per type; from 100
        // with types [0,2] this binds ["100","0","2"].
        val args = arrayOf(fromExclusiveMs.toString()) + logTypes.map { it.toString() }.toTypedArray()
        db.rawQuery(
            """
            SELECT $COL_ID, $COL_DEVICE_UUID, $COL_PHONE_MODEL, $COL_PHONE_VERSION,
                   $COL_APP_VERSION, $COL_ACCOUNT_NAME, $COL_LOG_TIMESTAMP,
                   $COL_LOG_TYPE, $COL_LOG_MESSAGE
            FROM $TABLE_XY_LOG
            WHERE $COL_LOG_TIMESTAMP > ?
              AND $COL_LOG_TYPE IN ($placeholders)
            ORDER BY $COL_LOG_TIMESTAMP ASC
        """.trimIndent(),
            args,
        ).use { c ->
            while (c.moveToNext()) {
                // Columns are read by position, in SELECT order.
                out.add(
                    XyLogRecord(
                        id = c.getLong(0),
                        deviceUuid = c.getString(1).orEmpty(),
                        phoneModel = c.getString(2).orEmpty(),
                        phoneVersion = c.getString(3).orEmpty(),
                        appVersion = c.getString(4).orEmpty(),
                        accountName = c.getString(5).orEmpty(),
                        logTimestamp = c.getLong(6),
                        logType = c.getInt(7),
                        logMessage = c.getString(8).orEmpty(),
                    ),
                )
            }
        }
        return out
    }

    fun deleteByIds(context: Context, ids: Collection<Long>): Int {
        if (ids.isEmpty()) return 0
        val db = writable(context)
        // Deletes in chunks of at most 999 ids, a common SQLite limit on bound parameters, and
        // sums the rows removed; 2000 ids run as 999, 999 and 2.
        return ids.chunked(999).sumOf { chunk ->
            val placeholders = chunk.joinToString(",") { "?" }
            val args = chunk.map { it.toString() }.toTypedArray()
            db.delete(TABLE_XY_LOG, "$COL_ID IN ($placeholders)", args)
        }
    }

    /**
     * Opened on first writableDatabase access; onCreate builds the table only when the database
     * file is new.
     */
    private class OpenHelper(ctx: Context) :
        SQLiteOpenHelper(ctx, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS $TABLE_XY_LOG (
                    $COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_DEVICE_UUID TEXT NOT NULL,
                    $COL_PHONE_MODEL TEXT NOT NULL,
                    $COL_PHONE_VERSION TEXT NOT NULL,
                    $COL_APP_VERSION TEXT NOT NULL,
                    $COL_ACCOUNT_NAME TEXT NOT NULL,
                    $COL_LOG_TIMESTAMP INTEGER NOT NULL,
                    $COL_LOG_TYPE INTEGER NOT NULL,
                    $COL_LOG_MESSAGE TEXT NOT NULL
                );
                """.trimIndent(),
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
