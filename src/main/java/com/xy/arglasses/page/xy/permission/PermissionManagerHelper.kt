package com.xy.arglasses.page.xy.permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Reads the state of the permissions the app needs and opens the matching system settings pages.
 */
object PermissionManagerHelper {

    private fun granted(ctx: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

    /** API 31+ needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions scan with location. */
    fun requiredBluetoothRuntimePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            emptyArray()
        }

    /** The add-device screens scan only with location granted ([isLocationGranted]), on every API level. */
    fun requiredLocationRuntimePermissionsForBleScan(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun requiredBlePermissions(): Array<String> =
        requiredBluetoothRuntimePermissions() + requiredLocationRuntimePermissionsForBleScan()

    /** Below API 31 the system location switch must be on for a BLE scan to find devices. */
    fun needsSystemLocationForBleScan(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    fun isBleGranted(ctx: Context): Boolean = requiredBlePermissions().all { granted(ctx, it) }

    fun isBleConnectGranted(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(ctx, Manifest.permission.BLUETOOTH_CONNECT)

    fun isLocationGranted(ctx: Context): Boolean =
        granted(ctx, Manifest.permission.ACCESS_FINE_LOCATION) || granted(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun isBackgroundLocationGranted(ctx: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            isLocationGranted(ctx)
        }

    fun isSystemLocationEnabled(ctx: Context): Boolean {
        val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    fun isMicrophoneGranted(ctx: Context): Boolean = granted(ctx, Manifest.permission.RECORD_AUDIO)

    fun isCameraGranted(ctx: Context): Boolean = granted(ctx, Manifest.permission.CAMERA)

    fun isCalendarGranted(ctx: Context): Boolean = granted(ctx, Manifest.permission.READ_CALENDAR)

    fun isPostNotificationsGranted(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(ctx, Manifest.permission.POST_NOTIFICATIONS)

    /** Background running counts as enabled when the app is exempt from battery optimisation. */
    fun isBackgroundRunningEnabled(ctx: Context): Boolean {
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return pm.isIgnoringBatteryOptimizations(ctx.packageName)
    }

    fun canInstallUnknownApps(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ctx.packageManager.canRequestPackageInstalls()

    /** Downloads go to app-specific storage; below API 29 that still needs WRITE_EXTERNAL_STORAGE. */
    fun isStorageAccessSufficient(ctx: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || granted(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun open(ctx: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            ctx.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private fun packageUri(ctx: Context): Uri = Uri.parse("package:" + ctx.packageName)

    fun openAppDetailSettings(ctx: Context) {
        open(ctx, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(ctx)))
    }

    fun openStorageRelatedAppSettings(ctx: Context) {
        openAppDetailSettings(ctx)
    }

    fun openIgnoreBatteryOptimizationsSettings(ctx: Context) {
        if (!open(ctx, Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(ctx)))) {
            open(ctx, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
    }

    fun openBackgroundRunningSettings(ctx: Context) {
        openIgnoreBatteryOptimizationsSettings(ctx)
    }

    /** Auto-start has no common system page; the app details page is the nearest one. */
    fun openAutoStartSettings(ctx: Context) {
        openAppDetailSettings(ctx)
    }

    fun openInstallUnknownAppsSettings(ctx: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            !open(ctx, Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri(ctx)))
        ) {
            openAppDetailSettings(ctx)
        }
    }
}
