/*
 * Stores the app's history records in one SQLite database with five tables, opened lazily through
 * a single shared SQLiteOpenHelper that public calls reach through getDb. Translation and
 * AI-assistant rows are kept as typed columns. Transcription, dialogue-translation and AI rows
 * keep an id, a creation time and a JSON payload, so reads must parse that payload back and skip
 * rows that fail to parse. Writes use update-then-insert keyed on trans_id, and most upserts then
 * trim their table to the newest 100 entries (sessions for the assistant table). Schema changes go
 * through DB_VERSION and the create and upgrade steps of the inner open helper, which must stay in
 * step with each other.
 */
package com.xy.arglasses.common.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.commonActivity.AiAssistantHistoryRecord
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/**
 * records 数据库统一访问入口（SQLiteOpenHelper/SQLiteDatabase）：
 * - translation_history
 * - transcription_history
 * - dialogue_translation_history
 * - ai_history
 * - ai_assistant_history
 */
internal object RecordsDbHelper {
    private const val DB_NAME = "xy_records.db"
    /**
     * Schema version passed to the open helper. Raising it runs onUpgrade once on the next open,
     * so each new column needs a matching oldVersion branch there as well as a place in the create
     * SQL.
     */
    private const val DB_VERSION = 6

    private const val TABLE_TRANSLATION = "translation_history"
    private const val TABLE_TRANSCRIPTION = "transcription_history"
    private const val TABLE_DIALOGUE_TRANSLATION = "dialogue_translation_history"
    private const val TABLE_AI = "ai_history"
    private const val TABLE_AI_ASSISTANT = "ai_assistant_history"

    /**
     * Cap shared across tables: the newest 100 rows of translation, transcription and dialogue
     * history, the newest 100 AI-assistant sessions, and the default page size of
     * loadAllAiAssistantHistory.
     */
    private const val MAX_TRANSLATION_RECORDS = 100

    /**
     * Caller-supplied record id, declared unique in every table and used as the key for all
     * lookups, upserts and deletes. The integer _id column only serves the emptiness checks.
     */
    private const val COL_ID = "trans_id"
    /**
     * Sort key for trimming and listing. In the assistant table it holds the record's
     * sessionCreateTimeMs rather than a per-message time.
     */
    private const val COL_CREATE_TIME_MS = "create_time_ms"
    /**
     * Whole record serialized as JSON, used by the transcription, dialogue and AI tables.
     */
    private const val COL_PAYLOAD_JSON = "payload_json"
    private const val COL_INPUT_LANGUAGE_CODE = "input_language_code"
    private const val COL_OUTPUT_LANGUAGE_CODE = "output_language_code"
    private const val COL_DISPLAY_NAME = "display_name"
    private const val COL_INPUT_TEXT = "input_text"
    private const val COL_TRANSLATED_TEXT = "translated_text"
    private const val COL_AI_SUMMARY = "ai_summary"
    private const val COL_AUDIO_FILE_PATHS_JSON = "audio_file_paths_json"
    private const val COL_AUDIO_DURATION_MS = "audio_duration_ms"
    private const val COL_SESSION_ID = "session_id"
    private const val COL_USER_TEXT = "user_text"
    private const val COL_AI_TEXT = "ai_text"
    private const val COL_SEND_TIME_MS = "send_time_ms"
    private const val COL_RECEIVE_TIME_MS = "receive_time_ms"
    /**
     * Position of a message within its session; loadAiAssistantMessagesBySessionId sorts ascending
     * by it.
     */
    private const val COL_MESSAGE_ORDER = "message_order"

    @Volatile
    private var openHelper: DbOpenHelper? = null
    private val helperOnce = AtomicBoolean(false)

    /**
     * Returns the writable database for every operation. The application context is passed to the
     * long-lived helper instead of the caller's context, and only the first caller's context is
     * ever used. The first writableDatabase call creates or upgrades the schema, and later calls
     * get the helper's already open database.
     */
    private fun getDb(context: Context): SQLiteDatabase {
        val appContext = context.applicationContext
        val helper = openHelper ?: synchronized(this) {
            openHelper ?: DbOpenHelper(appContext).also { openHelper = it }
        }
        if (helperOnce.compareAndSet(false, true)) {
            // no-op: keep simple init point
        }
        return helper.writableDatabase
    }

    // ==================== translation_history ====================

    fun hasAnyTranslation(context: Context): Boolean {
        // Selects only _id with no filter. moveToFirst is true as soon as one row exists, and use
        // closes the cursor either way.
        return getDb(context).query(
            TABLE_TRANSLATION,
            arrayOf("_id"),
            null,
            null,
            null,
            null,
            null
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Returns at most 100 records, newest create time first; rows with equal times come back in no
     * defined order. Each row is mapped by column name in cursorToTranslation, so this SELECT list
     * and the mapper must name the same columns.
     */
    fun loadAllTranslation(context: Context): List<TranslationHistoryRecord> {
        val db = getDb(context)
        val list = mutableListOf<TranslationHistoryRecord>()
        db.rawQuery(
            """
SELECT 
    $COL_ID,
    $COL_CREATE_TIME_MS,
    $COL_INPUT_LANGUAGE_CODE,
    $COL_OUTPUT_LANGUAGE_CODE,
    $COL_DISPLAY_NAME,
    $COL_INPUT_TEXT,
    $COL_TRANSLATED_TEXT,
    $COL_AUDIO_FILE_PATHS_JSON,
    $COL_AUDIO_DURATION_MS,
    $COL_AI_SUMMARY
FROM $TABLE_TRANSLATION
ORDER BY $COL_CREATE_TIME_MS DESC
LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToTranslation(cursor))
            }
        }
        return list
    }

    /**
     * Looks up by trans_id with limit 1 and returns null when no row matches.
     * findTranslationByIdInternal runs the same query on a database the caller already holds.
     */
    fun findTranslationById(context: Context, id: String): TranslationHistoryRecord? {
        val db = getDb(context)
        return db.query(
            TABLE_TRANSLATION,
            arrayOf(
                COL_ID,
                COL_CREATE_TIME_MS,
                COL_INPUT_LANGUAGE_CODE,
                COL_OUTPUT_LANGUAGE_CODE,
                COL_DISPLAY_NAME,
                COL_INPUT_TEXT,
                COL_TRANSLATED_TEXT,
                COL_AUDIO_FILE_PATHS_JSON,
                COL_AUDIO_DURATION_MS,
                COL_AI_SUMMARY
            ),
            "$COL_ID = ?",
            arrayOf(id),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursorToTranslation(cursor)
        }
    }

    /**
     * Update-then-insert: if a row with this trans_id exists, all its columns are overwritten;
     * otherwise a new row is inserted. Trimming then runs on every call. For example, with 100
     * newer rows present, writing an older record leaves 101 rows, and cleanup deletes that same
     * record.
     */
    fun upsertTranslation(context: Context, record: TranslationHistoryRecord) {
        val db = getDb(context)
        val values = translationToContentValues(record)
        val updated = db.update(
            TABLE_TRANSLATION,
            values,
            "$COL_ID = ?",
            arrayOf(record.id)
        )
        if (updated <= 0) {
            db.insert(TABLE_TRANSLATION, null, values)
        }
        cleanupOldRows(db)
    }

    /**
     * Changes only display_name and returns false when no row has this id. No trimming runs, and
     * unlike the transcription and dialogue variants it writes the column directly instead of
     * re-serializing the whole record.
     */
    fun updateTranslationDisplayNameById(context: Context, id: String, displayName: String): Boolean {
        val db = getDb(context)
        val values = ContentValues().apply {
            put(COL_DISPLAY_NAME, displayName)
        }
        val updated = db.update(
            TABLE_TRANSLATION,
            values,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return updated > 0
    }

    /**
     * Reads the current row, lets transform build the new record and writes every column back
     * where trans_id equals the original id. Returns false if the row is missing. The values carry
     * the transformed id, so a changed id renames the row; because trans_id is unique with ON
     * CONFLICT REPLACE, another row already holding that id is replaced. No trimming runs here.
     */
    fun updateTranslationRecordById(
        context: Context,
        id: String,
        transform: (TranslationHistoryRecord) -> TranslationHistoryRecord
    ): Boolean {
        val db = getDb(context)
        val current = findTranslationByIdInternal(db, id) ?: return false
        val updated = transform(current)
        val values = translationToContentValues(updated)
        val rows = db.update(
            TABLE_TRANSLATION,
            values,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return rows > 0
    }

    /**
     * True when a row was removed, false for an unknown id.
     */
    fun deleteTranslationById(context: Context, id: String): Boolean {
        val db = getDb(context)
        val deleted = db.delete(
            TABLE_TRANSLATION,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return deleted > 0
    }

    /**
     * Builds one '?' per id, so three ids give trans_id IN (?,?,?), and returns the number of rows
     * deleted. An empty collection returns 0 without opening the database. A repeated id only
     * repeats a placeholder, and the row is counted once.
     */
    fun deleteTranslationsByIds(context: Context, ids: Collection<String>): Int {
        val uniqueIds = ids.toList()
        if (uniqueIds.isEmpty()) return 0
        val db = getDb(context)
        val placeholders = uniqueIds.joinToString(",") { "?" }
        val args = uniqueIds.toTypedArray()
        return db.delete(
            TABLE_TRANSLATION,
            "$COL_ID IN ($placeholders)",
            args
        )
    }

    // ==================== transcription_history ====================

    fun hasAnyTranscription(context: Context): Boolean {
        return getDb(context).query(
            TABLE_TRANSCRIPTION,
            arrayOf("_id"),
            null,
            null,
            null,
            null,
            null
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Reads only the JSON payload of the newest 100 rows by create time. Rows whose payload fails
     * to parse are skipped, so the list can be shorter than the number of rows stored.
     */
    fun loadAllTranscription(context: Context): List<TranscriptionHistoryRecord> {
        val db = getDb(context)
        val list = mutableListOf<TranscriptionHistoryRecord>()
        db.rawQuery(
            """
            SELECT $COL_PAYLOAD_JSON
            FROM $TABLE_TRANSCRIPTION
            ORDER BY $COL_CREATE_TIME_MS DESC
            LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cursorToTranscriptionOrNull(cursor)?.let(list::add)
            }
        }
        return list
    }

    /**
     * Returns null both when no row matches and when the stored payload cannot be parsed.
     */
    fun findTranscriptionById(context: Context, id: String): TranscriptionHistoryRecord? {
        val db = getDb(context)
        // 第 7 个参数为 orderBy
        return db.query(
            TABLE_TRANSCRIPTION,
            arrayOf(COL_PAYLOAD_JSON),
            "$COL_ID = ?",
            arrayOf(id),
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursorToTranscriptionOrNull(cursor)
        }
    }

    /**
     * Keeps trans_id and create_time_ms as real columns for keying and sorting, and stores the
     * whole record as Gson JSON. The keys parseTranscriptionRecord reads must match the names Gson
     * writes for the record's fields. Afterwards the table is trimmed to the newest 100 rows, as
     * in the translation upsert.
     */
    fun upsertTranscriptionRecord(context: Context, record: TranscriptionHistoryRecord) {
        val db = getDb(context)
        val values = ContentValues().apply {
            put(COL_ID, record.id)
            put(COL_CREATE_TIME_MS, record.createTimeMs)
            put(COL_PAYLOAD_JSON, GsonUtils.toJson(record))
        }
        val updated = db.update(
            TABLE_TRANSCRIPTION,
            values,
            "$COL_ID = ?",
            arrayOf(record.id)
        )
        if (updated <= 0) {
            db.insert(TABLE_TRANSCRIPTION, null, values)
        }
        cleanupOldTranscriptionRows(db)
    }

    /**
     * Read-modify-write through the JSON payload: the parsed record is copied with the new name,
     * fully re-serialized by the upsert and the table trimmed. Returns false when the row is
     * missing or its payload does not parse.
     */
    fun updateTranscriptionDisplayNameById(context: Context, id: String, displayName: String): Boolean {
        val old = findTranscriptionById(context, id) ?: return false
        val updated = old.copy(displayName = displayName)
        upsertTranscriptionRecord(context, updated)
        return true
    }

    /**
     * A blank id is rejected before any query. The upsert is keyed by the id of the record that
     * transform returns, not by the id argument.
     */
    fun updateTranscriptionRecordById(
        context: Context,
        id: String,
        transform: (TranscriptionHistoryRecord) -> TranscriptionHistoryRecord
    ): Boolean {
        if (id.isBlank()) return false
        val old = findTranscriptionById(context, id) ?: return false
        val updated = transform(old)
        upsertTranscriptionRecord(context, updated)
        return true
    }

    fun deleteTranscriptionById(context: Context, id: String): Boolean {
        val db = getDb(context)
        val rows = db.delete(
            TABLE_TRANSCRIPTION,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return rows > 0
    }

    fun deleteTranscriptionsByIds(context: Context, ids: Collection<String>): Int {
        val normalizedIds = ids.toList()
        if (normalizedIds.isEmpty()) return 0
        val db = getDb(context)
        val placeholders = normalizedIds.joinToString(",") { "?" }
        val args = normalizedIds.toTypedArray()
        return db.delete(
            TABLE_TRANSCRIPTION,
            "$COL_ID IN ($placeholders)",
            args
        )
    }

    /**
     * Turns any exception from parseTranscriptionRecord into null, which both loadAllTranscription
     * and findTranscriptionById treat as no record.
     */
    private fun cursorToTranscriptionOrNull(cur: Cursor): TranscriptionHistoryRecord? {
        val payloadJson = cur.getString(cur.getColumnIndexOrThrow(COL_PAYLOAD_JSON))
        // 解析失败时返回 null
        return runCatching {
            parseTranscriptionRecord(payloadJson)
        }.getOrNull()
    }

    /**
     * Parses by hand with org.json, so payloads with missing keys still load: missing strings
     * become empty, missing numbers 0 and a missing recordingOnly false. A payload that is not a
     * JSON object throws, and the caller turns that into null.
     */
    private fun parseTranscriptionRecord(payloadJson: String): TranscriptionHistoryRecord {
        val json = JSONObject(payloadJson)
        val id = json.optString("id")
        val displayName = json.optString("displayName")
        val createTimeMs = json.optLong("createTimeMs")
        val languageCode = json.optString("languageCode")
        val text = json.optString("text")
        val aiSummary = json.optString("aiSummary")
        // The audioFilePath key wins when present; otherwise the first usable entry of an
        // audioFilePaths array is taken, else empty. For example, {"audioFilePaths":["", " /a.m4a
        // "]} yields "/a.m4a", and an audioFilePath string holding ["/b.m4a"] is itself parsed as
        // an array and yields "/b.m4a".
        val audioFilePath = when {
            json.has("audioFilePath") -> parseStoredSingleAudioPath(json.optString("audioFilePath"))
            json.has("audioFilePaths") -> parseStoredSingleAudioPath(json.optJSONArray("audioFilePaths"))
            else -> ""
        }
        val audioDurationMs = json.optLong("audioDurationMs")
        val recordingOnly = json.optBoolean("recordingOnly", false)
        return TranscriptionHistoryRecord(
            id = id,
            displayName = displayName,
            createTimeMs = createTimeMs,
            languageCode = languageCode,
            text = text,
            aiSummary = aiSummary,
            audioFilePath = audioFilePath,
            audioDurationMs = audioDurationMs,
            recordingOnly = recordingOnly
        )
    }

    /**
     * Accepts a plain path or a JSON array stored as text. Null or blank gives empty. Text
     * starting with '[' is parsed as an array and falls back to empty if that parse throws.
     * Anything else is returned trimmed.
     */
    private fun parseStoredSingleAudioPath(rawValue: String?): String {
        val trimmed = rawValue?.trim().orEmpty()
        if (trimmed.isBlank()) return ""
        if (trimmed.startsWith("[")) {
            return runCatching {
                parseStoredSingleAudioPath(JSONArray(trimmed))
            }.getOrDefault("")
        }
        return trimmed
    }

    /**
     * Returns the first entry that is non-blank after trimming, or empty for a null or all-blank
     * array; later paths are ignored.
     */
    private fun parseStoredSingleAudioPath(rawValue: org.json.JSONArray?): String {
        rawValue ?: return ""
        for (index in 0 until rawValue.length()) {
            val path = rawValue.optString(index).trim()
            if (path.isNotBlank()) {
                return path
            }
        }
        return ""
    }

    /**
     * Collects the ids of the 100 newest rows and deletes every other row, so with 103 rows the
     * three oldest go. An empty table returns early, and at 100 rows or fewer the delete matches
     * nothing.
     */
    private fun cleanupOldTranscriptionRows(db: SQLiteDatabase) {
        val keepIds = mutableListOf<String>()
        db.rawQuery(
            """
            SELECT $COL_ID FROM $TABLE_TRANSCRIPTION
            ORDER BY $COL_CREATE_TIME_MS DESC
            LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                keepIds.add(cursor.getString(0))
            }
        }
        if (keepIds.isEmpty()) return
        val placeholders = keepIds.joinToString(",") { "?" }
        db.delete(
            TABLE_TRANSCRIPTION,
            "$COL_ID NOT IN ($placeholders)",
            keepIds.toTypedArray()
        )
    }

    // ==================== dialogue_translation_history ====================

    fun hasAnyDialogueTranslation(context: Context): Boolean {
        return getDb(context).query(
            TABLE_DIALOGUE_TRANSLATION,
            arrayOf("_id"),
            null,
            null,
            null,
            null,
            null
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Same as loadAllTranscription, but each payload is parsed by Gson straight into the record
     * class; unparseable rows are skipped.
     */
    fun loadAllDialogueTranslation(context: Context): List<DialogueTranslationHistoryRecord> {
        val db = getDb(context)
        val list = mutableListOf<DialogueTranslationHistoryRecord>()
        db.rawQuery(
            """
            SELECT $COL_PAYLOAD_JSON
            FROM $TABLE_DIALOGUE_TRANSLATION
            ORDER BY $COL_CREATE_TIME_MS DESC
            LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cursorToDialogueTranslationOrNull(cursor)?.let(list::add)
            }
        }
        return list
    }

    /**
     * Selects by trans_id with limit 1; null when no row matches or the payload does not parse.
     */
    fun findDialogueTranslationById(context: Context, id: String): DialogueTranslationHistoryRecord? {
        val db = getDb(context)
        return db.query(
            TABLE_DIALOGUE_TRANSLATION,
            arrayOf(COL_PAYLOAD_JSON),
            "$COL_ID = ?",
            arrayOf(id),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursorToDialogueTranslationOrNull(cursor)
        }
    }

    /**
     * Same update-then-insert and trim-to-100 scheme as upsertTranscriptionRecord; the payload is
     * read back by Gson in cursorToDialogueTranslationOrNull.
     */
    fun upsertDialogueTranslationRecord(context: Context, record: DialogueTranslationHistoryRecord) {
        val db = getDb(context)
        val values = ContentValues().apply {
            put(COL_ID, record.id)
            put(COL_CREATE_TIME_MS, record.createTimeMs)
            put(COL_PAYLOAD_JSON, GsonUtils.toJson(record))
        }
        val updated = db.update(
            TABLE_DIALOGUE_TRANSLATION,
            values,
            "$COL_ID = ?",
            arrayOf(record.id)
        )
        if (updated <= 0) {
            db.insert(TABLE_DIALOGUE_TRANSLATION, null, values)
        }
        cleanupOldDialogueTranslationRows(db)
    }

    /**
     * Rewrites the whole payload through the upsert, which also trims the table. Returns false
     * when the row is missing or unparseable.
     */
    fun updateDialogueTranslationDisplayNameById(context: Context, id: String, displayName: String): Boolean {
        val old = findDialogueTranslationById(context, id) ?: return false
        val updated = old.copy(displayName = displayName)
        upsertDialogueTranslationRecord(context, updated)
        return true
    }

    /**
     * Rejects a blank id first. The upsert is keyed by the id of the transformed record.
     */
    fun updateDialogueTranslationById(
        context: Context,
        id: String,
        transform: (DialogueTranslationHistoryRecord) -> DialogueTranslationHistoryRecord
    ): Boolean {
        if (id.isBlank()) return false
        val old = findDialogueTranslationById(context, id) ?: return false
        val updated = transform(old)
        upsertDialogueTranslationRecord(context, updated)
        return true
    }

    fun deleteDialogueTranslationById(context: Context, id: String): Boolean {
        val db = getDb(context)
        val rows = db.delete(
            TABLE_DIALOGUE_TRANSLATION,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return rows > 0
    }

    fun deleteDialogueTranslationsByIds(context: Context, ids: Collection<String>): Int {
        val normalizedIds = ids.toList()
        if (normalizedIds.isEmpty()) return 0
        val db = getDb(context)
        val placeholders = normalizedIds.joinToString(",") { "?" }
        val args = normalizedIds.toTypedArray()
        return db.delete(
            TABLE_DIALOGUE_TRANSLATION,
            "$COL_ID IN ($placeholders)",
            args
        )
    }

    private fun cursorToDialogueTranslationOrNull(cur: Cursor): DialogueTranslationHistoryRecord? {
        val payloadJson = cur.getString(cur.getColumnIndexOrThrow(COL_PAYLOAD_JSON))
        // 解析失败时返回 null
        return runCatching {
            GsonUtils.fromJson(payloadJson, DialogueTranslationHistoryRecord::class.java)
        }.getOrNull()
    }
    /**
     * Same trimming as for transcriptions: only the 100 newest dialogue rows by create time
     * survive.
     */
    private fun cleanupOldDialogueTranslationRows(db: SQLiteDatabase) {
        val keepIds = mutableListOf<String>()
        db.rawQuery(
            """
            SELECT $COL_ID FROM $TABLE_DIALOGUE_TRANSLATION
            ORDER BY $COL_CREATE_TIME_MS DESC
            LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                keepIds.add(cursor.getString(0))
            }
        }
        if (keepIds.isEmpty()) return
        val placeholders = keepIds.joinToString(",") { "?" }
        db.delete(
            TABLE_DIALOGUE_TRANSLATION,
            "$COL_ID NOT IN ($placeholders)",
            keepIds.toTypedArray()
        )
    }

    // ==================== ai_history ====================

    fun upsertAi(context: Context, id: String, createTimeMs: Long, payloadJson: String) {
        // Stores a caller-built JSON payload under this id with the usual update-then-insert.
        // Unlike the other upserts it does no trimming, so ai_history keeps every row written
        // here.
        val db = getDb(context)
        val values = ContentValues().apply {
            put(COL_ID, id)
            put(COL_CREATE_TIME_MS, createTimeMs)
            put(COL_PAYLOAD_JSON, payloadJson)
        }
        val updated = db.update(
            TABLE_AI,
            values,
            "$COL_ID = ?",
            arrayOf(id)
        )
        if (updated <= 0) {
            db.insert(TABLE_AI, null, values)
        }
    }

    // ==================== ai_assistant_history ====================

    fun hasAnyAiAssistantHistory(context: Context): Boolean {
        return getDb(context).query(
            TABLE_AI_ASSISTANT,
            arrayOf("_id"),
            null,
            null,
            null,
            null,
            null
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Returns individual messages, not sessions, newest send time first. limit is formatted into
     * the LIMIT clause: 0 gives an empty list, and in SQLite a negative value means no limit.
     */
    fun loadAllAiAssistantHistory(context: Context, limit: Int = MAX_TRANSLATION_RECORDS): List<AiAssistantHistoryRecord> {
        val db = getDb(context)
        val list = mutableListOf<AiAssistantHistoryRecord>()
        db.rawQuery(
            """
            SELECT
                $COL_ID,
                $COL_SESSION_ID,
                $COL_MESSAGE_ORDER,
                $COL_CREATE_TIME_MS,
                $COL_SEND_TIME_MS,
                $COL_RECEIVE_TIME_MS,
                $COL_USER_TEXT,
                $COL_AI_TEXT
            FROM $TABLE_AI_ASSISTANT
            ORDER BY $COL_SEND_TIME_MS DESC
            LIMIT $limit
        """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToAiAssistant(cursor))
            }
        }
        return list
    }

    /**
     * Returns every message of one session, with no cap, in ascending message_order; an unknown
     * session gives an empty list.
     */
    fun loadAiAssistantMessagesBySessionId(context: Context, sessionId: String): List<AiAssistantHistoryRecord> {
        val db = getDb(context)
        val list = mutableListOf<AiAssistantHistoryRecord>()
        db.rawQuery(
            """
SELECT
    $COL_ID,
    $COL_SESSION_ID,
    $COL_MESSAGE_ORDER,
    $COL_CREATE_TIME_MS,
    $COL_SEND_TIME_MS,
    $COL_RECEIVE_TIME_MS,
    $COL_USER_TEXT,
    $COL_AI_TEXT
FROM $TABLE_AI_ASSISTANT
WHERE $COL_SESSION_ID = ?
ORDER BY $COL_MESSAGE_ORDER ASC
            """.trimIndent(),
            arrayOf(sessionId)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToAiAssistant(cursor))
            }
        }
        return list
    }

    fun findAiAssistantHistoryById(context: Context, id: String): AiAssistantHistoryRecord? {
        val db = getDb(context)
        // 第 7 个参数为 orderBy
        return db.query(
            TABLE_AI_ASSISTANT,
            arrayOf(
                COL_ID,
                COL_SESSION_ID,
                COL_MESSAGE_ORDER,
                COL_SEND_TIME_MS,
                COL_RECEIVE_TIME_MS,
                COL_CREATE_TIME_MS,
                COL_USER_TEXT,
                COL_AI_TEXT
            ),
            "$COL_ID = ?",
            arrayOf(id),
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Columns are read by name in cursorToAiAssistant, so the different projection order
            // here than in the load queries does not matter.
            cursorToAiAssistant(cursor)
        }
    }

    /**
     * create_time_ms receives sessionCreateTimeMs, which is what session trimming sorts by. After
     * update-then-insert, trimming keeps only the 100 newest sessions, so a whole session can be
     * deleted, including the message just written.
     */
    fun upsertAiAssistantHistory(context: Context, record: AiAssistantHistoryRecord) {
        val db = getDb(context)
        val values = ContentValues().apply {
            put(COL_ID, record.id)
            put(COL_CREATE_TIME_MS, record.sessionCreateTimeMs)
            put(COL_SESSION_ID, record.sessionId)
            put(COL_MESSAGE_ORDER, record.messageOrder)
            put(COL_SEND_TIME_MS, record.sendTimeMs)
            put(COL_RECEIVE_TIME_MS, record.receiveTimeMs)
            put(COL_USER_TEXT, record.userText)
            put(COL_AI_TEXT, record.aiText)
        }
        val updated = db.update(
            TABLE_AI_ASSISTANT,
            values,
            "$COL_ID = ?",
            arrayOf(record.id)
        )
        if (updated <= 0) {
            db.insert(TABLE_AI_ASSISTANT, null, values)
        }
        cleanupOldAiAssistantRows(db)
    }

    fun deleteAiAssistantHistoryById(context: Context, id: String): Boolean {
        val db = getDb(context)
        val rows = db.delete(
            TABLE_AI_ASSISTANT,
            "$COL_ID = ?",
            arrayOf(id)
        )
        return rows > 0
    }

    /**
     * Removes all messages of one session at once; true when any existed.
     */
    fun deleteAiAssistantHistoryBySessionId(context: Context, sessionId: String): Boolean {
        val db = getDb(context)
        val rows = db.delete(
            TABLE_AI_ASSISTANT,
            "$COL_SESSION_ID = ?",
            arrayOf(sessionId)
        )
        return rows > 0
    }

    /**
     * A null where clause deletes every row, and the return value is the number removed.
     */
    fun deleteAllAiAssistantHistory(context: Context): Int {
        val db = getDb(context)
        return db.delete(TABLE_AI_ASSISTANT, null, null)
    }

    /**
     * Maps by column name, so it works for any projection that contains all eight columns;
     * getColumnIndexOrThrow throws IllegalArgumentException if one is missing.
     */
    private fun cursorToAiAssistant(cur: Cursor): AiAssistantHistoryRecord {
        return AiAssistantHistoryRecord(
            id = cur.getString(cur.getColumnIndexOrThrow(COL_ID)),
            sessionId = cur.getString(cur.getColumnIndexOrThrow(COL_SESSION_ID)),
            sessionCreateTimeMs = cur.getLong(cur.getColumnIndexOrThrow(COL_CREATE_TIME_MS)),
            messageOrder = cur.getInt(cur.getColumnIndexOrThrow(COL_MESSAGE_ORDER)),
            sendTimeMs = cur.getLong(cur.getColumnIndexOrThrow(COL_SEND_TIME_MS)),
            receiveTimeMs = cur.getLong(cur.getColumnIndexOrThrow(COL_RECEIVE_TIME_MS)),
            userText = cur.getString(cur.getColumnIndexOrThrow(COL_USER_TEXT)),
            aiText = cur.getString(cur.getColumnIndexOrThrow(COL_AI_TEXT))
        )
    }

    /**
     * Reads up to 100 distinct session ids ordered by create time and deletes every message whose
     * session is not among them. For example, with 101 sessions, all messages of the oldest
     * session go. An empty table returns early.
     */
    private fun cleanupOldAiAssistantRows(db: SQLiteDatabase) {
        // 保留最近 N 个 session（用 session row 的 createTime 排序）
        val keepSessionIds = mutableListOf<String>()
        db.rawQuery(
            """
                SELECT DISTINCT $COL_SESSION_ID
                FROM $TABLE_AI_ASSISTANT
                ORDER BY $COL_CREATE_TIME_MS DESC
                LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                keepSessionIds.add(cursor.getString(0))
            }
        }
        if (keepSessionIds.isEmpty()) return
        val placeholders = keepSessionIds.joinToString(",") { "?" }
        db.delete(
            TABLE_AI_ASSISTANT,
            "$COL_SESSION_ID NOT IN ($placeholders)",
            keepSessionIds.toTypedArray()
        )
    }

    // ==================== helpers ====================

    private fun translationToContentValues(record: TranslationHistoryRecord): ContentValues {
        return ContentValues().apply {
            put(COL_ID, record.id)
            put(COL_CREATE_TIME_MS, record.createTimeMs)
            put(COL_INPUT_LANGUAGE_CODE, record.inputLanguageCode)
            put(COL_OUTPUT_LANGUAGE_CODE, record.outputLanguageCode)
            // display_name is NOT NULL, so a null name is stored as an empty string; the other
            // fields are written as given.
            put(COL_DISPLAY_NAME, record.displayName ?: "")
            put(COL_INPUT_TEXT, record.inputText)
            put(COL_TRANSLATED_TEXT, record.translatedText)
            // 字段沿用兼容名，但实际只保存一个录音文件路径。
            put(COL_AUDIO_FILE_PATHS_JSON, record.audioFilePath)
            put(COL_AUDIO_DURATION_MS, record.audioDurationMs)
            put(COL_AI_SUMMARY, record.aiSummary)
        }
    }

    /**
     * Maps by column name, so both the raw SELECT in loadAllTranslation and the projections in the
     * find methods must include all ten columns.
     */
    private fun cursorToTranslation(cur: Cursor): TranslationHistoryRecord {
        val id = cur.getString(cur.getColumnIndexOrThrow(COL_ID))
        val createTimeMs = cur.getLong(cur.getColumnIndexOrThrow(COL_CREATE_TIME_MS))
        val inputLanguageCode = cur.getString(cur.getColumnIndexOrThrow(COL_INPUT_LANGUAGE_CODE))
        val outputLanguageCode = cur.getString(cur.getColumnIndexOrThrow(COL_OUTPUT_LANGUAGE_CODE))
        val displayName = cur.getString(cur.getColumnIndexOrThrow(COL_DISPLAY_NAME))
        val inputText = cur.getString(cur.getColumnIndexOrThrow(COL_INPUT_TEXT))
        val translatedText = cur.getString(cur.getColumnIndexOrThrow(COL_TRANSLATED_TEXT))
        val audioPathsJson = cur.getString(cur.getColumnIndexOrThrow(COL_AUDIO_FILE_PATHS_JSON))
        val audioDurationMs = cur.getLong(cur.getColumnIndexOrThrow(COL_AUDIO_DURATION_MS))
        val aiSummary = cur.getString(cur.getColumnIndexOrThrow(COL_AI_SUMMARY))
        // 旧数据兼容：列虽然已经收口成单路径，但历史记录里可能仍存 JSON 数组字符串。
        val audioFilePath = parseStoredSingleAudioPath(audioPathsJson)

        return TranslationHistoryRecord(
            id = id,
            displayName = displayName,
            createTimeMs = createTimeMs,
            inputLanguageCode = inputLanguageCode,
            outputLanguageCode = outputLanguageCode,
            inputText = inputText,
            translatedText = translatedText,
            audioFilePath = audioFilePath,
            audioDurationMs = audioDurationMs,
            aiSummary = aiSummary
        )
    }

    /**
     * Same query as findTranslationById but on a database the caller already holds, so
     * updateTranslationRecordById reads and writes through one handle.
     */
    private fun findTranslationByIdInternal(db: SQLiteDatabase, id: String): TranslationHistoryRecord? {
        return db.query(
            TABLE_TRANSLATION,
            arrayOf(
                COL_ID,
                COL_CREATE_TIME_MS,
                COL_INPUT_LANGUAGE_CODE,
                COL_OUTPUT_LANGUAGE_CODE,
                COL_DISPLAY_NAME,
                COL_INPUT_TEXT,
                COL_TRANSLATED_TEXT,
                COL_AUDIO_FILE_PATHS_JSON,
                COL_AUDIO_DURATION_MS,
                COL_AI_SUMMARY
            ),
            "$COL_ID = ?",
            arrayOf(id),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursorToTranslation(cursor)
        }
    }

    /**
     * Translation trimming: keeps the ids of the 100 rows with the newest create_time_ms and
     * deletes the rest. With 100 rows or fewer nothing is removed, and an empty table returns
     * early.
     */
    private fun cleanupOldRows(db: SQLiteDatabase) {
        val keepIds = mutableListOf<String>()
        db.rawQuery(
            """
            SELECT $COL_ID FROM $TABLE_TRANSLATION
            ORDER BY $COL_CREATE_TIME_MS DESC
            LIMIT $MAX_TRANSLATION_RECORDS
            """.trimIndent(),
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                keepIds.add(cursor.getString(0))
            }
        }
        if (keepIds.isEmpty()) return
        val placeholders = keepIds.joinToString(",") { "?" }
        db.delete(
            TABLE_TRANSLATION,
            "$COL_ID NOT IN ($placeholders)",
            keepIds.toTypedArray()
        )
    }

    /**
     * Owns the schema: onCreate builds all five tables in their current layout, and onUpgrade
     * brings an older database file forward.
     */
    private class DbOpenHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(createTranslationTableSql())
            db.execSQL(createTranscriptionTableSql())
            db.execSQL(createDialogueTranslationTableSql())
            db.execSQL(createAiTableSql())
            db.execSQL(createAiAssistantTableSql())
        }

        /**
         * First creates any table missing from the old file, then adds columns by version. Each
         * ALTER is wrapped in runCatching because a table created just above already has the
         * column, and SQLite rejects a duplicate column. For example, if the assistant table is
         * absent at oldVersion 2, it is created with session_id, so the oldVersion < 3 ALTER fails
         * and is ignored. From version 4, the existing translation table gains display_name and
         * ai_summary.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL(createTranslationTableSql())
            db.execSQL(createTranscriptionTableSql())
            db.execSQL(createDialogueTranslationTableSql())
            db.execSQL(createAiTableSql())
            db.execSQL(createAiAssistantTableSql())
            if (oldVersion < 3) {
                runCatching {
                    db.execSQL("ALTER TABLE $TABLE_AI_ASSISTANT ADD COLUMN $COL_SESSION_ID TEXT NOT NULL DEFAULT ''")
                }
                runCatching {
                    db.execSQL("ALTER TABLE $TABLE_AI_ASSISTANT ADD COLUMN $COL_MESSAGE_ORDER INTEGER NOT NULL DEFAULT 0")
                }
            }
            if (oldVersion < 5) {
                runCatching {
                    db.execSQL("ALTER TABLE $TABLE_TRANSLATION ADD COLUMN $COL_DISPLAY_NAME TEXT NOT NULL DEFAULT ''")
                }
            }
            if (oldVersion < 6) {
                runCatching {
                    db.execSQL("ALTER TABLE $TABLE_TRANSLATION ADD COLUMN $COL_AI_SUMMARY TEXT NOT NULL DEFAULT ''")
                }
            }
        }

        /**
         * Each table pairs an autoincrement _id with a unique trans_id declared ON CONFLICT
         * REPLACE, so an insert or update that hits an existing trans_id deletes that row and
         * keeps the new one. The defaults on display_name and ai_summary match the columns added
         * in onUpgrade.
         */
        private fun createTranslationTableSql(): String {
            return """
                CREATE TABLE IF NOT EXISTS $TABLE_TRANSLATION (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_ID TEXT NOT NULL,
                    $COL_CREATE_TIME_MS INTEGER NOT NULL,
                    $COL_INPUT_LANGUAGE_CODE TEXT NOT NULL,
                    $COL_OUTPUT_LANGUAGE_CODE TEXT NOT NULL,
                    $COL_DISPLAY_NAME TEXT NOT NULL DEFAULT '',
                    $COL_INPUT_TEXT TEXT NOT NULL,
                    $COL_TRANSLATED_TEXT TEXT NOT NULL,
                    $COL_AUDIO_FILE_PATHS_JSON TEXT NOT NULL,
                    $COL_AUDIO_DURATION_MS INTEGER NOT NULL,
                    $COL_AI_SUMMARY TEXT NOT NULL DEFAULT '',
                    UNIQUE($COL_ID) ON CONFLICT REPLACE
                );
            """.trimIndent()
        }

        /**
         * Payload tables keep only id, time and JSON, so record fields can change without a schema
         * version bump because they live inside the payload.
         */
        private fun createTranscriptionTableSql(): String {
            return """
                CREATE TABLE IF NOT EXISTS $TABLE_TRANSCRIPTION (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_ID TEXT NOT NULL,
                    $COL_CREATE_TIME_MS INTEGER NOT NULL,
                    $COL_PAYLOAD_JSON TEXT NOT NULL,
                    UNIQUE($COL_ID) ON CONFLICT REPLACE
                );
            """.trimIndent()
        }

        private fun createDialogueTranslationTableSql(): String {
            return """
                CREATE TABLE IF NOT EXISTS $TABLE_DIALOGUE_TRANSLATION (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_ID TEXT NOT NULL,
                    $COL_CREATE_TIME_MS INTEGER NOT NULL,
                    $COL_PAYLOAD_JSON TEXT NOT NULL,
                    UNIQUE($COL_ID) ON CONFLICT REPLACE
                );
            """.trimIndent()
        }
        private fun createAiTableSql(): String {
            return """
                CREATE TABLE IF NOT EXISTS $TABLE_AI (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_ID TEXT NOT NULL,
                    $COL_CREATE_TIME_MS INTEGER NOT NULL,
                    $COL_PAYLOAD_JSON TEXT NOT NULL,
                    UNIQUE($COL_ID) ON CONFLICT REPLACE
                );
            """.trimIndent()
        }
        /**
         * Every column is NOT NULL. session_id and message_order get defaults only through the
         * upgrade ALTERs, which fill rows that existed before those columns.
         */
        private fun createAiAssistantTableSql(): String {
            return """
                CREATE TABLE IF NOT EXISTS $TABLE_AI_ASSISTANT (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT,
                    $COL_ID TEXT NOT NULL,
                    $COL_SESSION_ID TEXT NOT NULL,
                    $COL_MESSAGE_ORDER INTEGER NOT NULL,
                    $COL_CREATE_TIME_MS INTEGER NOT NULL,
                    $COL_SEND_TIME_MS INTEGER NOT NULL,
                    $COL_RECEIVE_TIME_MS INTEGER NOT NULL,
                    $COL_USER_TEXT TEXT NOT NULL,
                    $COL_AI_TEXT TEXT NOT NULL,
                    UNIQUE($COL_ID) ON CONFLICT REPLACE
                );
            """.trimIndent()
        }

    }
}
