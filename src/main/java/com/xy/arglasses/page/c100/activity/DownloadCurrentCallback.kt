/*
 * Runs the given save action when the permission callback delivers its result.
 */
package com.xy.arglasses.page.c100.activity

import com.xy.arglasses.common.util.PermissionUtils

class DownloadCurrentCallback(private val doSave: () -> Unit) : PermissionUtils.PermissionCallBack {
    override fun onResult() {
        doSave()
    }
}
