/*
 * Bottom popup, one third of the screen high, showing details of the Media record assigned to
 * mediaInfo before the popup is created. onCreate fills the labels from that record. It takes the
 * extension from filePath and formats fileTime as a local timestamp. It shows fileSize in
 * megabytes. It gets the resolution by reading the file on disk: a bitmap bounds decode and a
 * MediaPlayer probe are tried in an order chosen by fileType.
 */
package com.xy.arglasses.page.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.db.Media

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件描述：媒体信息【底部弹窗】
 */
@SuppressLint("ViewConstructor")
class PopupMediaInfo(context: Context) : BottomPopupView(context) {

    var mediaInfo: Media? = null

    override fun getImplLayoutId(): Int = R.layout.popup_media_info
    override fun getPopupHeight(): Int = ScreenUtils.getScreenHeight() / 3

    override fun onCreate() {
        super.onCreate()
        // When mediaInfo is null this returns before any label is filled and before the close
        // button gets its listener.
        val info = mediaInfo ?: return

        val headerView = findViewById<TextView>(R.id.tvFileName)
        val extensionView = findViewById<TextView>(R.id.tvExtensionName)
        val timeView = findViewById<TextView>(R.id.tvCreateTime)
        val fileSizeView = findViewById<TextView>(R.id.tvFileSize)
        val resolutionView = findViewById<TextView>(R.id.tvResolution)

        findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        // 1. 设置标题和后缀
        val path = info.filePath ?: ""
        // For "/a/b/clip.mp4" dotIndex is 9 and the extension is "mp4". A trailing dot or no dot
        // at all gives an empty extension, and the title then ends in a bare dot.
        val dotIndex = path.lastIndexOf('.')
        // 获取后缀名，不含点
        val extension = if (dotIndex in 0 until path.length - 1) path.substring(dotIndex + 1) else ""

        // 设置标题（文件名.后缀）
        headerView.text = "${info.fname}.$extension"
        // 设置后缀名
        extensionView.text = extension

        // 2. 设置创建时间
        timeView.text = formatTime(info.fileTime)

        // 3. 设置文件大小
        val fileSizeBytes = info.fileSize
        // For example, 1572864 bytes gives 1.5, shown as "1.50MB". The default locale may print a
        // comma as the decimal separator.
        val mb = fileSizeBytes / 1024.0 / 1024.0
        fileSizeView.text = String.format(Locale.getDefault(), "%.2fMB", mb)

        // 4. 设置分辨率
        val resolution = if (isImageFileType(info.fileType)) {
            // Image types try the bitmap bounds first and fall back to MediaPlayer; all other
            // types try MediaPlayer first. Either probe returns null when the path is null, the
            // file is missing or a dimension is not positive.
            getImageResolution(info.filePath) ?: getVideoResolution(info.filePath)
        } else {
            getVideoResolution(info.filePath) ?: getImageResolution(info.filePath)
        }
        // A found resolution shows as, for example, "1920 x 1080"; when both probes fail it shows
        // "-".
        resolutionView.text = resolution?.let { "${it[0]} x ${it[1]}" } ?: "-"
    }

    /**
     * Treats the value as epoch milliseconds and builds a new formatter on each call. Any
     * throwable yields an empty string.
     */
    private fun formatTime(ms: Long): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(ms))
        } catch (_: Throwable) {
            ""
        }
    }

    private fun getImageResolution(path: String?): IntArray? {
        if (path == null) return null
        if (!File(path).exists()) return null
        // With inJustDecodeBounds set, decodeFile reads only the header and writes the size into
        // opts without allocating pixels. An unreadable file leaves outWidth and outHeight
        // non-positive, so null is returned.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        val w = opts.outWidth
        val h = opts.outHeight
        return if (w > 0 && h > 0) intArrayOf(w, h) else null
    }

    private fun getVideoResolution(videoPath: String?): IntArray? {
        if (videoPath == null) return null
        if (!File(videoPath).exists()) return null
        // prepare() runs synchronously on the calling thread, which here is onCreate's thread. An
        // audio-only file reports a width and height of 0 and yields null.
        val mp = MediaPlayer()
        return try {
            mp.setDataSource(videoPath)
            mp.prepare()
            val w = mp.videoWidth
            val h = mp.videoHeight
            if (w > 0 && h > 0) intArrayOf(w, h) else null

        } catch (_: Throwable) {
            null
        } finally {
            // release() runs in finally so the player is freed on success and on error alike; any
            // error from release itself is ignored.
            try {
                mp.release()
            } catch (_: Throwable) {
            }
        }
    }

    private fun isImageFileType(fileType: Int): Boolean {
        // Three fileType codes count as images; every other value takes the video-first path.
        return fileType == 48 || fileType == 52 || fileType == 53
    }
}
