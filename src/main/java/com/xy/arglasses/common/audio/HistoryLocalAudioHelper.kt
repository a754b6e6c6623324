/*
 * Finds playable local audio files for translation history records and prepares MediaPlayer
 * playback from them. Stored paths are checked first, and only when none points to an existing
 * non-empty file are files named after the record id looked up in the audio directory. A chosen
 * path goes to applyLocalFileDataSource. When the player reports no duration,
 * resolvePlaybackDurationMs tries MediaMetadataRetriever and then a plain WAV header.
 */
package com.xy.arglasses.common.audio

import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** 翻译历史「原文音频 / 译文音频」本地文件路径与播放前校验 */
object HistoryLocalAudioHelper {

    private const val TRANSLATION_RECORD_DIR_NAME = "translation_record"

    /** 去掉首尾空白；null 则返回空串 */
    fun cleanSingleAudioPath(path: String?): String = path?.trim().orEmpty()

    /** 仅当路径对应已存在且非空文件时返回规范化路径，否则 null */
    fun resolvePlaybackPath(storedPath: String): String? {
        val t = storedPath.trim()
        if (t.isEmpty()) return null
        val f = File(t)
        // Directories, missing paths and zero-length files are all rejected; the trimmed text is
        // returned as given, not made absolute.
        if (!f.isFile || f.length() <= 0L) return null
        return t
    }

    /**
     * 为 MediaPlayer 设置本地文件数据源：先配置媒体用途与语音内容类型（在 [MediaPlayer.setDataSource] 之前）。
     * @return 是否已成功调用 [MediaPlayer.setDataSource]
     */
    fun applyLocalFileDataSource(mediaPlayer: MediaPlayer, path: String): Boolean {
        // A failure setting the attributes is ignored, so setDataSource is still attempted; only
        // that second call decides the return value.
        runCatching {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
        }
        return runCatching {
            mediaPlayer.setDataSource(path)
            true
        }.getOrDefault(false)
    }

    /**
     * 解析一条记录的可播放音频路径：
     * 1) 优先使用列表中实际存在且非空的文件路径；
     * 2) 若都不可用（空串/不存在），则退化为在目录中按 recordId 加常见后缀查找。
     */
    fun resolvePlaybackPaths(audioDir: File, recordId: String, storedPaths: List<String>): List<String> {
        // 先保留原始列表里实际存在的文件
        val direct = storedPaths
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .mapNotNull { p ->
                val f = File(p)
                if (f.isFile && f.length() > 0L) p else null
            }
        // Stored order is kept, and the record id lookup runs only when no stored path passes the
        // checks.
        if (direct.isNotEmpty()) return direct

        // 再兜底：按 recordId 文件名查找（后缀 .mp3/.wav/.m4a/.aac）
        return inferPathsByRecordId(audioDir, recordId)
    }

    fun inferPathsByRecordId(audioDir: File, recordId: String): List<String> {
        val id = recordId.trim()
        if (!audioDir.isDirectory || id.isBlank()) return emptyList()
        val exts = listOf("mp3", "wav", "m4a", "aac")
        // The set keeps the mp3, wav, m4a, aac order: with 7.mp3 and 7.wav present, the result is
        // their absolute paths in that order. Unlike stored paths, empty files are not excluded
        // here.
        val out = LinkedHashSet<String>()
        exts.forEach { ext ->
            val f = File(audioDir, "$id.$ext")
            if (f.isFile) out.add(f.absolutePath)
        }
        return out.toList()
    }

    /**
     * MediaPlayer 返回 duration<=0 时，依次用 MediaMetadataRetriever 与 WAV 头估算
     */
    fun resolvePlaybackDurationMs(mediaPlayerDurationMs: Int, filePath: String): Int {
        // Example: a player duration of 0 for a WAV the retriever cannot read falls through to the
        // header estimate, and if that also gives 0, 0 is returned.
        if (mediaPlayerDurationMs > 0) return mediaPlayerDurationMs
        val fromExtractor = extractDurationMsWithRetriever(filePath)
        if (fromExtractor > 0) return fromExtractor.toInt().coerceAtLeast(1)
        val wavMs = estimateStandardPcmWavDurationMs(File(filePath))
        if (wavMs > 0) return wavMs.toInt().coerceAtLeast(1)
        return 0
    }


    fun extractDurationMsFromFile(path: String): Long {
        val fromExtractor = extractDurationMsWithRetriever(path)
        if (fromExtractor > 0) return fromExtractor
        return estimateStandardPcmWavDurationMs(File(path))
    }

    private fun extractDurationMsWithRetriever(path: String): Long {
        return runCatching {
            MediaMetadataRetriever().use { r ->
                r.setDataSource(path)
                // A missing or non-numeric duration key becomes 0, and any exception from
                // setDataSource is turned into 0 by runCatching.
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            }
        }.getOrDefault(0L)
    }

    /** 标准 RIFF WAVE PCM，从 fmt + data chunk 估算时长 */
    private fun estimateStandardPcmWavDurationMs(file: File): Long {
        if (!file.isFile || !file.name.endsWith(".wav", ignoreCase = true)) return 0L
        // A header-only file with no sample bytes gives 0.
        if (file.length() <= 44L) return 0L
        return runCatching {
            FileInputStream(file).use { fis ->
                val header = ByteArray(44)
                if (fis.read(header) < 44) return@runCatching 0L
                if (header[0].toInt() != 'R'.code ||
                    header[1].toInt() != 'I'.code ||
                    header[2].toInt() != 'F'.code ||
                    header[3].toInt() != 'F'.code
                ) {
                    return@runCatching 0L
                }
                val bb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
                // A fixed canonical layout is read: byte rate at offset 28, little-endian like all
                // RIFF integers.
                val byteRate = bb.getInt(28)
                // 标准 44 字节头中 data 子块 size 位于 offset=40（fmt 后紧跟 data chunk）
                val dataSize = bb.getInt(40)
                // Example: 16 kHz mono 16-bit audio has byteRate 32000, so dataSize 64000 gives
                // 64000 * 1000 / 32000 = 2000 ms; multiplying by 1000L keeps the product a Long.
                if (byteRate <= 0 || dataSize <= 0) return@runCatching 0L
                (dataSize * 1000L) / byteRate
            }
        }.getOrDefault(0L)
    }
}
