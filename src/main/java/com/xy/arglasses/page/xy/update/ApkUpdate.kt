/*
 * Helpers for the update flow: a numeric comparison of dotted versions, lowercase MD5 hex digests
 * of bytes, strings and files, and a filename-safe form of a version string.
 */
package com.xy.arglasses.page.xy.update

import java.io.File
import java.security.MessageDigest

/**
 * The shorter version is padded with zeros and any non-numeric part counts as 0, so "1.2" equals
 * "1.2.0" and "1.10" beats "1.9"; "1.2-beta" becomes [1,0] and compares below "1.2.0".
 */
fun compareSemverLike(v1: String, v2: String): Int {
    return try {
        val a = v1.split('.').map { it.toIntOrNull() ?: 0 }
        val b = v2.split('.').map { it.toIntOrNull() ?: 0 }
        val size = maxOf(a.size, b.size)
        val aa = a + List(size - a.size) { 0 }
        val bb = b + List(size - b.size) { 0 }
        for (i in 0 until size) {
            when {
                aa[i] < bb[i] -> return -1
                aa[i] > bb[i] -> return 1
            }
        }
        0
    } catch (_: Exception) {
        0
    }
}

fun md5HexLower(bytes: ByteArray): String {
    // Each byte becomes two lowercase hex digits, so the result has 32 characters.
    return MessageDigest.getInstance("MD5")
        .digest(bytes)
        .joinToString("") { String.format("%02x", it) }
}

/**
 * Kotlin's toByteArray encodes as UTF-8 before hashing.
 */
fun md5HexLowerString(plain: String): String = md5HexLower(plain.toByteArray())

fun md5HexLowerFile(file: File): String {
    val md = MessageDigest.getInstance("MD5")
    val buf = ByteArray(8192)
    file.inputStream().use { ins ->
        while (true) {
            val n = ins.read(buf)
            if (n <= 0) break
            md.update(buf, 0, n)
        }
    }
    return md.digest().joinToString("") { String.format("%02x", it) }
}

fun safeVersionFileName(version: String): String {
    // Anything other than letters, digits, dot, underscore or hyphen becomes an underscore, e.g.
    // "1.2 beta/3" gives "1.2_beta_3".
    return version.replace(Regex("[^0-9A-Za-z._-]"), "_")
}
