/*
 * Holds one process-wide listener that any thread may set or read.
 */
package com.lib.xy.base

/**
 * 持有全局的 [OnSystemBluetoothDisabledAfterWindowFocusListener]。
 */
object SystemBluetoothFocusNotifier {

    @Volatile
    var listener: OnSystemBluetoothDisabledAfterWindowFocusListener? = null
}
