/*
 * Compresses each picked image by decoding it at a power-of-two sample size and writing a JPEG at
 * quality 80 into the cache folder. Each URI is then reported with its path or with null.
 */
package com.xy.arglasses.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import java.io.FileOutputStream

/**
 * PictureSelector 的压缩引擎：长边缩到 1280 以内并存为 JPEG；失败时回传 null 使用原图。
 */
class ICompressFileEngine : CompressFileEngine {

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        source.forEach { uri -> call?.onCallback(uri.toString(), compress(context, uri)) }
    }

    private fun compress(context: Context, uri: Uri): String? = runCatching {
        // This decode reads only the size, so the image is opened a second time for the real
        // decode.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Example: for 4000 by 3000 the long side divides to 4000, 2000, then 1000, so the sample
        // is 4; unreadable bounds are -1 and keep it at 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        val out = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        out.absolutePath
    }.getOrNull()

    private companion object {
        const val MAX_SIDE = 1280
    }
}
