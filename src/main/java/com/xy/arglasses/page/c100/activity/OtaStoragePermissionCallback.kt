/*
 * Starts the OTA bundle download once the permission callback reports, unless the activity is
 * finishing.
 */
package com.xy.arglasses.page.c100.activity

import com.xy.arglasses.common.util.PermissionUtils

class OtaStoragePermissionCallback(
    private val activity: C100SettingActivity,
) : PermissionUtils.PermissionCallBack {
    override fun onResult() {
        if (activity.isFinishing) return
        activity.startDownloadOtaBundle()
    }
}
