/*
 * Checks the server for a newer version of one app or firmware component and publishes the result
 * to UserViewModel LiveData. The request body is MD5-signed over the secret key, name, type,
 * version, trimmed target scope and a random nonce. On success, AR99-family names go to the AR99
 * ATS fields, and other names are routed by appType to one of four flag/info pairs. On failure the
 * matching pair is reset to false and null. onFinished runs from a finally block.
 */
package com.xy.arglasses.common.api.model

import com.blankj.utilcode.util.EncryptUtils
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.bt.util.DeviceModelRegistry
import kotlin.random.Random

suspend fun UserViewModel.checkVersionRequest(
	targetScope: String,
	appName: String,
	appType: String,
	version: String,
	onFinished: (() -> Unit)?,
	) {
	try {
		val nonce              = Random.nextInt()
		val normalizedTargetScope = targetScope.trim()
		val md5Input           = "${XyHttpConstants.HTTP_SECRET_KEY}${appName}${appType}${version}${normalizedTargetScope}${nonce}"
		val md5Hash            = EncryptUtils.encryptMD5ToString(md5Input).lowercase()

		val requestBody = hashMapOf(
			"nonce"           to nonce.toString(),
			"md5"             to md5Hash,
			"developerId"     to XyHttpConstants.DEVELOPER_ID,
			"app_name"        to appName,
			"app_type"        to appType,
			"current_version" to version,
			"target_scope"    to normalizedTargetScope,
			)

		val response = request(checkVersionRequest(requestBody)) { }

		if (response?.isSuccess == true) {
			val versionResp = response.data
			val remoteVer   = versionResp?.current_version?.trim() ?: ""
			val url         = versionResp?.url?.trim() ?: ""
			// A new version needs a non-empty url and a remote version that differs from the
			// trimmed local one. Example: remote "2.0" against local "2.0 " gives false.
			val hasNewVersion = url.isNotEmpty() &&
				remoteVer.isNotEmpty() &&
				remoteVer != version.trim()

			if (DeviceModelRegistry.isAr99Family(appName, null)) {
				hasAR99ATSNewVersion.postValue(hasNewVersion)
				ar99ATSVersionInfo.postValue(versionResp)
			} else {
				// An appType outside these four strings posts nothing here, though onFinished
				// still runs.
				when (appType) {
					"glassApp" -> {
						hasNewGlassesAppVersion.postValue(hasNewVersion)
						glassesAppVersionInfo.postValue(versionResp)
					}
					"mcuOTA" -> {
						hasNewMcuOtaVersion.postValue(hasNewVersion)
						mcuOtaVersionInfo.postValue(versionResp)
					}
					"mtkOTA" -> {
						hasNewMtkOtaVersion.postValue(hasNewVersion)
						mtkOtaVersionInfo.postValue(versionResp)
					}
					"juxinOTA" -> {
						hasNewJuxinOtaVersion.postValue(hasNewVersion)
						juxinOtaVersionInfo.postValue(versionResp)
					}
				}
			}
		} else {
			// The failure path does not check the AR99 family, so it resets only by appType.
			when (appType) {
				"glassApp" -> {
					hasNewGlassesAppVersion.postValue(false)
					glassesAppVersionInfo.postValue(null)
				}
				"mcuOTA" -> {
					hasNewMcuOtaVersion.postValue(false)
					mcuOtaVersionInfo.postValue(null)
				}
				"mtkOTA" -> {
					hasNewMtkOtaVersion.postValue(false)
					mtkOtaVersionInfo.postValue(null)
				}
				"juxinOTA" -> {
					hasNewJuxinOtaVersion.postValue(false)
					juxinOtaVersionInfo.postValue(null)
				}
			}
		}
	} finally {
		// This runs even when the request throws, so callers can end loading state either way.
		onFinished?.invoke()
	}
}
