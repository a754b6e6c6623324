/*
 * Shows the currently selected teleprompter document and launches follow-along playback from it.
 * Each onResume and onNewIntent calls refreshTooltipBySelectedFile, which switches between an
 * empty-state tooltip and a content view; onResume first re-syncs the selection through
 * TeleprompterRepo. The content view's body text is loaded on Dispatchers.IO inside
 * loadContentJob. The start button checks, in order, for a selected document, for Bluetooth state
 * through BleUtils and for a stored skip flag, then either shows a background-permission dialog or
 * goes straight to FollowTeleprompterPlayActivity. EventBus is registered in onCreate and
 * unregistered in onDestroy, so Emsg messages can close the page or store a reported font size.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTeleprompterBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.ar99.activity.BackgroundPermissionGuideActivity
import com.xy.arglasses.page.ar99.activity.FollowTeleprompterPlayActivity
import com.xy.arglasses.page.ar99.activity.TeleprompterEditDocumentActivity
import com.xy.arglasses.page.ar99.activity.TeleprompterFileSelectActivity
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.ksdk.api.cmd.SendManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 提词器详情页。
 *
 * 显示「当前已选中」的提词器内容；未选中时显示提示，点击开始按钮进入文件选择页选择。
 */
class TeleprompterActivity : BaseActivity<ActivityTeleprompterBinding, CommonViewModel>() {

    /**
     * Holds the single in-flight content load. It is cancelled at the start of every refresh, so
     * an older load cannot finish after a newer one has begun.
     */
    private var loadContentJob: Job? = null

    override fun transparentNavigationBars() = false

    override fun getViewBinding(): ActivityTeleprompterBinding {
        return ActivityTeleprompterBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnMenu.setOnClickListener {
            TeleprompterFileSelectActivity.start(this)
        }

        binding.btnEdit.setOnClickListener {
            // With no selected document there is nothing to edit, so the button opens the file
            // select page instead.
            val doc = TeleprompterRepo.getSelectedDoc(this)
            if (doc != null) {
                TeleprompterEditDocumentActivity.start(this, doc.id)
            } else {
                TeleprompterFileSelectActivity.start(this)
            }
        }

        //开始提词器
        binding.btnStartTeleprompterContent.setOnClickListener {
            // A missing selection is handled first, so the user is sent to pick a file even when
            // Bluetooth is off. BleUtils.checkState is consulted only once a document exists, and
            // the dialog appears only while the skip flag is false.
            if (TeleprompterRepo.getSelectedDoc(this) == null) {
                TeleprompterFileSelectActivity.start(this)
                return@setOnClickListener
            }
            if (!BleUtils.checkState(this)) {
                return@setOnClickListener
            }
            if (SpHelper.shouldSkipTeleprompterBackgroundPermissionDialog()) {
                startFollowPlayFromFeatureEntry()
            } else {
                showFollowReadBackgroundPermissionDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this) // 注册
    }

    override fun onDestroy() {
        // Unregistration is wrapped so that an exception from EventBus cannot stop super.onDestroy
        // from running.
        try {
            EventBus.getDefault().unregister(this) // 反注册
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        if (msg.cmd == 10001) {
            // For command 10001 only an n1 of 0 does anything: it closes the page unless the page
            // is already finishing or destroyed. Other values are ignored.
            when (msg.n1) {
                0 -> if (!isFinishing && !isDestroyed) finish()
            }
        } else if (msg.cmd == 10085) { // 配置反馈
            when (msg.n1) {
                1 -> {//设定字体
                    // The reported size is stored as a name: an n2 of 24 gives "small", 32 gives
                    // "large", and any other value, for example 28, falls back to "medium".
                    val fontSize = when (msg.n2) {
                        24 -> "small"
                        32 -> "large"
                        else -> "medium"
                    }
                    SpHelper.setTeleprompterPlayFontSize(fontSize)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The selection is synced before the refresh, so the view reflects the repository's
        // current default and selected document each time the page comes back to the front.
        TeleprompterRepo.syncDefaultSampleAndSelection(this)
        refreshTooltipBySelectedFile()
        // The style request is sent only when BleUtils.checkState passes. Its reply is handled by
        // onEventNotify as command 10085.
        if (BleUtils.checkState(this))
            SendManager.getInstance().sendTp2GetStyle() // 获取样式
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) setIntent(intent)
        // 返回到已存在实例时，更新页面内容
        refreshTooltipBySelectedFile()
    }

    private fun refreshTooltipBySelectedFile() {
        // 使用 lifecycleScope 异步加载，IO 在子线程，主线程只更新 UI
        loadContentJob?.cancel()
        // Only metadata is read on the main thread, so the title appears at once while the body
        // shows a loading string.
        val selectedDoc = TeleprompterRepo.getSelectedDocMeta(this)
        if (selectedDoc != null) {
            binding.tooltipContainer.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
            binding.tvDocTitle.text = selectedDoc.title
            binding.tvDocContent.text = getString(R.string.teleprompter_content_loading)
            binding.btnStartTeleprompterContent.visibility = View.VISIBLE
            binding.ivNoData.visibility = View.GONE
            // 内容在子线程加载，仍为当前选中文档时才更新
            val appCtx = applicationContext
            // appCtx and docId are captured before launching, so the IO block does not touch the
            // activity. Because the job runs in lifecycleScope, it is also cancelled when the
            // activity is destroyed.
            val docId = selectedDoc.id
            loadContentJob = lifecycleScope.launch {
                val content = withContext(Dispatchers.IO) {
                    TeleprompterRepo.getContent(appCtx, docId)
                }
                if (!isActive) return@launch
                // The selection is read again after the IO read, and the result is dropped if the
                // user picked a different document meanwhile. Null content is shown as an empty
                // body.
                if (TeleprompterRepo.getSelectedId(this@TeleprompterActivity) != docId) return@launch
                binding.tvDocContent.text = content ?: ""
            }
        } else {
            // In the empty state the start button is hidden as well, so playback can only be
            // reached through the edit or menu buttons, which both lead to file selection.
            binding.contentContainer.visibility = View.GONE
            binding.tooltipContainer.visibility = View.VISIBLE
            binding.btnStartTeleprompterContent.visibility = View.GONE
            binding.ivNoData.visibility = View.VISIBLE
        }
    }

    /**
     * 从开始按钮进入跟读播放页。
     */
    private fun startFollowPlayFromFeatureEntry() {
        // The play page is opened from the callback handed to
        // AiDisplayManager.stopForFeatureEntry, together with a tag that names this entry point.
        AiDisplayManager.stopForFeatureEntry("TeleprompterActivity.btnStartTeleprompterContent") {
            FollowTeleprompterPlayActivity.start(this) //开始跟读播放
        }
    }

    /**
     * 跟读功能后台权限引导弹窗：
     * - 正文中的引导文字为超链接，点击跳转 BackgroundPermissionGuideActivity
     * - 勾选“不再提示”后不再弹出
     * - 按钮：开始跳转到播放页 / 去设置
     */
    private fun showFollowReadBackgroundPermissionDialog() {
        // Returns early so that no popup is attached to a window that is going away.
        if (isFinishing || isDestroyed) return

        // The cancel button opens the auto-start settings and then the battery-optimization
        // settings. The confirm button launches playback like startFollowPlayFromFeatureEntry, but
        // with its own tag. Both checkbox callbacks write the same skip flag, so ticking the box
        // and pressing either button makes the start button bypass this dialog next time.
        showPopupAlert(
            title = getString(R.string.teleprompter_background_permission_title),
            confirmText = getString(R.string.teleprompter_background_permission_start),
            cancelText = getString(R.string.go_setting),
            onCancel = {
                PermissionManagerHelper.openAutoStartSettings(applicationContext)
                PermissionManagerHelper.openIgnoreBatteryOptimizationsSettings(applicationContext)
            },
            onConfirm = {
                if (!isFinishing && !isDestroyed) {
                    AiDisplayManager.stopForFeatureEntry("TeleprompterActivity.backgroundPermissionStart") {
                        FollowTeleprompterPlayActivity.start(this@TeleprompterActivity)
                    }
                }
            },
            content = buildFollowReadBackgroundPermissionContent(),
            checkboxText = getString(R.string.teleprompter_background_permission_no_remind),
            checkboxChecked = false,
            onCancelChecked = { checked ->
                SpHelper.setSkipTeleprompterBackgroundPermissionDialog(checked)
            },
            onConfirmChecked = { checked ->
                SpHelper.setSkipTeleprompterBackgroundPermissionDialog(checked)
            }
        )
    }

    private fun buildFollowReadBackgroundPermissionContent(): CharSequence {
        val fullText = getString(R.string.teleprompter_background_permission_message)
        val guideText = getString(R.string.teleprompter_background_permission_guide)
        // indexOf returns -1 when the guide text is not part of the message, for example in a
        // translation worded differently, and the plain message is then returned without a link.
        // For a message "Tap GUIDE here" and the guide "GUIDE", the start is 4 and the end is 9.
        val spanStart = fullText.indexOf(guideText)
        if (spanStart < 0) return fullText

        val spanEnd = spanStart + guideText.length
        val linkColor = ContextCompat.getColor(this, R.color.color_247bff)
        return SpannableString(fullText).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BackgroundPermissionGuideActivity.start(this@TeleprompterActivity)
                    }

                    // The link range is drawn in linkColor both here and through the
                    // ForegroundColorSpan below, with underlining turned off.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                },
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text inserted at their edges.
            setSpan(
                ForegroundColorSpan(linkColor),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        fun start(context: Context) {
            // No flags are added, so each call may push another instance onto the back stack.
            context.startActivity(Intent(context, TeleprompterActivity::class.java))
        }

        /**
         * 从 TeleprompterFileSelectActivity 进入时调用，若本 Activity 已在栈中则关闭其上方页面，
         * 并复用该实例（回调 onNewIntent），使页面显示最新选中文件。
         */
        fun startFromFileSelect(context: Context) {
            val intent = Intent(context, TeleprompterActivity::class.java).apply {
                // Without SINGLE_TOP, CLEAR_TOP alone would finish and recreate a standard
                // activity instead of delivering the intent to onNewIntent.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }
}
