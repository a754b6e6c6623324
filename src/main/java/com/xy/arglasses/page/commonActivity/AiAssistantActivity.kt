/*
 * Runs a chat screen where the user talks to an assistant backend by typed text or by
 * press-and-hold voice, and shows the replies as a streamed message list. User text, or the
 * recognized voice text, goes to an AiAssistantProvider. Its ASR and LLM callbacks come back
 * through runOnUiThread and edit the adapter list in place. The fields lastUserMsgIndex,
 * lastAiMsgIndex and pendingVoiceUserBubbleIndex hold positions in that list. Handler runnables
 * animate a "..." bubble for voice input and reveal the AI text a few characters at a time. A
 * history tracker records each exchange once the final reply arrives. Share mode swaps the input
 * bar for a selection bar.
 */
package com.xy.arglasses.page.commonActivity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.MicPcmRecorder
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.databinding.ActivityAiAssistantBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.service.aiassistant.AiAssistantBackend
import com.xy.arglasses.service.aiassistant.AiAssistantProvider
import com.xy.arglasses.service.aiassistant.AiAssistantProviderFactory
import com.xy.arglasses.service.iflytek.XFManager

import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.math.max

/** ai 助手 */
class AiAssistantActivity : BaseActivity<ActivityAiAssistantBinding, AiAssistantViewModel>() {
    override fun transparentNavigationBars(): Boolean = false

    /**
     * Message positions are kept in several index fields below, so any addData or removeAt here
     * shifts the positions those fields point to. Message types as used in this class: 0 is a user
     * bubble, 1 is an AI bubble, 2 is a thinking placeholder and 3 is the animated pending voice
     * bubble.
     */
    private val adapter = AiAssistantMsgAdapter()

    // 1文字，2语音
    private var msgType: Int = 1
    /**
     * Set only at the end of initAiUiIfNeeded, so provider init and callback registration happen
     * at most once per activity.
     */
    private var sparkInited: Boolean = false
    /**
     * Created once from the configured backend. The same instance serves text chat, ASR and LLM
     * streaming, and it is released in onDestroy.
     */
    private val aiProvider: AiAssistantProvider = AiAssistantProviderFactory.create(FeatureBackendConfig.AI_ASSISTANT_BACKEND)
    /**
     * Adapter position of the type 3 "..." bubble shown while ASR is pending, or -1 when there is
     * none. stopPendingVoiceUserBubble resets it.
     */
    private var pendingVoiceUserBubbleIndex: Int = -1
    /**
     * Index into pendingVoiceUserBubbleFrames. It cycles 0, 1, 2 and back to 0.
     */
    private var pendingVoiceUserBubbleDotIndex: Int = 0
    /**
     * Adapter position of the AI bubble that receives streamed text, or -1 before a reply has
     * started. It is reset on every new send or recording.
     */
    private var lastAiMsgIndex = -1
    /**
     * Full reply text received so far. The typewriter grows the bubble toward this value, and
     * flushStreamingAiToTargetThenCommit writes all of it at once.
     */
    private var lastAiStreamContent = ""

    // AI 助手对话历史
    private val aiAssistantConvoTracker = AiAssistantConversationHistoryTracker { this }

    /**
     * The four wrappers below forward to the tracker. On each send, resetPendingAiHistory runs
     * before startAiAssistantHistoryIfNeeded. The final LLM chunk commits the history, and an LLM
     * failure calls discardPendingHistory instead.
     */
    private fun startNewAiAssistantSession() {
        aiAssistantConvoTracker.startNewSession()
    }

    private fun startAiAssistantHistoryIfNeeded(text: String) {
        aiAssistantConvoTracker.startHistoryIfNeeded(text)
    }

    private fun commitAiAssistantHistoryFinal(text: String) {
        aiAssistantConvoTracker.commitHistoryFinal(text)
    }

    private fun resetPendingAiHistory() {
        aiAssistantConvoTracker.resetPending()
    }
    // 本次发言是否已触发大模型
    private var llmTriggeredForUtterance = false

    /**
     * Non-null only between startRecording and the start of stopRecording or cancelRecording. Both
     * methods null it before stopping it on a background thread.
     */
    private var recorder: MicPcmRecorder? = null
    /**
     * Collects the whole utterance from the recorder callback. stopRecording then hands it to the
     * provider in a single write instead of streaming it.
     */
    private var pcmBuffer: ByteArrayOutputStream? = null
    /**
     * startRecording refuses while this or isStoppingRecording is true. A press made while the
     * previous recording is still shutting down in the background therefore does not start a new
     * one.
     */
    private var isRecording: Boolean = false
    private var isStoppingRecording: Boolean = false
    /**
     * True from finger down until finishVoiceTouch. The permission callback checks it, so
     * recording starts only if the finger is still down.
     */
    private var voiceTouchActive: Boolean = false
    /**
     * Y of the touch-down in the touched view's coordinates. updateVoiceTouch measures the upward
     * swipe from here.
     */
    private var voiceTouchDownY: Float = 0f
    /**
     * Elapsed-realtime stamp of the recording start. A value of 0 means no recording timestamp,
     * and finishVoiceTouch then treats the elapsed time as 0.
     */
    private var recordingStartedAtElapsedMs: Long = 0L
    /**
     * Null means nothing is saved. The clear step saves only when null and the restore step nulls
     * it again, so the original hint survives repeated long presses.
     */
    private var editTextHintBeforeVoiceLongPress: CharSequence? = null
    private var editTextCursorVisibleBeforeVoiceLongPress: Boolean? = null
    /**
     * Keyboard state captured at ACTION_DOWN on the input. The long-press handler refuses to start
     * voice if the keyboard was up when the finger went down.
     */
    private var editTextKeyboardVisibleOnDown: Boolean = false
    /**
     * Set when the input's long press may turn into voice recording. MOVE and UP on the input are
     * consumed only while this and voiceTouchActive are both true.
     */
    private var editTextLongPressVoicePending: Boolean = false
    private var editTextLongPressDownY: Float = 0f
    // 是否已经处于“上滑放弃”状态（用于只在切换时更新 UI，而不是每次 move 都更新）
    private var cancelGestureRecord: Boolean = false
    // 是否抑制下一次本地语音播报
    private var suppressNextLocalSpeech: Boolean = false
    /**
     * Mirrors the RecyclerView scroll state, which is any state other than idle. scrollToLatest
     * skips auto-scrolling while it is true.
     */
    private var isUserScrollingList: Boolean = false
    /**
     * Elapsed-realtime of the last auto-scroll. Non-forced scrollToLatest calls within 120 ms of
     * it are dropped.
     */
    private var lastAutoScrollMs: Long = 0L
    // 用户是否正在拖动列表（ACTION_DOWN -> ACTION_UP）。用于抑制软键盘弹出时的强制滚动。
    private var isUserDraggingList: Boolean = false
    /**
     * Updated from the KeyboardUtils listener: a reported height above 0 means the keyboard is
     * shown.
     */
    private var isSoftInputVisible: Boolean = false
    // 立即影响自动滚动的触摸状态（避免 addOnScrollListener 状态延迟）
    private var autoScrollToBottomEnabled: Boolean = true
    /**
     * Position of the current utterance's user bubble, or -1. Later ASR results replace the
     * content there instead of adding another bubble.
     */
    private var lastUserMsgIndex: Int = -1

    /**
     * Runnables are posted to the main looper, so they run on the same thread as the runOnUiThread
     * callbacks that also edit the adapter.
     */
    private val aiUiMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The typewriter reveals 3 characters per step, with steps 196 ms apart. A 30-character reply
     * takes 10 steps: the first step runs at once and the other nine follow after 9 × 196 = 1764
     * ms.
     */
    private val streamCharsPerStep = 3
    private val streamStepIntervalMs = 196L
    /**
     * Moves the AI bubble at lastAiMsgIndex toward lastAiStreamContent. If the bubble holds more
     * text than the target, it is cut back to the target in one step. Otherwise it grows by
     * streamCharsPerStep and reposts itself until the lengths match. For example, with current
     * length 4 and target 10 it shows 7 characters and reposts, then shows 10 and stops. It reads
     * the fields on each run, so new chunks extend the same loop.
     */
    private val typewriterRunnable: Runnable = object : Runnable {
        override fun run() {
            val target = lastAiStreamContent
            val idx = lastAiMsgIndex
            // The list may have been cleared or reset since the runnable was posted, so a stale
            // index ends the loop without touching the adapter.
            if (idx < 0 || idx >= adapter.data.size) return
            val msg = adapter.data[idx]
            // Only a type 1 AI bubble is animated. A placeholder or user message at that position
            // stops the loop.
            if (msg.type != 1) return

            val current = msg.content
            if (current.length > target.length) {
                adapter.data[idx] = msg.copy(content = target)
                adapter.notifyItemChanged(idx, "content")
                return
            }

            if (current.length < target.length) {
                val nextLen = (current.length + streamCharsPerStep).coerceAtMost(target.length)
                val nextContent = target.substring(0, nextLen)
                adapter.data[idx] = msg.copy(content = nextContent)
                adapter.notifyItemChanged(idx, "content")
                scrollToLatest()

                if (nextLen < target.length) {
                    aiUiMainHandler.postDelayed(this, streamStepIntervalMs)
                }
            }
        }
    }

    /**
     * Frames shown in turn by the pending voice bubble. The first tick after
     * showPendingVoiceUserBubble moves from "." to "..".
     */
    private val pendingVoiceUserBubbleFrames = arrayOf(".", "..", "...")
    private val pendingVoiceUserBubbleIntervalMs = 280L
    /**
     * If ASR has not resolved the pending bubble within 8 s, the timeout runnable removes it,
     * shows a toast and cancels the utterance.
     */
    private val pendingVoiceUserBubbleTimeoutMs = 8000L
    /**
     * Releases shorter than 350 ms after recording started are cancelled in finishVoiceTouch
     * instead of being sent to ASR.
     */
    private val minValidVoiceRecordDurationMs = 350L
    /**
     * Advances the dot frame modulo the frame count and reposts every 280 ms. It stops only when
     * stopPendingVoiceUserBubble removes it, or when the stored index no longer points at a type 3
     * message.
     */
    private val pendingVoiceUserBubbleRunnable: Runnable = object : Runnable {
        override fun run() {
            val idx = pendingVoiceUserBubbleIndex
            if (idx < 0 || idx >= adapter.data.size) return
            val msg = adapter.data[idx]
            if (msg.type != 3) return
            pendingVoiceUserBubbleDotIndex =
                (pendingVoiceUserBubbleDotIndex + 1) % pendingVoiceUserBubbleFrames.size
            val newContent = pendingVoiceUserBubbleFrames[pendingVoiceUserBubbleDotIndex]
            if (msg.content != newContent) {
                adapter.data[idx] = msg.copy(content = newContent)
                adapter.notifyItemChanged(idx, "content")
            }
            aiUiMainHandler.postDelayed(this, pendingVoiceUserBubbleIntervalMs)
        }
    }

    /**
     * Acts only while a pending bubble still exists. If resolve, fail or discard has already run,
     * the index is -1 and nothing happens.
     */
    private val pendingVoiceUserBubbleTimeoutRunnable = Runnable {
        if (pendingVoiceUserBubbleIndex >= 0) {
            failPendingVoiceUserBubbleWithToast()
            // 避免 ASR 长时间无回调导致后续状态一直不清理
            runCatching { aiProvider.cancelAsrUtterance() }
        }
    }

    override fun getViewModelClass(): Class<AiAssistantViewModel> = AiAssistantViewModel::class.java

    override fun getViewBinding(): ActivityAiAssistantBinding =
        ActivityAiAssistantBinding.inflate(layoutInflater)

    /**
     * Recording is cancelled before the provider is released, so the cancelAsrUtterance call
     * inside it reaches a provider that has not been released yet. Each runCatching keeps a
     * failure from skipping the remaining cleanup and super.onDestroy.
     */
    override fun onDestroy() {
        runCatching { cancelRecording() }
        runCatching { aiProvider.release() }
        stopTypewriter()
        discardPendingVoiceUserBubble()
        super.onDestroy()
    }

    /**
     * The provider label is picked by an exhaustive when over the three backend values, so a new
     * enum value will not compile until a label is added here.
     */
    override fun initView() {
        super.initView()
        binding.tvModeFrom.text = when (FeatureBackendConfig.AI_ASSISTANT_BACKEND) {
            AiAssistantBackend.GEMINI -> getString(R.string.ai_assistant_provider_hint_gemini)
            AiAssistantBackend.TEAMHELPER -> getString(R.string.ai_assistant_provider_hint_gpt)
            AiAssistantBackend.IFLYTEK -> getString(R.string.ai_assistant_provider_hint)
        }

        // 设置适配器
        binding.msgRV.adapter = adapter
        // 关闭变动动画，避免滚动/定位抖动
        binding.msgRV.setHasFixedSize(true)
        // With no item animator, the many notifyItemChanged(…, "content") calls during streaming
        // redraw in place without fade animations.
        binding.msgRV.itemAnimator = null

        // 绑定一个空布局
        val container = View.inflate(this, com.xy.arglasses.R.layout.empty_ai_assistant, null)
        // The empty view shows three random suggestions. Tapping one sends it as a normal text
        // message.
        fillRandomAiSuggests(container)
        wireEmptyAiSuggestClicks(container)
        adapter.setEmptyView(container)
        bindShareModeCallbacks()
        updateShareBottomBarUi(0, false)

        // While share mode is active, Back only leaves share mode. A second Back finishes the
        // activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (adapter.isInShareMode()) {
                        exitShareMode()
                        return
                    }
                    finish()
                }
            }
        )
    }

    /**
     * Only calls the base implementation.
     */
    override fun initData() {
        super.initData()
    }
    /**@return 点击点是否位于视图区域内 */
    private fun isTouchInsideView(target: View, ev: MotionEvent): Boolean {
        // A view that is not shown never counts as hit. The bounds come from getLocationOnScreen
        // and are compared with rawX and rawY, so both sides use screen coordinates, with
        // inclusive edges.
        if (!target.isShown) return false
        val loc = IntArray(2)
        target.getLocationOnScreen(loc)
        val left = loc[0].toFloat()
        val top = loc[1].toFloat()
        val right = left + target.width
        val bottom = top + target.height
        val x = ev.rawX
        val y = ev.rawY
        return x in left..right && y in top..bottom
    }

    /**
     * Checks ACTION_DOWN here, before child views see it. While the input is focused and the
     * keyboard is up, a touch outside voiceInputBar closes the keyboard. The event is still
     * dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN &&
            binding.etMsg.visibility == View.VISIBLE &&
            isSoftInputVisible &&
            binding.etMsg.hasFocus()
        ) {
            val insideInput = isTouchInsideView(binding.voiceInputBar, ev)
            if (!insideInput) {
                dismissKeyboardAndInputFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initEvent() {
        // Called before any listener is set, so the ASR and LLM callbacks are registered before
        // the first message can be sent.
        ensureAiUiStarted()
        // 分享模式交互
        binding.btnShareSelectAll.setOnClickListener {
            adapter.toggleSelectAllShareable()
        }
        binding.btnShareCancel.setOnClickListener {
            exitShareMode()
        }
        binding.btnShareConfirm.setOnClickListener {
            shareSelectedMessages()
        }

        // 点页面空处（标题栏区域）退出键盘
        binding.titleView.setOnClickListener {
            dismissKeyboardAndInputFocus()
        }
        binding.aiHint.setOnClickListener {
            dismissKeyboardAndInputFocus()
        }

        // 监听键盘显示/隐藏：键盘出现时把消息滚动到底部，避免输入法遮挡导致看不到正在回复的消息。
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            isSoftInputVisible = height > 0
            // 仅在用户没有拖动列表时才强制滚动到底部，避免用户手动浏览时被打断。
            if (height > 0 && !isUserDraggingList) {
                // Fires only when the keyboard opens and no list drag is in progress. The empty
                // view is dropped so the list can be shown at its last item.
                if (adapter.hasEmptyView()) {
                    adapter.removeEmptyView()
                }
                if (adapter.data.isNotEmpty()) {
                    binding.msgRV.scrollToPosition(adapter.data.size - 1)
                }
            }
        }

        // 拖动消息列表时收起输入法（在滑动过程中立即收起，避免整段操作结束后才收起）
        var touchStartY = 0f
        // These locals are captured by the touch listener below and persist between events. The
        // keyboard is hidden at most once per gesture, on the first MOVE.
        var touchActive = false
        var keyboardHiddenDuringTouch = false
        binding.msgRV.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.y
                    touchActive = true
                    keyboardHiddenDuringTouch = false
                    isUserDraggingList = true
                    // 只要用户开始触摸列表，就立刻关闭自动滚动（防止手指还没动列表就先被滚到底）
                    autoScrollToBottomEnabled = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (touchActive && !keyboardHiddenDuringTouch) {
                        KeyboardUtils.hideSoftInput(binding.etMsg)
                        keyboardHiddenDuringTouch = true
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // The near-bottom check is posted so it runs after this event has been
                    // handled, using the list's offset at that point. Releasing within 80 dp of
                    // the bottom turns auto-scroll back on.
                    isUserDraggingList = false
                    // 手指抬起后再根据“当前是否已经靠近底部”决定是否恢复自动滚动
                    binding.msgRV.post {
                        autoScrollToBottomEnabled = isNearBottomNow()
                    }
                }
            }
            // 不消费事件，让 RecyclerView 继续处理滚动
            false
        }

        binding.msgRV.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any non-idle state, whether dragging or settling after a fling, blocks
                    // scrollToLatest.
                    isUserScrollingList =
                        (newState != RecyclerView.SCROLL_STATE_IDLE)
                }
            }
        )

        // Same share-mode rule as the system Back callback.
        binding.btnBack.setOnClickListener {
            if (adapter.isInShareMode()) {
                exitShareMode()
                return@setOnClickListener
            }
            finish()
        }

        // 打开历史对话列表
        binding.btnHistory.setOnClickListener {
            AiAssistantHistoryActivity.start(this)
        }

        // Toggles between text mode (1) and voice mode (2). Both branches call stopRecording. When
        // nothing is recording, that call cancels any ASR utterance and removes a pending voice
        // bubble.
        binding.btnVoiceSwitch.setOnClickListener {
            if (msgType == 1) {
                // 如果当前聊天模式是消息 -> 点击即可切换成语音录制
                // 关闭键盘
                KeyboardUtils.hideSoftInput(it)
                // 切换按钮图标
                binding.btnVoiceSwitch.setImageResource(R.drawable.icon_keyboard_line_24)
                stopRecording()
                // 切换录制按钮
                binding.btnVoice.isVisible = true
                // 隐藏发送按钮
                binding.btnMsgSend.isVisible = false
                // 切换文字发送输入框
                binding.etMsg.isVisible = false
                // 切换成语音状态
                msgType = 2
            } else {
                // 如果当前聊天模式是语音 -> 点击即可切换成消息
                // 切换按钮图标
                binding.btnVoiceSwitch.setImageResource(R.drawable.icon_voice_line_24)
                stopRecording()
                // 隐藏录制按钮
                binding.btnVoice.isVisible = false
                // 切换文字发送输入框
                binding.etMsg.isVisible = true
                // 切换成文字状态
                msgType = 1
                // 更新底部按钮
                updateBottomButtonsByInputText()

                // 输入框切换到文字之后，直接唤起键盘（post 到下一帧再弹出）
                binding.etMsg.isFocusable = true
                // Focus is requested now but the keyboard is shown one frame later by post, after
                // the input has been made visible again.
                binding.etMsg.isFocusableInTouchMode = true
                binding.etMsg.requestFocus()
                binding.etMsg.post {
                    KeyboardUtils.showSoftInput(binding.etMsg)
                }
            }
        }

        // 输入内容变化时，动态切换 语音按钮 <-> 发送按钮
        binding.etMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBottomButtonsByInputText()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        // 新聊天：重置对话历史
        binding.btnNewChat.setOnClickListener {
            // Clears all per-reply state before replacing the list. Stopping the typewriter and
            // the pending bubble first keeps a queued runnable from writing into positions of the
            // discarded list.
            exitShareMode()
            stopRecording()
            stopTypewriter()
            discardPendingVoiceUserBubble()
            lastAiMsgIndex = -1
            lastAiStreamContent = ""
            lastUserMsgIndex = -1
            llmTriggeredForUtterance = false
            suppressNextLocalSpeech = false
            pcmBuffer = null
            ensureAiUiStarted()
            // Clears the provider's own chat context, then starts a new tracker session, so the
            // next message begins a fresh conversation on both sides.
            aiProvider.clearChatHistory()
            startNewAiAssistantSession()
            adapter.setListWithTimeComputed(emptyList())
        }

        // 发送按钮：把输入文字上屏，并触发大模型回复
        binding.btnMsgSend.setOnClickListener {
            // Ignored in voice mode. Input that is empty after trimming sends nothing.
            if (msgType != 1) return@setOnClickListener
            val text = binding.etMsg.text?.toString()?.trim().orEmpty()
            if (text.isBlank()) return@setOnClickListener

            // Clearing the text fires the TextWatcher, which swaps the send button back to the
            // voice switch.
            binding.etMsg.setText("")
            sendUserTextMessage(text)
        }

        // Within initEvent this local function is the one found by name. beginVoiceTouch and
        // updateVoiceTouch use the member function of the same name further down.
        fun applyRecordingUi(inCancelZone: Boolean) {
            binding.recordUiContainer.isVisible = true
            binding.aiHint.visibility = View.INVISIBLE
            binding.recordWaveformView.setWaveColorRes(
                if (inCancelZone) R.color.color_eb3446 else R.color.color_3888ff
            )
            binding.tvRecordHint.text = if (inCancelZone) {
                getString(R.string.ai_assistant_record_hint_release_cancel)
            } else {
                getString(R.string.ai_assistant_record_hint_release_send_swipe_up_cancel)
            }
            binding.tvRecordHint.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (inCancelZone) R.color.color_eb3446 else R.color.color_141b34
                )
            )
            binding.voiceInputBar.setBackgroundResource(
                if (inCancelZone) R.drawable.bg_voice_input_bar_red else R.drawable.bg_voice_input_bar_blue
            )
            binding.btnVoiceSwitch.isGone = true
            binding.btnVoice.text = ""
        }

        // 录音：立即按下开始，上滑超过阈值提示“松开取消发送”，松开后分别执行立刻发送/主动取消
        // 上滑取消阈值（按 36dp 转为像素）
        val thresholdPx = 36f * resources.displayMetrics.density
        // Voice button gesture: DOWN starts recording, MOVE moves in and out of the cancel zone,
        // and UP or CANCEL sends or cancels. The cancel threshold is 36 dp, so at density 3.0 the
        // finger must rise more than 108 px above the down point.
        binding.btnVoice.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returns false in text mode, so the hidden button consumes nothing.
                    if (msgType != 2) return@setOnTouchListener false
                    if (!isVoiceEngineReady()) {
                        ToastUtil.show(getString(R.string.ai_assistant_voice_engine_not_ready))
                        // The event is still consumed, so no MOVE or UP follows to this handler.
                        // voiceTouchActive stays false.
                        return@setOnTouchListener true
                    }
                    beginVoiceTouch(event.y)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!voiceTouchActive) return@setOnTouchListener true
                    updateVoiceTouch(event.y, thresholdPx)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (voiceTouchActive) {
                        finishVoiceTouch()
                    }
                    true
                }

                else -> false
            }
        }

        // 文字按钮：未触发长按时，单击行为交回系统处理（弹出键盘/焦点事件）
        // 输入框长按：开始按住说话（录音 + 上滑预备取消）；短按行为保持原样

        binding.etMsg.setOnLongClickListener {
            // Long press starts voice only in text mode, with empty input, and with the keyboard
            // hidden both at touch-down and now. Otherwise returning false keeps the normal
            // long-press behaviour of the input.
            if (msgType != 1) return@setOnLongClickListener false
            val hasText = !binding.etMsg.text?.toString()?.trim().isNullOrEmpty()
            if (hasText) return@setOnLongClickListener false
            if (editTextKeyboardVisibleOnDown || isSoftInputVisible) return@setOnLongClickListener false
            if (!isVoiceEngineReady()) {
                ToastUtil.show(getString(R.string.ai_assistant_voice_engine_not_ready))
                return@setOnLongClickListener true
            }
            KeyboardUtils.hideSoftInput(binding.etMsg)
            binding.etMsg.clearFocus()
            clearEditTextHintForVoiceLongPress()
            editTextLongPressVoicePending = true
            // A long-click callback has no MotionEvent, so the Y saved at ACTION_DOWN is used as
            // the swipe origin.
            beginVoiceTouch(editTextLongPressDownY)
            true
        }
        binding.etMsg.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returns false so the input still handles the touch itself, including the
                // long-press detection that may later start voice.
                MotionEvent.ACTION_DOWN -> {
                    editTextKeyboardVisibleOnDown = isSoftInputVisible
                    val hasText = !binding.etMsg.text?.toString()?.trim().isNullOrEmpty()
                    editTextLongPressVoicePending = (msgType == 1 && !hasText && !editTextKeyboardVisibleOnDown)
                    editTextLongPressDownY = event.y
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves go to the voice swipe logic only after the long press has actually
                    // started a voice touch.
                    if (!editTextLongPressVoicePending || !voiceTouchActive) return@setOnTouchListener false
                    updateVoiceTouch(event.y, thresholdPx)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // UP is consumed only when it ends a long-press recording. A plain tap falls
                    // through, so the input still gets focus and opens the keyboard.
                    val consumed = editTextLongPressVoicePending && voiceTouchActive
                    editTextLongPressVoicePending = false
                    editTextKeyboardVisibleOnDown = false
                    if (consumed) {
                        finishVoiceTouch()
                    }
                    consumed
                }
                else -> false
            }
        }
    }

    private fun clearEditTextHintForVoiceLongPress() {
        // Saves only when nothing is saved yet, so a second call cannot overwrite the original
        // hint with the null set below.
        if (editTextHintBeforeVoiceLongPress == null) {
            editTextHintBeforeVoiceLongPress = binding.etMsg.hint
        }
        if (editTextCursorVisibleBeforeVoiceLongPress == null) {
            editTextCursorVisibleBeforeVoiceLongPress = binding.etMsg.isCursorVisible
        }
        binding.etMsg.hint = null
        binding.etMsg.isCursorVisible = false
    }

    /**
     * Restores and clears each saved value only if one was saved. It is safe to call when no long
     * press happened.
     */
    private fun restoreEditTextHintAfterVoiceLongPress() {
        editTextHintBeforeVoiceLongPress?.let {
            binding.etMsg.hint = it
            editTextHintBeforeVoiceLongPress = null
        }
        editTextCursorVisibleBeforeVoiceLongPress?.let {
            binding.etMsg.isCursorVisible = it
            editTextCursorVisibleBeforeVoiceLongPress = null
        }
    }

    /** 录音中的 UI：更新输入条、波形与提示文案 */
    private fun applyRecordingUi(inCancelZone: Boolean) {
        // Red colours, the release-to-cancel hint and the red bar mark the cancel zone. Blue
        // colours and the swipe-up hint mark the send state. The voice switch is hidden and the
        // button label cleared while recording.
        binding.recordUiContainer.isVisible = true
        binding.aiHint.visibility = View.INVISIBLE
        binding.recordWaveformView.setWaveColorRes(
            if (inCancelZone) R.color.color_eb3446 else R.color.color_3888ff
        )
        binding.tvRecordHint.text = if (inCancelZone) {
            getString(R.string.ai_assistant_record_hint_release_cancel)
        } else {
            getString(R.string.ai_assistant_record_hint_release_send_swipe_up_cancel)
        }
        binding.tvRecordHint.setTextColor(
            ContextCompat.getColor(
                this,
                if (inCancelZone) R.color.color_eb3446 else R.color.color_141b34
            )
        )
        binding.voiceInputBar.setBackgroundResource(
            if (inCancelZone) R.drawable.bg_voice_input_bar_red else R.drawable.bg_voice_input_bar_blue
        )
        binding.btnVoiceSwitch.isGone = true
        binding.btnVoice.text = ""
    }

    /**
     * Called on every release and on start failure. It also restores the input's hint and cursor,
     * in case the press began as a long press on the input.
     */
    private fun restoreVoiceInputUiIdle() {
        binding.recordUiContainer.isGone = true
        binding.aiHint.isVisible = true
        restoreEditTextHintAfterVoiceLongPress()
        binding.voiceInputBar.setBackgroundResource(R.drawable.bg_voice_input_bar_white)
        binding.btnVoiceSwitch.isVisible = true
        binding.btnVoice.text = getString(R.string.ai_assistant_press_to_speak)
        runCatching {
            binding.recordWaveformView.stopAnimation()
        }
    }

    /**
     * The recording UI and haptic feedback appear at once, before permission is known. The
     * callback checks voiceTouchActive again because a permission dialog can outlast the press. A
     * finger already lifted then means no recording starts.
     */
    private fun beginVoiceTouch(touchDownY: Float) {
        voiceTouchActive = true
        cancelGestureRecord = false
        voiceTouchDownY = touchDownY
        triggerVoiceTouchHaptic()
        applyRecordingUi(false)
        requestRecordPermissionIfNeeded {
            if (voiceTouchActive) {
                suppressNextLocalSpeech = false
                startRecording()
            }
        }
    }

    /**
     * The UI is redrawn only when the finger crosses the line. With the down point at Y 500 and a
     * threshold of 108, moving to 380 gives dy −120 < −108, which enters the cancel zone. Moving
     * back to 420 leaves it.
     */
    private fun updateVoiceTouch(touchY: Float, thresholdPx: Float) {
        if (!voiceTouchActive) return
        val dy = touchY - voiceTouchDownY
        val inCancel = dy < -thresholdPx
        if (inCancel != cancelGestureRecord) {
            cancelGestureRecord = inCancel
            applyRecordingUi(inCancel)
        }
    }

    // 按下开始说话时触发震动反馈
    private fun triggerVoiceTouchHaptic() {
        // On API 31 and later the vibrator comes from VibratorManager, and earlier versions use
        // the deprecated service. Any failure is swallowed, since feedback is optional.
        runCatching {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            } ?: return@runCatching

            if (!vibrator.hasVibrator()) return@runCatching

            // Timings and amplitudes pair up: 0 ms wait, a 20 ms pulse at 90, 14 ms off, then 32
            // ms at 55. A repeat index of −1 plays the pattern once.
            val timing = longArrayOf(0, 20, 14, 32)
            val amplitudes = intArrayOf(0, 90, 0, 55)
            val effect = VibrationEffect.createWaveform(timing, amplitudes, -1)
            vibrator.vibrate(effect)
        }
    }

    // 松开按钮时结束本次按住说话
    private fun finishVoiceTouch() {
        // Release handling: in the cancel zone the recording is cancelled. Otherwise a recording
        // younger than 350 ms is also cancelled, so a release after 200 ms sends nothing. Anything
        // else stops and sends with a pending bubble. If recording never started, for example
        // while permission was pending, isRecording is false and stopRecording takes its
        // not-recording path.
        if (!voiceTouchActive) return
        voiceTouchActive = false
        restoreVoiceInputUiIdle()
        if (cancelGestureRecord) {
            cancelRecording()
        } else {
            val elapsedMs = if (recordingStartedAtElapsedMs > 0L) {
                SystemClock.elapsedRealtime() - recordingStartedAtElapsedMs
            } else {
                0L
            }
            if (isRecording && elapsedMs < minValidVoiceRecordDurationMs) {
                cancelRecording()
            } else {
                stopRecording(scheduleVoiceUserBubble = true)
            }
        }
    }

    /**
     * Only in text mode. Untrimmed text is checked, so a single space already shows the send
     * button.
     */
    private fun updateBottomButtonsByInputText() {
        if (msgType != 1) return
        val hasText = binding.etMsg.text?.toString()?.isNotEmpty() == true
        binding.btnMsgSend.isVisible = hasText
        binding.btnVoiceSwitch.isVisible = !hasText
    }

    private fun sendUserTextMessage(text: String) {
        // Resets every streaming and voice index before adding bubbles, so callbacks from the
        // previous reply target the new placeholder instead of old positions.
        exitShareMode()
        // 上屏用户消息
        // 文字发送时抑制下一次本地播报
        suppressNextLocalSpeech = true
        lastAiMsgIndex = -1
        lastAiStreamContent = ""
        stopTypewriter()
        discardPendingVoiceUserBubble()
        pcmBuffer = null
        lastUserMsgIndex = -1
        llmTriggeredForUtterance = false
        // Adds the user bubble (type 0), then a thinking placeholder (type 2), which the LLM start
        // callback later turns into the reply bubble.
        adapter.addData(AiAssistantMessage(0, text, System.currentTimeMillis()))
        showAiThinkingPlaceholder()
        binding.msgRV.scrollToPosition(max(0, adapter.data.size - 1))

        // AI 历史：首次发送时开始，收到最终回复后写入
        resetPendingAiHistory()
        startAiAssistantHistoryIfNeeded(text)

        // 确保已初始化回调
        ensureAiUiStarted()
        // 让大模型回复
        aiProvider.sendChatText(text)
    }

    /**
     * Runs once: it initializes the provider with the device serial and registers both result
     * callbacks. Each callback moves to the UI thread before touching the adapter.
     */
    private fun initAiUiIfNeeded() {
        if (sparkInited) return

        val appDeviceInfo = getDeviceSn()
        aiProvider.init(this, appDeviceInfo)

        aiProvider.setAsrResultCallback { code, result ->
            runOnUiThread {
                // A null or non-numeric code becomes −1, which is handled as a terminal failure
                // and removes the pending bubble.
                val status = code?.toIntOrNull() ?: -1
                val asr = result?.trim().orEmpty()

                // 收尾
                if (status == -1) {
                    failPendingVoiceUserBubble()
                    return@runOnUiThread
                }
                // 正常有收到回复
                if (asr.isNotBlank()) {
                    // Resolving the bubble sets lastUserMsgIndex, so the branch below takes the
                    // replace path instead of adding a second bubble.
                    if (pendingVoiceUserBubbleIndex >= 0) {
                        resolvePendingVoiceUserBubble(asr)
                    }
                    // 一句话可能有多个结果回来，只把最后一次结果认为是用户发言
                    if (lastUserMsgIndex == -1) {
                        adapter.addData(
                            AiAssistantMessage(
                                0,
                                asr,
                                System.currentTimeMillis()
                            )
                        )
                        lastUserMsgIndex = adapter.data.size - 1
                        binding.msgRV.scrollToPosition(max(0, adapter.data.size - 1))
                        scrollToLatest(force = true)
                    } else {
                        // 否则替换最后一个用户发言
                        val old = adapter.data[lastUserMsgIndex]
                        adapter.data[lastUserMsgIndex] = old.copy(content = asr)
                        adapter.notifyItemChanged(lastUserMsgIndex, "content")
                    }
                    // 录音结束，有回复，再触发一次真发言结束
                    if (status == 2 && !llmTriggeredForUtterance) {
                        llmTriggeredForUtterance = true
                        scrollToLatest(force = true)
                        // 每轮录音 → ASR 回调只对话记录一条，并记录时间
                        resetPendingAiHistory()
                        startAiAssistantHistoryIfNeeded(asr)
                        showAiThinkingPlaceholder()
                        binding.msgRV.scrollToPosition(max(0, adapter.data.size - 1))
                        aiProvider.sendChatText(asr)
                    }

                }else  {
                    // 语音没有结果
                    if (status == 2) {
                        // A final status with no text counts as not recognized. Intermediate empty
                        // results are ignored.
                        failPendingVoiceUserBubbleWithToast()
                    }

                }
            }
        }
        // Status "-1" is a failure. 0 starts a reply, 1 streams a chunk and 2 delivers the final
        // one. Any other value, including a non-numeric status (parsed to −1 but not equal to
        // "-1"), is ignored.
        aiProvider.setLlmResultCallback { status, result ->
            runOnUiThread {
                val text = result.orEmpty()
                val flag = status?.toIntOrNull() ?: -1
                if (status == "-1") {
                    handleLlmRequestFailed(result)
                    return@runOnUiThread
                }
                if (flag == 0) {
                    // 开始生成：把最后一条「思考中」占位转为 AI 气泡
                    val promotedIdx = promoteLastThinkingPlaceholderToAiBubble()
                    if (promotedIdx >= 0) {
                        lastAiMsgIndex = promotedIdx
                    } else {
                        adapter.addData(AiAssistantMessage(1, "", System.currentTimeMillis(), false))
                        lastAiMsgIndex = adapter.data.size - 1
                    }
                    lastAiStreamContent = text
                    if (adapter.hasEmptyView()) adapter.removeEmptyView()
                    scheduleTypewriter()
                    scrollToLatest(force = true)
                    return@runOnUiThread
                }

                if (flag != 1 && flag != 2) return@runOnUiThread
                // 有可能回调发起很快，但目标text 还没有加入到 adapter，这里避免报错
                if (lastAiMsgIndex < 0) {
                    val i=promoteLastThinkingPlaceholderToAiBubble()
                    if (i>=0)lastAiMsgIndex=i
                }
                // 正常回调回复
                if (text.isNotBlank() || flag == 2) {
                    if (text.isNotEmpty()) {
                        lastAiStreamContent =
                            if (!text.startsWith(lastAiStreamContent)) {
                                // 增量片段，追加到已有内容之后
                                lastAiStreamContent + text
                            } else {
                                text
                            }
                    }

                    // 最后一轮回复
                    if (flag == 2) {
                        // 最终回包到来：停机后一次性补齐，再落库
                        flushStreamingAiToTargetThenCommit()
                    } else {
                        scheduleTypewriter()
                    }

                }
            }
        }
        sparkInited = true
    }

    private fun getDeviceSn(): String = CC.getInstance().deviceSN

    // 重新开始逐字输出 AI 回复
    private fun scheduleTypewriter() {
        // Removing before posting keeps at most one typewriter run queued. The loop restarts from
        // the bubble's current length.
        aiUiMainHandler.removeCallbacks(typewriterRunnable)
        aiUiMainHandler.post(typewriterRunnable)
    }

    private fun stopTypewriter() {
        aiUiMainHandler.removeCallbacks(typewriterRunnable)
    }

    private fun scrollToLatest(force: Boolean = false) {
        // Don't interrupt user while scrolling manually.
        if (isUserScrollingList || !autoScrollToBottomEnabled) return
        // 节流：避免频繁回调造成抖动
        val now = SystemClock.elapsedRealtime()
        if (!force && now - lastAutoScrollMs < 120L) return
        lastAutoScrollMs = now

        // post 一下确保布局已更新
        binding.msgRV.post {
            // 用户在 post 前开始了滚动也要避免干预
            if (isUserScrollingList || isUserDraggingList) return@post
            val range = binding.msgRV.computeVerticalScrollRange()
            val offset = binding.msgRV.computeVerticalScrollOffset()
            val extent = binding.msgRV.computeVerticalScrollExtent()
            val targetOffset = range - extent
            val dy = targetOffset - offset
            if (dy > 0) {
                // 按差值滚动到底部
                binding.msgRV.scrollBy(0, dy)
            }
        }
    }

    // 当前是否已滚动到接近底部（80dp 以内）
    private fun isNearBottomNow(): Boolean {
        // A list with no measured range or extent counts as at the bottom. The threshold is 80 dp:
        // at density 2.75 that is 220 px, so range 3000, offset 1600 and extent 1200 leave a 200
        // px gap and return true.
        val range = binding.msgRV.computeVerticalScrollRange()
        val offset = binding.msgRV.computeVerticalScrollOffset()
        val extent = binding.msgRV.computeVerticalScrollExtent()
        if (range <= 0 || extent <= 0) return true
        val dy = range - (offset + extent)
        if (dy <= 0) return true
        val threshold = (80f * resources.displayMetrics.density).toInt()
        return dy <= threshold
    }

    // 收到发言，还没有正在思考中的消息时，才添加
    private fun showAiThinkingPlaceholder() {
        // A placeholder is added only when the last message is not already one, so repeated sends
        // or status 2 events keep a single trailing "thinking" bubble.
        if (adapter.data.isNotEmpty() && adapter.data.last().type == 2) {
            return
        }
        adapter.addData(
            AiAssistantMessage(
                2,
                "",
                System.currentTimeMillis(),
                false
            )
        )
        if (adapter.hasEmptyView()) adapter.removeEmptyView()
        scrollToLatest(force = true)
    }

    /** 将最后一条「思考中」占位转为正式 AI 气泡，并移除它之前多余的「思考中」占位 */
    private fun promoteLastThinkingPlaceholderToAiBubble(): Int {
        // Keeps only the last type 2 placeholder. Each pass removes the nearest placeholder before
        // it until none remain, then converts that last one into an empty AI bubble that keeps its
        // timestamp. For [user, 2, user, 2] the list becomes [user, user, AI] and 2 is returned.
        // It returns −1 when there is no placeholder.
        var idx = adapter.data.indexOfLast { it.type == 2 }
        if (idx < 0) return -1
        while (true) {
            // take(idx) looks only at positions before the current placeholder, and idx is
            // decremented because each removal shifts it down by one.
            val i = adapter.data.take(idx).indexOfLast { it.type == 2 }
            if (i < 0) break
            adapter.removeAt(i)
            idx--
        }
        val realIdx = adapter.data.indexOfLast { it.type == 2 }
        if (realIdx < 0) return -1
        adapter.data[realIdx] = AiAssistantMessage(
            1,
            "",
            adapter.data[realIdx].timeMs,
            false
        )
        // A full change notification, without the "content" payload, is sent because the item's
        // type changes.
        adapter.notifyItemChanged(realIdx)
        return realIdx
    }

    /**
     * Shows the error in one bubble, chosen in this order: the last placeholder (earlier
     * placeholders are removed, as in the promote step), then a trailing empty AI bubble, and
     * otherwise a new AI bubble. Each path calls the constructor or copy with the fourth argument
     * true. The tracker's pending entry is discarded so a failed exchange is not committed.
     */
    private fun handleLlmRequestFailed(rawMessage: String?) {
        stopTypewriter()
        val finalErrText = buildAiAssistantErrorText(rawMessage)

        // 1) 最优：已经有“占位AI消息”，把它变成失败消息
        val pendingIdx = adapter.data.indexOfLast { it.type == 2 }
        if (pendingIdx >= 0) {
            var idx = pendingIdx
            while (true) {
                val i = adapter.data.take(idx).indexOfLast { it.type == 2 }
                if (i < 0) break
                adapter.removeAt(i)
                idx--
            }
            val realIdx = adapter.data.indexOfLast { it.type == 2 }
            if (realIdx >= 0) {
                adapter.data[realIdx] = AiAssistantMessage(
                    1,
                    finalErrText,
                    adapter.data[realIdx].timeMs,
                    true
                )
                adapter.notifyItemChanged(realIdx)
                lastAiMsgIndex = realIdx
            }
        } else {
            // 2) 没有占位：最后一条是内容为空的AI消息时，直接把内容改为错误文案（避免重复气泡）
            val lastIdx = adapter.data.size - 1
            val lastMsg = if (lastIdx >= 0) adapter.data[lastIdx] else null
            if (lastMsg != null && lastMsg.type == 1 && lastMsg.content.isBlank()) {
                adapter.data[lastIdx] = lastMsg.copy(lastMsg.type, finalErrText, lastMsg.timeMs, true)
                adapter.notifyItemChanged(lastIdx, "content")
                lastAiMsgIndex = lastIdx
            } else {
                // 3) 兜底：直接补一条错误AI气泡
                adapter.addData(
                    AiAssistantMessage(
                        1,
                        finalErrText,
                        System.currentTimeMillis(),
                        true
                    )
                )
                lastAiMsgIndex = adapter.data.size - 1
            }
        }

        // 失败不写入历史
        lastAiStreamContent = ""
        scrollToLatest(force = true)
        aiAssistantConvoTracker.discardPendingHistory()
    }

    /**
     * Blank input gives the generic failure text. A message that mentions a timeout, in English or
     * Chinese and regardless of case, gives the timeout text, so "Read timed out" is mapped there.
     * Any other message is shown as received, trimmed.
     */
    private fun buildAiAssistantErrorText(rawMessage: String?): String {
        val msg = rawMessage?.trim().orEmpty()
        if (msg.isEmpty()) return getString(R.string.ai_assistant_request_failed)
        val lower = msg.lowercase(Locale.ROOT)
        val isTimeout =
            lower.contains("timeout") || lower.contains("timed out") ||
                    msg.contains("超时")
        return if (isTimeout) {
            getString(R.string.ai_assistant_request_timeout)
        } else {
            msg
        }
    }

    // 流式结束：把完整内容一次性写入 AI 气泡，再写入历史
    private fun flushStreamingAiToTargetThenCommit() {
        // The animation is stopped before writing, so a queued step cannot overwrite the full text
        // with a shorter prefix. The commit uses the same text as the bubble, even when the index
        // check skipped the bubble update.
        stopTypewriter()
        val target = lastAiStreamContent
        val idx = lastAiMsgIndex
        if (idx >= 0 && idx < adapter.data.size) {
            val msg = adapter.data[idx]
            if (msg.type == 1) {
                adapter.data[idx] = msg.copy(msg.type, target, msg.timeMs, true)
                adapter.notifyItemChanged(idx, "content")
            }
        }
        lastAiStreamContent = target
        commitAiAssistantHistoryFinal(target)
        scrollToLatest(force = true)
    }

    /**
     * Every place that needs the provider calls this, and it is a no-op after the first
     * initialization.
     */
    private fun ensureAiUiStarted() {
        initAiUiIfNeeded()
    }

    /**
     * Any earlier pending timers are cleared first. The bubble gets the next position and also
     * becomes lastUserMsgIndex, so ASR text lands in it. Two timers start: the 280 ms dot
     * animation and the 8 s timeout.
     */
    private fun showPendingVoiceUserBubble() {
        stopPendingVoiceUserBubble()
        pendingVoiceUserBubbleDotIndex = 0
        adapter.addData(
            AiAssistantMessage(
                3,
                pendingVoiceUserBubbleFrames[pendingVoiceUserBubbleDotIndex],
                System.currentTimeMillis()
            )
        )
        if (adapter.hasEmptyView()) adapter.removeEmptyView()
        pendingVoiceUserBubbleIndex = adapter.data.size - 1
        lastUserMsgIndex = pendingVoiceUserBubbleIndex
        binding.msgRV.scrollToPosition(max(0, adapter.data.size - 1))
        scrollToLatest(force = true)
        aiUiMainHandler.postDelayed(
            pendingVoiceUserBubbleRunnable,
            pendingVoiceUserBubbleIntervalMs
        )
        aiUiMainHandler.postDelayed(
            pendingVoiceUserBubbleTimeoutRunnable,
            pendingVoiceUserBubbleTimeoutMs
        )
    }

    /**
     * Cancels both timers and forgets the position. It does not remove the bubble, which the
     * callers below handle.
     */
    private fun stopPendingVoiceUserBubble() {
        aiUiMainHandler.removeCallbacks(pendingVoiceUserBubbleRunnable)
        aiUiMainHandler.removeCallbacks(pendingVoiceUserBubbleTimeoutRunnable)
        pendingVoiceUserBubbleIndex = -1
        pendingVoiceUserBubbleDotIndex = 0
    }

    /**
     * The bubble is removed only if its position still holds a type 3 message. If ASR has already
     * turned it into a user bubble, that bubble stays.
     */
    private fun discardPendingVoiceUserBubble() {
        val idx = pendingVoiceUserBubbleIndex
        stopPendingVoiceUserBubble()
        if (idx >= 0 && idx < adapter.data.size && adapter.data[idx].type == 3) {
            adapter.removeAt(idx)
        }
        lastUserMsgIndex = -1
    }

    /**
     * Converts the pending bubble into a real user message (type 0) in place, so the voice text
     * appears where the dots were.
     */
    private fun resolvePendingVoiceUserBubble(text: String) {
        val idx = pendingVoiceUserBubbleIndex
        stopPendingVoiceUserBubble()
        if (idx < 0 || idx >= adapter.data.size) return
        val msg = adapter.data[idx]
        if (msg.type != 3) return
        adapter.data[idx] = msg.copy(type = 0, content = text)
        adapter.notifyItemChanged(idx, "content")
        lastUserMsgIndex = idx
    }

    private fun failPendingVoiceUserBubble() {
        val idx = pendingVoiceUserBubbleIndex
        stopPendingVoiceUserBubble()
        if (idx >= 0 && idx < adapter.data.size && adapter.data[idx].type == 3) {
            adapter.removeAt(idx)
        }
        lastUserMsgIndex = -1
    }

    private fun failPendingVoiceUserBubbleWithToast() {
        failPendingVoiceUserBubble()
        ToastUtil.show(getString(R.string.ai_assistant_voice_not_recognized))
    }

    /**
     * For the GEMINI backend value the check always passes. Otherwise it depends on XFManager's
     * initialization flag.
     */
    private fun isVoiceEngineReady(): Boolean {
        if (FeatureBackendConfig.AI_ASSISTANT_BACKEND == AiAssistantBackend.GEMINI) {
            return true
        }
        return XFManager.isSparkChainInitialized()
    }

    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs the action at once when the permission is already held. Otherwise the action runs from
     * PermissionUtils' result callback, and the caller re-checks its own state there.
     */
    private fun requestRecordPermissionIfNeeded(onGranted: () -> Unit) {
        if (hasRecordPermission()) {
            onGranted()
        } else {
            PermissionUtils.requestRecordPermission(this, object : PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    onGranted()
                }
            })
        }
    }

    private fun startRecording() {
        // Re-entry is refused while a recording runs or is still shutting down. If the engine is
        // not ready, the touch is ended and the idle UI restored, so the next release does
        // nothing.
        if (isRecording || isStoppingRecording) return
        if (!isVoiceEngineReady()) {
            ToastUtil.show(getString(R.string.ai_assistant_voice_engine_not_ready))
            voiceTouchActive = false
            restoreVoiceInputUiIdle()
            return
        }

        ensureAiUiStarted()
        isRecording = true
        recordingStartedAtElapsedMs = SystemClock.elapsedRealtime()
        // The provider utterance begins before the reply and user indices are reset and before the
        // recorder starts. Every later ASR callback for this press then starts from a clean state.
        aiProvider.beginAsrUtterance()
        discardPendingVoiceUserBubble()
        lastUserMsgIndex = -1
        llmTriggeredForUtterance = false
        lastAiMsgIndex = -1
        lastAiStreamContent = ""
        stopTypewriter()

        pcmBuffer = ByteArrayOutputStream()
        recorder = MicPcmRecorder(
            { buf, len ->
                val slice = if (len == buf.size) buf else buf.copyOfRange(0, len)
                pcmBuffer?.write(slice, 0, slice.size)
            },
            { t ->
                runOnUiThread {
                    Toast.makeText(this, "录音异常：${t.message.orEmpty()}", Toast.LENGTH_SHORT).show()
                }
            }
        ).also { it.start() }
    }

    /**
     * If nothing is recording, it only cancels any ASR utterance and removes a pending bubble.
     * Otherwise the state flips on the UI thread, the bubble is shown or discarded, and a
     * background thread stops the recorder. That thread then sends the whole PCM in one write and
     * ends the utterance, and clears isStoppingRecording last so startRecording can run again.
     */
    private fun stopRecording(scheduleVoiceUserBubble: Boolean = false) {
        if (!isRecording) {
            recordingStartedAtElapsedMs = 0L
            runCatching { aiProvider.cancelAsrUtterance() }
            discardPendingVoiceUserBubble()
            return
        }
        isRecording = false
        isStoppingRecording = true
        if (scheduleVoiceUserBubble) {
            showPendingVoiceUserBubble()
        } else {
            discardPendingVoiceUserBubble()
        }

        val r = recorder
        val bufRef = pcmBuffer
        recorder = null

        Thread {
            r?.runCatching { stop() }
            try {
                // An empty buffer sends no audio, but endAsrUtterance is still called, and ASR
                // then reports a result with no text.
                val pcm = bufRef?.toByteArray()
                if (pcm != null && pcm.isNotEmpty()) {
                    // 一次性写入完整音频
                    aiProvider.writeAsrPcm(pcm)
                }
                aiProvider.endAsrUtterance()
            } catch (_: Throwable) {
            }
            pcmBuffer = null
            recordingStartedAtElapsedMs = 0L
            isStoppingRecording = false
        }.start()
    }

    /**
     * Like stopRecording but drops the audio: the buffer is nulled at once and the background
     * thread cancels the utterance instead of ending it, so no ASR result is expected.
     */
    private fun cancelRecording() {
        if (!isRecording) {
            recordingStartedAtElapsedMs = 0L
            runCatching { aiProvider.cancelAsrUtterance() }
            discardPendingVoiceUserBubble()
            pcmBuffer = null
            return
        }
        isRecording = false
        isStoppingRecording = true
        discardPendingVoiceUserBubble()
        val r = recorder
        recorder = null
        pcmBuffer = null

        Thread {
            r?.runCatching { stop() }
            runCatching { aiProvider.cancelAsrUtterance() }
            recordingStartedAtElapsedMs = 0L
            isStoppingRecording = false
        }.start()
    }

    // 空布局 的三个随机文字
    private fun fillRandomAiSuggests(emptyView: View) {
        // Picks 3 distinct suggestions from the 20 IDs in random order. The three indexed reads
        // need at least three IDs in the array.
        val picked = AI_SUGGEST_RES_IDS.toMutableList().shuffled().take(3)
        emptyView.findViewById<TextView>(R.id.tvQ1).setText(picked[0])
        emptyView.findViewById<TextView>(R.id.tvQ2).setText(picked[1])
        emptyView.findViewById<TextView>(R.id.tvQ3).setText(picked[2])
    }

    /**
     * The adapter reports share-mode changes and selection counts through these callbacks, so the
     * bars here always follow the adapter's own state.
     */
    private fun bindShareModeCallbacks() {
        adapter.onShareModeChanged = { enabled ->
            updateShareModeUi(enabled)
        }
        adapter.onShareSelectionChanged = { count, allSelected ->
            updateShareBottomBarUi(count, allSelected)
        }
    }

    private fun updateShareModeUi(enabled: Boolean) {
        StatusBarUtil.setNavigationBarBackgroundColorAndFontColor(
            this,
            if (enabled) R.color.color_white else R.color.color_bg
        )
        binding.llShareBar.isVisible = enabled
        binding.voiceInputBar.isVisible = !enabled
        // In share mode the hint is removed from layout. Outside share mode it stays invisible,
        // keeping its space, while the recording UI is shown.
        binding.aiHint.visibility = when {
            enabled -> View.GONE
            binding.recordUiContainer.isVisible -> View.INVISIBLE
            else -> View.VISIBLE
        }
        binding.btnNewChat.isEnabled = !enabled
        binding.btnHistory.isEnabled = !enabled
        binding.btnNewChat.alpha = if (enabled) 0.4f else 1f
        binding.btnHistory.alpha = if (enabled) 0.4f else 1f
        if (enabled) {
            KeyboardUtils.hideSoftInput(binding.etMsg)
        }
    }

    private fun updateShareBottomBarUi(selectedCount: Int, allSelected: Boolean) {
        binding.ivShareSelectAllCheck.setImageResource(
            if (allSelected) R.drawable.icon_circle_fill_24_sel else R.drawable.icon_circle_fill_24_not_1b34
        )
        // Confirm works only with at least one selected message. Otherwise it is shown at half
        // opacity.
        binding.btnShareConfirm.isEnabled = selectedCount > 0
        binding.btnShareConfirm.alpha = if (selectedCount > 0) 1f else 0.5f
    }

    private fun exitShareMode() {
        adapter.exitShareMode()
    }

    private fun dismissKeyboardAndInputFocus() {
        binding.etMsg.clearFocus()
        KeyboardUtils.hideSoftInput(binding.etMsg)
    }

    private fun shareSelectedMessages() {
        val text: CharSequence = adapter.buildSelectedShareText()
        // Nothing is shared when the selected text is blank. Share mode is left only after the
        // share call.
        if (text.isBlank()) return
        val file = FilePath.createAiShareTextFile(this)
        ShareUtil.shareTextFile(this, text.toString(), file)
        exitShareMode()
    }

    // 空布局中随机展示的常见问题
    companion object {
        /**
         * The pool from which fillRandomAiSuggests draws three entries for the empty view.
         */
        private val AI_SUGGEST_RES_IDS = intArrayOf(
            R.string.ai_suggest_1,
            R.string.ai_suggest_2,
            R.string.ai_suggest_3,
            R.string.ai_suggest_4,
            R.string.ai_suggest_5,
            R.string.ai_suggest_6,
            R.string.ai_suggest_7,
            R.string.ai_suggest_8,
            R.string.ai_suggest_9,
            R.string.ai_suggest_10,
            R.string.ai_suggest_11,
            R.string.ai_suggest_12,
            R.string.ai_suggest_13,
            R.string.ai_suggest_14,
            R.string.ai_suggest_15,
            R.string.ai_suggest_16,
            R.string.ai_suggest_17,
            R.string.ai_suggest_18,
            R.string.ai_suggest_19,
            R.string.ai_suggest_20
        )
    }

    private fun wireEmptyAiSuggestClicks(emptyView: View) {
        // Each suggestion sends its current label text. The input is cleared first and the buttons
        // refreshed, so the bar stays in its empty state.
        val ids = arrayOf(R.id.tvQ1, R.id.tvQ2, R.id.tvQ3)
        for (id in ids) {
            emptyView.findViewById<TextView>(id).setOnClickListener { view ->
                val q = (view as TextView).text?.toString()?.trim().orEmpty()
                if (q.isBlank()) return@setOnClickListener

                // 点了一条常见问题后，等同于「发送文本」
                KeyboardUtils.hideSoftInput(binding.etMsg)
                binding.etMsg.setText("")
                updateBottomButtonsByInputText()
                sendUserTextMessage(q)
            }
        }
    }
}
