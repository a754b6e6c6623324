/*
 * Saves a file to the shared gallery in two steps. First it inserts a MediaStore row with a name,
 * a MIME type and, on Android 10 and later, a target folder. Then it streams the file's bytes into
 * that row's URI. The result is false when the file is missing, the insert returns null or the
 * copy throws.
 */
package com.xy.arglasses.page.media

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Copies a synced photo or video into the system gallery through MediaStore. */
object MediaGalleryHelper {

    fun saveToGallery(context: Context, file: File, isVideo: Boolean): Boolean {
        if (!file.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
            // RELATIVE_PATH exists only from Android 10 (Q), so older versions get no folder hint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                )
            }
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return false
        return try {
            // True only when an output stream was opened and the copy finished; a null stream
            // gives false.
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            // A failed copy removes the inserted row, so no empty entry is left in the gallery.
            resolver.delete(uri, null, null)
            false
        }
    }
}
