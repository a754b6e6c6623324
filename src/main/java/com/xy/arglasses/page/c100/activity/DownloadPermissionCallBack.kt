/*
 * Adapts a plain function to PermissionUtils.PermissionCallBack, running it on every onResult
 * call.
 */
package com.xy.arglasses.page.c100.activity

import com.xy.arglasses.common.util.PermissionUtils

class DownloadPermissionCallBack(private val doSave: () -> Unit) : PermissionUtils.PermissionCallBack {

    override fun onResult() {
        doSave()
    }
}
