/*
 * Lets the user edit the name of one recording and commits it through MediaViewModel.renameFile.
 * initData reads the Media from the intent and pre-fills the field with the cursor at the end, and
 * a text watcher shows the clear button only while there is text. save trims the input, drops a
 * trailing .mp3 in any letter case and requires 1–30 characters. On success it posts
 * MediaRenamedEvent and returns the new name and path as RESULT_OK, which AudioDetailActivity's
 * launcher reads; on failure it shows a toast and keeps the screen open.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivityAudioRenameBinding
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.page.media.MediaRenamedEvent
import com.xy.arglasses.page.media.MediaViewModel
import org.greenrobot.eventbus.EventBus

class AudioRenameActivity : BaseActivity<ActivityAudioRenameBinding, MediaViewModel>() {

    companion object {
        private const val EXTRA_MEDIA = "media"

        /**
         * Read by AudioDetailActivity's rename launcher to update its item and title.
         */
        const val EXTRA_NEW_FNAME = "newFname"
        const val EXTRA_NEW_FILE_PATH = "newFilePath"

        fun getIntent(context: Context, media: Media): Intent {
            return Intent(context, AudioRenameActivity::class.java).apply {
                putExtra(EXTRA_MEDIA, media)
            }
        }
    }

    private var media: Media? = null

    override fun getViewBinding(): ActivityAudioRenameBinding = ActivityAudioRenameBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MediaViewModel> = MediaViewModel::class.java

    override fun transparentNavigationBars(): Boolean = false

    override fun initData() {
        super.initData()

        // Without an item there is nothing to rename, so the screen closes with a toast.
        media = intent.getSerializableExtra(EXTRA_MEDIA) as? Media
        val m = media
        if (m == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        binding.etName.setText(m.fname ?: "")
        binding.etName.setSelection(binding.etName.text?.length ?: 0)
        // Called directly so the clear button matches the pre-filled text no matter when the
        // watcher is attached.
        updateClearVisibility()
    }

    override fun initEvent() {
        super.initEvent()

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar?) {
                // do nothing
            }

            override fun onRightClick(titleBar: TitleBar?) {
                // do nothing
            }
        })

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateClearVisibility()
            }
        })

        binding.btnClear.setOnClickListener {
            // Emptying the field fires the watcher, which then hides this button.
            binding.etName.setText("")
        }

        binding.btnSave.setOnClickListener {
            save()
        }
    }

    private fun updateClearVisibility() {
        val hasText = (binding.etName.text?.length ?: 0) > 0
        binding.btnClear.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    private fun save() {
        val m = media ?: return
        val raw = binding.etName.text?.toString()?.trim().orEmpty()
        // Example: " Meeting.MP3 " trims to "Meeting.MP3" and loses the suffix to become
        // "Meeting"; the second trim turns "Notes .mp3" into "Notes".
        val newName = raw.replace(Regex("\\.mp3$", RegexOption.IGNORE_CASE), "").trim()

        if (newName.isBlank()) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }
        // Length is counted after the suffix is removed, so a 34-character input ending in .mp3
        // passes as 30; blank and too-long names show the same hint.
        if (newName.length > 30) {
            ToastUtil.show(getString(R.string.rename_limit_hint))
            return
        }

        // Captured before the call so the event carries the values from before the rename.
        val oldPath = m.filePath
        val oldFname = m.fname
        // Only success together with a non-null path counts; any other combination shows the
        // failure toast.
        viewModel.renameFile(m, newName) { success, newPath ->
            if (success && newPath != null) {
                // 广播重命名事件
                EventBus.getDefault().post(
                    MediaRenamedEvent(
                        oldFilePath = oldPath,
                        oldFname = oldFname,
                        fileType = m.fileType,
                        newFname = newName,
                        newFilePath = newPath,
                    )
                )

                // Returns the cleaned name without the suffix, not the raw input, together with
                // the path from renameFile.
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(EXTRA_NEW_FNAME, newName)
                        putExtra(EXTRA_NEW_FILE_PATH, newPath)
                    }
                )
                finish()
            } else {
                ToastUtil.show(getString(R.string.rename_failed))
            }
        }
    }
}
