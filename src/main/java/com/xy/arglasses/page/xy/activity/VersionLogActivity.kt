/*
 * Shows the change log for one app version as a vertical list of entries. start() puts the version
 * name into the Intent. initData fetches the log text from VersionUpdateRepository on the IO
 * dispatcher, inside lifecycleScope, with a loading indicator around the call. renderLog turns the
 * text into items through ChangeLogParse. It then shows either the filled list or the empty-log
 * view.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityVersionLogBinding
import com.xy.arglasses.page.xy.update.ChangeLogParse
import com.xy.arglasses.page.xy.update.VersionUpdateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VersionLogActivity : BaseActivity<ActivityVersionLogBinding, CommonViewModel>() {

    override fun getViewBinding(): ActivityVersionLogBinding {
        return ActivityVersionLogBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            // The left title-bar button closes the screen.
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                // no-op
            }
        })
    }

    override fun initData() {
        val versionName = intent.getStringExtra(EXTRA_VERSION_NAME).orEmpty().trim()
        // A missing or blank version name skips the fetch, shows the empty state and shows the
        // fetch-failed toast.
        if (versionName.isEmpty()) {
            renderLog(null)
            ToastUtil.show(getString(R.string.version_update_fetch_log_failed))
            return
        }
        lifecycleScope.launch {
            showLoading()
            val changeLog = try {
                withContext(Dispatchers.IO) {
                    VersionUpdateRepository(applicationContext).getVersionChangeLog(versionName)
                }
            } finally {
                hideLoading()
            }
            renderLog(changeLog)
        }
    }

    private fun renderLog(changeLog: String?) {
        val items = ChangeLogParse.toItems(changeLog)
        // Clearing first means a repeated render replaces the list instead of adding to it.
        binding.containerLogItems.removeAllViews()
        // Only one of the list container and the empty-log text is visible at a time.
        if (items.isEmpty()) {
            binding.containerLogItems.visibility = View.GONE
            binding.tvEmptyLog.visibility = View.VISIBLE
            return
        }
        binding.tvEmptyLog.visibility = View.GONE
        binding.containerLogItems.visibility = View.VISIBLE
        val inflater = layoutInflater
        items.forEachIndexed { index, item ->
            val view = inflater.inflate(R.layout.item_version_log_entry, binding.containerLogItems, false)
            view.findViewById<TextView>(R.id.tvBody).text = item
            // Every entry except the last shows a divider: with three items, indices 0 and 1 show
            // one and index 2 does not.
            view.findViewById<View>(R.id.divider).visibility =
                if (index == items.lastIndex) View.GONE else View.VISIBLE
            binding.containerLogItems.addView(view)
        }
    }

    companion object {
        /**
         * The key is private, so start() is the only way shown to set the version name.
         */
        private const val EXTRA_VERSION_NAME = "version_name"

        fun start(context: Context, versionName: String?) {
            val intent = Intent(context, VersionLogActivity::class.java).apply {
                // A null version name is stored as an empty string, which initData treats as
                // missing.
                putExtra(EXTRA_VERSION_NAME, versionName ?: "")
            }
            context.startActivity(intent)
        }
    }
}
