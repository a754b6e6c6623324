/*
 * Acts as a single entry for notification taps. When it is the only activity in its task, it
 * relaunches the app's entry activity; in every case it then finishes itself with no animation.
 * onCreate and onNewIntent both run this.
 */
package com.xy.arglasses

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 通知点击统一代理入口：
 * 1) 若任务栈中只剩本页，则使用应用启动 Intent 重新拉起
 * 2) 最后立即 finish，避免代理页本身停留
 */
class NotificationOpenProxyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openOrRestoreAppTask()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() matching the latest tap when this instance
        // is reused.
        setIntent(intent)
        openOrRestoreAppTask()
    }

    private fun openOrRestoreAppTask() {
        // A task root here means no app screen lies beneath, so finishing alone would show
        // nothing; otherwise finishing reveals the existing task.
        if (isTaskRoot) {
            val launchIntent = buildLaunchIntentSafely().apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
            startActivity(launchIntent)
        }
        finish()
        // Zero for both animations suppresses the exit transition of this short-lived page.
        overridePendingTransition(0, 0)
    }

    /**
     * Falls back to LauncherActivity when the package manager throws or returns no launch intent
     * for this package.
     */
    private fun buildLaunchIntentSafely(): Intent {
        return runCatching {
            packageManager.getLaunchIntentForPackage(packageName)
        }.getOrNull() ?: Intent(this, LauncherActivity::class.java)
    }
}
