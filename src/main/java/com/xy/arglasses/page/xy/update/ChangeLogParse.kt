package com.xy.arglasses.page.xy.update

object ChangeLogParse {
    // Splits on blank lines first; falls back to single lines when that yields at most one item.
    fun toItems(raw: String?): List<String> {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return emptyList()
        // Blank lines may hold spaces or tabs and use CRLF, so "a\n \nb" splits into two items.
        val byLine = trimmed
            .split(Regex("\r?\n[ \t]*\r?\n"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (byLine.size > 1) return byLine
        return trimmed
            .lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }
}
