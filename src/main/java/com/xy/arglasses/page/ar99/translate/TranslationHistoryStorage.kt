/*
 * Stores translation history records in the RecordsDbHelper database and, once per process, copies
 * records from a legacy JSON file into it. Every public method except saveRecord first runs
 * maybeMigrateFromJson and then passes the work to RecordsDbHelper. maybeMigrateFromJson imports
 * the JSON only when the database has no translations yet. Audio paths go through
 * HistoryLocalAudioHelper.cleanSingleAudioPath on import and on save. Records read back are
 * written again to the database whenever cleaning changes their path.
 */
package com.xy.arglasses.page.ar99.translate

import android.content.Context
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.db.RecordsDbHelper
import java.io.File
import org.json.JSONArray

object TranslationHistoryStorage {

    private const val FILE_NAME = "translation_history.json"
    private const val DIR_NAME = "translation_history"

    /**
     * Set once the migration check has finished in this process. It is volatile so that the first
     * check in maybeMigrateFromJson, made without the lock, sees a write that another thread made
     * under the lock.
     */
    @Volatile
    private var migrationAttempted: Boolean = false

    /**
     * Caps how many legacy JSON records are imported.
     */
    private const val MAX_RECORDS = 100

    private fun getFile(context: Context): File {
        val dir = File(context.filesDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return File(dir, FILE_NAME)
    }

    private fun maybeMigrateFromJson(context: Context) {
        // Fast path that takes no lock once the check has run.
        if (migrationAttempted) return
        synchronized(this) {
            // Checked again inside the lock, so two threads that both pass the first check do not
            // import the JSON twice.
            if (migrationAttempted) return
            // If the database is not empty, no migration is needed and the JSON file is not read.
            if (RecordsDbHelper.hasAnyTranslation(context)) {
                migrationAttempted = true
                return
            }
            // A missing, blank or unparseable file gives an empty list, and that also marks the
            // migration as done.
            val legacyList = loadFromJson(context)
            if (legacyList.isEmpty()) {
                migrationAttempted = true
                return
            }
            // Each legacy record is upserted with its audio path cleaned again; the JSON file
            // itself is left in place.
            legacyList.forEach { rec ->
                RecordsDbHelper.upsertTranslation(context, cleanAudioPaths(context, rec))
            }
            migrationAttempted = true
        }
    }

    private fun loadFromJson(context: Context): MutableList<TranslationHistoryRecord> {
        val file = getFile(context)
        if (!file.exists()) return mutableListOf()
        // Any exception while reading or parsing is caught by runCatching and turns into an empty
        // list.
        return runCatching {
            val raw = file.readText(Charsets.UTF_8)
            // runCatching is inline, so this return exits loadFromJson itself.
            if (raw.isBlank()) return mutableListOf()
            val array = JSONArray(raw)
            val out = mutableListOf<TranslationHistoryRecord>()
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped. Missing fields fall back to the
                // opt defaults, which are an empty string or 0.
                val obj = array.optJSONObject(i) ?: continue
                // The single audioFilePath field is used when present. Otherwise the first
                // non-empty cleaned entry of the audioFilePaths array is used, or an empty string
                // if there is none.
                val audioPath = when {
                    obj.has("audioFilePath") ->
                        HistoryLocalAudioHelper.cleanSingleAudioPath(obj.optString("audioFilePath"))
                    obj.has("audioFilePaths") ->
                        firstLegacyAudioPath(obj.optJSONArray("audioFilePaths"))
                    else -> ""
                }
                out += TranslationHistoryRecord(
                    id = obj.optString("id"),
                    displayName = obj.optString("displayName"),
                    createTimeMs = obj.optLong("createTimeMs"),
                    inputLanguageCode = obj.optString("inputLanguageCode"),
                    outputLanguageCode = obj.optString("outputLanguageCode"),
                    inputText = obj.optString("inputText"),
                    translatedText = obj.optString("translatedText"),
                    audioFilePath = audioPath,
                    audioDurationMs = obj.optLong("audioDurationMs"),
                    aiSummary = obj.optString("aiSummary"),
                )
            }
            // Sorting newest first before truncating means, for example, that 150 entries import
            // as the 100 with the largest createTimeMs.
            out.sortedByDescending { it.createTimeMs }
                .take(MAX_RECORDS.coerceAtLeast(1))
                .toMutableList()
        }.getOrElse { mutableListOf() }
    }

    private fun cleanAudioPaths(
        context: Context,
        record: TranslationHistoryRecord,
    ): TranslationHistoryRecord {
        return record.copy(
            audioFilePath = HistoryLocalAudioHelper.cleanSingleAudioPath(record.audioFilePath),
        )
    }

    private fun repairAudioPathsIfNeeded(
        context: Context,
        rec: TranslationHistoryRecord,
    ): TranslationHistoryRecord {
        val cleaned = HistoryLocalAudioHelper.cleanSingleAudioPath(rec.audioFilePath)
        // Writes back only when cleaning changes the path, so an already clean record costs no
        // database write. A changed record is upserted and the cleaned copy is returned.
        if (cleaned == rec.audioFilePath) return rec
        return rec.copy(audioFilePath = cleaned).also { fixed ->
            RecordsDbHelper.upsertTranslation(context, fixed)
        }
    }

    /**
     * Returns the first array entry that is still non-empty after cleaning, or an empty string for
     * a null or all-empty array.
     */
    private fun firstLegacyAudioPath(arr: JSONArray?): String {
        if (arr == null) return ""
        for (i in 0 until arr.length()) {
            val path = HistoryLocalAudioHelper.cleanSingleAudioPath(arr.optString(i))
            if (path.isNotEmpty()) return path
        }
        return ""
    }

    fun load(context: Context): List<TranslationHistoryRecord> {
        // Migration runs first so that legacy JSON records appear in the result. Loading can also
        // write to the database, through the path repair on each row.
        maybeMigrateFromJson(context)
        return RecordsDbHelper.loadAllTranslation(context)
            .map { repairAudioPathsIfNeeded(context, it) }
    }

    fun saveRecord(context: Context, record: TranslationHistoryRecord) {
        // The audio path is cleaned before the upsert. Unlike the other public methods, this one
        // does not run the migration check.
        val normalized = cleanAudioPaths(context, record)
        RecordsDbHelper.upsertTranslation(context, normalized)
    }

    fun hasAny(context: Context): Boolean {
        maybeMigrateFromJson(context)
        return RecordsDbHelper.hasAnyTranslation(context)
    }

    fun findById(context: Context, id: String): TranslationHistoryRecord? {
        maybeMigrateFromJson(context)
        // Returns null when no row has this id; a found record gets the same path repair as in
        // load.
        val record = RecordsDbHelper.findTranslationById(context, id) ?: return null
        return repairAudioPathsIfNeeded(context, record)
    }

    fun updateDisplayNameById(context: Context, oldId: String, newDisplayName: String): Boolean {
        maybeMigrateFromJson(context)
        return RecordsDbHelper.updateTranslationDisplayNameById(context, oldId, newDisplayName)
    }

    fun updateRecordById(
        context: Context,
        id: String,
        transform: (TranslationHistoryRecord) -> TranslationHistoryRecord,
    ): Boolean {
        maybeMigrateFromJson(context)
        // transform is handed to RecordsDbHelper together with the id; the Boolean it returns is
        // passed back unchanged.
        return RecordsDbHelper.updateTranslationRecordById(context, id, transform)
    }

    fun deleteById(context: Context, id: String): Boolean {
        maybeMigrateFromJson(context)
        return RecordsDbHelper.deleteTranslationById(context, id)
    }

    fun deleteByIds(context: Context, ids: Collection<String>): Int {
        maybeMigrateFromJson(context)
        // Returns the count that RecordsDbHelper reports for the given ids.
        return RecordsDbHelper.deleteTranslationsByIds(context, ids)
    }
}
