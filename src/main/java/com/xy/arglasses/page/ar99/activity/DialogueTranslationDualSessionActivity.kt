/*
 * Runs a two-way spoken translation session between a phone-side language and a glasses-side
 * language, showing each finished turn as a chat bubble. A capture starts from the phone mic
 * button (tap or hold) or from a glasses event, and is tied to one speaker side. While it runs,
 * DialogueTranslationManager streams TranslateInfo JSON, which is merged and rebuilt into pending
 * source and translated text for the recording dialog. stopCapture closes the channel, then
 * appends the turn, sends it to the glasses display, upserts the history record and may auto-play
 * TTS. finishSession, Bluetooth-off detection and glasses events all end the session, and
 * onDestroy does fallback cleanup.
 */
package com.xy.arglasses.page.ar99.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.databinding.ActivityDialogueTranslationDualSessionBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationDualSessionAdapter
import com.xy.arglasses.page.ar99.dialogue.DialogueDualChatItem
import com.xy.arglasses.page.ar99.dialogue.DialogueRecordingDialogController
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationManager
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationSessionSpeaker
import com.xy.arglasses.page.ar99.dialogue.DialogueTtsManager
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.MessageUtils
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslateResultListener
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the adapter's message action listener so that play taps on chat bubbles arrive in
 * onPlayClick.
 */
class DialogueTranslationDualSessionActivity :
    BaseActivity<ActivityDialogueTranslationDualSessionBinding, CommonViewModel>(),
    DialogueTranslationDualSessionAdapter.OnMessageActionListener {

    private lateinit var dualAdapter: DialogueTranslationDualSessionAdapter
    /**
     * Every delayed task (long press, recording timeout, countdown, silence send, Bluetooth poll)
     * is posted to this main-looper handler, so each one runs on the UI thread and can be
     * cancelled with removeCallbacks.
     */
    private val uiHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * leftCode is the glasses-side language and rightCode is the phone-side language. They hold
     * these defaults only until loadSettings runs, and the swap button exchanges them.
     */
    private var leftCode: String = "cn"
    private var rightCode: String = "en"
    /**
     * Turns on auto-play of each new translation. It is false only when the stored setting is
     * exactly "0", so a missing setting leaves it on.
     */
    private var autoBroadcast = true

    /**
     * Holds the merged result segments of the current capture only. begin clears it each time a
     * capture starts.
     */
    private val currentInfos = mutableListOf<TranslateInfo>()
    /**
     * Holds the full multi-line source and translated text of the current capture, rebuilt on
     * every message. stopCapture appends a turn only if one of the two is non-blank.
     */
    private var pendingRecognizedText = ""
    private var pendingTranslatedText = ""
    /**
     * Fixed when a capture begins, so punctuation and the phone end-state message use that
     * capture's direction even if the roles are swapped during it.
     */
    private var currentSourceCode = "cn"
    private var currentTargetCode = "en"
    /**
     * Parallel lists with one entry per appended turn, all at the same index. saveHistoryIfNeeded
     * copies them into the stored record.
     */
    private val saveSourceLines = mutableListOf<String>()
    private val saveTranslatedLines = mutableListOf<String>()
    private val saveSourceLanguageCodes = mutableListOf<String>()
    private val saveTranslatedLanguageCodes = mutableListOf<String>()
    private val saveTranslatedTtsCacheKeys = mutableListOf<String>()
    private val saveTranslatedTtsAudioPaths = mutableListOf<String>()
    private val saveSpeakerSides = mutableListOf<String>()
    private val saveAudioFilePaths = mutableListOf<String>()
    /**
     * Once the first save has run, the same id is reused so that later saves update one record.
     * The turn count lets a save be skipped when nothing new was appended.
     */
    private var savedHistoryId: String? = null
    private var savedHistoryTurnCount = 0
    /**
     * Counter used to build unique play keys: the first turn gets "dual_1", the second "dual_2",
     * and so on.
     */
    private var playSeq = 0L

    /**
     * These maps are keyed by play key and are filled in appendDualMessage. onPlayClick reads them
     * to find the voice language and any cached TTS audio for a bubble.
     */
    private val playLanguageCodeByKey = mutableMapOf<String, String>()
    private val playTtsAudioPathByKey = mutableMapOf<String, String>()
    private val playTtsCacheKeyByKey = mutableMapOf<String, String>()

    /**
     * Non-null while a capture is running. It is set in begin and cleared in afterFinish, and many
     * guards use it to tell whether recording is in progress.
     */
    private var recordingSpeaker: DialogueTranslationSessionSpeaker? = null
    /**
     * True from the start of stopCapture until afterFinish runs. It makes repeated stop requests
     * wait for the in-flight finish instead of starting a second one.
     */
    private var captureFinishing = false
    /**
     * Pending means the finger is down but the 500 ms hold has not elapsed. Active means the hold
     * fired and a hold capture was requested.
     */
    private var longPressPending = false
    private var longPressActive = false
    private var pendingMicSpeaker: DialogueTranslationSessionSpeaker? = null
    private var startElapsedMs = 0L
    private var sessionEnded = false
    private var destroying = false
    /**
     * The single completion callback for the current stop. A newer onStopped replaces it, and it
     * runs once, after the capture ends, unless the activity is being destroyed.
     */
    private var afterCaptureFinished: (() -> Unit)? = null
    /**
     * Tracks whether a display-start command was sent. onSessionStop sends the stop command only
     * in that case, and glasses events clear it to suppress that stop.
     */
    private var displayStarted = false
    /**
     * Captured once when the activity is created, so every upsert of this session's record carries
     * the same creation time.
     */
    private val historyCreateTimeMs = System.currentTimeMillis()
    /**
     * Makes sure only one network-failure alert is handled at a time. The alert's confirm or
     * cancel resets it.
     */
    private var translateNetworkFailureAlertShowing = false
    private lateinit var recordingDialogController: DialogueRecordingDialogController
    private val dialogueManager = DialogueTranslationManager()
    private val ttsManager = DialogueTtsManager()
    /**
     * Recorded when the dialog is shown. Outside taps are refused until
     * MIN_DIALOG_OUTSIDE_DISMISS_MS has passed since then.
     */
    private var recordDialogShownAtMs: Long = 0L
    private var bluetoothStateReceiverRegistered = false

    /**
     * Re-posts itself every 500 ms until the session ends or the activity finishes. If the
     * Bluetooth adapter is found disabled, it stops the session and stops polling.
     */
    private val bluetoothOffPollRunnable = object : Runnable {
        override fun run() {
            if (sessionEnded || isFinishing || isDestroyed) return
            if (!BleUtils.isBluetoothAdapterEnabled(this@DialogueTranslationDualSessionActivity)) {
                stopForBleDisconnect()
                return
            }
            uiHandler.postDelayed(this, 500L)
        }
    }

    /**
     * Ends the session as soon as the adapter reports turning off or off, without waiting for the
     * next poll.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                stopForBleDisconnect()
            }
        }
    }

    /**
     * Maps each TTS state to the adapter's highlight keys. PLAYING marks the playing bubble,
     * SYNTHESIZING marks the synthesizing bubble, and any other state clears both.
     */
    private val playStateListener = object : DialogueTtsManager.PlayStateListener {
        override fun onPlayStateChanged(activeKey: String?, state: DialogueTtsManager.PlayState) {
            runOnUiThread {
                val playKey = if (state == DialogueTtsManager.PlayState.PLAYING) activeKey else null
                val synthesizingKey =
                    if (state == DialogueTtsManager.PlayState.SYNTHESIZING) activeKey else null
                dualAdapter.setActivePlayKey(playKey)
                dualAdapter.setSynthesizingKey(synthesizingKey)
            }
        }
    }

    /**
     * Shows TTS errors as a long toast on the UI thread.
     */
    private val playErrorListener = object : DialogueTtsManager.PlayErrorListener {
        override fun onPlayError(playKey: String?, message: String) {
            runOnUiThread { ToastUtil.showApplicationScopedLong(message) }
        }
    }

    override fun getViewBinding(): ActivityDialogueTranslationDualSessionBinding {
        return ActivityDialogueTranslationDualSessionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    /**
     * loadSettings runs first so that the header, role labels and adapter are built with the
     * stored languages. onSessionStart may call finish() when the pair is invalid, but the
     * remaining setup still runs.
     */
    override fun initView() {
        super.initView()
        loadSettings()
        StatusBarUtil.setStatusBarAndNavigationBar(
            this,
            true,
            true,
            transparentStatusBar = false,
            transparentNavigationBar = false,
            statusBarColor = R.color.color_white,
            navigationBarColor = R.color.color_bg
        )
        renderHeader()
        binding.tvMicRole.text = micRoleTextDual()
        binding.tvGlassesRole.text = glassesRoleTextDual()

        dualAdapter = DialogueTranslationDualSessionAdapter(
            this,
            leftCode,
            rightCode,
            getString(R.string.dialogue_translation_role_glasses),
            getString(R.string.dialogue_translation_role_phone)
        )
        binding.rvDualChat.layoutManager = LinearLayoutManager(this)
        binding.rvDualChat.adapter = dualAdapter
        binding.rvDualChat.itemAnimator = null
        // Back navigation ends the session through finishSession instead of finishing at once, so
        // a running capture is sent and history is saved first.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishSession()
            }
        })
        onSessionStart()
        EventBus.getDefault().register(this)
        ttsManager.preWarm(this)
        ttsManager.setPlayStateListener(playStateListener)
        ttsManager.setPlayErrorListener(playErrorListener)
        // The recording dialog controller is given a callback that stops TTS playback.
        recordingDialogController = DialogueRecordingDialogController(this) {
            ttsManager.stopPlayback()
        }
        // Bluetooth-off is watched in two ways: the broadcast receiver and the 500 ms poll.
        // onResume also checks the adapter.
        registerBluetoothStateReceiver()
        startBluetoothOffPolling()
        applyBottomSafeMargin(binding.llBottomActions)
        if (isAr9p()) {
            binding.llBottomGlasses.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Validates the glasses/phone language pair for dialogue use. On an error it shows a toast and
     * finishes. Otherwise it switches the glasses into dialogue display mode and starts the
     * display with both languages' firmware ids.
     */
    private fun onSessionStart() {
        val pairError = TranslationLanguages.validateLanguagePair(
            TranslationLanguages.Usage.DIALOGUE,
            leftCode,
            rightCode
        )
        if (pairError.errorRes != null) {
            ToastUtil.show(getString(pairError.errorRes!!))
            finish()
            return
        }
        SendManager.getInstance().sendSetDisplayDialogueMode(0)
        // If either language has no firmware id, the display start is not sent and displayStarted
        // stays false, so onSessionStop later sends nothing.
        val srcFwId = TranslationLanguages.findLanguage(leftCode)?.translationFirmwareId ?: return
        val targetFwId = TranslationLanguages.findLanguage(rightCode)?.translationFirmwareId ?: return
        SendManager.getInstance().sendDialogueDisplayStart(srcFwId, targetFwId, 0)
        displayStarted = true
    }

    /**
     * Sends the display stop at most once per start, because the flag is cleared right after
     * sending.
     */
    private fun onSessionStop() {
        if (displayStarted) {
            SendManager.getInstance().sendDialogueDisplayStop()
            displayStarted = false
        }
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finishSession() }
        // Swaps the two languages, persists them under the same keys loadSettings reads, refreshes
        // the header, adapter and role labels, then notifies the glasses with the exchange phase.
        // Bubbles already added keep their own language codes.
        binding.btnSwapRole.setOnClickListener {
            val t = leftCode
            leftCode = rightCode
            rightCode = t
            SpHelper.putString("dialogue_translation_dual_glasses_language_code", leftCode)
            SpHelper.putString("dialogue_translation_dual_phone_language_code", rightCode)
            renderHeader()
            dualAdapter.setLanguageCodes(leftCode, rightCode)
            binding.tvMicRole.text = micRoleTextDual()
            binding.tvGlassesRole.text = glassesRoleTextDual()
            sendDialogueDisplayRecordState(
                DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_EXCHANGE,
                leftCode,
                rightCode
            )
        }
        if (isAr9p()) {
            binding.btnGlasses.setOnClickListener {
                SendManager.getInstance().sendNotifyTouchpanelEvent(0, 0, 0)
            }
        }
        // Only the phone mic button gets a touch recorder, as the TOP speaker. The glasses-side
        // (BOTTOM) capture is started by a glasses event in onEventNotify.
        attachMicRecorder(binding.btnMic, DialogueTranslationSessionSpeaker.TOP)
    }

    /**
     * Replays a bubble's translation using the language stored for its play key. If no dialogue
     * TTS voice exists for that language, it shows a toast and stops. Otherwise it passes the
     * cached key and audio path saved at append time.
     */
    override fun onPlayClick(playKey: String, text: String) {
        if (text.isBlank()) return
        val languageCode = playLanguageCodeByKey[playKey].orEmpty()
        val lang = TranslationLanguages.findLanguage(languageCode)
        val ttsVoice = lang?.codesFor(TranslationLanguages.Usage.DIALOGUE)?.ttsVoice.orEmpty()
        if (ttsVoice.isBlank()) {
            ToastUtil.show(getString(R.string.language_unavailable_for_feature))
            return
        }
        ttsManager.preWarm(this, ttsVoice)
        val cacheAudioPath = playTtsAudioPathByKey[playKey]
        val cacheKey = playTtsCacheKeyByKey[playKey]
        ttsManager.playOrToggle(
            playKey = playKey,
            text = text,
            utteranceId = "dialogue_translated_replay",
            preferredCacheKey = cacheKey,
            preferredAudioPath = cacheAudioPath
        )
    }

    /**
     * Tap and hold share one button. On a press, a 500 ms trigger is scheduled. For example, a
     * release at 300 ms cancels the trigger and starts a tap capture with a confirm button. A
     * release at 800 ms means the trigger already started a hold capture at 500 ms, so the release
     * stops and sends it.
     */
    private fun attachMicRecorder(button: android.view.View, speaker: DialogueTranslationSessionSpeaker) {
        button.setOnTouchListener { _, event ->
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    // A press during a running capture is consumed without setting pending, so its
                    // release matches neither branch and does nothing.
                    if (recordingSpeaker != null) return@setOnTouchListener true
                    longPressPending = true
                    longPressActive = false
                    pendingMicSpeaker = speaker
                    uiHandler.postDelayed(longPressTriggerRunnable, 500L)
                    true
                }

                android.view.MotionEvent.ACTION_UP -> {
                    if (longPressActive) {
                        stopCapture(send = true)
                    } else if (longPressPending) {
                        uiHandler.removeCallbacks(longPressTriggerRunnable)
                        longPressPending = false
                        pendingMicSpeaker?.let { target ->
                            pendingMicSpeaker = null
                            startCapture(withConfirmButton = true, speaker = target)
                        }
                    }
                    longPressActive = false
                    true
                }

                // A cancelled gesture drops any pending hold and sends whatever capture is
                // running, whichever side started it.
                android.view.MotionEvent.ACTION_CANCEL -> {
                    uiHandler.removeCallbacks(longPressTriggerRunnable)
                    longPressPending = false
                    pendingMicSpeaker = null
                    if (recordingSpeaker != null) {
                        stopCapture(send = true)
                    }
                    longPressActive = false
                    true
                }

                else -> false
            }
        }
    }

    /**
     * The migration runs before any key is read, so the reads below see the migrated pair. Missing
     * codes fall back to "cn" for the glasses and "en" for the phone.
     */
    private fun loadSettings() {
        SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
        autoBroadcast = SpHelper.getString("dialogue_translation_auto_broadcast") != "0"
        leftCode = SpHelper.getString("dialogue_translation_dual_glasses_language_code") ?: "cn"
        rightCode = SpHelper.getString("dialogue_translation_dual_phone_language_code") ?: "en"
    }

    /**
     * Resolves both codes to firmware ids and sends nothing if either is unknown.
     */
    private fun sendDialogueDisplayRecordState(phase: Int, srcCode: String, targetCode: String) {
        val sFw = TranslationLanguages.findLanguage(srcCode)?.translationFirmwareId ?: return
        val tFw = TranslationLanguages.findLanguage(targetCode)?.translationFirmwareId ?: return
        SendManager.getInstance().sendDialogueDisplayRecordState(phase, sFw, tFw)
    }

    /**
     * Each header shows the language's title followed by its role in parentheses. An unknown code
     * is shown as the raw code.
     */
    private fun renderHeader() {
        binding.tvHeaderLeft.text =
            languageName(leftCode) + "(" + getString(R.string.dialogue_translation_role_glasses) + ")"
        binding.tvHeaderRight.text =
            languageName(rightCode) + "(" + getString(R.string.dialogue_translation_role_phone) + ")"
    }

    /**
     * Chooses the direction and mic from the speaker, then runs begin. For the phone mic, begin
     * waits until the record permission flow reports back. For the glasses mic, it runs at once.
     * Nothing starts while a stop is finishing or after the session has ended.
     */
    private fun startCapture(
        withConfirmButton: Boolean,
        speaker: DialogueTranslationSessionSpeaker
    ) {
        if (captureFinishing || sessionEnded) return
        // BOTTOM (glasses mic) translates from leftCode to rightCode. TOP (phone mic) translates
        // from rightCode to leftCode. For example, with leftCode "cn" and rightCode "en", a phone
        // capture goes from en to cn.
        val srcCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) leftCode else rightCode
        val targetCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) rightCode else leftCode
        val source = if (speaker == DialogueTranslationSessionSpeaker.TOP) {
            AudioSource.PHONE_MIC
        } else {
            AudioSource.GLASSES_MIC
        }
        // Resets all per-capture state before the dialog and the translation channel start, so
        // text from an earlier capture cannot leak into this one.
        val begin = {
            recordingSpeaker = speaker
            currentInfos.clear()
            pendingRecognizedText = ""
            pendingTranslatedText = ""
            startElapsedMs = SystemClock.elapsedRealtime()
            currentSourceCode = srcCode
            currentTargetCode = targetCode
            if (source == AudioSource.PHONE_MIC) {
                // Before a phone-mic capture, the glasses mic is force-stopped and the glasses are
                // sent the phone start phase.
                GlassesMicManager.forceStopMic()
                sendDialogueDisplayRecordState(DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_START, srcCode, targetCode)
            }
            showRecordDialog(withConfirmButton, speaker)
            startTranslateForCapture(srcCode, targetCode, source, speaker)
        }
        // In the permission result, begin is skipped only for a hold capture whose finger was
        // already lifted. ACTION_UP has cleared longPressActive by then.
        if (source == AudioSource.PHONE_MIC) {
            PermissionUtils.ensureRecordPermissionWithPreAlert(
                this,
                object : PermissionUtils.PermissionCallBack {
                    override fun onResult() {
                        // A hold capture is not begun if the finger was lifted before permission
                        // was granted.
                        if (!withConfirmButton && !longPressActive) return
                        begin()
                    }
                }
            )
        } else {
            begin()
        }
    }

    /**
     * Installs a fresh result listener for this capture, starts the manager with transType 2 and
     * dialogue audio storage, then arms the 60 s timeout and starts the countdown loop.
     */
    private fun startTranslateForCapture(
        srcCode: String,
        targetCode: String,
        source: AudioSource,
        speaker: DialogueTranslationSessionSpeaker
    ) {
        dialogueManager.setResultListener(object : TranslateResultListener {
            override fun onOpen() {}
            override fun onClosing() {}

            override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                // A failure while an alert is pending is ignored. This also keeps a second failure
                // from stopping the capture again.
                if (translateNetworkFailureAlertShowing) return
                translateNetworkFailureAlertShowing = true
                // What was recognized before the failure is still appended as a turn. If nothing
                // was recognized, the channel is stopped without sending.
                val didCaptureSpeech =
                    pendingRecognizedText.isNotBlank() || pendingTranslatedText.isNotBlank()
                val confirmBtn = getString(R.string.dialogue_translation_session_network_error_exit)
                stopCapture(
                    send = didCaptureSpeech,
                    onStopped = null
                )
                // The alert is posted to the UI handler and skipped if the activity is already
                // finishing. It has no cancel button, and either choice only clears the guard
                // flag.
                uiHandler.post {
                    if (isFinishing || isDestroyed) {
                        translateNetworkFailureAlertShowing = false
                        return@post
                    }
                    showPopupAlert(
                        title = getString(R.string.translation_session_exit_confirm_title),
                        content = confirmBtn,
                        cancelText = "",
                        confirmText = getString(R.string.translation_transcription_auto_exit_ack),
                        onConfirm = {
                            translateNetworkFailureAlertShowing = false
                        },
                        onCancel = {
                            translateNetworkFailureAlertShowing = false
                        }
                    )
                }
            }

            override fun onTimeout(hasContent: Boolean) {}

            // A message that fails to parse is dropped silently.
            override fun onMessage(contentJson: String) {
                val info = runCatching {
                    GsonUtils.fromJson(contentJson, TranslateInfo::class.java)
                }.getOrNull() ?: return
                onTranslateInfo(info)
            }
        })
        dialogueManager.start(
            src = srcCode,
            target = targetCode,
            transType = 2,
            audioSource = source,
            audioStoreType = AudioStoreType.DIALOGUE
        )
        uiHandler.postDelayed(timeoutRunnable, RECORDING_TIMEOUT_MS)
        uiHandler.post(countdownRunnable)
    }

    /**
     * Each parsed result is normalized, merged into currentInfos, and turned into the full text of
     * the capture. Only the source text is shown in the recording dialog.
     */
    private fun onTranslateInfo(info: TranslateInfo) {
        MessageUtils.mergeResult(currentInfos, onTranslateResult(info))
        val (src, trans) = buildMultilineText(currentInfos)
        pendingRecognizedText = src
        pendingTranslatedText = trans
        LLog.d(
            "DialogueTranslationDualSessionActivity",
            "srcText===$src===transText===$trans"
        )
        applyRecordDialogRecognized(src)
    }

    /**
     * Restarts a 3000 ms timer. When it fires, a running capture is stopped and sent.
     */
    private fun resetSilenceAutoSendTimer() {
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        uiHandler.postDelayed(silenceAutoSendRunnable, 3000L)
    }

    private fun onTranslateResult(info: TranslateInfo): TranslateInfo {
        return beforeTranslate(info)
    }
    /**
     * Only final segments (type 2) are changed. Leading punctuation is stripped, and ending
     * punctuation matching the language is appended when the text is non-empty and does not
     * already end in punctuation. Other segments are returned unchanged.
     */
    private fun beforeTranslate(info: TranslateInfo): TranslateInfo {
        if (info.type != 2) {
            return info
        }
        val sourceText = SymbolUtils.stripLeadingPunctuation(info.src)
        val translatedText = SymbolUtils.stripLeadingPunctuation(info.trans)
        return info.copy(
            src = if (sourceText.isNotEmpty() && !SymbolUtils.endsWithPunctuation(sourceText)) {
                sourceText + endingPunctuation(currentSourceCode, sourceText)
            } else {
                sourceText
            },
            trans = if (translatedText.isNotEmpty() && !SymbolUtils.endsWithPunctuation(translatedText)) {
                translatedText + endingPunctuation(currentTargetCode, translatedText)
            } else {
                translatedText
            }
        )
    }

    /**
     * Uses Chinese-style symbols when the language is flagged for them. An unknown code or an
     * unflagged language gets the English-style symbol.
     */
    private fun endingPunctuation(languageCode: String, text: String): String {
        val language = TranslationLanguages.findLanguage(languageCode)
        return if (language?.usesChinesePunctuation == true) {
            SymbolUtils.getCnSymbol(text, true)
        } else {
            SymbolUtils.getSymbolByEnglishString(text, true)
        }
    }

    /**
     * Segments are concatenated until a type 2 segment closes a line. Closed lines are joined with
     * newlines, and any trailing unfinished text becomes the last line. For example, a final "Hi."
     * followed by an interim "how" gives "Hi.\nhow". Empty lines are dropped, and each side is
     * built independently.
     */
    private fun buildMultilineText(infos: List<TranslateInfo>): Pair<String, String> {
        val sourceLines = mutableListOf<String>()
        val translatedLines = mutableListOf<String>()
        val pendingSource = StringBuilder()
        val pendingTranslated = StringBuilder()
        infos.forEach { item ->
            pendingSource.append(item.src)
            pendingTranslated.append(item.trans)
            if (item.type == 2) {
                val sourceLine = pendingSource.toString().trim()
                val translatedLine = pendingTranslated.toString().trim()
                val finalizedSource = SymbolUtils.stripLeadingPunctuation(sourceLine)
                    .let { text ->
                        if (text.isNotEmpty() && !SymbolUtils.endsWithPunctuation(text)) {
                            text + endingPunctuation(currentSourceCode, text)
                        } else {
                            text
                        }
                    }
                val finalizedTranslated = SymbolUtils.stripLeadingPunctuation(translatedLine)
                    .let { text ->
                        if (text.isNotEmpty() && !SymbolUtils.endsWithPunctuation(text)) {
                            text + endingPunctuation(currentTargetCode, text)
                        } else {
                            text
                        }
                    }
                if (finalizedSource.isNotEmpty()) sourceLines += finalizedSource
                if (finalizedTranslated.isNotEmpty()) translatedLines += finalizedTranslated
                pendingSource.setLength(0)
                pendingTranslated.setLength(0)
            }
        }
        val sourceMerged = sourceLines.joinToString("\n")
        val translatedMerged = translatedLines.joinToString("\n")
        val finalSource = pendingSource.toString().trim()
        val finalTranslated = pendingTranslated.toString().trim()

        val src = when {
            sourceMerged.isEmpty() -> finalSource
            finalSource.isEmpty() -> sourceMerged
            else -> "$sourceMerged\n$finalSource"
        }
        val trans = when {
            translatedMerged.isEmpty() -> finalTranslated
            finalTranslated.isEmpty() -> translatedMerged
            else -> "$translatedMerged\n$finalTranslated"
        }
        return src to trans
    }

    /**
     * @param send 为 true 时结束翻译通道，并在回调中追加识别结果；否则直接停止。
     */
    private fun stopCapture(
        send: Boolean,
        onStopped: (() -> Unit)? = null
    ) {
        // Works together with finishSession and onDestroy through the stored callback. If nothing
        // is recording, the callback runs at once. If a stop is already in flight, this call
        // returns and its callback is left for that finish to run.
        onStopped?.let { afterCaptureFinished = it }
        val speaker = recordingSpeaker
        if (speaker == null) {
            val resolvedCallback = afterCaptureFinished
            afterCaptureFinished = null
            if (!destroying) resolvedCallback?.invoke()
            return
        }
        // The in-flight check is bypassed during destroy, so onDestroy can force a synchronous
        // stop even while an asynchronous finish is pending.
        if (captureFinishing && !destroying) {
            return
        }
        // The timeout, countdown and silence timers are cancelled first, so none of them can call
        // back in while the stop is in progress.
        captureFinishing = true
        uiHandler.removeCallbacks(timeoutRunnable)
        uiHandler.removeCallbacks(countdownRunnable)
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        /* 收尾逻辑：send 时在 finish 的回调中执行，否则停止后立即执行 */
        val afterFinish = fun() {
            // recordingSpeaker is cleared before the dialog is dismissed. Because of that order,
            // the dialog's dismiss callback sees no active capture and does not call stopCapture
            // again.
            dialogueManager.setResultListener(null)
            recordingSpeaker = null
            captureFinishing = false
            dismissRecordDialog()
            if (speaker == DialogueTranslationSessionSpeaker.TOP) {
                sendDialogueDisplayRecordState(
                    DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_END,
                    currentSourceCode,
                    currentTargetCode
                )
            }
            // A turn is appended only when sending and at least one side is non-blank. The local
            // audio path is kept only if it is non-blank and the file exists.
            if (send && (pendingRecognizedText.isNotBlank() || pendingTranslatedText.isNotBlank())) {
                val selectedAudioPath = dialogueManager.getLastSessionLocalAudioPath()
                    ?.takeIf { it.isNotBlank() && File(it).exists() }
                appendDualMessage(speaker, pendingRecognizedText, pendingTranslatedText, selectedAudioPath)
                /* language_type：0 表示 app 端 */
                val language_type =  if (speaker == DialogueTranslationSessionSpeaker.TOP) 0 else 1
                MessageUtils.sendDialogueDisplayContent(
                    24,
                    0,
                    1,
                    pendingRecognizedText,
                    pendingTranslatedText,
                    language_type
                )
            }
            val resolvedCallback = afterCaptureFinished
            afterCaptureFinished = null
            if (!destroying) resolvedCallback?.invoke()
        }
        // When sending, the manager is allowed to finish asynchronously and afterFinish runs as
        // its callback. When discarding, or when destroying, the channel is stopped and
        // afterFinish runs immediately.
        if (send && !destroying) {
            dialogueManager.finish(
                done = afterFinish
            )
        } else {
            dialogueManager.stop()
            afterFinish()
        }
    }

    /**
     * Records one finished turn. It assigns a play key, resolves the TTS voice for the target
     * language, adds the bubble, appends to every save list and upserts history. When allowed, it
     * auto-plays the translation.
     */
    private fun appendDualMessage(
        speaker: DialogueTranslationSessionSpeaker,
        sourceText: String,
        targetText: String,
        audioFilePath: String?
    ) {
        playSeq += 1
        val playKey = "dual_$playSeq"
        val topIsPhone = speaker == DialogueTranslationSessionSpeaker.TOP
        // Here "top" is the language of the original text and "bottom" is the language of the
        // translation. They come from the current leftCode and rightCode, not from the codes
        // captured when recording began.
        val topLanguageCode = if (topIsPhone) rightCode else leftCode
        val bottomLanguageCode = if (topIsPhone) leftCode else rightCode
        // TTS cache data is built only when both the translation and a voice exist. Otherwise
        // empty strings are stored, which keeps the save lists aligned.
        val ttsVoice =
            TranslationLanguages.findLanguage(bottomLanguageCode)
                ?.codesFor(TranslationLanguages.Usage.DIALOGUE)
                ?.ttsVoice
                .orEmpty()
        val ttsCacheKey = if (targetText.isNotBlank() && ttsVoice.isNotBlank()) {
            ttsManager.buildCacheKey(targetText, ttsVoice)
        } else {
            ""
        }
        val ttsAudioPath = if (targetText.isNotBlank() && ttsVoice.isNotBlank()) {
            ttsManager.buildCacheAudioPath(this, targetText, ttsVoice).orEmpty()
        } else {
            ""
        }
        // The language is always stored for the key, while the path and cache key are stored only
        // when non-blank. onPlayClick then gets null for those and plays without a cache hint.
        playLanguageCodeByKey[playKey] = bottomLanguageCode
        if (ttsAudioPath.isNotBlank()) {
            playTtsAudioPathByKey[playKey] = ttsAudioPath
        }
        if (ttsCacheKey.isNotBlank()) {
            playTtsCacheKeyByKey[playKey] = ttsCacheKey
        }

        dualAdapter.addData(
            DialogueDualChatItem(
                original = sourceText,
                translated = targetText,
                isPhone = topIsPhone,
                audioPath = audioFilePath,
                playKey = playKey,
                originalLanguageCode = topLanguageCode,
                translatedLanguageCode = bottomLanguageCode
            )
        )
        // Scrolls to the newly added last item.
        binding.rvDualChat.scrollToPosition(dualAdapter.itemCount - 1)
        saveSourceLines += sourceText
        saveTranslatedLines += targetText
        saveSourceLanguageCodes += topLanguageCode
        saveTranslatedLanguageCodes += bottomLanguageCode
        saveTranslatedTtsCacheKeys += ttsCacheKey
        saveTranslatedTtsAudioPaths += ttsAudioPath
        saveSpeakerSides += if (topIsPhone) "phone" else "glasses"
        saveAudioFilePaths += (audioFilePath ?: "")
        // History is upserted after every turn, so a crash mid-session still leaves the turns
        // appended so far.
        saveHistoryIfNeeded()

        // Auto-play is skipped once the session has ended or is being destroyed. This is how the
        // final turn, sent during finishSession, gets no playback.
        if (!sessionEnded && !destroying && autoBroadcast && targetText.isNotBlank()) {
            if (ttsVoice.isNotBlank()) {
                ttsManager.preWarm(this, ttsVoice)
                ttsManager.playOrToggle(
                    playKey = playKey,
                    text = targetText,
                    utteranceId = "dialogue_translated",
                    preferredCacheKey = ttsCacheKey,
                    preferredAudioPath = ttsAudioPath
                )
            }
        }
    }

    /**
     * The dialog content is flipped for glasses-side captures and shows the language being spoken.
     */
    private fun showRecordDialog(
        withConfirmButton: Boolean,
        speaker: DialogueTranslationSessionSpeaker
    ) {
        val languageCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) leftCode else rightCode
        recordDialogShownAtMs = SystemClock.elapsedRealtime()
        recordingDialogController.show(
            withConfirmButton = withConfirmButton,
            speakLanguageCode = languageCode,
            showOnTop = false,
            flipContent = speaker == DialogueTranslationSessionSpeaker.BOTTOM,
            onConfirm = { stopCapture(send = true) },
            canDismissByOutsideTap = {
                SystemClock.elapsedRealtime() - recordDialogShownAtMs >= MIN_DIALOG_OUTSIDE_DISMISS_MS
            },
            onPopupDismissed = {
                if (recordingSpeaker != null) {
                    // Dismissing the dialog while recording sends the capture, the same as the
                    // confirm button.
                    stopCapture(send = true)
                }
            }
        )
    }

    private fun dismissRecordDialog() = recordingDialogController.dismiss()

    private fun applyRecordDialogRecognized(srcText: String) {
        recordingDialogController.applyRecognized(srcText)
    }

    /**
     * The single exit path of the session. It ends the session at most once, cancels every timer
     * and the Bluetooth poll, sends any running capture, then stops the display, saves history,
     * finishes and runs afterFinished.
     */
    private fun finishSession(
        dismissRecordingDialogFirst: Boolean = false,
        afterFinished: (() -> Unit)? = null
    ) {
        if (sessionEnded || isFinishing) return
        // The flag is set first, so a repeated back press, Bluetooth event or glasses event
        // returns at once.
        sessionEnded = true
        uiHandler.removeCallbacks(longPressTriggerRunnable)
        uiHandler.removeCallbacks(timeoutRunnable)
        uiHandler.removeCallbacks(countdownRunnable)
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        stopBluetoothOffPolling()
        // The dialog is dismissed without notifying, so its dismiss callback cannot start a
        // separate stop before the one below.
        if (dismissRecordingDialogFirst && ::recordingDialogController.isInitialized) {
            recordingDialogController.dismiss(notifyPopupDismissed = false)
        }
        // The callback runs after the capture ends, or at once if nothing is recording. The final
        // upsert skips the write when no turn was added since the last save.
        stopCapture(send = true) {
            onSessionStop()
            saveHistoryIfNeeded()
            finish()
            afterFinished?.invoke()
        }
    }

    /**
     * Ends the session through the normal finishSession path.
     */
    fun stopForAiWakeup() {
        finishSession()
    }

    fun stopForBleDisconnect() {
        stopForBleDisconnect(returnToHome = true)
    }

    /**
     * Dismisses the recording dialog first, and after finishing, returns to the glasses main page
     * when requested.
     */
    fun stopForBleDisconnect(returnToHome: Boolean) {
        finishSession(dismissRecordingDialogFirst = true) {
            if (returnToHome) {
                GlassActivityStackUtils.returnToGlassMainOnBleDisconnectWithToastIfNeeded(this)
            }
        }
    }

    /**
     * The poll runnable is removed before posting, so a repeated start keeps only one poll loop.
     */
    private fun startBluetoothOffPolling() {
        uiHandler.removeCallbacks(bluetoothOffPollRunnable)
        uiHandler.postDelayed(bluetoothOffPollRunnable, 500L)
    }

    private fun stopBluetoothOffPolling() {
        uiHandler.removeCallbacks(bluetoothOffPollRunnable)
    }

    /**
     * The flag guards against double registration. On API 33 and above, the receiver is registered
     * as not exported.
     */
    private fun registerBluetoothStateReceiver() {
        if (bluetoothStateReceiverRegistered) return
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Android 13(API 33) 及以上需显式声明接收器导出属性。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(bluetoothStateReceiver, filter)
        }
        bluetoothStateReceiverRegistered = true
    }

    /**
     * Errors from unregistering are swallowed, and the flag is cleared either way.
     */
    private fun unregisterBluetoothStateReceiver() {
        if (!bluetoothStateReceiverRegistered) return
        runCatching { unregisterReceiver(bluetoothStateReceiver) }
        bluetoothStateReceiverRegistered = false
    }

    /**
     * Catches Bluetooth being turned off while the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        if (!BleUtils.isBluetoothAdapterEnabled(this)) {
            stopForBleDisconnect()
        }
    }

    /**
     * For command 10001 with n1 0, and for 10069, displayStarted is cleared first, so ending the
     * session does not send a display stop. For 10068, n1 0 starts a glasses-side capture without
     * a confirm button when idle, and n1 1 sends a running capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        if (isFinishing || isDestroyed) return
        when (msg.cmd) {
            10001 -> {
                if (msg.n1 == 0) {
                    displayStarted = false
                    stopForBleDisconnect()
                }
            }
            10068 -> {
                when (msg.n1) {
                    0 -> {
                        if (recordingSpeaker == null) {
                            startCapture(
                                withConfirmButton = false,
                                speaker = DialogueTranslationSessionSpeaker.BOTTOM
                            )
                        }
                    }
                    1 -> {
                        if (recordingSpeaker != null) {
                            stopCapture(send = true)
                        }
                    }
                }
            }
            10069 -> {
                displayStarted = false
                finishSession()
            }
        }
    }

    /**
     * Builds a full snapshot of every save list and upserts it under one id. For example, after
     * three turns the turn count is 3, and another call with no new turn returns without writing.
     */
    private fun saveHistoryIfNeeded() {
        if (saveSourceLines.isEmpty() && saveTranslatedLines.isEmpty()) return
        // The turn count is the larger of the two line lists. Both grow together in
        // appendDualMessage.
        val turnCount = maxOf(saveSourceLines.size, saveTranslatedLines.size)
        if (savedHistoryTurnCount == turnCount) return
        val historyId = savedHistoryId ?: TimeUtil.generateDialogueHistoryRecordId()
        val record = DialogueTranslationHistoryRecord(
            id = historyId,
            createTimeMs = historyCreateTimeMs,
            mode = "dual",
            sourceLanguageCode = leftCode,
            targetLanguageCode = rightCode,
            sourceLines = saveSourceLines.toList(),
            translatedLines = saveTranslatedLines.toList(),
            sourceLineLanguageCodes = saveSourceLanguageCodes.toList(),
            translatedLineLanguageCodes = saveTranslatedLanguageCodes.toList(),
            translatedTtsCacheKeys = saveTranslatedTtsCacheKeys.toList(),
            translatedTtsAudioPaths = saveTranslatedTtsAudioPaths.toList(),
            speakerSides = saveSpeakerSides.toList(),
            sourceText = saveSourceLines.joinToString("\n"),
            translatedText = saveTranslatedLines.joinToString("\n"),
            audioFilePaths = saveAudioFilePaths.toList()
        )
        RecordsDbHelper.upsertDialogueTranslationRecord(this, record)
        savedHistoryId = historyId
        savedHistoryTurnCount = turnCount
    }

    /**
     * Falls back to showing the raw code when the language is unknown.
     */
    private fun languageName(code: String): String {
        val l = TranslationLanguages.findLanguage(code) ?: return code
        return getString(l.titleRes)
    }

    // 手机麦克风角色名：手机侧语言
    private fun micRoleTextDual(): String {
        return "${languageName(rightCode)} (${getString(R.string.dialogue_translation_role_phone)})"
    }

    // 眼镜角色名：眼镜侧语言
    private fun glassesRoleTextDual(): String {
        return "${languageName(leftCode)} (${getString(R.string.dialogue_translation_role_glasses)})"
    }

    /**
     * Compares the connected project name exactly with "AR9P". It gates the glasses button in
     * initView and its click handler in initEvent.
     */
    private fun isAr9p(): Boolean = CC.getInstance().mProjName == "AR9P"

    /**
     * Routes the legacy back path through finishSession as well. The sessionEnded guard makes a
     * second call harmless.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishSession()
    }

    /**
     * Setting destroying first makes stopCapture run synchronously and skip its completion
     * callbacks. Cleanup happens only if the session did not end normally or a stop was still in
     * flight. A running capture is then sent and saved before listeners, the receiver, EventBus
     * and TTS are released.
     */
    override fun onDestroy() {
        destroying = true
        stopBluetoothOffPolling()
        // 会话未正常结束时兜底保存记录。
        if (!sessionEnded || captureFinishing) {
            if (recordingSpeaker != null) {
                stopCapture(send = true)
            }
            saveHistoryIfNeeded()
            sessionEnded = true
        }
        // Clearing these maps makes later play clicks find no language and no cached audio.
        playLanguageCodeByKey.clear()
        playTtsAudioPathByKey.clear()
        playTtsCacheKeyByKey.clear()
        ttsManager.setPlayStateListener(null)
        ttsManager.setPlayErrorListener(null)
        unregisterBluetoothStateReceiver()
        runCatching { EventBus.getDefault().unregister(this) }
        // Sends the display stop only if it is still marked as started, for example when
        // finishSession never ran.
        onSessionStop()
        if (::recordingDialogController.isInitialized) {
            dismissRecordDialog()
        }
        // Runs only if a capture is somehow still marked active. It ends the phone phase and stops
        // the channel.
        recordingSpeaker?.let {
            if (it == DialogueTranslationSessionSpeaker.TOP) {
                sendDialogueDisplayRecordState(
                    DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_END,
                    currentSourceCode,
                    currentTargetCode
                )
            }
            dialogueManager.stop()
            dialogueManager.setResultListener(null)
            recordingSpeaker = null
        }
        translateNetworkFailureAlertShowing = false
        dialogueManager.stop()
        dialogueManager.setResultListener(null)
        afterCaptureFinished = null
        ttsManager.release()
        super.onDestroy()
    }

    override fun transparentNavigationBars(): Boolean = false

    /**
     * Fires RECORDING_TIMEOUT_MS after a capture starts and sends it if it is still running.
     */
    private val timeoutRunnable = Runnable {
        if (recordingSpeaker != null) {
            stopCapture(send = true)
        }
    }
    /**
     * Ticks every 300 ms while recording. For the first 50 s it clears the label. After that it
     * shows the whole seconds left. For example, at 52,400 ms elapsed, 7,600 ms remain, so it
     * shows 7. It stops re-posting once time is up or recording has ended.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            if (recordingSpeaker == null) return
            val elapsed = SystemClock.elapsedRealtime() - startElapsedMs
            val remain = RECORDING_TIMEOUT_MS - elapsed
            if (remain <= 0L) {
                return
            }

            if (elapsed >= 50_000L) {
                val sec = (remain / 1000L).toInt().coerceAtLeast(0)
                recordingDialogController.setCountdown(
                    getString(R.string.dialogue_translation_recording_countdown, sec)
                )
            } else {
                recordingDialogController.setCountdown("")
            }
            uiHandler.postDelayed(this, 300L)
        }
    }
    /**
     * Sends a running capture when it fires. stopCapture and finishSession cancel it.
     */
    private val silenceAutoSendRunnable = Runnable {
        if (recordingSpeaker != null) {
            stopCapture(send = true)
        }
    }
    /**
     * Fires 500 ms after a press. If the finger is still down, it marks the hold active and starts
     * a capture without a confirm button.
     */
    private val longPressTriggerRunnable = Runnable {
        if (!longPressPending) return@Runnable
        longPressPending = false
        longPressActive = true
        pendingMicSpeaker?.let { speaker ->
            pendingMicSpeaker = null
            startCapture(withConfirmButton = false, speaker = speaker)
        }
    }

    companion object {
        private const val TAG = "DialogueTranslationDualSessionActivity"
        /**
         * Captures auto-stop after 60 s, and the countdown appears during the last 10 s.
         */
        private const val RECORDING_TIMEOUT_MS = 60_000L
        private const val MIN_DIALOG_OUTSIDE_DISMISS_MS = 1_000L
        /**
         * Phase values sent in sendDialogueDisplayRecordState: start and end of a phone-mic
         * capture, and a role swap.
         */
        private const val DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_START = 2
        private const val DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_END = 3
        private const val DIALOGUE_DISPLAY_RECORD_PHASE_PHONE_EXCHANGE = 4
        private const val BLUETOOTH_OFF_POLL_INTERVAL_MS = 500L
    }
}
