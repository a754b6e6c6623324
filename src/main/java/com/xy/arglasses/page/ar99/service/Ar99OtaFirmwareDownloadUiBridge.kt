/*
 * Each post call queues a runnable on the main looper, which forwards progress, a finished file or
 * a failure message to whichever listener is set at that moment.
 */
package com.xy.arglasses.page.ar99.service

import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 后台 OTA 下载固件时，把进度与结果切到主线程回调给界面。
 */
object Ar99OtaFirmwareDownloadUiBridge {

    interface Listener {
        fun onProgress(percent: Int)

        fun onSuccess(file: File)

        fun onFail(message: String)
    }

    /**
     * Read only when the queued runnable runs, so events arriving while it is null are lost.
     */
    @Volatile
    var listener: Listener? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    fun postProgress(percent: Int) {
        mainHandler.post { listener?.onProgress(percent) }
    }

    fun postSuccess(file: File) {
        mainHandler.post { listener?.onSuccess(file) }
    }

    fun postFail(message: String) {
        mainHandler.post { listener?.onFail(message) }
    }
}
