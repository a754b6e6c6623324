/*
 * Runs the LogSrv console session on the main looper. scheduleStart sends prepare after 750 ms and
 * logDefaultStart 280 ms later. stopSession cancels whatever is queued, sends stop if the service
 * is ready, and clears the shared assembler. onNotifyChunk feeds incoming bytes into that same
 * assembler.
 */
package com.xy.arglasses.device.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.xy.bt.base.BluetoothLEController

/**
 * LogSrv console enable 序列 + 拼包后写入本机日志。
 */
object XyDeviceLogBleCoordinator {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds whichever step is still queued, so cancelPendingStart can remove either the first or
     * the second post.
     */
    private var pendingStart: Runnable? = null
    private val assembler = LogSrvFrameAssembler()

    /** 延迟后再依次发送 prepare 与 logDefaultStart。 */
    @JvmStatic
    fun scheduleStart(context: Context, controller: BluetoothLEController?) {
        // Calling again drops any earlier schedule and restarts the delay.
        cancelPendingStart()
        if (controller == null) return
        val r = Runnable {
            // Readiness is checked again when each step runs. If it is not ready, the sequence
            // ends without sending.
            if (!controller.isLogSrvReady) return@Runnable
            controller.writeLogSrvCommand(XyLogSrvProtocol.prepare())
            // logDefaultStart follows prepare 280 ms later and is held in pendingStart.
            val next = Runnable {
                if (!controller.isLogSrvReady) return@Runnable
                controller.writeLogSrvCommand(XyLogSrvProtocol.logDefaultStart())
            }
            pendingStart = next
            handler.postDelayed(next, 280L)
        }
        pendingStart = r
        handler.postDelayed(r, 750L)
    }

    @JvmStatic
    fun cancelPendingStart() {
        pendingStart?.let { handler.removeCallbacks(it) }
        pendingStart = null
    }

    @JvmStatic
    fun stopSession(context: Context?, controller: BluetoothLEController?) {
        cancelPendingStart()
        if (controller?.isLogSrvReady == true) {
            controller.writeLogSrvCommand(XyLogSrvProtocol.logStop())
        }
        assembler.reset()
    }

    @JvmStatic
    fun onNotifyChunk(context: Context, chunk: ByteArray?) {
        if (chunk == null || chunk.isEmpty()) return
        Log.d("XyLogSrv", "tx notify chunk len=${chunk.size}")
        assembler.append(context.applicationContext, chunk)
    }
}
