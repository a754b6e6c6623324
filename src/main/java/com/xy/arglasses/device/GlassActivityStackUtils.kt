/*
 * Manages this app's activity stack for features started from the glasses. It launches
 * translation, transcription, dialogue and teleprompter pages, stops competing sessions before the
 * AI assistant starts, and trims the stack back to a main screen on return or BLE disconnect.
 * Feature launches go through VoiceFeatureMicGateActivity, then the after-gate methods call
 * startStack. startStack either pushes only the session, pushes hub plus session over the current
 * top, or pushes both from the main anchor found by resolveMainAnchor. Stack changes run on the
 * main thread through runOnMain or mainHandler, and hub and session pages are matched against
 * fixed sets of class names.
 */
package com.xy.arglasses.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.AppForegroundState
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.ar99.activity.AzureTranslationSessionActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationDualSessionActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationHistoryActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationSingleSessionActivity
import com.xy.arglasses.page.ar99.activity.FollowTeleprompterPlayActivity
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionSessionActivity
import com.xy.arglasses.page.ar99.activity.TranscriptionHistoryActivity
import com.xy.arglasses.page.ar99.activity.TranslationHistoryActivity
import com.xy.arglasses.page.ar99.activity.TranslationSessionActivity
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationManager
import com.xy.arglasses.page.ar99.service.TeleprompterFollowReadForegroundService
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.c100.activity.C100MainActivity
import com.xy.arglasses.page.commonActivity.AudioActivity
import com.xy.arglasses.page.commonActivity.DialogueTranslationActivity
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.commonActivity.SpeechTranscriptionActivity
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import com.xy.arglasses.page.commonActivity.TranslationActivity
import com.xy.arglasses.page.commonActivity.VoiceFeatureMicGateActivity
import com.xy.arglasses.page.xy.activity.LoginActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.service.azure.AzureSpeechAsrManager
import com.xy.ksdk.api.cmd.SendManager

object GlassActivityStackUtils {

    /**
     * Handler on the main looper. runOnMain uses it to hop threads, and the after-gate launches
     * use it to post a delayed launch.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * On the main thread the block runs inline, so the caller sees its effects right away. From
     * any other thread it is queued, so the public method returns before the work happens.
     */
    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /**
     * Hub pages (entry or history) for translation. They are compared by exact class name, so a
     * subclass of one of these is not treated as a hub.
     */
    private val TRANSLATION_HUB_CLASS_NAMES = setOf(
        TranslationActivity::class.java.name,
        TranslationHistoryActivity::class.java.name,
    )
    private val TRANSCRIPTION_HUB_CLASS_NAMES = setOf(
        SpeechTranscriptionActivity::class.java.name,
        TranscriptionHistoryActivity::class.java.name,
    )
    private val DIALOGUE_HUB_CLASS_NAMES = setOf(
        DialogueTranslationActivity::class.java.name,
        DialogueTranslationHistoryActivity::class.java.name,
    )
    private val TELEPROMPTER_HUB_CLASS_NAMES = setOf(
        TeleprompterActivity::class.java.name,
    )

    /**
     * Session pages for translation. Both variants are listed, so startStack treats either one as
     * an already running session whichever variant the config flag selects.
     */
    private val TRANSLATION_SESSION_CLASS_NAMES = setOf(
        TranslationSessionActivity::class.java.name,
        AzureTranslationSessionActivity::class.java.name,
    )
    private val TRANSCRIPTION_SESSION_CLASS_NAMES = setOf(
        SpeechTranscriptionSessionActivity::class.java.name,
    )
    private val DIALOGUE_SESSION_CLASS_NAMES = setOf(
        DialogueTranslationDualSessionActivity::class.java.name,
        DialogueTranslationSingleSessionActivity::class.java.name,
    )
    private val TELEPROMPTER_SESSION_CLASS_NAMES = setOf(
        FollowTeleprompterPlayActivity::class.java.name,
    )

    /**
     * Any exception from ActivityUtils is caught by runCatching and turned into null, so callers
     * only need a null check.
     */
    @JvmStatic
    fun topActivityOrNull(): Activity? =
        runCatching { ActivityUtils.getTopActivity() }.getOrNull()

    /**
     * Returns the resumed activity only if it is in this app's package and AppForegroundState
     * reports it as interactive. Otherwise it returns null, and the start*FromGlasses and
     * teleprompter callers then do nothing.
     */
    private fun currentLaunchActivityOrNull(context: Context?): Activity? {
        val app = appContextOrNull(context) ?: return null
        val top = AppForegroundState.currentResumedActivityOrNull() ?: return null
        if (top.packageName != app.packageName) return null
        if (!AppForegroundState.isInteractiveForegroundActivity(top, app)) return null
        return top
    }

    /**
     * Drops null and finishing entries and keeps the list order of
     * ActivityUtils.getActivityList().
     */
    fun activityListSnapshot(): List<Activity> =
        ActivityUtils.getActivityList().filterNotNull().filter { !it.isFinishing }

    /**
     * Matches with isInstance, so subclasses of clazz also count, unlike the exact-name matching
     * in finishAliveHubInstances. Returns the first match in list order.
     */
    fun firstAliveInstanceOf(clazz: Class<out Activity>): Activity? {
        return ActivityUtils.getActivityList().find {
            it != null && !it.isFinishing && clazz.isInstance(it)
        }
    }

    @JvmStatic
    fun finishAliveHubInstances(vararg classes: Class<out Activity>) {
        // With no classes it returns without finishing anything. Matching is by exact runtime
        // class name, so subclasses of the given classes survive.
        if (classes.isEmpty()) return
        val names = classes.map { it.name }.toSet()
        ActivityUtils.getActivityList().filterNotNull()
            .filter { !it.isFinishing && names.contains(it.javaClass.name) }
            .forEach { it.finish() }
    }

    @JvmStatic
    fun finishAliveTranslationSessionInstances() {
        finishAliveHubInstances(
            TranslationSessionActivity::class.java,
            AzureTranslationSessionActivity::class.java,
        )
    }

    /**
     * True in any of three cases: capture is busy, the mic owner is anything other than NONE or
     * AI_ASSISTANT, or any translation, transcription or dialogue session page is alive.
     * Teleprompter pages are not checked, so follow-read counts only through the FOLLOW_READ mic
     * owner.
     */
    @JvmStatic
    fun hasConflictingFeatureForAi(): Boolean {
        if (CaptureConflictGuard.isCaptureBusy()) return true
        val owner = GlassesMicManager.currentOwner()
        if (owner != GlassesMicOwner.NONE && owner != GlassesMicOwner.AI_ASSISTANT) return true
        return activityListSnapshot().any { activity ->
            activity is TranslationSessionActivity ||
                activity is AzureTranslationSessionActivity ||
                activity is SpeechTranscriptionSessionActivity ||
                activity is DialogueTranslationSingleSessionActivity ||
                activity is DialogueTranslationDualSessionActivity
        }
    }

    @JvmStatic
    fun stopConflictingFeaturesBeforeAi(context: Context?) {
        // Without any context it returns at once. The application context is needed later to stop
        // the follow-read service.
        val app = appContextOrNull(context) ?: return
        runOnMain {
            // This state is captured before any stop call below. Every later branch decides on
            // this pre-stop owner and capture state, even after sessions have started shutting
            // down.
            val owner = GlassesMicManager.currentOwner()
            val callCaptureBusy = CaptureConflictGuard.isCaptureBusy()
            val translationAlive = firstAliveInstanceOf(TranslationSessionActivity::class.java) != null ||
                firstAliveInstanceOf(AzureTranslationSessionActivity::class.java) != null
            val transcriptionAlive = firstAliveInstanceOf(SpeechTranscriptionSessionActivity::class.java) != null
            val dialogueAlive = firstAliveInstanceOf(DialogueTranslationSingleSessionActivity::class.java) != null ||
                firstAliveInstanceOf(DialogueTranslationDualSessionActivity::class.java) != null
            // Counts as busy if any session page is alive or the mic belongs to a feature owner.
            // RECORDING_ONLY and FOLLOW_READ also count here, although no session page exists for
            // them.
            val callMicBusy = translationAlive || transcriptionAlive || dialogueAlive ||
                owner == GlassesMicOwner.TRANSLATION ||
                owner == GlassesMicOwner.TRANSCRIPTION ||
                owner == GlassesMicOwner.DIALOGUE_TRANSLATION ||
                owner == GlassesMicOwner.RECORDING_ONLY ||
                owner == GlassesMicOwner.FOLLOW_READ

            // The glasses are told to stop video and audio recording on their own flags, whatever
            // callCaptureBusy says.
            if (CaptureConflictGuard.isVideoRecording()) {
                Log.i("_test_", "AI start: stop active video recording")
                SendManager.getInstance().sendControlStopVideo()
            }
            if (CaptureConflictGuard.isAudioRecording()) {
                Log.i("_test_", "AI start: stop active audio recording")
                SendManager.getInstance().sendControlStopAudio()
            }

            // The same first-instance lookups are repeated with as? casts, so that each live page
            // can be asked to stop itself through stopForAiWakeup.
            val translationSession = firstAliveInstanceOf(TranslationSessionActivity::class.java) as? TranslationSessionActivity
            val azureTranslationSession = firstAliveInstanceOf(AzureTranslationSessionActivity::class.java) as? AzureTranslationSessionActivity
            val transcriptionSession = firstAliveInstanceOf(SpeechTranscriptionSessionActivity::class.java) as? SpeechTranscriptionSessionActivity
            val dialogueSingleSession = firstAliveInstanceOf(DialogueTranslationSingleSessionActivity::class.java) as? DialogueTranslationSingleSessionActivity
            val dialogueDualSession = firstAliveInstanceOf(DialogueTranslationDualSessionActivity::class.java) as? DialogueTranslationDualSessionActivity

            // 优先走页面自己的完成态，确保停止前先结束并保存历史记录。
            if (translationSession != null) {
                Log.i("_test_", "AI start: gracefully stop translation session and save history")
                translationSession.stopForAiWakeup()
            }
            if (azureTranslationSession != null) {
                Log.i("_test_", "AI start: gracefully stop Azure translation session and save history")
                azureTranslationSession.stopForAiWakeup()
            }
            if (transcriptionSession != null) {
                Log.i("_test_", "AI start: gracefully stop transcription session and save history")
                transcriptionSession.stopForAiWakeup()
            }
            if (dialogueSingleSession != null) {
                Log.i("_test_", "AI start: gracefully stop single dialogue session and save history")
                dialogueSingleSession.stopForAiWakeup()
            }
            if (dialogueDualSession != null) {
                Log.i("_test_", "AI start: gracefully stop dual dialogue session and save history")
                dialogueDualSession.stopForAiWakeup()
            }

            // 只有当前没有对应页面接管时，才做兜底停流。
            if (translationSession == null && azureTranslationSession == null &&
                (owner == GlassesMicOwner.TRANSLATION || owner == GlassesMicOwner.DIALOGUE_TRANSLATION)
            ) {
                SendManager.getInstance().sendTransDisplayStop()
                TranslateManager.stop()
            }
            // Transcription fallback works the same way: owner TRANSCRIPTION with no transcription
            // page sends the transcribe display stop and stops the ASR manager.
            if (transcriptionSession == null && owner == GlassesMicOwner.TRANSCRIPTION) {
                SendManager.getInstance().sendAiDisplayTranscribeStop()
                AzureSpeechAsrManager.stop()
            }
            if (dialogueSingleSession == null && dialogueDualSession == null && owner == GlassesMicOwner.DIALOGUE_TRANSLATION) {
                DialogueTranslationManager.stopActiveAzure()
                SendManager.getInstance().sendDialogueDisplayStop()
            }
            // Follow-read runs in a foreground service, not a session page. So it is stopped
            // whenever FOLLOW_READ owned the mic, with no check for a page.
            if (owner == GlassesMicOwner.FOLLOW_READ) {
                // 进入 AI 前，停止后台跟读识别。
                TeleprompterFollowReadForegroundService.stopFollowRead(app)
                TeleprompterFollowReadForegroundService.stop(app)
            }

            // 麦克风被占用且没有页面接管时，兜底停止翻译与识别。
            if (callMicBusy &&
                translationSession == null &&
                azureTranslationSession == null &&
                transcriptionSession == null &&
                dialogueSingleSession == null &&
                dialogueDualSession == null
            ) {
                TranslateManager.stop()
                AzureSpeechAsrManager.stop()
            }

            // The mic is forced off only when no session page was found. When a page exists, only
            // its stopForAiWakeup call runs and the mic is not forced off here.
            if (translationSession == null &&
                azureTranslationSession == null &&
                transcriptionSession == null &&
                dialogueSingleSession == null &&
                dialogueDualSession == null
            ) {
                GlassesMicManager.forceStopMic()
            }

            // MediaActivity and AudioActivity are finished only if capture was busy in the
            // snapshot taken at the start.
            if (callCaptureBusy) {
                finishAliveHubInstances(MediaActivity::class.java, AudioActivity::class.java)
            }
            // Every session page is finished last, after its stopForAiWakeup call in the same
            // main-thread pass. Pages found above are therefore stopped before they are finished.
            finishAliveHubInstances(
                TranslationSessionActivity::class.java,
                AzureTranslationSessionActivity::class.java,
                SpeechTranscriptionSessionActivity::class.java,
                DialogueTranslationSingleSessionActivity::class.java,
                DialogueTranslationDualSessionActivity::class.java,
            )
        }
    }

    /**
     * 主线程：关闭除指定类型外的所有 Activity（如从会话返回主页时执行）。
     */
    @JvmStatic
    fun finishAllExceptClasses(vararg retainClasses: Class<out Activity>) {
        // With no classes it returns at once, so an empty call never clears the whole stack.
        if (retainClasses.isEmpty()) return
        val retainSet = retainClasses.toSet()
        val activities = ActivityUtils.getActivityList().filterNotNull()
        // Walks from the last index to the first. Retention uses isInstance, so subclasses of
        // retained classes also stay. Example: list [C100Main, XyMain, TranslationHistory,
        // TranslationSession] with C100MainActivity retained finishes TranslationSession, then
        // TranslationHistory, then XyMain.
        for (i in activities.indices.reversed()) {
            val a = activities[i]
            if (a.isFinishing) continue
            val keep = retainSet.any { it.isInstance(a) }
            if (!keep) a.finish()
        }
    }

    @JvmStatic
    fun returnToResolvedMain() {
        runOnMain {
            // mainClass comes from resolveMainActivityClass and may have no live instance.
            val mainClass = resolveMainActivityClass()
            val anchor = firstAliveInstanceOf(mainClass)
            // With no live main instance only the top activity is finished, instead of trimming
            // everything, which would leave no activity.
            if (anchor == null) {
                Log.w("_test_", "GlassActivityStackUtils: returnToResolvedMain main missing, target=$mainClass")
                topActivityOrNull()?.finish()
                return@runOnMain
            }
            (anchor as? GlassSessionMainAnchor)?.switchToHomeTabForGlassSessionLaunch()
            // Only mainClass and its subclasses survive, so XyMainActivity is finished too. Use
            // returnToResolvedMainKeepingHub to keep it.
            finishAllExceptClasses(mainClass)
        }
    }

    /**
     * 返回当前产品主入口，并保留 [XyMainActivity]。
     * C100 保留 [C100MainActivity] + [XyMainActivity]；AR99 保留 [Ar99MainActivity] + [XyMainActivity]。
     */
    @JvmStatic
    fun returnToResolvedMainKeepingHub() {
        runOnMain {
            val mainClass = resolveMainActivityClass()
            val anchor = firstAliveInstanceOf(mainClass)
            if (anchor == null) {
                Log.w(
                    "_test_",
                    "GlassActivityStackUtils: returnToResolvedMainKeepingHub main missing, target=$mainClass",
                )
                topActivityOrNull()?.finish()
                return@runOnMain
            }
            (anchor as? GlassSessionMainAnchor)?.switchToHomeTabForGlassSessionLaunch()
            // Same flow as returnToResolvedMain, except XyMainActivity instances are also kept.
            finishAllExceptClasses(mainClass, XyMainActivity::class.java)
        }
    }

    /**
     * BLE 断开：停止对话会话，关闭除主界面（C100 或 AR99）与 [XyMainActivity] 外的 Activity，并 Toast 提示断开。
     * 未找到对应主界面实例时不执行 [finishAllExceptClasses]，避免关掉整栈。
     * 关闭前调用 [GlassSessionMainAnchor.switchToHomeTabForGlassSessionLaunch] 切回首页 Tab。
     */
    @JvmStatic
    fun returnToGlassMainOnBleDisconnectWithToastIfNeeded(context: Context?) {
        (appContextOrNull(context) ?: return)
        // Both dialogue session kinds are stopped with false before any main lookup. This happens
        // even when no main instance is found later and the method returns early.
        runOnMain {
            (firstAliveInstanceOf(DialogueTranslationSingleSessionActivity::class.java) as? DialogueTranslationSingleSessionActivity)
                ?.stopForBleDisconnect(false)
            (firstAliveInstanceOf(DialogueTranslationDualSessionActivity::class.java) as? DialogueTranslationDualSessionActivity)
                ?.stopForBleDisconnect(false)
            val mainClass = resolveMainActivityClass()
            val anchor = firstAliveInstanceOf(mainClass) ?: return@runOnMain
            (anchor as? GlassSessionMainAnchor)?.switchToHomeTabForGlassSessionLaunch()
            // resolveMainActivityClass returns only C100MainActivity or Ar99MainActivity, so one
            // of the first two branches runs and the toast follows.
            when (mainClass) {
                C100MainActivity::class.java -> finishAllExceptClasses(
                    C100MainActivity::class.java,
                    XyMainActivity::class.java,
                )
                Ar99MainActivity::class.java -> finishAllExceptClasses(
                    Ar99MainActivity::class.java,
                    XyMainActivity::class.java,
                )
                else -> return@runOnMain
            }
            // The text comes from the anchor's resources and is shown only after the stack has
            // been trimmed.
            ToastUtil.show(anchor.getString(R.string.glass_ble_disconnected))
        }
    }

    @JvmStatic
    fun startTranslationFromGlasses(context: Context?) {
        // If there is no interactive foreground activity of this app, nothing starts. Otherwise
        // the mic gate is started from that activity.
        val top = currentLaunchActivityOrNull(context) ?: return
        VoiceFeatureMicGateActivity.startTranslationFromGlasses(top)
    }

    @JvmStatic
    fun startTranscriptionFromGlasses(context: Context?) {
        val top = currentLaunchActivityOrNull(context) ?: return
        VoiceFeatureMicGateActivity.startTranscriptionFromGlasses(top)
    }

    @JvmStatic
    fun startDialogueFromGlasses(context: Context?) {
        runOnMain {
            // The license check runs first, on the main thread. When it fails, the glasses get a
            // dialogue display stop and no page is launched.
            if (!DeviceLicenseManager.canEnterAiService(true)) {
                SendManager.getInstance().sendDialogueDisplayStop()
                return@runOnMain
            }
            val top = currentLaunchActivityOrNull(context) ?: return@runOnMain
            VoiceFeatureMicGateActivity.startDialogueFromGlasses(top)
        }
    }

    /**
     * 麦克风权限通过后调用：必要时先释放提词器跟读，再启动翻译会话栈。
     */
    @JvmStatic
    fun launchTranslationFromGlassesAfterMicGate(context: Context?) {
        val app = appContextOrNull(context) ?: return
        runOnMain {
            try {
                // If follow-read is active or a teleprompter page is on top, follow-read is
                // released first. The stack launch is then posted 200 ms later and this pass
                // returns right away.
                if (shouldReleaseTeleprompterBeforeTranslation()) {
                    stopTeleprompterFollowReadForTranslation(app)
                    mainHandler.postDelayed(
                        {
                            launchTranslationStack(app)
                        },
                        200L,
                    )
                    return@runOnMain
                }
                launchTranslationStack(app)
            } catch (e: Exception) {
                // Only exceptions from the check, the stop calls or a direct launch are caught
                // here. The delayed launch runs later and relies on the try block inside
                // launchTranslationStack.
                Log.e("_test_", "GlassActivityStackUtils.launchTranslationFromGlassesAfterMicGate err=${e.message}", e)
            }
        }
    }

    private fun launchTranslationStack(app: Context) {
        try {
            // The session class is picked by FeatureBackendConfig.USE_AZURE_TRANSLATION_PAGE. The
            // hub is picked by translationHubIntent, depending on stored history.
            startStack(
                translationHubIntent(app),
                if (FeatureBackendConfig.USE_AZURE_TRANSLATION_PAGE) {
                    Intent(app, AzureTranslationSessionActivity::class.java)
                } else {
                    Intent(app, TranslationSessionActivity::class.java)
                },
                TRANSLATION_HUB_CLASS_NAMES,
                TRANSLATION_SESSION_CLASS_NAMES,
            )
        } catch (e: Exception) {
            Log.e("_test_", "GlassActivityStackUtils.launchTranslationStack err=${e.message}", e)
        }
    }

    /**
     * Used by all three after-gate launches. It is true when follow-read is active or the top is a
     * teleprompter hub or play page.
     */
    private fun shouldReleaseTeleprompterBeforeTranslation(): Boolean {
        val top = topActivityOrNull()
        return TeleprompterFollowReadForegroundService.isFollowReadActive() ||
            top is FollowTeleprompterPlayActivity ||
            top is TeleprompterActivity
    }

    /**
     * Stops follow-read and its service, clears TranslateManager's result listener, stops
     * TranslateManager, then forces the mic off, in that order.
     */
    private fun stopTeleprompterFollowReadForTranslation(app: Context) {
        TeleprompterFollowReadForegroundService.stopFollowRead(app)
        TeleprompterFollowReadForegroundService.stop(app)
        TranslateManager.setResultListener(null)
        TranslateManager.stop()
        GlassesMicManager.forceStopMic()
    }

    @JvmStatic
    fun launchTranscriptionFromGlassesAfterMicGate(context: Context?) {
        val app = appContextOrNull(context) ?: return
        runOnMain {
            try {
                // Same release-then-delay pattern as the translation launch, with the same 200 ms
                // gap.
                if (shouldReleaseTeleprompterBeforeTranslation()) {
                    stopTeleprompterFollowReadForTranslation(app)
                    mainHandler.postDelayed({ launchTranscriptionStack(app) }, 200L)
                    return@runOnMain
                }
                launchTranscriptionStack(app)
            } catch (e: Exception) {
                Log.e("_test_", "GlassActivityStackUtils.launchTranscriptionFromGlassesAfterMicGate err=${e.message}", e)
            }
        }
    }

    private fun launchTranscriptionStack(app: Context) {
        try {
            // Transcription has one session class, so only the hub intent depends on stored
            // history.
            startStack(
                transcriptionHubIntent(app),
                Intent(app, SpeechTranscriptionSessionActivity::class.java),
                TRANSCRIPTION_HUB_CLASS_NAMES,
                TRANSCRIPTION_SESSION_CLASS_NAMES,
            )
        } catch (e: Exception) {
            Log.e("_test_", "GlassActivityStackUtils.launchTranscriptionStack err=${e.message}", e)
        }
    }

    @JvmStatic
    fun launchDialogueFromGlassesAfterMicGate(context: Context?) {
        val app = appContextOrNull(context) ?: return
        runOnMain {
            try {
                // Same release-then-delay pattern as the translation and transcription launches.
                if (shouldReleaseTeleprompterBeforeTranslation()) {
                    stopTeleprompterFollowReadForTranslation(app)
                    mainHandler.postDelayed({ launchDialogueStack(app) }, 200L)
                    return@runOnMain
                }
                launchDialogueStack(app)
            } catch (e: Exception) {
                Log.e("_test_", "GlassActivityStackUtils.launchDialogueFromGlassesAfterMicGate err=${e.message}", e)
            }
        }
    }

    private fun launchDialogueStack(app: Context) {
        try {
            // The migration runs before the mode is read, so the mode and language pair are read
            // in their migrated form.
            SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
            // A missing mode defaults to "dual". Any value other than "single", "dual" included,
            // selects the dual session page.
            val mode = SpHelper.getString("dialogue_translation_mode") ?: "dual"
            val sessionClass = if (mode == "single") {
                DialogueTranslationSingleSessionActivity::class.java
            } else {
                DialogueTranslationDualSessionActivity::class.java
            }
            startStack(
                dialogueHubIntent(app),
                Intent(app, sessionClass),
                DIALOGUE_HUB_CLASS_NAMES,
                DIALOGUE_SESSION_CLASS_NAMES,
            )
        } catch (e: Exception) {
            Log.e("_test_", "GlassActivityStackUtils.launchDialogueStack err=${e.message}", e)
        }
    }

    /**
     * 眼镜触发大字播放：先关闭已存活的 [FollowTeleprompterPlayActivity]，再在当前交互前台 Activity 上 [startActivity]。
     */
    @JvmStatic
    fun launchTeleprompterFromGlasses(context: Context?) {
        val app = appContextOrNull(context) ?: return
        runOnMain {
            try {
                // The teleprompter does not go through startStack or a hub page. Without an
                // interactive foreground activity of this app nothing is launched.
                val top = currentLaunchActivityOrNull(app)
                if (top == null) {
                    Log.i(
                        "_test_",
                        "GlassActivityStackUtils: skip teleprompter launch because no interactive foreground activity is available",
                    )
                    return@runOnMain
                }
                // Matched with is, so subclasses of FollowTeleprompterPlayActivity are finished
                // too.
                ActivityUtils.getActivityList().filterNotNull().forEach { a ->
                    if (!a.isFinishing && a is FollowTeleprompterPlayActivity) {
                        a.finish()
                    }
                }
                // The intent is built on the foreground activity, not the application context, so
                // starting it needs no new-task flag.
                val intent = Intent(top, FollowTeleprompterPlayActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
                top.startActivity(intent)
            } catch (e: Exception) {
                Log.e("_test_", "GlassActivityStackUtils.launchTeleprompterFromGlasses err=${e.message}", e)
            }
        }
    }

    /**
     * Opens the history page when any translation history is stored, otherwise the entry page.
     * Transcription and dialogue use the same rule with their own storage checks.
     */
    private fun translationHubIntent(app: Context): Intent =
        if (TranslationHistoryStorage.hasAny(app)) {
            Intent(app, TranslationHistoryActivity::class.java)
        } else {
            Intent(app, TranslationActivity::class.java)
        }

    private fun transcriptionHubIntent(app: Context): Intent =
        if (TranscriptionHistoryStorage.hasAny(app)) {
            Intent(app, TranscriptionHistoryActivity::class.java)
        } else {
            Intent(app, SpeechTranscriptionActivity::class.java)
        }

    private fun dialogueHubIntent(app: Context): Intent =
        if (RecordsDbHelper.hasAnyDialogueTranslation(app)) {
            Intent(app, DialogueTranslationHistoryActivity::class.java)
        } else {
            Intent(app, DialogueTranslationActivity::class.java)
        }

    /**
     * Prefers the given context's application context. With a null context it uses
     * ContextUtils.getContext(), and returns null if that throws.
     */
    private fun appContextOrNull(context: Context?): Context? =
        if (context != null) context.applicationContext else runCatching { ContextUtils.getContext() }.getOrNull()

    /**
     * 关闭主界面（C100/AR99）与最后一个功能会话（或其下方最近的入口页）之间的其它 Activity，
     * 主界面、入口页与会话本身保留。
     */
    private fun finishActivitiesStrictlyBetweenMainAndFeatureEntry(
        mainClass: Class<out Activity>,
        hubClassNames: Set<String>,
        sessionClassNames: Set<String>,
    ) {
        var ordered = ActivityUtils.getActivityList().filterNotNull()
        if (ordered.isEmpty()) return
        val iFirstMainTmp = ordered.indexOfFirst { !it.isFinishing && mainClass.isInstance(it) }
        val iLastSessTmp = ordered.indexOfLast {
            !it.isFinishing && sessionClassNames.contains(it.javaClass.name)
        }
        if (iFirstMainTmp < 0 || iLastSessTmp < 0) return
        if (iFirstMainTmp > iLastSessTmp) {
            ordered = ordered.asReversed()
        }
        val iMain = ordered.indexOfFirst { !it.isFinishing && mainClass.isInstance(it) }
        val iLastSess = ordered.indexOfLast {
            !it.isFinishing && sessionClassNames.contains(it.javaClass.name)
        }
        if (iMain < 0 || iLastSess <= iMain) return
        // 取主界面与会话之间最靠上的入口页作为关闭区间的终点。
        var lastUpperHub = -1
        for (i in (iMain + 1)..(iLastSess - 1)) {
            val a = ordered[i]
            if (a.isFinishing) continue
            if (hubClassNames.contains(a.javaClass.name)) {
                lastUpperHub = i
            }
        }
        val endBetween = if (lastUpperHub > iMain) lastUpperHub else iLastSess
        if (endBetween <= iMain + 1) return
        for (i in (endBetween - 1) downTo (iMain + 1)) {
            val a = ordered[i]
            if (a.isFinishing) continue
            when {
                mainClass.isInstance(a) -> Unit
                hubClassNames.contains(a.javaClass.name) -> Unit
                sessionClassNames.contains(a.javaClass.name) -> Unit
                else -> a.finish()
            }
        }
    }

    private fun scheduleFinishBetweenMainAndFeature(
        mainClass: Class<out Activity>,
        hubClassNames: Set<String>,
        sessionClassNames: Set<String>,
    ) {
        mainHandler.post {
            mainHandler.post {
                try {
                    finishActivitiesStrictlyBetweenMainAndFeatureEntry(mainClass, hubClassNames, sessionClassNames)
                } catch (e: Throwable) {
                    Log.e("_test_", "GlassActivityStackUtils.scheduleFinishBetweenMainAndFeature err=${e.message}", e)
                }
            }
        }
    }

    /** 优先取已存活主界面锚点的类，否则按当前状态推断主界面类。 */
    private fun resolveMainClassForStackTrim(): Class<out Activity> =
        resolveMainAnchor()?.first ?: resolveMainActivityClass()

    /**
     * 主界面切到首页 Tab 后，通过 [Activity.startActivities] 依次启动入口页与会话页（会话在顶）。
     */
    private fun startFromMainAnchor(anchor: Activity, hubIntent: Intent, sessionIntent: Intent) {
        (anchor as? GlassSessionMainAnchor)?.switchToHomeTabForGlassSessionLaunch()
        // One startActivities call pushes the hub below the session, so the session ends up on top
        // with the hub behind it for back navigation.
        anchor.startActivities(arrayOf(hubIntent, sessionIntent))
    }

    /**
     * 关闭除栈顶外、仍存活的同功能入口页与会话页。
     */
    private fun finishAliveFeatureInstancesExceptTop(
        hubFamilyClassNames: Set<String>,
        sessionFamilyClassNames: Set<String>,
    ) {
        // Union of hub and session names. If both sets are empty it returns without finishing
        // anything.
        val feature = hubFamilyClassNames + sessionFamilyClassNames
        if (feature.isEmpty()) return
        // The top is excluded by reference identity. When the top is a hub of this feature it
        // survives, and startStack then pushes the session onto it.
        val top = topActivityOrNull()
        ActivityUtils.getActivityList().filterNotNull()
            .filter { a -> !a.isFinishing && a !== top && feature.contains(a.javaClass.name) }
            .forEach { it.finish() }
    }

    private fun startStack(
        hubIntent: Intent,
        sessionIntent: Intent,
        hubFamilyClassNames: Set<String>,
        sessionFamilyClassNames: Set<String>,
    ) {
        // If the top is already a live session of this feature, nothing is launched or finished.
        val topSnapshot = topActivityOrNull()
        if (topSnapshot != null &&
            !topSnapshot.isFinishing &&
            sessionFamilyClassNames.contains(topSnapshot.javaClass.name)
        ) {
            Log.d("_test_", "GlassActivityStackUtils: already session ${topSnapshot.javaClass.simpleName}, skip")
            return
        }
        val top = topActivityOrNull()
        if (top != null &&
            !top.isFinishing &&
            hubFamilyClassNames.contains(top.javaClass.name)
        ) {
            // Example: top is TranslationHistoryActivity. Older translation hubs and sessions
            // below it are finished, and only the session intent is started from that hub.
            finishAliveFeatureInstancesExceptTop(hubFamilyClassNames, sessionFamilyClassNames)
            top.startActivity(sessionIntent)
            return
        }
        // Here the top is not a live hub or session of this feature, so every live page of the
        // feature is finished before the new hub and session are pushed.
        finishAliveFeatureInstancesExceptTop(hubFamilyClassNames, sessionFamilyClassNames)
        // For an in-app top other than XyMainActivity or LoginActivity, the hub and session are
        // stacked directly over it without going back to the main screen.
        if (isInAppGlassStackTop(top)) {
            top!!.startActivities(arrayOf(hubIntent, sessionIntent))
            return
        }
        // Otherwise a main screen instance is needed as the anchor. Without one the launch is
        // dropped and only logged.
        val resolved = resolveMainAnchor() ?: run {
            Log.i("_test_", "GlassActivityStackUtils: skip glasses launch because no foreground stack anchor is available")
            return
        }
        val (mainClass, anchorSnapshot) = resolved
        // Prefers a live instance of mainClass. If there is none, it uses the anchor snapshot,
        // provided the snapshot is not finishing and is still an instance of mainClass.
        val anchor = firstAliveInstanceOf(mainClass).takeIf { it != null }
            ?: anchorSnapshot.takeIf { !it.isFinishing && mainClass.isInstance(it) }
            ?: run {
                Log.w("_test_", "GlassActivityStackUtils: no main for startFromMainAnchor")
                return
            }
        startFromMainAnchor(anchor, hubIntent, sessionIntent)
    }

    /**
     * First tries a live instance of the resolved main class. Otherwise it takes the first
     * Ar99MainActivity or C100MainActivity in list order and returns that class. Returns null if
     * neither is alive.
     */
    private fun resolveMainAnchor(): Pair<Class<out Activity>, Activity>? {
        val targetMain = resolveMainActivityClass()
        firstAliveInstanceOf(targetMain)?.let { return targetMain to it }
        activityListSnapshot().forEach { activity ->
            when (activity) {
                is Ar99MainActivity -> return Ar99MainActivity::class.java to activity
                is C100MainActivity -> return C100MainActivity::class.java to activity
            }
        }
        return null
    }

    /**
     * 栈顶是否为本应用内可直接叠加会话栈的页面（排除 [XyMainActivity] 与 [LoginActivity]）。
     */
    private fun isInAppGlassStackTop(top: Activity?): Boolean {
        // Being in the app is judged by the class name prefix string, so a page of this app under
        // another package fails the check.
        if (top == null || top.isFinishing) return false
        val n = top.javaClass.name
        if (!n.startsWith("com.xy.arglasses.")) return false
        if (top is XyMainActivity || top is LoginActivity) return false
        return true
    }

    /**
     * Precedence: a main screen on top wins, then XyMainActivity on top with the first main screen
     * in the stack, then the device names.
     */
    private fun resolveMainActivityClass(): Class<out Activity> {
        val top = topActivityOrNull()
        if (top is C100MainActivity) return C100MainActivity::class.java
        if (top is Ar99MainActivity) return Ar99MainActivity::class.java
        // Example: top XyMainActivity with Ar99MainActivity in the stack returns Ar99MainActivity.
        // With no main screen in the stack it returns C100MainActivity.
        if (top is XyMainActivity) {
            activityListSnapshot().forEach { activity ->
                when (activity) {
                    is Ar99MainActivity -> return Ar99MainActivity::class.java
                    is C100MainActivity -> return C100MainActivity::class.java
                }
            }
            // 栈中没有主界面时默认 C100。
            return C100MainActivity::class.java
        }

        // orEmpty turns a null name into a string that matches none of the prefixes. Example: BLE
        // name "K900…" gives C100. A BLE name with no listed prefix plus project name "C100…" also
        // gives C100. Anything else gives Ar99.
        val bleName = CC.getInstance().getDefaultBleName().orEmpty()
        val projName = CC.getInstance().mProjName.orEmpty()
        return when {
            bleName.startsWith("C100", ignoreCase = true)
                || bleName.startsWith("K900", ignoreCase = true)
                || bleName.startsWith("Xy", ignoreCase = true) -> C100MainActivity::class.java
            projName.startsWith("C100", ignoreCase = true) -> C100MainActivity::class.java
            else -> Ar99MainActivity::class.java
        }
    }
}
