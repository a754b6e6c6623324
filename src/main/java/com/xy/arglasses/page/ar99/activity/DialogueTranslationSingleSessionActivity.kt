/*
 * Runs a two-person spoken translation session on one phone screen, showing each turn either in a
 * shared same-side list or split across a bottom panel and a top panel rotated 180 degrees. A mic
 * press picks a speaker role and starts a DialogueTranslationManager capture. Streamed
 * TranslateInfo JSON is merged into pending source and translated text, and stopCapture turns that
 * text into a turn through appendSingleConversation. That method fills the adapters, extends
 * parallel history lists, upserts a history record and may auto-play the translation through
 * DialogueTtsManager. All timers run on one main-thread Handler and share the flags
 * recordingSpeaker, captureFinishing, sessionEnded and destroying, which decide how capture,
 * session end and teardown interleave.
 */
package com.xy.arglasses.page.ar99.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.databinding.ActivityDialogueTranslationSingleSessionBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationDualSessionAdapter
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationSingleSessionAdapter
import com.xy.arglasses.page.ar99.dialogue.DialogueDualChatItem
import com.xy.arglasses.page.ar99.dialogue.DialogueRecordingDialogController
import com.xy.arglasses.page.ar99.dialogue.DialogueSingleChatLine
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
 * Implements the message-action listeners of both adapter types, so replay taps from the split
 * lists and from the same-side list all reach onPlayClick.
 */
class DialogueTranslationSingleSessionActivity :
    BaseActivity<ActivityDialogueTranslationSingleSessionBinding, CommonViewModel>(),
    DialogueTranslationSingleSessionAdapter.OnMessageActionListener,
    DialogueTranslationDualSessionAdapter.OnMessageActionListener {

    private companion object {
        /**
         * Period of the Bluetooth adapter check that runs alongside the state broadcast receiver
         * while the session is open.
         */
        private const val BLUETOOTH_OFF_POLL_INTERVAL_MS = 500L
    }

    /**
     * Every delayed runnable is posted to this main-looper handler, so they all run on the UI
     * thread and touch the flags without synchronization; removeCallbacks only works against this
     * same instance.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * leftCode is what the BOTTOM speaker (role A) speaks and rightCode is what the TOP speaker
     * (role B) speaks; loadSettings overwrites these defaults and swapLanguages persists any
     * change.
     */
    private var leftCode: String = "cn"
    private var rightCode: String = "en"
    /**
     * With the first flag true, role A's mic and label sit on the left in same-side mode; with the
     * second true, role A uses the unrotated bottom panel in opposite mode. The switch-mode button
     * copies one flag into the other so role A keeps its side across modes.
     */
    private var isRoleAOnLeftForSameSide = true
    private var isRoleAOnBottomForOpposite = true
    private var autoBroadcast = true
    private var isSameSideLayoutMode = true

    private lateinit var topAdapter: DialogueTranslationSingleSessionAdapter
    private lateinit var bottomAdapter: DialogueTranslationSingleSessionAdapter
    private lateinit var sameSideAdapter: DialogueTranslationDualSessionAdapter

    /**
     * Non-null while a capture is in progress: set in startAfterPermission and cleared in
     * finishLocal or onDestroy; the timers and touch handler use it to tell whether a recording is
     * active.
     */
    private var recordingSpeaker: DialogueTranslationSessionSpeaker? = null
    /**
     * longPressPending marks a press still inside its 500 ms window; longPressActive marks that
     * the window passed and a hold-to-talk capture started, which ACTION_UP then ends.
     */
    private var longPressPending = false
    private var longPressActive = false
    private var pendingMicSpeaker: DialogueTranslationSessionSpeaker? = null
    /**
     * Counter behind each turn's playKey; the first committed turn gets "single_1", and
     * playKeyOrder later reads the number back to restore turn order.
     */
    private var playSeq: Long = 0L
    private var startElapsedMs: Long = 0L
    private var sessionEnded = false
    /**
     * Partial results of the current capture only; cleared at each capture start and rebuilt into
     * pending text on every message.
     */
    private val currentInfos = ArrayList<TranslateInfo>()
    /**
     * The latest combined source and translated text; stopCapture commits these values as the
     * turn, and onFailure checks them to decide whether anything is worth keeping.
     */
    private var pendingRecognizedText: String = ""
    private var pendingTranslatedText: String = ""
    /**
     * Languages of the capture in progress, used only to pick ending punctuation for finished
     * lines.
     */
    private var currentSourceCode: String = "cn"
    private var currentTargetCode: String = "en"
    /**
     * True from the moment stopCapture starts tearing down a capture until finishLocal runs; it
     * blocks new captures and makes a second stop call return early.
     */
    private var captureFinishing = false
    private var destroying = false
    private var displayStarted = false
    /**
     * A single pending completion callback: a newer onStopped passed to stopCapture replaces any
     * older one, and it runs once when the capture is fully finished, or at once when nothing is
     * recording.
     */
    private var afterCaptureFinished: (() -> Unit)? = null
    private var bluetoothStateReceiverRegistered = false

    /**
     * Parallel per-turn lists: index i in every list describes the same turn, so
     * appendSingleConversation must append to all of them together.
     */
    private val saveSourceLines = ArrayList<String>()
    private val saveTranslatedLines = ArrayList<String>()
    private val saveSourceLanguageCodes = ArrayList<String>()
    private val saveTranslatedLanguageCodes = ArrayList<String>()
    private val saveTranslatedTtsCacheKeys = ArrayList<String>()
    private val saveTranslatedTtsAudioPaths = ArrayList<String>()
    private val saveSpeakerSides = ArrayList<String>()
    private val saveAudioFilePaths = ArrayList<String>()
    /**
     * Per-turn data keyed by playKey, looked up for replay and when rebuilding items after a
     * layout switch.
     */
    private val playLanguageCodeByKey = LinkedHashMap<String, String>()
    private val playTtsAudioPathByKey = LinkedHashMap<String, String>()
    private val playTtsCacheKeyByKey = LinkedHashMap<String, String>()
    private val playAudioPathByKey = LinkedHashMap<String, String>()
    private val dialogueManager = DialogueTranslationManager()
    private val ttsManager = DialogueTtsManager()
    /**
     * Null until the first save; afterwards the same id is reused so each upsert updates one
     * history record instead of creating new ones.
     */
    private var savedHistoryId: String? = null
    private var savedHistoryTurnCount: Int = 0
    private val historyCreateTimeMs = System.currentTimeMillis()
    private lateinit var recordingDialogController: DialogueRecordingDialogController

    /**
     * Reschedules itself every interval until the session has ended or the activity is going away;
     * once the adapter is found disabled it ends the session and stops rescheduling.
     */
    private val bluetoothOffPollRunnable = object : Runnable {
        override fun run() {
            if (sessionEnded || isFinishing || isDestroyed) {
                return
            }
            if (!BleUtils.isBluetoothAdapterEnabled(this@DialogueTranslationSingleSessionActivity)) {
                stopForBleDisconnect()
                return
            }
            uiHandler.postDelayed(this, BLUETOOTH_OFF_POLL_INTERVAL_MS)
        }
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {
                return
            }
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // TURNING_OFF is handled as well, so the session ends as soon as shutdown begins
            // instead of waiting for the final OFF state.
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                stopForBleDisconnect()
            }
        }
    }

    private val playStateListener = object : DialogueTtsManager.PlayStateListener {
        override fun onPlayStateChanged(activeKey: String?, state: DialogueTtsManager.PlayState) {
            runOnUiThread {
                // Only one of the two keys is non-null for a given state; any other state clears
                // both highlights in every adapter.
                val activePlaying = activeKey.takeIf { state == DialogueTtsManager.PlayState.PLAYING }
                val synthesizing = activeKey.takeIf { state == DialogueTtsManager.PlayState.SYNTHESIZING }
                topAdapter.setActivePlayKey(activePlaying)
                bottomAdapter.setActivePlayKey(activePlaying)
                topAdapter.setSynthesizingKey(synthesizing)
                bottomAdapter.setSynthesizingKey(synthesizing)
                if (::sameSideAdapter.isInitialized) {
                    sameSideAdapter.setActivePlayKey(activePlaying)
                    sameSideAdapter.setSynthesizingKey(synthesizing)
                }
            }
        }
    }

    private val playErrorListener = object : DialogueTtsManager.PlayErrorListener {
        override fun onPlayError(playKey: String?, message: String) {
            runOnUiThread {
                ToastUtil.showApplicationScopedLong(message)
            }
        }
    }

    /**
     * Fires 500 ms after ACTION_DOWN; an earlier ACTION_UP removes it and clears longPressPending,
     * so reaching this point means the finger is still down and a hold-to-talk capture starts
     * without a confirm button.
     */
    private val longPressTriggerRunnable = Runnable {
        if (!longPressPending) return@Runnable
        longPressPending = false
        longPressActive = true
        val speaker = pendingMicSpeaker ?: return@Runnable
        pendingMicSpeaker = null
        startCapture(withConfirmButton = false, speaker = speaker)
    }

    /**
     * Hard cap of one minute per capture, posted in startTranslateForCapture; when it fires,
     * whatever was recognized is committed.
     */
    private val timeoutRunnable = Runnable {
        if (recordingSpeaker == null) return@Runnable
        stopCapture(sendContent = true)
    }

    /**
     * Shows a countdown only in the last ten seconds of the 60 s cap. For example, with 52,300 ms
     * elapsed the remainder is 7,700 ms and the dialog shows 7 seconds; before 50 s it clears the
     * text.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            if (recordingSpeaker == null) return
            val elapsedMs = SystemClock.elapsedRealtime() - startElapsedMs
            val remainingMs = (60_000L - elapsedMs)
            // At or past the cap the loop stops by itself; timeoutRunnable handles the stop.
            if (remainingMs <= 0L) {
                return
            }
            if (elapsedMs >= 50_000L) {
                val remainingSeconds = (remainingMs / 1000L).toInt().coerceAtLeast(0)
                recordingDialogController.setCountdown(
                    getString(R.string.dialogue_translation_recording_countdown, remainingSeconds)
                )
            } else {
                recordingDialogController.setCountdown("")
            }
            // Reposting every 300 ms keeps the shown second at most a third of a second stale.
            uiHandler.postDelayed(this, 300L)
        }
    }

    /**
     * Commits the capture after 3 s without a new recognition result; resetSilenceAutoSendTimer
     * pushes this back on every message.
     */
    private val silenceAutoSendRunnable = Runnable {
        if (recordingSpeaker == null) return@Runnable
        stopCapture(sendContent = true)
    }

    override fun getViewBinding(): ActivityDialogueTranslationSingleSessionBinding {
        return ActivityDialogueTranslationSingleSessionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        // Settings must load first, because the labels and adapters built below read leftCode and
        // rightCode.
        loadSettings()
        StatusBarUtil.setStatusBarAndNavigationBar(
            this,
            true,
            true,
            false,
            false,
            R.color.color_bg,
            R.color.color_bg
        )
        binding.headerBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg))
        refreshLanguageLabels()

        // Both split adapters take the pair in (left, right) order, while the same-side adapter
        // below takes it reversed; swapLanguages keeps these orders when it re-syncs them.
        topAdapter = DialogueTranslationSingleSessionAdapter(this, leftCode, rightCode)
        bottomAdapter = DialogueTranslationSingleSessionAdapter(this, leftCode, rightCode)
        binding.rvTopMessages.layoutManager = LinearLayoutManager(this)
        binding.rvTopMessages.adapter = topAdapter
        binding.rvTopMessages.itemAnimator = null
        binding.rvBottomMessages.layoutManager = LinearLayoutManager(this)
        binding.rvBottomMessages.adapter = bottomAdapter
        binding.rvBottomMessages.itemAnimator = null
        // 中文:同侧模式的适配器按当前左右语言构造，swap 后通过 setLanguageCodes 同步。
        // English: Same-side adapter is constructed with the current side codes and re-synced via setLanguageCodes on swap.
        sameSideAdapter = DialogueTranslationDualSessionAdapter(
            this,
            rightCode,
            leftCode,
            "B",
            "A"
        ).apply { setRoleASide(isRoleAOnLeftForSameSide) }
        binding.rvSameSideMessages.layoutManager = LinearLayoutManager(this)
        binding.rvSameSideMessages.adapter = sameSideAdapter
        binding.rvSameSideMessages.itemAnimator = null
        // Runs only after all three adapters exist, because it can move existing messages between
        // them.
        applySingleLayoutMode()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishSession()
            }
        })
        // The listeners are attached before any capture can start, so the first auto-played turn
        // already updates the play highlights.
        ttsManager.preWarm(this)
        ttsManager.setPlayStateListener(playStateListener)
        ttsManager.setPlayErrorListener(playErrorListener)
        // The lambda given to the controller stops TTS playback whenever the controller invokes
        // it.
        recordingDialogController = DialogueRecordingDialogController(this) {
            ttsManager.stopPlayback()
        }
        // May call finish() when the saved language pair is invalid for dialogue use.
        onSessionStart()
        EventBus.getDefault().register(this)
        // The broadcast receiver, the timed poll, onResume and the EventBus notice are separate
        // routes to the same stopForBleDisconnect; the sessionEnded guard in finishSession makes
        // every trigger after the first return early.
        registerBluetoothStateReceiver()
        startBluetoothOffPolling()
        applyBottomSafeMargin(binding.llBottomMicA)
        applyBottomSafeMargin(binding.llBottomMicB)
    }

    /**
     * Checks the current pair for dialogue use and leaves with a toast on failure; otherwise it
     * sends the dialogue display mode command through SendManager and marks the display as
     * started.
     */
    private fun onSessionStart() {
        val validation = TranslationLanguages.validateLanguagePair(
            TranslationLanguages.Usage.DIALOGUE,
            leftCode,
            rightCode,
            false
        )
        val errorRes = validation.errorRes
        if (errorRes != null) {
            ToastUtil.show(getString(errorRes))
            finish()
            return
        }
        SendManager.getInstance().sendSetDisplayDialogueMode(1)

        if (displayStarted) {
            return
        }
        displayStarted = true
    }

    /**
     * Only clears the started flag; it is called both from the finish callback and from onDestroy,
     * and the second call returns at the guard.
     */
    private fun onSessionStop() {
        if (!displayStarted) {
            return
        }
        displayStarted = false
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finishSession() }
        // Before toggling, the role side of the mode being left is copied into the other mode's
        // flag, so role A on the left in same-side mode becomes role A at the bottom in opposite
        // mode, and back.
        binding.btnSwitchMode.setOnClickListener {
            if (isSameSideLayoutMode) {
                isRoleAOnBottomForOpposite = isRoleAOnLeftForSameSide
            } else {
                isRoleAOnLeftForSameSide = isRoleAOnBottomForOpposite
                sameSideAdapter.setRoleASide(isRoleAOnLeftForSameSide)
            }
            isSameSideLayoutMode = !isSameSideLayoutMode
            applySingleLayoutMode()
        }
        // Swaps the pair, persists it under the shared dual-mode keys and re-syncs every adapter
        // and label. Lines already shown keep the language codes they were recorded with.
        val swapLanguages = {
            val oldLeft = leftCode
            leftCode = rightCode
            rightCode = oldLeft
            SpHelper.putString("dialogue_translation_dual_glasses_language_code", leftCode)
            SpHelper.putString("dialogue_translation_dual_phone_language_code", rightCode)
            topAdapter.setLanguageCodes(leftCode, rightCode)
            bottomAdapter.setLanguageCodes(leftCode, rightCode)
            sameSideAdapter.setLanguageCodes(rightCode, leftCode)
            refreshLanguageLabels()
        }
        binding.ivSingleSwap.setOnClickListener { swapLanguages() }
        binding.ivHeaderSwap.setOnClickListener { swapLanguages() }

        // Function references are passed instead of values, so each press resolves its speaker
        // from the layout and role flags current at press time.
        attachMicRecorder(binding.btnMic, this::leftBottomMicSpeaker)
        attachMicRecorder(binding.btnMicB, this::rightBottomMicSpeaker)
        attachMicRecorder(binding.ivTopMic, this::topMicSpeaker)
    }

    /**
     * Toggles which bars, mic clusters and lists are visible, moves existing messages into the
     * adapters of the new mode and redraws the labels.
     */
    private fun applySingleLayoutMode() {
        if (isSameSideLayoutMode) {
            binding.llHeaderLanguageBar.visibility = View.VISIBLE
            binding.llSingleLanguageBar.visibility = View.GONE
            binding.llTopMicCluster.visibility = View.GONE
            binding.llBottomMicB.visibility = View.VISIBLE
            binding.llSplitChat.visibility = View.GONE
            binding.rvSameSideMessages.visibility = View.VISIBLE
            binding.topPanel.rotation = 0f
            sameSideAdapter.setRoleASide(isRoleAOnLeftForSameSide)
            syncChatAdaptersToSameSideMode()
        } else {
            binding.llHeaderLanguageBar.visibility = View.GONE
            binding.llSingleLanguageBar.visibility = View.VISIBLE
            binding.llTopMicCluster.visibility = View.VISIBLE
            binding.llBottomMicB.visibility = View.GONE
            binding.llSplitChat.visibility = View.VISIBLE
            binding.rvSameSideMessages.visibility = View.GONE
            // The top panel is turned upside down so the person across the table reads it the
            // right way up.
            binding.topPanel.rotation = 180f
            syncChatAdaptersToOppositeMode()
        }
        refreshLanguageLabels()
    }

    /**
     * 中文:对面→同侧只重排已有 message：从 bottom/top Adapter 按 playKey 收集拆行，
     * 按会话顺序还原为 DialogueDualChatItem 放入同侧 Adapter。
     * English: Opposite→same-side only re-arranges existing messages: gather split-adapter lines
     * by playKey and fold them back, in session order, into DialogueDualChatItems.
     */
    private fun syncChatAdaptersToSameSideMode() {
        // With nothing in the split lists the same-side list keeps its items; otherwise they would
        // be replaced by an empty list.
        if (topAdapter.itemCount == 0 && bottomAdapter.itemCount == 0) return
        val grouped = collectSplitLinesGroupedByPlayKey()
        if (grouped.isEmpty()) return
        // Sorting by the numeric playKey tail restores turn order, which grouping across two
        // adapters does not keep.
        val items = grouped.entries
            .sortedBy { (key) -> playKeyOrder(key) }
            .mapNotNull { (_, lines) -> buildDualItemFromSplitLines(lines) }
        if (items.isEmpty()) return
        // The split adapters are emptied only after the rebuilt items are placed, so nothing is
        // shown twice.
        sameSideAdapter.setList(items.toMutableList())
        topAdapter.setList(ArrayList())
        bottomAdapter.setList(ArrayList())
        scrollRvEnd(binding.rvSameSideMessages, sameSideAdapter)
    }

    /**
     * 中文:同侧→对面把同侧 adapter 里所有项按当前 isRoleAOnBottomForOpposite 切开，
     * 像每句实时分发一样 addData 到 top/bottom adapter。
     * English: Same-side→opposite splits each item back to top/bottom adapters using current isRoleAOnBottomForOpposite.
     */
    private fun syncChatAdaptersToOppositeMode() {
        // A snapshot is taken because the loop adds to other adapters and the same-side list is
        // cleared afterwards.
        val items = sameSideAdapter.data.toList()
        if (items.isEmpty()) return
        topAdapter.setList(ArrayList())
        bottomAdapter.setList(ArrayList())
        items.forEach(::addDualItemToOppositeAdapters)
        sameSideAdapter.setList(ArrayList())
        scrollRvEnd(binding.rvTopMessages, topAdapter)
        scrollRvEnd(binding.rvBottomMessages, bottomAdapter)
    }

    /**
     * 中文:一条 Dual Item 拆回对面的单语行。isPhone=true 表示 role A：
     * isRoleAOnBottomForOpposite=true 时原文落到 bottom、译文落到 top，反之相反；role B 与之镜像。
     * English: Split a Dual Item back to single rows. isPhone=true means role A: with
     * isRoleAOnBottomForOpposite=true the original goes to bottom and the translation to top, otherwise reversed; role B mirrors this.
     */
    private fun addDualItemToOppositeAdapters(item: DialogueDualChatItem) {
        // The layout keys written here must match those in appendSingleConversation:
        // buildDualItemFromSplitLines reads the _src/_tr suffix and the _A_/_B_ marker back out of
        // them. isPhone marks role A, that is, the BOTTOM speaker.
        val playKey = item.playKey
        val srcCode = item.originalLanguageCode
        val trCode = item.translatedLanguageCode
        val audioPath = playAudioPathByKey[playKey]
        if (item.isPhone) {
            if (isRoleAOnBottomForOpposite) {
                bottomAdapter.addData(DialogueSingleChatLine(item.original, "bottom_right_A_src", audioPath, playKey, srcCode))
                topAdapter.addData(DialogueSingleChatLine(item.translated, "top_start_A_tr", audioPath, playKey, trCode))
            } else {
                topAdapter.addData(DialogueSingleChatLine(item.original, "top_end_A_src", audioPath, playKey, srcCode))
                bottomAdapter.addData(DialogueSingleChatLine(item.translated, "bottom_left_A_tr", audioPath, playKey, trCode))
            }
        } else {
            if (isRoleAOnBottomForOpposite) {
                topAdapter.addData(DialogueSingleChatLine(item.original, "top_end_B_src", audioPath, playKey, srcCode))
                bottomAdapter.addData(DialogueSingleChatLine(item.translated, "bottom_left_B_tr", audioPath, playKey, trCode))
            } else {
                bottomAdapter.addData(DialogueSingleChatLine(item.original, "bottom_right_B_src", audioPath, playKey, srcCode))
                topAdapter.addData(DialogueSingleChatLine(item.translated, "top_start_B_tr", audioPath, playKey, trCode))
            }
        }
    }

    /**
     * 中文:按 playKey 分组收集 bottom/top 的拆行，playKey 为空的行跳过。
     * English: Group bottom/top split lines by playKey; lines with a blank playKey are skipped.
     */
    private fun collectSplitLinesGroupedByPlayKey(): Map<String, List<DialogueSingleChatLine>> {
        // Bottom lines are grouped before top lines; grouping order does not matter because the
        // caller sorts the groups by playKey.
        val map = LinkedHashMap<String, MutableList<DialogueSingleChatLine>>()
        collectSplitLinesInto(map, bottomAdapter)
        collectSplitLinesInto(map, topAdapter)
        return map
    }

    private fun collectSplitLinesInto(
        map: LinkedHashMap<String, MutableList<DialogueSingleChatLine>>,
        adapter: DialogueTranslationSingleSessionAdapter
    ) {
        adapter.data.forEach { line ->
            if (line.playKey.isNotBlank()) {
                map.getOrPut(line.playKey) { ArrayList() }.add(line)
            }
        }
    }

    /** playKey 用 `single_<seq>` 形式，按数字尾部排序保持会话顺序。 */
    private fun playKeyOrder(key: String): Long =
        key.removePrefix("single_").toLongOrNull() ?: 0L

    /**
     * 中文:从同 playKey 的拆行还原单条 Dual Item；isPhone 取自 layoutKey 中的角色标记（_A_/_B_），
     * 无角色标记或原文译文都为空时返回 null。
     * English: Rebuild a single Dual Item from split lines sharing playKey; isPhone follows the role marker
     * (_A_/_B_) in the layout keys. Returns null when no role is found or both texts are blank.
     */
    private fun buildDualItemFromSplitLines(lines: List<DialogueSingleChatLine>): DialogueDualChatItem? {
        var original = ""
        var translated = ""
        var playKey = ""
        var isPhone: Boolean? = null
        var srcCode = ""
        var trCode = ""
        // A turn has one _src line and one _tr line; when several lines match, the last one seen
        // wins.
        lines.forEach { line ->
            playKey = line.playKey
            when {
                line.layoutKey.endsWith("_src") -> {
                    original = line.text
                    srcCode = line.flagLanguageCode
                }
                line.layoutKey.endsWith("_tr") -> {
                    translated = line.text
                    trCode = line.flagLanguageCode
                }
            }
            when {
                line.layoutKey.contains("_A_") -> isPhone = true
                line.layoutKey.contains("_B_") -> isPhone = false
            }
        }
        // Null is returned when no role marker was found or both texts are blank, so such a group
        // is left out of the rebuilt list.
        if (isPhone == null || (original.isBlank() && translated.isBlank())) return null
        return DialogueDualChatItem(
            original,
            translated,
            isPhone!!,
            playAudioPathByKey[playKey],
            playKey,
            srcCode,
            trCode
        )
    }

    /**
     * Replays a turn's translation. An unknown key gives an empty code; if no dialogue TTS voice
     * is found for the code, a toast is shown instead of playing.
     */
    override fun onPlayClick(playKey: String, text: String) {
        if (text.isBlank()) return
        val translatedCode = playLanguageCodeByKey[playKey].orEmpty()
        val translatedLanguage = TranslationLanguages.findLanguage(translatedCode)
        val ttsVoice = translatedLanguage
            ?.codesFor(TranslationLanguages.Usage.DIALOGUE)
            ?.ttsVoice
        if (ttsVoice.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.language_unavailable_for_feature))
            return
        }
        ttsManager.preWarm(this, ttsVoice)
        val playPath = playTtsAudioPathByKey[playKey]
        val playCacheKey = playTtsCacheKeyByKey[playKey]
        // The cache key and audio path stored at commit time are passed along; playOrToggle
        // receives the key, so a second tap on the same turn can toggle it.
        ttsManager.playOrToggle(playKey, text, "dialogue_translated_replay", playCacheKey, playPath)
    }

    /**
     * Tap versus hold: a release within 500 ms starts a capture with a confirm button that stays
     * open until confirm, silence or timeout; holding past 500 ms starts a capture without one,
     * which ends on release.
     */
    private fun attachMicRecorder(view: View, speakerProvider: () -> DialogueTranslationSessionSpeaker) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A press while a capture runs is consumed and ignored, so a second mic cannot
                    // start another recording.
                    if (recordingSpeaker != null) {
                        return@setOnTouchListener true
                    }
                    longPressPending = true
                    longPressActive = false
                    pendingMicSpeaker = speakerProvider.invoke()
                    uiHandler.postDelayed(longPressTriggerRunnable, 500L)
                    true
                }

                MotionEvent.ACTION_UP -> {
                    if (longPressActive) {
                        stopCapture(sendContent = true)
                    } else if (longPressPending) {
                        uiHandler.removeCallbacks(longPressTriggerRunnable)
                        longPressPending = false
                        val speaker = pendingMicSpeaker
                        pendingMicSpeaker = null
                        if (speaker != null) {
                            startCapture(withConfirmButton = true, speaker = speaker)
                        }
                    }
                    longPressActive = false
                    true
                }

                // A cancelled gesture drops a pending press and commits any capture already
                // running, including one started by an earlier tap.
                MotionEvent.ACTION_CANCEL -> {
                    uiHandler.removeCallbacks(longPressTriggerRunnable)
                    longPressPending = false
                    pendingMicSpeaker = null
                    if (recordingSpeaker != null) {
                        stopCapture(sendContent = true)
                    }
                    longPressActive = false
                    true
                }

                else -> false
            }
        }
    }

    /**
     * BOTTOM is always role A speaking leftCode and TOP is role B speaking rightCode; these
     * helpers map a physical mic to a role according to where role A currently sits.
     */
    private fun leftBottomMicSpeaker(): DialogueTranslationSessionSpeaker {
        return if (isSameSideLayoutMode) {
            if (isRoleAOnLeftForSameSide) DialogueTranslationSessionSpeaker.BOTTOM else DialogueTranslationSessionSpeaker.TOP
        } else {
            if (isRoleAOnBottomForOpposite) DialogueTranslationSessionSpeaker.BOTTOM else DialogueTranslationSessionSpeaker.TOP
        }
    }

    private fun rightBottomMicSpeaker(): DialogueTranslationSessionSpeaker {
        return if (isSameSideLayoutMode) {
            if (isRoleAOnLeftForSameSide) DialogueTranslationSessionSpeaker.TOP else DialogueTranslationSessionSpeaker.BOTTOM
        } else {
            // In opposite mode the second bottom mic cluster is hidden, so this value only serves
            // same-side mode in practice.
            DialogueTranslationSessionSpeaker.TOP
        }
    }

    private fun topMicSpeaker(): DialogueTranslationSessionSpeaker {
        // The top mic cluster shows only in opposite mode; there it belongs to role B when role A
        // is at the bottom and to role A otherwise.
        return if (isSameSideLayoutMode) DialogueTranslationSessionSpeaker.TOP else if (isRoleAOnBottomForOpposite) DialogueTranslationSessionSpeaker.TOP else DialogueTranslationSessionSpeaker.BOTTOM
    }

    private fun loadSettings() {
        // 中文:单面模式读取与双面模式相同的一对语言键。
        // English: Single mode reads the same language pair keys as dual mode.
        SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
        // Only the stored value "0" disables auto playback; a missing value leaves it on.
        autoBroadcast = SpHelper.getString("dialogue_translation_auto_broadcast") != "0"
        leftCode = SpHelper.getString("dialogue_translation_dual_glasses_language_code") ?: "cn"
        rightCode = SpHelper.getString("dialogue_translation_dual_phone_language_code") ?: "en"
    }

    /**
     * 中文:按当前布局与 A/B 角色所在侧写入语言标签。
     * English: Write the language labels with A/B role tags for the current layout and role sides.
     */
    private fun refreshLanguageLabels() {
        // The left label shows role A unless role A sits on the right or top. For example, with
        // cn/en and role A on the left, left reads the cn name with (A) and right the en name with
        // (B); with the roles swapped, left reads en (B) and right cn (A).
        val swapped = if (isSameSideLayoutMode) !isRoleAOnLeftForSameSide else !isRoleAOnBottomForOpposite
        val aCode = if (swapped) rightCode else leftCode
        val bCode = if (swapped) leftCode else rightCode
        val aRole = if (swapped) "B" else "A"
        val bRole = if (swapped) "A" else "B"
        binding.tvSingleLeftLang.text = "${languageName(aCode)}(${aRole})"
        binding.tvSingleRightLang.text = "${languageName(bCode)}(${bRole})"
        binding.tvHeaderLeftLang.text = "${languageName(aCode)}(${aRole})"
        binding.tvHeaderRightLang.text = "${languageName(bCode)}(${bRole})"
        val topCode: String
        val topRole: String
        // The top mic label mirrors topMicSpeaker: role B's language unless role A has been moved
        // to the top in opposite mode.
        if (isSameSideLayoutMode || isRoleAOnBottomForOpposite) {
            topCode = rightCode
            topRole = "B"
        } else {
            topCode = leftCode
            topRole = "A"
        }
        binding.tvTopMicRole.text = "${languageName(topCode)}(${topRole})"
        binding.tvMicRole.text = "${languageName(aCode)}(${aRole})"
        binding.tvMicRoleB.text = "${languageName(bCode)}(${bRole})"
    }

    /**
     * 中文:合并识别结果，缓存当前原文与译文，并刷新录音弹窗与静音自动发送计时。
     * English: Merge the result, cache the current source and translated text, and refresh the dialog and silence timer.
     */
    private fun onTranslateInfo(info: TranslateInfo) {
        // The full merged list is rebuilt into text on every message, so the dialog always shows
        // the complete capture so far.
        MessageUtils.mergeResult(currentInfos, onTranslateResult(info))
        val (sourceText, translatedText) = buildMultilineText(currentInfos)
        pendingRecognizedText = sourceText
        pendingTranslatedText = translatedText
        applyRecordDialogRecognized(sourceText)
        resetSilenceAutoSendTimer()
    }

    private fun resetSilenceAutoSendTimer() {
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        uiHandler.postDelayed(silenceAutoSendRunnable, 3000L)
    }

    /**
     * Every parsed result goes through this normalization before it is merged.
     */
    private fun onTranslateResult(info: TranslateInfo): TranslateInfo = beforeTranslate(info)

    private fun beforeTranslate(info: TranslateInfo): TranslateInfo {
        // Only results of type 2, the same type that buildMultilineText treats as closing a line,
        // are normalized; others pass through unchanged.
        if (info.type != 2) return info
        val src = SymbolUtils.stripLeadingPunctuation(info.src)
        val trans = SymbolUtils.stripLeadingPunctuation(info.trans)
        // Leading punctuation is stripped and, when the text does not already end in punctuation,
        // a closing mark for the capture's source or target language is appended; empty text stays
        // empty.
        val normalizedSrc = if (src.isEmpty() || SymbolUtils.endsWithPunctuation(src)) src else src + endingPunctuation(currentSourceCode, src)
        val normalizedTrans = if (trans.isEmpty() || SymbolUtils.endsWithPunctuation(trans)) trans else trans + endingPunctuation(currentTargetCode, trans)
        return info.copy(src = normalizedSrc, trans = normalizedTrans)
    }

    /**
     * Languages flagged for Chinese punctuation get their mark from getCnSymbol; every other
     * language, including an unknown code, uses the English-string variant.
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
     * Pieces are concatenated until a type-2 result closes a line; each closed line is trimmed,
     * stripped and given closing punctuation. For example, type 1 "hello" then type 2 " world"
     * closes one line built from "hello world"; later pieces stay pending.
     */
    private fun buildMultilineText(list: List<TranslateInfo>): Pair<String, String> {
        val sourceLines = ArrayList<String>()
        val translatedLines = ArrayList<String>()
        val builderA = StringBuilder()
        val builderB = StringBuilder()
        list.forEach { info ->
            builderA.append(info.src.orEmpty())
            builderB.append(info.trans.orEmpty())
            if (info.type == 2) {
                var sourceLine = SymbolUtils.stripLeadingPunctuation(builderA.toString().trim())
                var translatedLine = SymbolUtils.stripLeadingPunctuation(builderB.toString().trim())
                if (sourceLine.isNotEmpty() && !SymbolUtils.endsWithPunctuation(sourceLine)) sourceLine += endingPunctuation(currentSourceCode, sourceLine)
                if (translatedLine.isNotEmpty() && !SymbolUtils.endsWithPunctuation(translatedLine)) translatedLine += endingPunctuation(currentTargetCode, translatedLine)
                if (sourceLine.isNotEmpty()) sourceLines.add(sourceLine)
                if (translatedLine.isNotEmpty()) translatedLines.add(translatedLine)
                builderA.clear()
                builderB.clear()
            }
        }
        val pendingSource = builderA.toString().trim()
        val pendingTranslated = builderB.toString().trim()
        // Closed lines are joined by newlines and unfinished text goes on its own last line, so
        // lines "A." and "B." with pending "c" give "A.\nB.\nc".
        val source = if (sourceLines.isEmpty()) pendingSource else if (pendingSource.isEmpty()) sourceLines.joinToString("\n") else sourceLines.joinToString("\n") + "\n" + pendingSource
        val translated = if (translatedLines.isEmpty()) pendingTranslated else if (pendingTranslated.isEmpty()) translatedLines.joinToString("\n") else translatedLines.joinToString("\n") + "\n" + pendingTranslated
        return source to translated
    }

    private fun startCapture(
        withConfirmButton: Boolean,
        speaker: DialogueTranslationSessionSpeaker,
        forcedAudioSource: AudioSource? = null
    ) {
        // No new capture starts while a previous one is being finished or after the session has
        // ended.
        if (captureFinishing || sessionEnded) return
        // The speaker role alone picks direction: BOTTOM translates leftCode into rightCode, TOP
        // the reverse.
        val sourceCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) leftCode else rightCode
        val targetCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) rightCode else leftCode
        val audioSource = forcedAudioSource ?: AudioSource.PHONE_MIC
        // All per-capture state is reset before the dialog opens and capture starts, so stale text
        // from the previous turn cannot reach the dialog or be committed again.
        val startAfterPermission = {
            recordingSpeaker = speaker
            currentInfos.clear()
            pendingRecognizedText = ""
            pendingTranslatedText = ""
            startElapsedMs = SystemClock.elapsedRealtime()
            currentSourceCode = sourceCode
            currentTargetCode = targetCode
            showRecordDialog(withConfirmButton, speaker)
            startTranslateForCapture(sourceCode, targetCode, audioSource, speaker)
        }
        // With no forced source the phone mic is used, and the record permission is requested
        // first; the capture starts from the permission callback.
        if (audioSource == AudioSource.PHONE_MIC) {
            val wrapper = object : PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    startAfterPermission()
                }
            }
            PermissionUtils.ensureRecordPermissionWithPreAlert(this, wrapper)
        } else {
            startAfterPermission()
        }
    }

    private fun startTranslateForCapture(
        sourceCode: String,
        targetCode: String,
        audioSource: AudioSource,
        speaker: DialogueTranslationSessionSpeaker
    ) {
        // The listener is replaced for each capture and cleared in finishLocal, so messages that
        // arrive after a capture ends no longer change pending text.
        dialogueManager.setResultListener(object : TranslateResultListener {
            override fun onOpen() = Unit

            override fun onTimeout(hasTranslateResult: Boolean) = Unit

            override fun onMessage(contentJson: String) {
                // A message that fails to parse, or parses to null, is dropped without affecting
                // the capture.
                val info = runCatching { GsonUtils.fromJson(contentJson, TranslateInfo::class.java) }.getOrNull() ?: return
                onTranslateInfo(info)
            }

            override fun onClosing() = Unit

            override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                ToastUtil.showBeforeExit(getString(R.string.translation_session_network_error_exit))
                // On failure the turn is kept only if some text was already recognized; otherwise
                // the capture stops without committing.
                val keepMessage = pendingRecognizedText.isNotBlank() || pendingTranslatedText.isNotBlank()
                stopCapture(sendContent = keepMessage)
            }
        })
        dialogueManager.start(sourceCode, targetCode, 2, audioSource, AudioStoreType.DIALOGUE)
        // The cap, countdown and silence timers start together; the silence timer also ends a
        // capture in which nothing is recognized within 3 s, in which case nothing is committed.
        uiHandler.postDelayed(timeoutRunnable, 60_000L)
        uiHandler.post(countdownRunnable)
        resetSilenceAutoSendTimer()
    }

    /**
     * Ends the current capture. With sendContent, recognized text becomes a turn and is sent to
     * the display; onStopped runs after the capture is fully done, or at once when nothing is
     * recording.
     */
    private fun stopCapture(sendContent: Boolean, onStopped: (() -> Unit)? = null) {
        // The callback is stored before the guards, so a caller that arrives while a stop is
        // already under way still gets notified when that earlier stop completes.
        onStopped?.let { afterCaptureFinished = it }
        val speaker = recordingSpeaker
        if (speaker == null) {
            val callback = afterCaptureFinished
            afterCaptureFinished = null
            // During onDestroy the callback is dropped instead of run, so finish logic does not
            // run on a dying activity.
            if (!destroying) {
                callback?.invoke()
            }
            return
        }
        // A second stop during finishing returns here, except during destroy, which forces its own
        // immediate stop.
        if (captureFinishing && !destroying) return
        captureFinishing = true
        // All capture timers are removed first so none of them calls stopCapture again while it is
        // finishing.
        uiHandler.removeCallbacks(timeoutRunnable)
        uiHandler.removeCallbacks(countdownRunnable)
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        // recordingSpeaker is cleared before the dialog is dismissed, so the dialog's
        // onPopupDismissed handler sees no recording and does not call stopCapture again.
        val finishLocal = {
            dialogueManager.setResultListener(null)
            recordingSpeaker = null
            captureFinishing = false
            dismissRecordDialog()
            if (sendContent && (pendingRecognizedText.isNotBlank() || pendingTranslatedText.isNotBlank())) {
                // The recorded audio is attached only when the manager reports a non-blank path
                // that exists on disk; otherwise the turn is stored without audio.
                val localPath = dialogueManager.getLastSessionLocalAudioPath()
                    ?.takeIf { it.isNotBlank() && File(it).exists() }
                appendSingleConversation(speaker, pendingRecognizedText, pendingTranslatedText, localPath)
                // The last argument tells the display which side spoke: 0 for TOP and 1 for
                // BOTTOM.
                MessageUtils.sendDialogueDisplayContent(
                    24,
                    0,
                    1,
                    pendingRecognizedText,
                    pendingTranslatedText,
                    if (speaker == DialogueTranslationSessionSpeaker.TOP) 0 else 1
                )
            }
            val callback = afterCaptureFinished
            afterCaptureFinished = null
            if (!destroying) {
                callback?.invoke()
            }
        }
        // A normal send hands finishLocal to dialogueManager.finish, so the manager decides when
        // local cleanup runs. A discard, or any stop during destroy, stops at once and runs
        // finishLocal synchronously.
        if (sendContent && !destroying) {
            dialogueManager.finish(finishLocal)
        } else {
            dialogueManager.stop()
            finishLocal()
        }
    }

    private fun appendSingleConversation(
        speaker: DialogueTranslationSessionSpeaker,
        original: String,
        translated: String,
        audioPath: String?
    ) {
        // Each committed turn gets a new key; the same key links the adapter rows, the play maps,
        // TTS highlights and the ordering used when switching layout.
        playSeq += 1
        val playKey = "single_${playSeq}"
        val bottomSpeaker = speaker == DialogueTranslationSessionSpeaker.BOTTOM
        val sourceCode = if (bottomSpeaker) leftCode else rightCode
        val translatedCode = if (bottomSpeaker) rightCode else leftCode
        // An empty voice leaves the TTS cache key and path empty and later skips auto playback.
        val translatedLanguage = TranslationLanguages.findLanguage(translatedCode)
        val ttsVoice = translatedLanguage
            ?.codesFor(TranslationLanguages.Usage.DIALOGUE)
            ?.ttsVoice
            .orEmpty()
        // 译文的 TTS 缓存 key 与音频路径；译文或音色为空时留空。
        // TTS cache key and audio path for the translated text; empty when the text or voice is missing.
        val translatedTtsCacheKey = if (translated.isBlank() || ttsVoice.isBlank()) {
            ""
        } else {
            ttsManager.buildCacheKey(translated, ttsVoice)
        }
        val translatedTtsAudioPath = if (translated.isBlank() || ttsVoice.isBlank()) {
            ""
        } else {
            ttsManager.buildCacheAudioPath(this, translated, ttsVoice).orEmpty()
        }
        // The code is stored for every turn, but the audio, TTS path and cache key only when
        // present, so lookups for missing entries return null.
        playLanguageCodeByKey[playKey] = translatedCode
        audioPath?.let { playAudioPathByKey[playKey] = it }
        if (translatedTtsAudioPath.isNotBlank()) {
            playTtsAudioPathByKey[playKey] = translatedTtsAudioPath
        }
        if (translatedTtsCacheKey.isNotBlank()) {
            playTtsCacheKeyByKey[playKey] = translatedTtsCacheKey
        }

        // Same-side mode adds one combined item; opposite mode splits the turn into a source row
        // and a translation row on opposite panels, using the same layout keys as
        // addDualItemToOppositeAdapters.
        if (isSameSideLayoutMode) {
            sameSideAdapter.addData(
                DialogueDualChatItem(
                    original,
                    translated,
                    bottomSpeaker,
                    audioPath,
                    playKey,
                    sourceCode,
                    translatedCode
                )
            )
            scrollRvEnd(binding.rvSameSideMessages, sameSideAdapter)
        } else {
            if (bottomSpeaker) {
                if (isRoleAOnBottomForOpposite) {
                    bottomAdapter.addData(DialogueSingleChatLine(original, "bottom_right_A_src", audioPath, playKey, sourceCode))
                    topAdapter.addData(DialogueSingleChatLine(translated, "top_start_A_tr", audioPath, playKey, translatedCode))
                } else {
                    topAdapter.addData(DialogueSingleChatLine(original, "top_end_A_src", audioPath, playKey, sourceCode))
                    bottomAdapter.addData(DialogueSingleChatLine(translated, "bottom_left_A_tr", audioPath, playKey, translatedCode))
                }
            } else {
                if (isRoleAOnBottomForOpposite) {
                    topAdapter.addData(DialogueSingleChatLine(original, "top_end_B_src", audioPath, playKey, sourceCode))
                    bottomAdapter.addData(DialogueSingleChatLine(translated, "bottom_left_B_tr", audioPath, playKey, translatedCode))
                } else {
                    bottomAdapter.addData(DialogueSingleChatLine(original, "bottom_right_B_src", audioPath, playKey, sourceCode))
                    topAdapter.addData(DialogueSingleChatLine(translated, "top_start_B_tr", audioPath, playKey, translatedCode))
                }
            }
            scrollRvEnd(binding.rvTopMessages, topAdapter)
            scrollRvEnd(binding.rvBottomMessages, bottomAdapter)
        }
        // Every save list gains exactly one entry here, even when a value is empty, keeping them
        // index-aligned; bottom speakers are recorded as "phone" and top speakers as "glasses".
        saveSourceLines.add(original)
        saveTranslatedLines.add(translated)
        saveSourceLanguageCodes.add(sourceCode)
        saveTranslatedLanguageCodes.add(translatedCode)
        saveTranslatedTtsCacheKeys.add(translatedTtsCacheKey)
        saveTranslatedTtsAudioPaths.add(translatedTtsAudioPath)
        saveSpeakerSides.add(if (bottomSpeaker) "phone" else "glasses")
        saveAudioFilePaths.add(audioPath.orEmpty())
        // Saving after each turn means a session that ends abnormally still keeps every turn
        // committed so far.
        saveHistoryIfNeeded()

        // Auto playback needs the session to be live, the setting to be on, a non-blank
        // translation and a voice; turns committed while the session is ending are stored but not
        // spoken.
        if (!sessionEnded && !destroying && autoBroadcast && translated.isNotBlank()) {
            if (ttsVoice.isNotBlank()) {
                ttsManager.preWarm(this, ttsVoice)
                ttsManager.playOrToggle(
                    playKey,
                    translated,
                    "dialogue_translated",
                    translatedTtsCacheKey,
                    translatedTtsAudioPath
                )
            }
        }
    }

    /**
     * The item count is read now and the scroll is posted, so it runs after the newly added rows
     * have been laid out.
     */
    private fun scrollRvEnd(rv: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        val lastPosition = adapter.itemCount
        if (lastPosition > 0) rv.post { rv.scrollToPosition(lastPosition - 1) }
    }

    /**
     * The dialog is labelled with the speaker's source language, the same mapping startCapture
     * uses.
     */
    private fun showRecordDialog(withConfirmButton: Boolean, speaker: DialogueTranslationSessionSpeaker) {
        val languageCode = if (speaker == DialogueTranslationSessionSpeaker.BOTTOM) leftCode else rightCode
        val topSpeaker = isSpeakerOnTopForCurrentLayout(speaker)
        // The content is flipped only for a speaker on the rotated top panel in opposite mode, so
        // it reads the right way up for that person.
        val speakerRotated180 = topSpeaker && !isSameSideLayoutMode
        recordingDialogController.show(
            withConfirmButton = withConfirmButton,
            speakLanguageCode = languageCode,
            flipContent = speakerRotated180,
            showOnTop = topSpeaker,
            onConfirm = { stopCapture(sendContent = true) },
            onPopupDismissed = {
                if (recordingSpeaker != null) {
                    stopCapture(sendContent = true)
                }
            }
        )
    }

    /**
     * In same-side mode everyone speaks from the bottom. In opposite mode the TOP role is on top
     * while role A sits at the bottom; otherwise the BOTTOM role is.
     */
    private fun isSpeakerOnTopForCurrentLayout(speaker: DialogueTranslationSessionSpeaker): Boolean =
        if (isSameSideLayoutMode) {
            false
        } else if (isRoleAOnBottomForOpposite) {
            speaker == DialogueTranslationSessionSpeaker.TOP
        } else {
            speaker == DialogueTranslationSessionSpeaker.BOTTOM
        }

    private fun dismissRecordDialog() {
        recordingDialogController.dismiss()
    }

    private fun applyRecordDialogRecognized(srcText: String) {
        recordingDialogController.applyRecognized(srcText)
    }

    /**
     * Ends the session once: the sessionEnded guard makes repeated back presses, Bluetooth events
     * or wake-up calls return early. Setting it first also blocks new captures and auto playback
     * while the last capture finishes.
     */
    private fun finishSession(
        dismissRecordingDialogFirst: Boolean = false,
        afterFinished: (() -> Unit)? = null
    ) {
        if (sessionEnded || isFinishing) return
        sessionEnded = true
        // Pending timers and the poll are removed before stopping so none of them starts another
        // stop or capture during shutdown.
        uiHandler.removeCallbacks(longPressTriggerRunnable)
        uiHandler.removeCallbacks(timeoutRunnable)
        uiHandler.removeCallbacks(countdownRunnable)
        uiHandler.removeCallbacks(silenceAutoSendRunnable)
        stopBluetoothOffPolling()
        if (dismissRecordingDialogFirst && ::recordingDialogController.isInitialized) {
            recordingDialogController.dismiss(false)
        }
        // The activity finishes only from the capture's completion callback, after the last turn
        // is committed, saved and the display is stopped; afterFinished then runs last.
        stopCapture(sendContent = true) {
            onSessionStop()
            saveHistoryIfNeeded()
            finish()
            afterFinished?.invoke()
        }
    }

    /**
     * 中文:AI 唤醒入口。与手动关闭相同：正在录音时先发送并落库已采集的内容，再退出会话。
     * English: Entry for AI wake-up. Same path as manual close: an ongoing recording is sent and
     * saved to history first, then the session finishes.
     */
    fun stopForAiWakeup() {
        finishSession()
    }

    /**
     * 中文:BLE 断开入口：先关闭录音弹窗并经 [finishSession] 完成落库，需要时再回到眼镜主页并按需提示。
     * English: BLE disconnect entry — dismisses the recording dialog, saves via [finishSession], then
     * returns to the glasses main page (with a toast if needed) when returnToHome is set.
     */
    fun stopForBleDisconnect() = stopForBleDisconnect(returnToHome = true)

    /**
     * With returnToHome false, the session only ends; no navigation follows.
     */
    fun stopForBleDisconnect(returnToHome: Boolean) {
        finishSession(dismissRecordingDialogFirst = true) {
            if (returnToHome) {
                GlassActivityStackUtils.returnToGlassMainOnBleDisconnectWithToastIfNeeded(this)
            }
        }
    }

    private fun startBluetoothOffPolling() {
        // Any earlier post is removed first so only one polling chain runs.
        uiHandler.removeCallbacks(bluetoothOffPollRunnable)
        uiHandler.postDelayed(bluetoothOffPollRunnable, BLUETOOTH_OFF_POLL_INTERVAL_MS)
    }

    private fun stopBluetoothOffPolling() {
        uiHandler.removeCallbacks(bluetoothOffPollRunnable)
    }

    private fun registerBluetoothStateReceiver() {
        // The flag keeps the receiver from being registered twice and lets unregister skip when it
        // was never registered.
        if (bluetoothStateReceiverRegistered) return
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From API 33 the export flag is given; the receiver is not exported, so only broadcasts
        // the system sends to the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(bluetoothStateReceiver, filter)
        }
        bluetoothStateReceiverRegistered = true
    }

    private fun unregisterBluetoothStateReceiver() {
        if (!bluetoothStateReceiverRegistered) return
        // Unregistering is wrapped in runCatching so a failure there cannot stop the rest of
        // onDestroy.
        runCatching { unregisterReceiver(bluetoothStateReceiver) }
        bluetoothStateReceiverRegistered = false
    }

    override fun onResume() {
        super.onResume()
        // Catches Bluetooth turned off while the activity was in the background and its poll or
        // receiver did not get the change.
        if (!BleUtils.isBluetoothAdapterEnabled(this)) {
            stopForBleDisconnect()
        }
    }

    /** 中文:收到 cmd 10001 且 n1 为 0 的通知时按 BLE 断开关闭当前会话。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        if (isFinishing || isDestroyed) return
        if (msg.cmd != 10001) return
        if (msg.n1 == 0) {
            stopForBleDisconnect()
        }
    }

    /**
     * 中文:将当前会话的双语行快照落库（单面对话翻译）。每轮对话后调用，轮数未变化时跳过。
     * English: Snapshot current bilingual lines into history for dialogue translation; called after each turn, skipped when the turn count is unchanged.
     */
    private fun saveHistoryIfNeeded() {
        // With no turns there is nothing to save. The turn count is the larger list size; since
        // both lists grow together this is the number of committed turns.
        if (saveSourceLines.isEmpty() && saveTranslatedLines.isEmpty()) return
        val currentTurnCount = maxOf(saveSourceLines.size, saveTranslatedLines.size)
        // Skips a repeat save of an unchanged session, such as the call from finishSession right
        // after the last turn already saved it.
        if (savedHistoryTurnCount == currentTurnCount) return
        // The record is rebuilt from full copies of the lists each time, so the upsert replaces
        // the stored record with the complete session so far.
        val id = savedHistoryId ?: TimeUtil.generateDialogueHistoryRecordId()
        val record = DialogueTranslationHistoryRecord(
            id = id,
            createTimeMs = historyCreateTimeMs,
            mode = "single",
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
            audioFilePaths = saveAudioFilePaths.toList(),
        )
        RecordsDbHelper.upsertDialogueTranslationRecord(this, record)
        savedHistoryId = id
        savedHistoryTurnCount = currentTurnCount
    }

    /**
     * Falls back to the raw code when the language is not found.
     */
    private fun languageName(code: String): String {
        val language = TranslationLanguages.findLanguage(code)
        return if (language != null) getString(language.titleRes) else code
    }

    /**
     * Both back routes end in finishSession, whose guard makes them run the shutdown once.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishSession()
    }

    override fun onDestroy() {
        // Set first so stopCapture below stops immediately, skips the captureFinishing guard and
        // drops completion callbacks instead of finishing again.
        destroying = true
        stopBluetoothOffPolling()
        // Covers destruction without a normal finishSession, and a finishSession whose capture had
        // not completed: the running capture is committed and history saved before teardown.
        if (!sessionEnded || captureFinishing) {
            if (recordingSpeaker != null) {
                stopCapture(sendContent = true)
            }
            saveHistoryIfNeeded()
            sessionEnded = true
        }
        playLanguageCodeByKey.clear()
        playTtsAudioPathByKey.clear()
        playTtsCacheKeyByKey.clear()
        ttsManager.setPlayStateListener(null)
        ttsManager.setPlayErrorListener(null)
        unregisterBluetoothStateReceiver()
        runCatching { EventBus.getDefault().unregister(this) }
        onSessionStop()
        if (::recordingDialogController.isInitialized) {
            dismissRecordDialog()
        }
        // Stopping the manager and clearing its listener here and again below means no result
        // arrives after destruction, whether or not a capture was still marked active.
        if (recordingSpeaker != null) {
            dialogueManager.stop()
            dialogueManager.setResultListener(null)
            recordingSpeaker = null
        }
        dialogueManager.stop()
        dialogueManager.setResultListener(null)
        afterCaptureFinished = null
        // TTS resources are released last, after both listeners have been detached above.
        ttsManager.release()
        super.onDestroy()
    }

    override fun transparentNavigationBars(): Boolean = false
}
