package com.xy.arglasses.page.xy.activity

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.widget.EditText

/**
 * Todo (☐/☑), bullet and ordered-list editing of one EditText, shared by the rich-text debug
 * screen and the quick-note editor.
 */
class RichTextEditorHelper(private val editText: EditText) {
    companion object {
        const val TODO_UNCHECKED = '☐'
        const val TODO_CHECKED = '☑'
        const val BULLET_PREFIX = "● "
        private val ORDERED_PREFIX_REGEX = Regex("""^\d+\.\s""")
    }

    private var internalChanging = false

    /** "☐ " or "☑ " when [line] starts with a todo box, else null. */
    fun getTodoPrefix(line: String): String? = when {
        line.startsWith("☐ ") -> "☐ "
        line.startsWith("☑ ") -> "☑ "
        else -> null
    }

    val editorWatcher = object : TextWatcher {
        private var beforeText = ""
        private var beforeCursor = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (internalChanging) return
            beforeText = s?.toString().orEmpty()
            // The snapshot is taken only for user edits, and handleAutoContinueLine compares
            // against it.
            beforeCursor = editText.selectionStart.coerceAtLeast(0)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (internalChanging || s == null) return
            handleAutoContinueLine(s, beforeText, beforeCursor)
            refreshTodoBoxStyles(s)
        }
    }

    fun applyLinePrefix(prefix: String) {
        val text = editText.text ?: return
        val cursor = editText.selectionStart.coerceIn(0, text.length)
        val lineStart = currentLineStart(text, cursor)
        // An existing prefix is replaced, so prefixes never stack.
        val prefixEnd = findLinePrefixEnd(text, lineStart)
        replaceText {
            text.replace(lineStart, prefixEnd, prefix)
            // With cursor 5 on "● abc" and prefix "1. ", offsetAdjust is 3 - 2 = 1 and the cursor
            // moves to 6. The clamp keeps it out of the new prefix.
            val offsetAdjust = prefix.length - (prefixEnd - lineStart)
            editText.setSelection((cursor + offsetAdjust).coerceIn(lineStart + prefix.length, text.length))
        }
    }

    fun clearCurrentLinePrefix() {
        val text = editText.text ?: return
        val cursor = editText.selectionStart.coerceIn(0, text.length)
        val lineStart = currentLineStart(text, cursor)
        val prefixEnd = findLinePrefixEnd(text, lineStart)
        // A line with no prefix is left unedited.
        if (prefixEnd == lineStart) return
        replaceText {
            text.delete(lineStart, prefixEnd)
            // The cursor moves back by the removed length, but never before the line start.
            editText.setSelection((cursor - (prefixEnd - lineStart)).coerceAtLeast(lineStart))
        }
    }

    /**
     * 回车后根据上一行的前缀(复选框、圆点、序号)在新行开头自动补上对应前缀,
     * 序号依次递增,上一行没有前缀则不处理
     */
    private fun handleAutoContinueLine(editable: Editable, oldText: String, oldCursor: Int) {
        val cursor = editText.selectionStart
        if (cursor <= 0 || cursor > editable.length) return
        if (editable[cursor - 1] != '\n') return
        // Continue only for a single typed Enter: exactly one character added and a newline just
        // before the cursor. Pastes and multi-character edits are left alone.
        if (oldText.length + 1 != editable.length) return

        // The old text and cursor give the line being split, and only its part before the cursor
        // counts. So Enter in the middle of "● abc" still continues the bullet.
        val previousLineStart = currentLineStart(oldText, oldCursor.coerceIn(0, oldText.length))
        val previousLine = oldText.substring(previousLineStart, oldCursor.coerceIn(0, oldText.length))
        val prefixToInsert = continuedPrefix(previousLine)
        if (prefixToInsert == null) return

        replaceText {
            editable.insert(cursor, prefixToInsert)
            editText.setSelection(cursor + prefixToInsert.length)
        }
    }


    private fun continuedPrefix(previousLine: String): String? {
        if (previousLine.startsWith("☐ ") || previousLine.startsWith("☑ ")) {
            return "☐ "
        }
        if (previousLine.startsWith(BULLET_PREFIX)) {
            return BULLET_PREFIX
        }

        val orderedMatch = ORDERED_PREFIX_REGEX.find(previousLine) ?: return null
        //序号
        val number = orderedMatch.value.substringBefore(".").toIntOrNull() ?: return null
        return "${number + 1}. "

    }

    fun toggleTodoAtLineStart(editable: Editable?, lineStart: Int): Boolean {
        if (editable == null || lineStart < 0 || lineStart >= editable.length) return false
        val marker = editable[lineStart]
        if (marker != TODO_UNCHECKED && marker != TODO_CHECKED) return false
        replaceText {
            // The marker is swapped in place, so text length and offsets stay the same.
            editable.replace(lineStart, lineStart + 1, if (marker == TODO_UNCHECKED) TODO_CHECKED.toString() else TODO_UNCHECKED.toString())
        }
        return true
    }

    /**
     * 放大每行开头的复选框
     */
    fun refreshTodoBoxStyles(editable: Editable?) {
        if (editable == null || internalChanging) return
        // Every RelativeSizeSpan is removed, not only checkbox ones, and then only the first
        // character of each line is checked. The loop jumps from one line start to the next.
        editable.getSpans(0, editable.length, RelativeSizeSpan::class.java).forEach { existingSpan ->
            editable.removeSpan(existingSpan)
        }
        var index = 0
        while (index < editable.length) {
            val char = editable[index]
            if (char == TODO_UNCHECKED || char == TODO_CHECKED) {
                editable.setSpan(RelativeSizeSpan(1.35f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val lineEnd = findLineEnd(editable, index)
            if (lineEnd >= editable.length) break
            index = lineEnd + 1
        }
    }

    /**
     * Edits made inside the block set internalChanging, so the watcher skips them and an inserted
     * prefix is never treated as a fresh keystroke. Styles are refreshed only after the flag is
     * cleared, because refreshTodoBoxStyles returns early while it is set.
     */
    private fun replaceText(block: () -> Unit) {
        internalChanging = true
        try {
            block()
        } finally {
            internalChanging = false
        }
        refreshTodoBoxStyles(editText.text)
    }

    fun resolveTodoLineStartForTouch(editText: EditText, event: MotionEvent): Int {
        val checkboxStart = editText.totalPaddingLeft - dp(8)
        val checkboxEnd = editText.totalPaddingLeft + dp(48)
        val touchX = event.x.toInt()
        // The hit zone runs from 8dp left of the text start to 48dp right of it.
        if (touchX !in checkboxStart..checkboxEnd) return -1

        // Convert view coordinates to layout coordinates by removing top padding and adding the
        // scroll offset.
        val touchY = event.y.toInt() - editText.totalPaddingTop + editText.scrollY
        val layout = editText.layout ?: return -1
        val line = layout.getLineForVertical(touchY)
        val lineStart = layout.getLineStart(line)
        val text = editText.text ?: return -1
        if (lineStart < 0 || lineStart >= text.length) return -1
        val marker = text[lineStart]
        return if (marker == TODO_UNCHECKED || marker == TODO_CHECKED) lineStart else -1
    }

    fun currentLineStart(text: CharSequence, cursor: Int): Int {
        var lineStart = cursor.coerceIn(0, text.length)
        while (lineStart > 0 && text[lineStart - 1] != '\n') {
            lineStart--
        }
        return lineStart
    }

    private fun findLineEnd(text: CharSequence, lineStart: Int): Int {
        var lineEnd = lineStart.coerceAtLeast(0)
        while (lineEnd < text.length && text[lineEnd] != '\n') {
            lineEnd++
        }
        return lineEnd
    }

    private fun findLinePrefixEnd(text: CharSequence, lineStart: Int): Int {
        if (lineStart >= text.length) return lineStart
        val lineEnd = findLineEnd(text, lineStart)
        val rawLine = text.subSequence(lineStart, lineEnd).toString()
        return when {
            // "☐ " and "☑ " are two characters: the marker and a space.
            rawLine.startsWith("☐ ") || rawLine.startsWith("☑ ") -> lineStart + 2
            rawLine.startsWith(BULLET_PREFIX) -> lineStart + BULLET_PREFIX.length
            else -> {
                val orderedMatch = ORDERED_PREFIX_REGEX.find(rawLine) ?: return lineStart
                lineStart + orderedMatch.value.length
            }
        }
    }

    fun nextOrderedNumber(text: CharSequence, lineStart: Int): Int {
        // A cursor on the first line starts numbering at 1.
        if (lineStart <= 0) return 1
        // previousLineEnd is the index of the newline that ends the previous line.
        val previousLineEnd = lineStart - 1
        val previousLineStart = currentLineStart(text, previousLineEnd)
        val previousLine = text.subSequence(previousLineStart, previousLineEnd.coerceAtLeast(previousLineStart)).toString()
        val match = ORDERED_PREFIX_REGEX.find(previousLine) ?: return 1
        // An unparsable number counts as 0, so the next is 1.
        val previousNumber = match.value.substringBefore(".").toIntOrNull() ?: 0
        return previousNumber + 1
    }

    /**
     * Adding 0.5 rounds to the nearest pixel. 48dp at density 1.5 gives 72.
     */
    private fun dp(value: Int): Int = (value * editText.resources.displayMetrics.density + 0.5f).toInt()
}
