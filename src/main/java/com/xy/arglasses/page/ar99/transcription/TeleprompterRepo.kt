/*
 * Stores teleprompter scripts in an app-private "teleprompter" directory as an index.json listing
 * each doc's id, title and content file name, plus one text file per doc; the selected doc id
 * lives in shared preferences through SpHelper. Each index change reads the whole list through
 * getAll, edits it in memory and rewrites it with saveIndex, and these methods are @Synchronized
 * on the object so rewrites don't interleave. Imports decode raw bytes by BOM or strict charset
 * checks, enforce the UTF-8 byte cap, write the content file and only then append the index entry.
 * add and update write the index first and the content second. File names come from the title plus
 * a short hash and a counter, kept unique among index entries and within a byte budget.
 */
package com.xy.arglasses.page.ar99.transcription

import android.content.Context
import android.util.Log
import com.xy.arglasses.common.storage.SpHelper
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * 提词稿仓库：文档列表（索引 + 正文文件）与当前选中提词稿 id（SP）。
 * 导入/更新前限制 UTF-8 编码后的正文字节大小。
 */
object TeleprompterRepo {

    private const val LOG_TAG = "TeleprompterRepo"

    private const val INDEX_FILE = "index.json"
    private const val DIR_NAME = "teleprompter"
    private const val KEY_ITEMS = "items"
    private const val CONTENT_FILE_EXTENSION = ".txt"
    /**
     * Maximum number of hash characters kept in a content file name.
     */
    private const val FILE_NAME_HASH_LENGTH = 8
    private const val FILE_NAME_FALLBACK = "teleprompter"
    /**
     * Budget in UTF-8 bytes for the whole content file name: sanitized title, hash, duplicate
     * counter and extension together.
     */
    private const val MAX_FILE_NAME_BYTES = 120
    private const val SAMPLE_ASSET_NAME = "sample_speech.txt"
    private const val SAMPLE_DOC_TITLE = "「超越所见，智联未来」 —— 新品发布会演讲稿（样例）"

    /** 导入正文允许上限（UTF-8 编码字节数），100 KiB（102400 字节）。 */
    const val MAX_IMPORT_BYTES = 100L * 1024L
    /**
     * Counted in UTF-16 chars by truncateTitle, not in bytes.
     */
    const val MAX_TITLE_LENGTH = 50

    /**
     * An empty fileName makes resolveContentFile use the "<id>.txt" path. Docs returned by add and
     * importText leave fileName at its default, so only entries read through getAll carry it.
     */
    data class TeleprompterDoc(
        val id: String,
        val title: String,
        val fileName: String = ""
    )

    /**
     * Built only by getSelectedDoc, from index metadata plus the file text.
     */
    data class TeleprompterDocWithContent(
        val id: String,
        val title: String,
        val content: String
    )

    /**
     * TooLarge carries both the measured size and the effective, clamped limit. Failed covers
     * blank text, read or decode exceptions and write failures.
     */
    sealed class ImportResult {
        data class Success(val doc: TeleprompterDoc) : ImportResult()
        data class TooLarge(val actualBytes: Long, val maxBytes: Long) : ImportResult()
        data object Failed : ImportResult()
    }

    /**
     * Recreates the directory on demand, so every path helper below has an existing parent; the
     * mkdirs result is not checked.
     */
    private fun dir(context: Context): File =
        File(context.filesDir, DIR_NAME).apply { if (!exists()) mkdirs() }

    private fun indexFile(context: Context): File = File(dir(context), INDEX_FILE)

    /**
     * Fallback location for entries whose stored file name is blank or whose named file no longer
     * exists.
     */
    private fun legacyContentFile(context: Context, id: String): File =
        File(dir(context), "$id$CONTENT_FILE_EXTENSION")

    private fun contentFile(context: Context, fileName: String): File =
        File(dir(context), fileName)

    /** 获取全部文档（id + title + fileName，不读正文）。 */
    @Synchronized
    fun getAll(context: Context): List<TeleprompterDoc> {
        val f = indexFile(context)
        if (!f.exists()) return emptyList()
        // Any parse failure, such as malformed JSON, a non-object element or a missing id key,
        // yields an empty list rather than a partial one.
        return runCatching {
            val json = JSONObject(f.readText(Charsets.UTF_8))
            // A missing or non-array items key is treated as an empty index.
            val arr = json.optJSONArray(KEY_ITEMS) ?: JSONArray()
            val list = ArrayList<TeleprompterDoc>(arr.length())
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                list.add(
                    TeleprompterDoc(
                        id = o.getString(""),
                        title = o.optString("title", ""),
                        fileName = o.optString("fileName", "")
                    )
                )
            }
            list
        }.getOrDefault(emptyList())
    }

    /** 根据 id 读取正文内容，不存在则返回 null。 */
    fun getContent(context: Context, id: String): String? {
        // An unknown id gives a null fileName, so the "<id>.txt" path is still tried.
        val file = resolveContentFile(
            context = context,
            id = id,
            fileName = getAll(context).firstOrNull { it.id == id }?.fileName
        )
        if (!file.exists()) return null
        // Read errors return null, the same as a missing file.
        return runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
    }

    /** 当前选用的提词稿（仅元数据，不读正文）；无或 id 无效返回 null。 */
    fun getSelectedDocMeta(context: Context): TeleprompterDoc? {
        // setSelectedId(null) stores an empty value, so empty counts as no selection.
        val id = SpHelper.getString("teleprompter_selected_id")
        if (id.isNullOrEmpty()) return null
        return getAll(context).firstOrNull { it.id == id }
    }

    /** 当前选用的提词稿（含正文）；无或 id 无效返回 null。 */
    fun getSelectedDoc(context: Context): TeleprompterDocWithContent? {
        // Only null returns early here; an empty stored id simply matches no entry. The result is
        // also null when the content file is missing or unreadable.
        val id = SpHelper.getString("teleprompter_selected_id") ?: return null
        val doc = getAll(context).firstOrNull { it.id == id } ?: return null
        val content = getContent(context, id) ?: return null
        return TeleprompterDocWithContent(doc.id, doc.title, content)
    }

    /**
     * Clearing overwrites the key instead of removing it; the getters treat the empty value as no
     * selection.
     */
    fun setSelectedId(context: Context, id: String?) {
        if (id == null) {
            SpHelper.putString("teleprompter_selected_id", "")
        } else {
            SpHelper.putString("teleprompter_selected_id", id)
        }
    }

    fun getSelectedId(context: Context): String? {
        val s = SpHelper.getString("teleprompter_selected_id")
        return if (s.isNullOrEmpty()) null else s
    }

    /**
     * 首次进入导入样例并选中；否则确保有效选中项。
     */
    fun syncDefaultSampleAndSelection(context: Context) {
        // The first-enter flag is marked done even when the sample import fails, so the sample is
        // tried only once. Later calls and failed imports fall through to the selection fallback.
        try {
            if (SpHelper.isTeleprompterFirstEnter()) {
                val imported = importSampleFromAssets(context)
                SpHelper.setTeleprompterFirstEnterDone()
                // A successful import has already selected the sample, so the fallback is skipped.
                if (imported) return
            }
            ensureSelectionFallbackToFirst(context)
        } catch (t: Exception) {
            Log.e(LOG_TAG, "syncDefaultSampleAndSelection", t)
            // Guarded so a failing SpHelper call can't block the fallback; an exception thrown by
            // the fallback itself is not caught here.
            runCatching { SpHelper.setTeleprompterFirstEnterDone() }
            ensureSelectionFallbackToFirst(context)
        }
    }

    /**
     * True only when the sample was stored and selected. A missing asset, an oversized or blank
     * sample, or any exception gives false, and use closes the asset stream either way.
     */
    private fun importSampleFromAssets(context: Context): Boolean {
        return try {
            context.assets.open(SAMPLE_ASSET_NAME).use { input ->
                val imported = addFromInputStream(context, SAMPLE_DOC_TITLE, input) ?: return false
                setSelectedId(context, imported.id)
                true
            }
        } catch (t: Exception) {
            Log.e(LOG_TAG, "importSampleFromAssets", t)
            false
        }
    }

    /**
     * Keeps a selection that still matches an entry, otherwise selects the first index entry. With
     * an empty index, any stored selection, even a stale one, is left as it is.
     */
    private fun ensureSelectionFallbackToFirst(context: Context) {
        val all = getAll(context)
        if (all.isEmpty()) return
        val selected = getSelectedId(context)
        if (selected != null && all.any { it.id == selected }) return
        setSelectedId(context, all.first().id)
    }

    fun contentByteSizeUtf8(content: String): Int = content.toByteArray(Charsets.UTF_8).size

    /**
     * 将正文截断到不超过 [maxBytes] 的 UTF-8 编码字节数（按码点边界截取）。
     */
    fun truncateContentToMaxBytesUtf8(content: String, maxBytes: Long = MAX_IMPORT_BYTES): String {
        // A negative limit becomes 0, which yields an empty string whenever content is non-empty.
        val limit = maxBytes.toInt().coerceAtLeast(0)
        if (contentByteSizeUtf8(content) <= limit) return content
        val sb = StringBuilder()
        var used = 0
        var i = 0
        // Walks by code point so surrogate pairs are never split, encoding each one alone to count
        // its 1 to 4 bytes. With limit 5 and "ab中文": a(1), b(1), 中(3) reach 5, 文 would make 8, so
        // the result is "ab中".
        while (i < content.length) {
            val cp = content.codePointAt(i)
            val unit = String(Character.toChars(cp))
            val unitBytes = unit.toByteArray(Charsets.UTF_8).size
            // Stops at the first code point that overflows, even if a later, shorter one would
            // still fit.
            if (used + unitBytes > limit) break
            sb.append(unit)
            used += unitBytes
            i += Character.charCount(cp)
        }
        return sb.toString()
    }

    /**
     * 添加文档：先把元数据追加到索引，再写入正文文件。
     * @return 新建的文档；content UTF-8 字节数超过 [MAX_IMPORT_BYTES] 时返回 null。
     */
    @Synchronized
    fun add(context: Context, title: String, content: String): TeleprompterDoc? {
        // The cap is fixed at MAX_IMPORT_BYTES and, unlike importText, blank content is accepted.
        if (contentByteSizeUtf8(content) > MAX_IMPORT_BYTES) return null
        val safeTitle = truncateTitle(title)
        val id = UUID.randomUUID().toString()
        // Chosen before the new entry joins the index, so the name is unique only against existing
        // entries.
        val fileName = buildUniqueFileName(context, safeTitle, excludeId = null)
        val all = getAll(context).toMutableList()
        all.add(TeleprompterDoc(id, safeTitle, fileName))
        saveIndex(context, all)
        contentFile(context, fileName).writeText(content, Charsets.UTF_8)
        // The returned doc omits the file name that was just stored.
        return TeleprompterDoc(id, safeTitle)
    }

    /** 更新指定 id 的文档标题与正文；超过字节上限时不更新并返回 false。 */
    @Synchronized
    fun update(context: Context, id: String, title: String, content: String): Boolean {
        if (contentByteSizeUtf8(content) > MAX_IMPORT_BYTES) return false
        val safeTitle = truncateTitle(title)
        val all = getAll(context).toMutableList()
        val index = all.indexOfFirst { it.id == id }
        if (index < 0) return false
        // Resolved from the stored name before renaming; it falls back to the "<id>.txt" path.
        val oldFile = resolveContentFile(context, id, all[index].fileName)
        // Excluding this id lets the doc keep its current name, so an unchanged title maps back to
        // the same file.
        val newFileName = buildUniqueFileName(context, safeTitle, excludeId = id)
        val newFile = contentFile(context, newFileName)
        // When the path changes, the old file is moved (copy, then delete). When it stays the
        // same, the write below overwrites it in place.
        if (oldFile.exists() && oldFile.absolutePath != newFile.absolutePath) {
            oldFile.copyTo(newFile, overwrite = true)
            oldFile.delete()
        }
        all[index] = TeleprompterDoc(id, safeTitle, newFileName)
        saveIndex(context, all)
        newFile.writeText(content, Charsets.UTF_8)
        return true
    }

    /**
     * 从 InputStream 读取内容并添加为新文档；UTF-8 字节数超过 [maxBytes]、为空白或失败时返回 null。
     */
    fun addFromInputStream(
        context: Context,
        title: String,
        input: java.io.InputStream,
        maxBytes: Long = MAX_IMPORT_BYTES
    ): TeleprompterDoc? = when (val result = importFromInputStream(context, title, input, maxBytes)) {
        is ImportResult.Success -> result.doc
        is ImportResult.TooLarge -> null
        is ImportResult.Failed -> null
    }

    /**
     * Reads the entire stream into memory, so the cap applies to the decoded text rather than the
     * raw byte count. The stream is not closed here, and any exception from reading or decoding
     * becomes Failed.
     */
    fun importFromInputStream(
        context: Context,
        title: String,
        input: java.io.InputStream,
        maxBytes: Long = MAX_IMPORT_BYTES
    ): ImportResult = try {
        val bytes = input.readBytes()
        importText(context, title, decodeImportedText(bytes), maxBytes)
    } catch (e: Exception) {
        Log.e(LOG_TAG, "importFromInputStream: failed", e)
        ImportResult.Failed
    }

    /**
     * Validates size and blankness, then persists a new doc with the content file written before
     * its index entry.
     */
    @Synchronized
    fun importText(
        context: Context,
        title: String,
        content: String,
        maxBytes: Long = MAX_IMPORT_BYTES
    ): ImportResult {
        // A caller's limit can only lower the cap: asking for 200 KiB still gives 102400 bytes.
        val normalizedMaxBytes = min(maxBytes, MAX_IMPORT_BYTES)
        val actualBytes = contentByteSizeUtf8(content).toLong()
        // Size is checked before blankness, so oversized whitespace reports TooLarge.
        if (actualBytes > normalizedMaxBytes) {
            return ImportResult.TooLarge(actualBytes = actualBytes, maxBytes = normalizedMaxBytes)
        }
        if (content.isBlank()) return ImportResult.Failed

        val safeTitle = truncateTitle(title)
        val id = UUID.randomUUID().toString()
        val fileName = buildUniqueFileName(context, safeTitle, excludeId = null)
        val contentFile = contentFile(context, fileName)
        // If either write throws, the new content file is deleted so no file without an index
        // entry remains; both branches differ only in the logged message.
        return try {
            contentFile.writeText(content, Charsets.UTF_8)
            val all = getAll(context).toMutableList()
            all.add(TeleprompterDoc(id, safeTitle, fileName))
            saveIndex(context, all)
            ImportResult.Success(TeleprompterDoc(id, safeTitle))
        } catch (e: IllegalStateException) {
            contentFile.delete()
            Log.e(LOG_TAG, "importFromInputStream: IllegalStateException", e)
            ImportResult.Failed
        } catch (e: Exception) {
            contentFile.delete()
            Log.e(LOG_TAG, "importFromInputStream: failed", e)
            ImportResult.Failed
        }
    }

    /** 删除指定 id 的文档；若为当前选中则清空选中。 */
    @Synchronized
    fun delete(context: Context, id: String) {
        // An unknown id still rewrites the unchanged index and deletes the "<id>.txt" file if
        // present.
        val allBeforeDelete = getAll(context)
        val doc = allBeforeDelete.firstOrNull { it.id == id }
        val all = allBeforeDelete.filter { it.id != id }
        saveIndex(context, all)
        resolveContentFile(context, id, doc?.fileName).delete()
        if (SpHelper.getString("teleprompter_selected_id") == id) {
            setSelectedId(context, null)
        }
    }

    /** 删除指定 id 集合的文档；若包含当前选中则清空选中。单次写 index。 */
    @Synchronized
    fun deleteByIds(context: Context, ids: Set<String>) {
        // Files are removed and the selection is cleared per id before a single index write. Ids
        // absent from the index only touch their "<id>.txt" path, and an empty set rewrites the
        // index unchanged.
        val allBeforeDelete = getAll(context)
        for (id in ids) {
            val doc = allBeforeDelete.firstOrNull { it.id == id }
            resolveContentFile(context, id, doc?.fileName).delete()
            if (SpHelper.getString("teleprompter_selected_id") == id) {
                setSelectedId(context, null)
            }
        }
        val all = allBeforeDelete.filter { it.id !in ids }
        saveIndex(context, all)
    }

    /**
     * Replaces the whole index in one writeText call, using the same keys that getAll reads.
     */
    private fun saveIndex(context: Context, list: List<TeleprompterDoc>) {
        val arr = JSONArray()
        for (doc in list) {
            arr.put(JSONObject().apply {
                put("", doc.id)
                put("title", doc.title)
                put("fileName", doc.fileName)
            })
        }
        val indexContent = JSONObject().apply { put(KEY_ITEMS, arr) }
        indexFile(context).writeText(indexContent.toString(), Charsets.UTF_8)
    }

    /**
     * Uses the indexed name only if that file exists. The "<id>.txt" path it falls back to may not
     * exist either, so callers check exists() or tolerate deleting a missing file.
     */
    private fun resolveContentFile(context: Context, id: String, fileName: String?): File {
        if (!fileName.isNullOrBlank()) {
            val indexed = contentFile(context, fileName)
            if (indexed.exists()) return indexed
        }
        return legacyContentFile(context, id)
    }

    /**
     * Compares only against names stored for other entries, not files on disk; blank names are
     * skipped because they map to "<id>.txt" paths.
     */
    private fun buildUniqueFileName(
        context: Context,
        title: String,
        excludeId: String?
    ): String {
        val used = getAll(context)
            .asSequence()
            .filter { it.id != excludeId }
            .mapNotNull { it.fileName.takeIf { name -> name.isNotBlank() } }
            .toMutableSet()
        val base = sanitizeFileName(title)
            .ifBlank { FILE_NAME_FALLBACK }
        // The first candidate has no counter, then "_2", "_3" and so on. Two docs titled "Plan"
        // get "Plan_<hash>.txt" and then "Plan_<hash>_2.txt", since the hash depends only on the
        // base.
        var index = 2
        var candidate = buildBoundedFileName(base, duplicateSuffix = "")
        while (candidate in used) {
            candidate = buildBoundedFileName(base, duplicateSuffix = "_${index}")
            index += 1
        }
        return candidate
    }

    /**
     * Reserves bytes for the hash, counter and extension, then cuts the base to the remainder. A
     * 13-byte suffix leaves 107 bytes, and adding "_2" leaves 105.
     */
    private fun buildBoundedFileName(base: String, duplicateSuffix: String): String {
        val shortHash = "_${shortHash(base)}"
        val suffix = "$shortHash$duplicateSuffix$CONTENT_FILE_EXTENSION"
        val suffixBytes = suffix.toByteArray(Charsets.UTF_8).size
        // At least 1 byte stays for the base even if the suffix alone fills the budget, so the
        // name can then exceed MAX_FILE_NAME_BYTES.
        val baseLimit = (MAX_FILE_NAME_BYTES - suffixBytes).coerceAtLeast(1)
        // Cutting may leave trailing whitespace, which is trimmed; if nothing remains, the default
        // base is used.
        val safeBase = truncateUtf8ByByteLimit(base, baseLimit)
            .trim()
            .trimEnd(*charArrayOf())
            .ifBlank { FILE_NAME_FALLBACK }
        return "$safeBase$suffix"
    }

    private fun sanitizeFileName(name: String): String =
        name.trim()
            .replace(Regex(""), "_")
            .replace(Regex(""), " ")
            .trim()
            .trimEnd(*charArrayOf())

    /**
     * take counts UTF-16 chars, not bytes or code points.
     */
    private fun truncateTitle(title: String): String =
        title.trim().take(MAX_TITLE_LENGTH)

    /**
     * SHA-256 over the base's UTF-8 bytes, so the same sanitized title always gives the same hash
     * prefix.
     */
    private fun shortHash(text: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { b -> "".format(b) }
            .take(FILE_NAME_HASH_LENGTH)

    /**
     * The same code-point walk as truncateContentToMaxBytesUtf8, with an Int limit and an empty
     * result for any non-positive limit.
     */
    private fun truncateUtf8ByByteLimit(text: String, maxBytes: Int): String {
        if (maxBytes <= 0) return ""
        if (text.toByteArray(Charsets.UTF_8).size <= maxBytes) return text
        val sb = StringBuilder()
        var used = 0
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            val unit = String(Character.toChars(cp))
            val unitBytes = unit.toByteArray(Charsets.UTF_8).size
            if (used + unitBytes > maxBytes) break
            sb.append(unit)
            used += unitBytes
            i += Character.charCount(cp)
        }
        return sb.toString()
    }

    /**
     * Tries, in order: a BOM, strict UTF-8, a second named charset decoded strictly, and finally
     * lenient UTF-8, where malformed bytes become replacement characters.
     */
    internal fun decodeImportedText(raw: ByteArray): String {
        if (raw.isEmpty()) return ""
        // The BOM bytes are skipped so they don't appear in the text; decoding after the BOM is
        // lenient.
        detectBomCharset(raw)?.let { (charset, startIndex) ->
            return String(raw, startIndex, raw.size - startIndex, charset)
        }
        decodeStrict(raw, StandardCharsets.UTF_8)?.let { return it }
        decodeStrict(raw, Charset.forName(""))?.let { return it }
        return String(raw, StandardCharsets.UTF_8)
    }

    /**
     * Returns the charset and the offset just past the BOM. The 3-byte UTF-8 mark is tested before
     * the 2-byte UTF-16 marks.
     */
    private fun detectBomCharset(raw: ByteArray): Pair<Charset, Int>? = when {
        raw.size >= 3 &&
            raw[0] == 0xEF.toByte() &&
            raw[1] == 0xBB.toByte() &&
            raw[2] == 0xBF.toByte() -> StandardCharsets.UTF_8 to 3
        raw.size >= 2 &&
            raw[0] == 0xFF.toByte() &&
            raw[1] == 0xFE.toByte() -> StandardCharsets.UTF_16LE to 2
        raw.size >= 2 &&
            raw[0] == 0xFE.toByte() &&
            raw[1] == 0xFF.toByte() -> StandardCharsets.UTF_16BE to 2
        else -> null
    }

    /**
     * REPORT makes the decoder throw on any malformed or unmappable sequence, so null means the
     * bytes are not valid text in that charset.
     */
    private fun decodeStrict(raw: ByteArray, charset: Charset): String? = try {
        val decoder = charset.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        decoder.decode(ByteBuffer.wrap(raw)).toString()
    } catch (_: CharacterCodingException) {
        null
    }
}
