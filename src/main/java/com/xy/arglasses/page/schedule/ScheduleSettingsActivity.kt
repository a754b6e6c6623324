/*
 * Shows whether calendar permission is granted and lets the user request it or open the system
 * settings. renderPermissionState reads the current grant and mirrors it onto the switch and onto
 * the row's accessibility state. It runs in initView, on every onResume, and whenever
 * CalendarPermissionController invokes its callback. Creating the page also tells
 * ScheduleSyncCoordinator that the page was opened.
 */
package com.xy.arglasses.page.schedule

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityScheduleSettingsBinding
import com.xy.arglasses.page.xy.permission.CalendarPermissionController
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

class ScheduleSettingsActivity : BaseActivity<ActivityScheduleSettingsBinding, CommonViewModel>() {

    /**
     * The controller is built with this activity and a callback that re-renders the switch
     * whenever the controller invokes it.
     */
    private val calendarPermission = CalendarPermissionController(this) { renderPermissionState() }

    override fun getViewBinding() = ActivityScheduleSettingsBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        binding.tvPermissionGuide.text = getString(R.string.schedule_guide_permission, getString(R.string.app_name))
        binding.permissionRow.contentDescription = getString(R.string.schedule_permission)
        // Makes screen readers present the whole row as a checkable switch. The checked value is
        // read from switchPermission each time the node is built, so it follows whatever
        // renderPermissionState last set.
        ViewCompat.setAccessibilityDelegate(binding.permissionRow, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = "android.widget.Switch"
                info.isCheckable = true
                info.isChecked = binding.switchPermission.isChecked
            }
        })
        // Applies the bottom safe margin to the button.
        binding.btnSettings.applyBottomSafeMargin()
        renderPermissionState()
        // Runs on every creation of this activity, including re-creation, so the coordinator may
        // receive this more than once.
        ScheduleSyncCoordinator.onPageOpened()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) = finish()
            override fun onRightClick(titleBar: TitleBar) = Unit
        })
        binding.btnSettings.setOnClickListener {
            // The button chooses its action from the current grant: when calendar access is
            // already granted it opens settings, otherwise it starts a permission request.
            if (PermissionManagerHelper.isCalendarGranted(this)) calendarPermission.openSettings()
            else calendarPermission.request()
        }
        // A tap on the row goes through the controller's manage flow instead of toggling the
        // switch directly.
        binding.permissionRow.setOnClickListener { calendarPermission.manage() }
    }

    private fun renderPermissionState() {
        val allowed = PermissionManagerHelper.isCalendarGranted(this)
        binding.switchPermission.isChecked = allowed
        // The spoken state is "full" or "none" and stays in step with the switch value set on the
        // line above.
        ViewCompat.setStateDescription(
            binding.permissionRow,
            getString(if (allowed) R.string.schedule_permission_full else R.string.schedule_permission_none),
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on every resume because the grant can change in system settings while this
        // activity is in the background.
        renderPermissionState()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ScheduleSettingsActivity::class.java))
        }
    }
}
