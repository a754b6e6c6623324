/*
 * Asks the version endpoint whether an AR99 legacy-protocol unit needs an OTA. The request is
 * signed with an MD5 over the secret key, the fields and a random nonce. The response is posted to
 * ar99LegacyForceOta only when it names a different version and a URL.
 */
package com.xy.arglasses.common.api.model

import com.blankj.utilcode.util.EncryptUtils
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.page.xy.account.UserViewModel
import kotlin.random.Random

suspend fun UserViewModel.checkAr99LegacyJuxinOta(
        appName: String,
        appType: String,
        fixedVersion: String
) {
    val nonce = Random.nextInt()
    // The order of this concatenation determines md5, and the same nonce value is sent in the
    // body.
    val md5Input = "${XyHttpConstants.HTTP_SECRET_KEY}${appName}${appType}${fixedVersion}${nonce}"
    val hashResult = EncryptUtils.encryptMD5ToString(md5Input).lowercase()

    val requestBody = hashMapOf(
        "nonce" to nonce.toString(),
        "md5" to hashResult,
        "developerId" to XyHttpConstants.DEVELOPER_ID,
        "app_name" to appName,
        "app_type" to appType,
        "current_version" to fixedVersion
    )

    val response = request(checkAr99LegacyProtocolJuxinOtaRequest(requestBody)) { }
    if (response?.isSuccess == true) {
        val data = response.data ?: return
        val remoteVer = data.current_version.trim()
        val url = data.url.trim()
        // Example: fixedVersion "1.0" and a remote " 1.1 " trim to unequal values, so the data is
        // posted. A blank url or an equal version posts nothing.
        if (url.isNotEmpty() && remoteVer.isNotEmpty() && remoteVer != fixedVersion) {
            ar99LegacyForceOta.postValue(data)
        }
    }
}
