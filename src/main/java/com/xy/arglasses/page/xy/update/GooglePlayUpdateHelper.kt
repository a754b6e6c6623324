/*
 * Wraps the Play in-app update API around flexible updates. hasUpdate turns the asynchronous
 * update-info query into a suspend call that yields true or false. startFlexibleUpdate queries
 * again and then takes one of three paths: it installs an update that has already been downloaded,
 * reports that there is no update through the callback, or registers an install-state listener and
 * launches the flexible flow through the caller's launcher. Each method creates its own update
 * manager, so no state is shared between calls. In startFlexibleUpdate, a failed query or launch
 * falls back to opening the store listing.
 */
package com.xy.arglasses.page.xy.update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.quaritra.allbase.common.utils.LogUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object GooglePlayUpdateHelper {

    private const val TAG = "GooglePlayUpdateHelper"

    suspend fun hasUpdate(context: Context): Boolean {
        // Suspends until the info task answers; a failed query resolves to false rather than
        // throwing, so callers only ever see a Boolean.
        return suspendCancellableCoroutine { cont ->
            val manager = AppUpdateManagerFactory.create(context.applicationContext)
            manager.appUpdateInfo
                .addOnSuccessListener { info ->
                    logUpdateInfo("hasUpdate", context, info)
                    // Resumes only while the caller is still waiting, so a coroutine cancelled
                    // during the query is left alone.
                    if (cont.isActive) {
                        cont.resume(isFlexibleUpdateAvailable(info))
                    }
                }
                .addOnFailureListener { e ->
                    LogUtils.e(TAG, "hasUpdate failed", e)
                    if (cont.isActive) {
                        cont.resume(false)
                    }
                }
        }
    }

    fun startFlexibleUpdate(
        activity: Activity,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        onNoUpdate: () -> Unit
    ) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                logUpdateInfo("startFlexibleUpdate", activity, info)
                // A download that has already finished is installed at once rather than asking the
                // user to download it again.
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    manager.completeUpdate()
                    return@addOnSuccessListener
                }
                // Both availability and permission for the flexible type are required, so an
                // update offered only as IMMEDIATE also ends in onNoUpdate.
                if (!isFlexibleUpdateAvailable(info)) {
                    onNoUpdate()
                    return@addOnSuccessListener
                }

                // The listener unregisters itself once the download has finished, failed or been
                // cancelled.
                lateinit var listener: InstallStateUpdatedListener
                // Logs every state change with its progress bytes and error code, then reacts only
                // to terminal states; intermediate states such as PENDING or DOWNLOADING just log.
                listener = InstallStateUpdatedListener { state ->
                    LogUtils.i(
                        TAG,
                        "install state: status=${installStatusName(state.installStatus())}(${state.installStatus()}), " +
                            "bytesDownloaded=${state.bytesDownloaded()}, " +
                            "totalBytesToDownload=${state.totalBytesToDownload()}, " +
                            "installErrorCode=${state.installErrorCode()}"
                    )
                    // On a finished download the listener removes itself before asking Play to
                    // install, so the install is requested once per registration.
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        manager.unregisterListener(listener)
                        manager.completeUpdate()
                    } else if (state.installStatus() == InstallStatus.FAILED ||
                        state.installStatus() == InstallStatus.CANCELED
                    ) {
                        manager.unregisterListener(listener)
                    }
                }
                // Registered before the flow starts so that no state change from the download is
                // missed.
                manager.registerListener(listener)
                try {
                    manager.startUpdateFlowForResult(
                        info,
                        launcher,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                    )
                } catch (e: Exception) {
                    // Removes the listener that was just added, so a failed launch leaves nothing
                    // registered, and then sends the user to the store page instead.
                    manager.unregisterListener(listener)
                    LogUtils.e(TAG, "start update flow failed", e)
                    openPlayStore(activity)
                }
            }
            .addOnFailureListener { e ->
                LogUtils.e(TAG, "query update before start failed", e)
                openPlayStore(activity)
            }
    }

    /**
     * Meant for resuming after the app returns: it installs a download that is already complete
     * and otherwise does nothing. Query failures are only logged.
     */
    fun completeDownloadedUpdateIfNeeded(context: Context) {
        val manager = AppUpdateManagerFactory.create(context.applicationContext)
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                logUpdateInfo("completeDownloadedUpdateIfNeeded", context, info)
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    manager.completeUpdate()
                }
            }
            .addOnFailureListener { e ->
                LogUtils.e(TAG, "completeDownloadedUpdateIfNeeded failed", e)
            }
    }

    fun openPlayStore(activity: Activity) {
        val packageName = activity.packageName
        // The market scheme is handled by an installed store app, and FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the market scheme, the same listing is opened as a web URL. This
            // second start is not caught, so a failure here reaches the caller.
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(webIntent)
        }
    }

    /**
     * True only for UPDATE_AVAILABLE with flexible allowed;
     * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, for example, yields false.
     */
    private fun isFlexibleUpdateAvailable(info: AppUpdateInfo): Boolean {
        return info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /**
     * Writes the query result for a given stage in one log line, pairing each status code with its
     * readable name.
     */
    private fun logUpdateInfo(stage: String, context: Context, info: AppUpdateInfo) {
        val packageName = context.packageName
        val clientStaleness = info.clientVersionStalenessDays()
        val priority = info.updatePriority()

        LogUtils.i(
            TAG,
            "$stage: package=$packageName, " +
                "currentVersionCode=147, " +
                "currentVersionName=1.1.4, " +
                "updateAvailability=${updateAvailabilityName(info.updateAvailability())}(${info.updateAvailability()}), " +
                "availableVersionCode=${info.availableVersionCode()}, " +
                "installStatus=${installStatusName(info.installStatus())}(${info.installStatus()}), " +
                "flexibleAllowed=${info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)}, " +
                "immediateAllowed=${info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}, " +
                "clientVersionStalenessDays=$clientStaleness, " +
                "updatePriority=$priority"
        )
    }

    /**
     * Converts availability codes to names for logs only; an unrecognised code such as 42 becomes
     * "UNKNOWN_42".
     */
    private fun updateAvailabilityName(value: Int): String {
        return when (value) {
            UpdateAvailability.UNKNOWN -> "UNKNOWN"
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> "UPDATE_NOT_AVAILABLE"
            UpdateAvailability.UPDATE_AVAILABLE -> "UPDATE_AVAILABLE"
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
            else -> "UNKNOWN_$value"
        }
    }

    /**
     * Same mapping for install status codes, used by both the query log and the install-state
     * listener; unrecognised codes keep their number after "UNKNOWN_".
     */
    private fun installStatusName(value: Int): String {
        return when (value) {
            InstallStatus.UNKNOWN -> "UNKNOWN"
            InstallStatus.PENDING -> "PENDING"
            InstallStatus.DOWNLOADING -> "DOWNLOADING"
            InstallStatus.DOWNLOADED -> "DOWNLOADED"
            InstallStatus.INSTALLING -> "INSTALLING"
            InstallStatus.INSTALLED -> "INSTALLED"
            InstallStatus.FAILED -> "FAILED"
            InstallStatus.CANCELED -> "CANCELED"
            else -> "UNKNOWN_$value"
        }
    }
}
