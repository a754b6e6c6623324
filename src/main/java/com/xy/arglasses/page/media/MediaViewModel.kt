/*
 * Loads media records from a database and publishes them through LiveData for a media page,
 * keeping only records whose file still exists on disk. Each loader runs its database and file
 * work on the IO dispatcher inside `launch`, then posts the result, so observers get values
 * asynchronously. The database is opened on first use by `ensureMediaDB` and reused by every later
 * call. Files in the media folder that have no record can be detected and imported as records.
 * `syncFile` and `cancelSync` pass HTTP syncing to `MediaHttpSyncManager`.
 */
package com.xy.arglasses.page.media

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.db.MediaDB
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.device.bt.util.FilePath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaViewModel : CommonViewModel() {
    /**
     * Stays null until `ensureMediaDB` first runs; after that every IO block shares this instance.
     */
    private var mediaDB: MediaDB? = null
    /**
     * `mediaList` holds the page's full list, while `syncedMediaList` holds only the items picked
     * by the sync loaders below.
     */
    var mediaList = MutableLiveData<List<Media>>()
    var syncedMediaList = MutableLiveData<List<Media>>()
    val localMediaImportCandidate = MutableLiveData<Boolean>()
    val localMediaImportResult = MutableLiveData<Boolean>()

    private fun ensureMediaDB(): MediaDB? {
        if (mediaDB == null) {
            mediaDB = MediaDB(ContextUtils.getContext())
        }
        return mediaDB
    }

    /**
     * Rebuilds the path as folder, separator, `fname` and the type's postfix, and returns null
     * when no file is at that path. Because `toDisplayList` uses `mapNotNull`, records whose file
     * has gone are dropped from every list without touching the database. The fields are copied
     * into a fresh `Media`, so the database record itself is not changed.
     */
    private fun toDisplayItem(dbItem: Media): Media? {
        val folder = Media.getFolder(ContextUtils.getContext(), dbItem.fileType)
        val postfix = Media.getFilePostfix(dbItem.fileType)
        val path = folder + File.separator + dbItem.fname + postfix
        if (!File(path).exists()) return null
        val display = Media()
        display.id = dbItem.id
        display.fileType = dbItem.fileType
        display.fname = dbItem.fname
        display.fileSize = dbItem.fileSize
        display.fileTime = dbItem.fileTime
        display.setbEnable(false)
        display.setbSelect(false)
        display.setFilePath(path)
        // Code 50 (page type 2) gets a formatted duration; if reading the length fails it gives 0,
        // and the audio time is left unset.
        if (dbItem.fileType == 50) {
            val duration = getAudioDuration(path)
            if (duration > 0L) {
                display.setAudioTime(TimeUtil.formatAudioDuration(duration))
            }
        }
        // Code 49 (page type 1) uses a `.jpg` with the same `fname` in the cover folder, and falls
        // back to the media file's own path when there is no cover.
        if (dbItem.fileType == 49) {
            val coverPath = FilePath.getVideoCoverPath(ContextUtils.getContext())
            val coverFile = File(coverPath, dbItem.fname + ".jpg")
            display.setVideoCover(if (coverFile.exists()) coverFile.absolutePath else path)
        }
        return display
    }

    private fun toDisplayList(records: List<Media>): List<Media> {
        return records.mapNotNull { toDisplayItem(it) }
    }

    /**
     * Returns the duration in milliseconds as read by `MediaMetadataRetriever`. It returns 0 for a
     * path the retriever rejects and for missing or non-numeric metadata. The `finally` releases
     * the retriever on both paths.
     */
    private fun getAudioDuration(audioFilePath: String): Long {
        var duration = 0L
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(audioFilePath)
            val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationString?.toLongOrNull() ?: 0L
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return 0L
        } finally {
            retriever.release()
        }
        return duration
    }

    /**
     * The IO block gives null only when no database is available, and in that case nothing is
     * posted.
     */
    fun getMediaList(type: Int) {
        launch {
            val list = withContext(Dispatchers.IO) {
                ensureMediaDB()?.let { db ->
                    val records = db.getRecords(getFileType(type)) ?: emptyList()
                    toDisplayList(records)
                }
            }
            if (list != null) {
                mediaList.postValue(list)
            }
        }
    }

    /**
     * Posts true when at least one matching file in the folder has no record, and posts false when
     * no database is available.
     */
    fun checkLocalMediaImportCandidate(type: Int) {
        launch {
            val hasCandidate = withContext(Dispatchers.IO) {
                val fileType = getFileType(type)
                ensureMediaDB()?.let { db -> hasMissingLocalMediaFiles(db, fileType) } ?: false
            }
            localMediaImportCandidate.postValue(hasCandidate)
        }
    }

    /**
     * Adds records for files that lack them, then reloads. The list is posted even when it is
     * empty. The result flag means "something can be shown", not "something was imported".
     */
    fun importLocalMediaRecords(type: Int) {
        launch {
            val list = withContext(Dispatchers.IO) {
                val db = ensureMediaDB() ?: return@withContext emptyList<Media>()
                val fileType = getFileType(type)
                repairMissingMediaRecords(db, fileType)
                val records = db.getRecords(fileType) ?: emptyList()
                toDisplayList(records)
            }
            mediaList.postValue(list)
            localMediaImportResult.postValue(list.isNotEmpty())
        }
    }

    /**
     * Stops at the first matching file with no record. Because `forEach` on a sequence is inline,
     * the `return true` leaves this whole function.
     */
    private fun hasMissingLocalMediaFiles(db: MediaDB, fileType: Int): Boolean {
        val folder = File(Media.getFolder(ContextUtils.getContext(), fileType))
        if (!folder.isDirectory) return false
        val postfix = Media.getFilePostfix(fileType)
        // With a blank postfix every file would match `endsWith`, so the scan is skipped.
        if (postfix.isBlank()) return false
        folder.listFiles()
            ?.asSequence()
            ?.filter { it.isFile && it.name.endsWith(postfix, ignoreCase = true) }
            ?.forEach { file ->
                val fname = file.nameWithoutExtension
                if (fname.isNotBlank() && db.getRecordByName(fileType, fname) == null) {
                    return true
                }
            }
        return false
    }

    private fun repairMissingMediaRecords(db: MediaDB, fileType: Int) {
        val folder = File(Media.getFolder(ContextUtils.getContext(), fileType))
        if (!folder.isDirectory) return
        val postfix = Media.getFilePostfix(fileType)
        if (postfix.isBlank()) return
        folder.listFiles()
            ?.asSequence()
            ?.filter { it.isFile && it.name.endsWith(postfix, ignoreCase = true) }
            ?.forEach { file ->
                val fname = file.nameWithoutExtension
                // Blank names and names that already have a record are skipped, so running the
                // import again adds no duplicates.
                if (fname.isBlank() || db.getRecordByName(fileType, fname) != null) return@forEach
                db.add(Media().apply {
                    this.fileType = fileType
                    this.fname = fname
                    // The size is capped to fit the Int field; for example, a 3 GB file is stored
                    // as 2147483647.
                    fileSize = file.length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                    // `lastModified` gives 0 when the time is unknown, and then the current time
                    // is stored instead.
                    fileTime = file.lastModified().takeIf { it > 0 } ?: System.currentTimeMillis()
                    setbEnable(true)
                    setbLock(false)
                })
            }
    }

    fun loadMediaListBySync(type: Int) {
        launch {
            val list = withContext(Dispatchers.IO) {
                ensureMediaDB()?.let { db ->
                    val records = db.getRecords(getFileType(type)) ?: emptyList()
                    // Keeps only the first record in the order `getRecords` returns. An empty
                    // result gives `subList(0, 0)` instead of throwing.
                    val latestRaw = records.subList(0, if (records.isNotEmpty()) 1 else 0)
                    toDisplayList(latestRaw)
                }
            }
            if (list != null) {
                syncedMediaList.postValue(list)
            }
        }
    }

    fun loadReceivedMediaBySync(type: Int, fileType: Int, filePath: String?) {
        // Ignored unless the received type matches the page's code (for example, page type 2
        // accepts only 50) and a path is given.
        if (fileType != getFileType(type) || filePath.isNullOrBlank()) return
        launch {
            val list = withContext(Dispatchers.IO) {
                val fname = File(filePath).nameWithoutExtension
                val record = ensureMediaDB()?.getRecordByName(fileType, fname)
                // An empty list is posted when the record or its file is missing, which clears the
                // synced list.
                record?.let { toDisplayItem(it) }?.let { listOf(it) } ?: emptyList()
            }
            syncedMediaList.postValue(list)
        }
    }

    fun loadSyncedMediaSince(type: Int, startTimeMillis: Long) {
        // A start time of zero or less is ignored. Records stamped at or after the start are kept.
        if (startTimeMillis <= 0) return
        launch {
            val list = withContext(Dispatchers.IO) {
                ensureMediaDB()?.let { db ->
                    val records = db.getRecords(getFileType(type)) ?: emptyList()
                    toDisplayList(records.filter { it.fileTime >= startTimeMillis })
                } ?: emptyList()
            }
            syncedMediaList.postValue(list)
        }
    }

    /**
     * The ask type is stored on `CC` and syncing starts only inside the permission callback, so
     * nothing starts until `onResult` is called.
     */
    fun syncFile(context: Context, type: Int) {
        PermissionUtils.requestExternalStoragePermission(context, object : PermissionUtils.PermissionCallBack {
            override fun onResult() {
                CC.getInstance().mbAskFileType = getFileType(type)
                MediaHttpSyncManager.start(context, getFileType(type))
            }
        })
    }

    fun cancelSync() {
        MediaHttpSyncManager.cancel()
    }

    /**
     * The record is deleted only when deleting the file succeeds, so a failed delete leaves both
     * in place.
     */
    fun deleteFile(media: Media) {
        launch {
            withContext(Dispatchers.IO) {
                ensureMediaDB()?.let { db ->
                    if (FileUtils.delete(media.filePath)) {
                        db.deleteByName(media.fileType, media.fname)
                    }
                }
            }
        }
    }

    fun renameFile(media: Media, newFname: String, onResult: (Boolean, String?) -> Unit) {
        launch {
            val pair = withContext(Dispatchers.IO) {
                // Removes a trailing `.mp3` in any case and trims on both sides, whatever the
                // media type; for example, " Song.MP3 " becomes "Song".
                val normalized = newFname.trim().replace(Regex("\\.mp3$", RegexOption.IGNORE_CASE), "").trim()
                if (normalized.isEmpty()) return@withContext Pair(false, null)

                val folder = Media.getFolder(ContextUtils.getContext(), media.fileType)
                val postfix = Media.getFilePostfix(media.fileType)
                val oldPath = media.filePath ?: return@withContext Pair(false, null)
                val newPath = folder + File.separator + normalized + postfix
                // An unchanged path counts as success, and neither the file nor the database is
                // touched.
                if (oldPath == newPath) {
                    return@withContext Pair(true, newPath)
                }
                // Fails when a different file already has the target name. A target that differs
                // from the old path only in letter case may go ahead.
                if (File(newPath).exists() && !newPath.equals(oldPath, ignoreCase = true)) return@withContext Pair(false, null)
                val renamed = File(oldPath).renameTo(File(newPath))
                if (renamed) {
                    // The database name changes only after the file rename succeeds. Whatever
                    // `updateFname` returns, the result reported is still success.
                    ensureMediaDB()?.updateFname(media.fileType, media.fname, normalized)
                    return@withContext Pair(true, newPath)
                }
                return@withContext Pair(false, null)
            }
            // The callback always runs on the main thread, with the new path on success or null on
            // failure.
            withContext(Dispatchers.Main) {
                onResult(pair.first, pair.second)
            }
        }
    }

    // Maps the page's media type to the stored file type code.
    private fun getFileType(type: Int): Int {
        // Any type other than 0, 1 or 2 falls back to 48, the same code as type 0.
        return when (type) {
            0 -> 48
            1 -> 49
            2 -> 50
            else -> 48
        }
    }
}
