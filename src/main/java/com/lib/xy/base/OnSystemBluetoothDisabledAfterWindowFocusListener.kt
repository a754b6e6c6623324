/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.lib.xy.base

/**
 * 窗口重新获得焦点后发现系统蓝牙已关闭时的回调。
 */
interface OnSystemBluetoothDisabledAfterWindowFocusListener {
    fun onSystemBluetoothDisabledAfterWindowFocusRegained()
}
