/*
 * Requests the Bluetooth and record-audio runtime permissions through PermissionHelper. When any
 * permission is refused, it logs each rejected name and shows an alert whose confirm action opens
 * the app's detail settings. The request methods invoke PermissionCallBack only when every
 * requested permission is granted, and they cast the Context to FragmentActivity.
 * ensureRecordPermissionWithPreAlert only checks the current grant and never launches a request.
 * requestExternalStoragePermission calls back straight away.
 */
package com.xy.arglasses.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.permission.IResultCallback
import com.example.permission.PermissionHelper
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

object PermissionUtils {

    private val recordPermissions = arrayListOf(
        Manifest.permission.RECORD_AUDIO,
    )

    /**
     * API 31+ 请求蓝牙扫描/连接权限，低版本请求定位权限。
     */
    private fun bluetoothPermissionsForRequest(): ArrayList<String> {
        // From API 31 Bluetooth scanning and connecting have their own runtime permissions; on
        // earlier versions Bluetooth scanning needs location permission instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayListOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else {
            arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }
    }

    fun requestBluetoothPermission(context: Context, callBack: PermissionCallBack? = null) {
        // The Context must be a FragmentActivity; any other Context throws ClassCastException
        // here, before any request is made.
        PermissionHelper.with(context as FragmentActivity)
            .permissions(bluetoothPermissionsForRequest())
            .request(object : IResultCallback {
                override fun onResult(
                    isAllGrant: Boolean,
                    grantedPermissions: List<String>,
                    rejectedPermissions: List<String>
                ) {
                    if (isAllGrant) {
                        // With a null callback, a full grant produces no visible effect at all.
                        callBack?.onResult()
                    } else {
                        for (item in rejectedPermissions) {
                            LLog.e("拒绝的权限：$item")
                        }
                        (context as FragmentActivity).runOnUiThread {
                            context.showPopupAlert(
                                title = context.getString(R.string.permission_bluetooth_denied_title),
                                content = context.getString(R.string.permission_bluetooth_denied_message),
                                cancelText = context.getString(R.string.cancel),
                                confirmText = context.getString(R.string.permission_action_settings),
                                onConfirm = {
                                    PermissionManagerHelper.openAppDetailSettings(context.applicationContext)
                                },
                            )
                        }
                    }
                }
            })
    }

    fun requestExternalStoragePermission(
        context: Context,
        callBack: PermissionCallBack? = null,
        onDenied: (() -> Unit)? = null
    ) {
        // Invokes the callback at once, without checking or requesting any permission.
        callBack?.onResult()
    }

    fun requestRecordPermission(context: Context, callBack: PermissionCallBack? = null) {
        // Same flow as the Bluetooth request, but for RECORD_AUDIO, with the record-specific alert
        // texts.
        PermissionHelper.with(context as FragmentActivity)
            .permissions(recordPermissions)
            .request(object : IResultCallback {
                override fun onResult(
                    isAllGrant: Boolean,
                    grantedPermissions: List<String>,
                    rejectedPermissions: List<String>
                ) {
                    if (isAllGrant) {
                        callBack?.onResult()
                    } else {
                        for (item in rejectedPermissions) {
                            LLog.e("拒绝的权限：$item")
                        }
                        (context as FragmentActivity).runOnUiThread {
                            context.showPopupAlert(
                                title = context.getString(R.string.permission_record_denied_title),
                                content = context.getString(R.string.permission_record_denied_message),
                                cancelText = context.getString(R.string.cancel),
                                confirmText = context.getString(R.string.permission_action_settings),
                                onConfirm = {
                                    PermissionManagerHelper.openAppDetailSettings(context.applicationContext)
                                },
                            )
                        }
                    }
                }
            })
    }

    fun ensureRecordPermissionWithPreAlert(context: Context, callBack: PermissionCallBack? = null) {
        // This only checks the permission and never starts the system request; when the permission
        // is missing, the user is only offered the settings page, and the callback is not invoked.
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            callBack?.onResult()
            return
        }
        // The cast happens only on the not-granted path, so when the permission is already held
        // any Context works.
        val activity = context as FragmentActivity
        activity.runOnUiThread {
            context.showPopupAlert(
                title = context.getString(R.string.permission_record_denied_title),
                content = context.getString(R.string.permission_record_denied_message),
                cancelText = context.getString(R.string.cancel),
                confirmText = context.getString(R.string.permission_action_settings),
                onConfirm = {
                    PermissionManagerHelper.openAppDetailSettings(context.applicationContext)
                },
            )
        }
    }

    /**
     * A no-argument success signal; callers receive neither the granted nor the rejected
     * permission lists.
     */
    interface PermissionCallBack {
        fun onResult()
    }
}
