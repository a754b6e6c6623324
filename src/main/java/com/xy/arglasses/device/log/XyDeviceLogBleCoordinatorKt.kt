/*
 * Declares a file-private log tag constant under a fixed JVM class name.
 */
@file:JvmName("XyDeviceLogBleCoordinatorKt")

package com.xy.arglasses.device.log

private const val XY_LOG_SRV_TAG = "XyLogSrv"
