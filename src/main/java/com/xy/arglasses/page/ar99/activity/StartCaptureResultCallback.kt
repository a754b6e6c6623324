/*
 * Adapts a plain lambda to PermissionCallBack; onResult simply invokes that lambda.
 */
package com.xy.arglasses.page.ar99.activity

import com.xy.arglasses.common.util.PermissionUtils

class StartCaptureResultCallback(private val startCaptureInternal: () -> Unit) :
    PermissionUtils.PermissionCallBack {
    override fun onResult() = startCaptureInternal()
}
