/*
 * Runs onReady only once the app holds the Bluetooth connect permission and the system Bluetooth
 * adapter is on, stepping the user through popups when either is missing. A missing permission
 * leads to a rationale popup, then the system request, and when the result arrives the whole check
 * starts again from the top. An adapter that is off leads to a second popup that opens Bluetooth
 * settings and hands onReady to BleUtils.runWhenBluetoothEnabled. Each deferred step goes through
 * a posted runnable that first checks the fragment is still added.
 */
@file:JvmName("BleUtilsKt")

package com.xy.arglasses.device

import android.content.Intent
import androidx.fragment.app.Fragment
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showBluetoothPermissionRationalePopup
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

/**
 * Ensures Bluetooth runtime permissions are granted and system Bluetooth is on, then runs [onReady].
 */
fun Fragment.ensureBluetoothRuntimeReadyThen(onReady: () -> Unit) {
    val ctx = requireActivity()
    if (!PermissionManagerHelper.isBleConnectGranted(ctx)) {
        showBluetoothPermissionRationalePopup {
            runAfterXPopupDismissForStableActivity {
                val act = requireActivity()
                PermissionUtils.requestBluetoothPermission(
                    act,
                    object : PermissionUtils.PermissionCallBack {
                        override fun onResult() {
                            runAfterPermissionStateCommitted {
                                // Re-entering from the top rechecks the grant, so a denied request
                                // shows the rationale popup again instead of going on.
                                ensureBluetoothRuntimeReadyThen(onReady)
                            }
                        }
                    },
                )
            }
        }
        return
    }
    val actBlu = requireActivity()
    if (!BleUtils.isBluetoothAdapterEnabled(actBlu)) {
        showBluetoothPermissionRationalePopup(
            titleRes = R.string.bluetooth_system_off_title,
            messageRes = R.string.bluetooth_system_off_message,
            confirmRes = R.string.bluetooth_system_off_open_settings,
            onEnable = {
                runAfterXPopupDismissForStableActivity {
                    // runCatching keeps a failed settings launch from skipping the adapter wait
                    // registered just below.
                    runCatching {
                        startActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
                    }
                    val act = requireActivity()
                    BleUtils.runWhenBluetoothEnabled(act) {
                        // The adapter wait can outlast this fragment, so onReady is dropped once
                        // it is detached.
                        if (isAdded) onReady()
                    }
                }
            },
        )
        return
    }
    onReady()
}

private fun Fragment.runAfterXPopupDismissForStableActivity(block: () -> Unit) {
    // Defer to the next looper tick so the popup has finished dismissing.
    (this.activity?.window?.decorView ?: view)?.post { if (isAdded) block() }
}

/**
 * Runs [block] two looper ticks later, after the permission result has been applied,
 * as long as the fragment is still added.
 */
private fun Fragment.runAfterPermissionStateCommitted(block: () -> Unit) {
    // If both the activity window and the fragment view are gone, nothing is posted and block
    // never runs.
    val dv = this.activity?.window?.decorView ?: view
    dv?.post {
        if (!isAdded) return@post
        dv.post {
            if (isAdded) block()
        }
    }
}
