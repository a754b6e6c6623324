/*
 * Wraps RecordsDbHelper as the access point for transcription history and normalizes each record's
 * audio path with HistoryLocalAudioHelper.cleanSingleAudioPath. Reads through load and findById
 * repair stored paths, writing the cleaned record back only when it changed. saveRecord cleans the
 * path before upserting. A separate counter lets callers mark saves in progress with
 * beginPendingSave and endPendingSave and check isSaveInProgress.
 */
package com.xy.arglasses.page.ar99.transcription

import android.content.Context
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.db.RecordsDbHelper
import java.util.concurrent.atomic.AtomicInteger

/**
 * 转录历史持久化存储。
 */
object TranscriptionHistoryStorage {

    /**
     * 正在进行中的保存任务数量。
     */
    private val pendingSaveCount = AtomicInteger(0)

    fun beginPendingSave() { pendingSaveCount.incrementAndGet() }

    fun endPendingSave() {
        // The count is clamped at zero so an extra endPendingSave cannot make it negative. Calls
        // should pair with beginPendingSave, since a missing end leaves isSaveInProgress true.
        pendingSaveCount.updateAndGet { c -> (c - 1).coerceAtLeast(0) }
    }

    fun isSaveInProgress(): Boolean = pendingSaveCount.get() > 0

    private fun repairAudioPathsIfNeeded(
        context: Context,
        rec: TranscriptionHistoryRecord
    ): TranscriptionHistoryRecord {
        val p = rec.audioFilePath
        val cleaned = HistoryLocalAudioHelper.cleanSingleAudioPath(p)
        // An unchanged path returns the same instance with no database write. Only a changed path
        // triggers the upsert below, so stored rows move to the cleaned form as they are read.
        if (cleaned == p) return rec
        val updated = rec.copy(audioFilePath = cleaned)
        RecordsDbHelper.upsertTranscriptionRecord(context, updated)
        return updated
    }

    fun load(context: Context): List<TranscriptionHistoryRecord> {
        return RecordsDbHelper.loadAllTranscription(context).map { repairAudioPathsIfNeeded(context, it) }
    }

    fun saveRecord(context: Context, record: TranscriptionHistoryRecord) {
        // Unlike the read-side repair, the record is always upserted, whether or not cleaning
        // changed its path.
        val rec = cleanAudioPaths(context, record)
        RecordsDbHelper.upsertTranscriptionRecord(context, rec)
    }

    fun hasAny(context: Context): Boolean {
        return RecordsDbHelper.hasAnyTranscription(context)
    }

    fun findById(context: Context, id: String): TranscriptionHistoryRecord? {
        val rec = RecordsDbHelper.findTranscriptionById(context, id) ?: return null
        return repairAudioPathsIfNeeded(context, rec)
    }

    fun updateDisplayNameById(context: Context, oldId: String, newDisplayName: String): Boolean {
        return RecordsDbHelper.updateTranscriptionDisplayNameById(context, oldId, newDisplayName)
    }

    fun updateRecordById(
        context: Context,
        id: String,
        transform: (TranscriptionHistoryRecord) -> TranscriptionHistoryRecord
    ): Boolean {
        return RecordsDbHelper.updateTranscriptionRecordById(context, id, transform)
    }

    fun deleteById(context: Context, id: String): Boolean {
        return RecordsDbHelper.deleteTranscriptionById(context, id)
    }
    fun deleteByIds(context: Context, ids: Collection<String>): Int {
        return RecordsDbHelper.deleteTranscriptionsByIds(context, ids)
    }

    private fun cleanAudioPaths(context: Context, record: TranscriptionHistoryRecord): TranscriptionHistoryRecord {
        val path = HistoryLocalAudioHelper.cleanSingleAudioPath(record.audioFilePath)
        return record.copy(audioFilePath = path)
    }
}
