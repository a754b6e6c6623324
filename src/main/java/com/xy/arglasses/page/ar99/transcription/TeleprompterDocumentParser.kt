/*
 * Imports teleprompter text from TXT, DOCX or PDF files under size, page and length caps. A caller
 * picks a Format with detectFormat and may copy a stream to a file with copySource. It then calls
 * extract, which checks the file's leading bytes against the chosen format. DOCX goes to a
 * streaming SAX pass and PDF to page-by-page stripping, and both write into a capped TextOutput.
 * Rejections surface as ImportException with a Failure reason, and checkCancelled is invoked
 * throughout so a caller can abort by throwing from it.
 */
package com.xy.arglasses.page.ar99.transcription

import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.io.InputStream
import java.io.Writer
import java.util.concurrent.CancellationException
import org.xml.sax.Attributes

internal object TeleprompterDocumentParser {
    /**
     * Cap of 20,971,520 bytes, applied while copying and again to the file's length in extract.
     */
    const val MAX_SOURCE_BYTES = 20L * 1024 * 1024
    const val MAX_PDF_PAGES = 200
    /**
     * Cap of 8,388,608 bytes on word/document.xml, checked against the entry's declared size and
     * again on the bytes actually streamed to the parser.
     */
    private const val MAX_XML_BYTES = 8L * 1024 * 1024

    /**
     * extension is compared with the lowercased file suffix; mime is consulted only when the name
     * has no suffix.
     */
    enum class Format(val extension: String, val mime: String) {
        TXT("txt", "text/plain"),
        DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        PDF("pdf", "application/pdf"),
    }

    enum class Failure {
        UNSUPPORTED,
        INVALID_FILE,
        NO_TEXT,
        PASSWORD_PROTECTED,
        EXTRACTION_DENIED,
        SOURCE_TOO_LARGE,
        CONTENT_TOO_LARGE,
        TOO_MANY_PAGES,
    }

    class ImportException(val reason: Failure) : Exception(reason.name)

    /**
     * Example: "Notes.TXT" gives "txt" and TXT; "script" with mime "APPLICATION/PDF" gives PDF
     * through the case-insensitive match; "a.doc" throws UNSUPPORTED even when the mime would
     * match, and a null mime never matches.
     */
    fun detectFormat(fileName: String, mime: String?): Format {
        val ext = fileName.substringAfterLast('.', "").lowercase()
        return Format.entries.firstOrNull { it.extension == ext }
            ?: if (ext.isEmpty()) Format.entries.firstOrNull { it.mime.equals(mime, true) }
            ?: throw ImportException(Failure.UNSUPPORTED)
            else throw ImportException(Failure.UNSUPPORTED)
    }

    /** 将输入流复制到目标文件，累计超过 20MB 时中止。 */
    fun copySource(input: InputStream, target: File, checkCancelled: () -> Unit = {}) {
        // Only the target's stream is closed here; input is left open for the caller.
        target.outputStream().use { output ->
            var total = 0L
            val buffer = ByteArray(8 * 1024)
            while (true) {
                checkCancelled()
                val read = input.read(buffer)
                if (read < 0) break
                total += read.toLong()
                // The total is checked before writing, so the chunk that crosses the cap is never
                // written.
                if (total > MAX_SOURCE_BYTES) throw ImportException(Failure.SOURCE_TOO_LARGE)
                output.write(buffer, 0, read)
            }
        }
    }

    fun extract(file: File, format: Format, checkCancelled: () -> Unit = {}): String {
        checkCancelled()
        // Rejects oversized files before any byte is read, including files that did not pass
        // through copySource.
        if (file.length() > MAX_SOURCE_BYTES) throw ImportException(Failure.SOURCE_TOO_LARGE)
        // Reads up to five bytes; on an empty file read returns -1, clamped to 0, so the header is
        // empty and no signature check matches.
        val header = file.inputStream().use { input ->
            val bytes = ByteArray(5)
            val read = input.read(bytes)
            bytes.take(read.coerceAtLeast(0)).toByteArray()
        }
        // These flags sniff content so a file whose extension disagrees with its bytes is refused
        // as INVALID_FILE instead of being parsed as the wrong format.
        val isZip = header.size >= 2 && header[0] == 'P'.code.toByte() && header[1] == 'K'.code.toByte()
        val isPdf = String(header, Charsets.US_ASCII).startsWith("%PDF-")
        val isOle = header.size >= 4 && header.take(4) == listOf(0xD0.toByte(), 0xCF.toByte(), 0x11.toByte(), 0xE0.toByte())
        val text = when (format) {
            Format.TXT -> {
                if (isPdf || isZip || isOle) throw ImportException(Failure.INVALID_FILE)
                TeleprompterRepo.decodeImportedText(file.readBytes())
            }
            Format.DOCX -> {
                // Only the archive signature is checked here; extractDocx then requires
                // word/document.xml containing a body element.
                if (!isZip) throw ImportException(Failure.INVALID_FILE)
                extractDocx(file, checkCancelled)
            }
            Format.PDF -> {
                if (!isPdf) throw ImportException(Failure.INVALID_FILE)
                extractPdf(file, checkCancelled)
            }
        }
        checkCancelled()
        if (text.isBlank()) throw ImportException(Failure.NO_TEXT)
        // Measures UTF-8 bytes, tighter than TextOutput's character cap for multibyte text: 40,000
        // CJK characters are 120,000 bytes and fail here though they pass TextOutput.
        if (text.toByteArray().size > 102_400L) {
            throw ImportException(Failure.CONTENT_TOO_LARGE)
        }
        return text
    }

    private fun extractDocx(file: File, checkCancelled: () -> Unit): String {
        // All document text flows through this capped writer, so the character limit holds during
        // parsing, not only afterwards.
        val output = TextOutput(checkCancelled)
        java.util.zip.ZipFile(file).use { zip ->
            val entry = zip.getEntry("word/document.xml") ?: throw ImportException(Failure.INVALID_FILE)
            // entry.size is -1 when the archive does not record it, which passes this check; the
            // counting stream below enforces the cap in that case.
            if (entry.size > MAX_XML_BYTES) throw ImportException(Failure.SOURCE_TOO_LARGE)
            val factory = javax.xml.parsers.SAXParserFactory.newInstance().apply {
                isNamespaceAware = true
                // External entities are disabled, and startDTD below refuses any DOCTYPE outright.
                setFeature("http://xml.org/sax/features/external-general-entities", false)
                setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            }
            val handler = object : org.xml.sax.ext.DefaultHandler2() {
                // sawBody records that a Word body appeared; bodyDepth limits output to content
                // inside it; inText marks open text elements; ignoredDepth counts nesting inside a
                // skipped subtree.
                var sawBody = false
                var bodyDepth = 0
                var inText = false
                var ignoredDepth = 0

                fun isWord(uri: String?) = uri == WORD_NS || uri == STRICT_WORD_NS

                override fun startDTD(name: String?, publicId: String?, systemId: String?) {
                    throw ImportException(Failure.INVALID_FILE)
                }

                override fun startElement(uri: String?, localName: String?, qName: String?, attrs: Attributes?) {
                    checkCancelled()
                    // Inside a skipped subtree each start only deepens the count, so nested text
                    // is dropped until the matching end returns it to zero.
                    if (ignoredDepth > 0) { ignoredDepth++; return }
                    // Deleted and moved-from revisions and markup-compatibility Fallback branches
                    // are skipped whole, so their text never reaches the output.
                    if ((isWord(uri) && (localName == "del" || localName == "moveFrom")) || uri == MC_NS && localName == "Fallback") {
                        ignoredDepth = 1; return
                    }
                    if (isWord(uri) && localName == "body") { bodyDepth++; sawBody = true }
                    if (bodyDepth == 0 || !isWord(uri)) return
                    when (localName) {
                        "t" -> inText = true
                        "tab" -> output.write("\t")
                        "br", "cr" -> output.write("\n")
                    }
                }

                override fun characters(ch: CharArray, start: Int, length: Int) {
                    if (inText && ignoredDepth == 0) output.write(ch, start, length)
                }

                override fun endElement(uri: String?, localName: String?, qName: String?) {
                    // Each end inside a skipped subtree undoes one start; the skipped element's
                    // own end brings the count back to zero.
                    if (ignoredDepth > 0) { ignoredDepth--; return }
                    if (!isWord(uri) || bodyDepth == 0) return
                    when (localName) {
                        "t" -> inText = false
                        "p", "tr" -> output.newLine()
                        "body" -> bodyDepth--
                    }
                }
            }
            zip.getInputStream(entry).use { raw ->
                val input = object : java.io.FilterInputStream(raw) {
                    var count = 0L
                    fun account(n: Int): Int {
                        checkCancelled()
                        if (n > 0) count += n
                        if (count > MAX_XML_BYTES) throw ImportException(Failure.SOURCE_TOO_LARGE)
                        return n
                    }
                    override fun read(): Int = super.read().also { account(if (it < 0) 0 else 1) }
                    override fun read(b: ByteArray, off: Int, len: Int): Int = account(`in`.read(b, off, len))
                }
                try {
                    factory.newSAXParser().xmlReader.apply {
                        contentHandler = handler; errorHandler = handler; entityResolver = handler
                        // Registering as lexical handler is what makes the parser call startDTD,
                        // which rejects DOCTYPE declarations.
                        setProperty("http://xml.org/sax/properties/lexical-handler", handler)
                    }.parse(org.xml.sax.InputSource(input))
                } catch (e: org.xml.sax.SAXException) {
                    // The parser may wrap exceptions thrown from handler callbacks, so up to ten
                    // causes are walked to recover them.
                    val causes = generateSequence(e as Throwable) { it.cause }.take(10).toList()
                    // Cancellation is rethrown first so an aborted import is not reported as a bad
                    // file; an inner ImportException keeps its reason, and any other parse error
                    // becomes INVALID_FILE.
                    causes.filterIsInstance<CancellationException>().firstOrNull()?.let { throw it }
                    throw causes.filterIsInstance<ImportException>().firstOrNull()
                        ?: ImportException(Failure.INVALID_FILE)
                }
            }
            // Well-formed XML without a Word body is rejected.
            if (!handler.sawBody) throw ImportException(Failure.INVALID_FILE)
        }
        return output.toString().trim()
    }

    private fun extractPdf(file: File, checkCancelled: () -> Unit): String = try {
        // Keeps up to 4 MiB in memory and spills beyond that to temp files in the source file's
        // directory.
        PDDocument.load(file, MemoryUsageSetting.setupMixed(4L * 1024 * 1024).setTempDir(file.parentFile)).use { document ->
            if (!document.currentAccessPermission.canExtractContent()) {
                throw ImportException(Failure.EXTRACTION_DENIED)
            }
            if (document.numberOfPages > MAX_PDF_PAGES) throw ImportException(Failure.TOO_MANY_PAGES)
            val output = TextOutput(checkCancelled)
            PDFTextStripper().apply {
                setSortByPosition(true)
                setLineSeparator("\n")
                setPageEnd("\n\n")
            }.let { stripper ->
                for (page in 1..document.numberOfPages) {
                    checkCancelled()
                    stripper.startPage = page
                    stripper.endPage = page
                    stripper.writeText(document, output)
                }
            }
            output.toString().trim()
        }
    } catch (e: InvalidPasswordException) {
        throw ImportException(Failure.PASSWORD_PROTECTED)
    }

    private class TextOutput(private val checkCancelled: () -> Unit) : Writer() {
        private val text = StringBuilder()
        override fun write(cbuf: CharArray, off: Int, len: Int) {
            checkCancelled()
            // Checked before appending, so the buffer never exceeds the cap: with 204,790
            // characters held, a 20-character write throws and nothing is added.
            if (text.length.toLong() + len > 204_800L) {
                throw ImportException(Failure.CONTENT_TOO_LARGE)
            }
            text.append(cbuf, off, len)
        }

        override fun flush() {}
        override fun close() {}
        override fun toString(): String = text.toString()
        /**
         * Adds a break only when text exists and does not already end with one, so consecutive
         * paragraph or row ends give one break and no leading newline; it goes through the capped
         * write.
         */
        fun newLine() { if (text.isNotEmpty() && text.last() != '\n') write("\n") }
    }

    /**
     * isWord accepts both this namespace and the strict one below.
     */
    private const val WORD_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
    private const val STRICT_WORD_NS = "http://purl.oclc.org/ooxml/wordprocessingml/main"
    private const val MC_NS = "http://schemas.openxmlformats.org/markup-compatibility/2006"
}
