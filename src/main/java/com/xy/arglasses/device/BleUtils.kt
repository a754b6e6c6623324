package com.xy.arglasses.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ThreadUtils
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.CC
import com.xy.bt.util.DeviceModelRegistry

/**
 * Holds at most one pending wait for the adapter to turn on. Starting a new wait cancels the
 * previous one, so only the latest onReady can fire.
 */
object BleUtils {

    private var btStateReceiver: BroadcastReceiver? = null
    private var btWaitTimeout: Runnable? = null
    private val btWaitHandler = Handler(Looper.getMainLooper())

    /**
     * Callers hold the BleUtils lock. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is no longer registered, and that case is ignored.
     */
    private fun cancelBluetoothEnableWait(context: Context) {
        val app = context.applicationContext
        btWaitTimeout?.let { btWaitHandler.removeCallbacks(it) }
        btWaitTimeout = null
        btStateReceiver?.let { rec ->
            try {
                app.unregisterReceiver(rec)
            } catch (_: IllegalArgumentException) {
            }
        }
        btStateReceiver = null
    }

    /**
     * Whether the local Bluetooth adapter is on.
     */
    @JvmStatic
    fun isBluetoothAdapterEnabled(context: Context): Boolean {
        val app = context.applicationContext
        val btManager = app.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // If the Bluetooth system service is missing, this falls back to the default adapter. A
        // null adapter counts as off.
        val adapter = btManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        return adapter?.isEnabled == true
    }

    /**
     * Ensures the system Bluetooth adapter is **on** (not glasses BLE connect) before running [onReady].
     * If already on, [onReady] runs on the UI thread right away. Otherwise requests enable and waits for the adapter to report on.
     */
    @JvmStatic
    fun runWhenBluetoothEnabled(context: Context, onReady: () -> Unit) {
        val app = context.applicationContext
        synchronized(BleUtils) {
            cancelBluetoothEnableWait(context)
        }

        val btManager = app.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = btManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        if (adapter == null) {
            ToastUtil.show(context.getString(R.string.bluetooth_not_available))
            return
        }
        if (adapter.isEnabled) {
            ThreadUtils.runOnUiThread { onReady() }
            return
        }

        // The adapter is already coming up, so this waits without calling enable() again.
        if (adapter.state == BluetoothAdapter.STATE_TURNING_ON) {
            registerWaitBluetoothOn(context, onReady)
            return
        }

        // Wait for STATE_ON whether or not the enable request was accepted.
        val enableRequested = try {
            @Suppress("DEPRECATION")
            adapter.enable()
        } catch (_: SecurityException) {
            // A missing Bluetooth permission throws SecurityException here, which is handled the
            // same as a refused request.
            false
        }
        if (!enableRequested) {
            registerWaitBluetoothOn(context, onReady)
            return
        }
        registerWaitBluetoothOn(context, onReady)
    }

    private fun registerWaitBluetoothOn(context: Context, onReady: () -> Unit) {
        val app = context.applicationContext
        val waitRec = synchronized(BleUtils) {
            cancelBluetoothEnableWait(context)
            val rec = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    if (state != BluetoothAdapter.STATE_ON) return
                    synchronized(BleUtils) {
                        // A receiver replaced by a newer wait can still get a broadcast, so that
                        // stale receiver must not run its callback.
                        if (btStateReceiver !== this) return
                        cancelBluetoothEnableWait(context)
                        ThreadUtils.runOnUiThread { onReady() }
                    }
                }
            }
            btStateReceiver = rec
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(rec, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                @Suppress("DEPRECATION")
                app.registerReceiver(rec, filter)
            }
            // If STATE_ON never arrives, the wait is dropped after the delay and onReady never
            // runs. It only cancels if this receiver is still the current one.
            btWaitTimeout = Runnable {
                synchronized(BleUtils) {
                    if (btStateReceiver === rec) {
                        cancelBluetoothEnableWait(context)
                    }
                }
            }
            // The timeout is 15,000 ms, so the wait lasts 15 seconds.
            btWaitHandler.postDelayed(btWaitTimeout!!, 15_000L)
            rec
        }
        // The adapter may already be on before the state broadcast arrives; check once directly.
        btWaitHandler.post {
            val btMgr = app.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val adapter = btMgr?.adapter ?: BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && adapter.isEnabled) {
                synchronized(BleUtils) {
                    // This wait's receiver still being current means no broadcast, timeout or newer
                    // wait has already finished or replaced it. This keeps onReady from running twice.
                    if (btStateReceiver === waitRec) {
                        cancelBluetoothEnableWait(context)
                        ThreadUtils.runOnUiThread { onReady() }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the glasses are connected and ready, showing a toast otherwise.
     * @return true if connected and (system ready or AR99-family model), false otherwise.
     */
    fun checkState(context: Context): Boolean {
        val appState = CC.getInstance()
        if (!appState.mbBleConnected) {
            ToastUtil.show(context.getString(R.string.media_glasses_not_connected))
            return false
        }
        // A null project name becomes "", so the registry check gets a non-null model.
        val model = appState.mProjName ?: ""
        // AR99-family models skip the system readiness check
        if (!DeviceModelRegistry.isAr99Family(model, null) && !appState.mbSystemReady) {
            ToastUtil.show(context.getString(R.string.media_waiting_system_startup))
            return false
        }
        return true
    }
}
