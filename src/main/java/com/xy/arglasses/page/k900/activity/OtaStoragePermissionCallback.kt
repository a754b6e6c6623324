/*
 * onResult receives no grant flag, so the callback restarts the OTA download whatever the user
 * chose, unless the activity is finishing.
 */
package com.xy.arglasses.page.k900.activity

import com.xy.arglasses.common.util.PermissionUtils

/** 存储权限回调后，若页面未结束则继续下载 OTA 包。 */
internal class OtaStoragePermissionCallback(
    private val activity: K900SettingActivity,
) : PermissionUtils.PermissionCallBack {
    override fun onResult() {
        if (activity.isFinishing) return
        activity.startDownloadOtaBundle()
    }
}
