/*
 * Maps each device identifier to a license result, returning one result per input in the same
 * order. The model's license rule and a provider query decide whether identifiers pass through
 * unchanged, are all denied, or are replaced by a license id fetched per distinct identifier.
 * Exceptions from the two injected lambdas are treated as failed answers, but cancellation still
 * propagates.
 */
package com.xy.arglasses.device.license

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.model.DeviceLicenseData
import com.xy.bt.util.DeviceModelRegistry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class DeviceLicenseResolver(
    private val deviceInfo: suspend () -> DeviceLicenseInfo?,
    private val fetchLicense: suspend (String) -> ApiResponse<out DeviceLicenseData?>?
) {
    suspend fun resolve(modelKey: String?, originalIds: List<String>): List<LicenseResolution> {
        // An empty list also matches here, since all() is true for it, so the result is an empty
        // list.
        if (originalIds.all { it.isBlank() }) {
            return resolveDenied(originalIds, LicenseReason.EMPTY_IDENTIFIER)
        }
        val licenseRule = DeviceModelRegistry.getByModelKey(modelKey)?.licenseRule
        if (licenseRule == null || !licenseRule.queryProvider) {
            return resolveOriginal(originalIds, LicenseReason.ORIGINAL_RULE)
        }

        // A provider call that throws counts as unavailable, the same as a null or unsuccessful
        // answer.
        val info = attempt { deviceInfo() }
        if (info == null || !info.success) return resolveDenied(originalIds, LicenseReason.PROVIDER_UNAVAILABLE)
        currentCoroutineContext().ensureActive()
        // Only provider 2 goes on to fetch a license per identifier.
        when (info.provider) {
            0L -> return resolveOriginal(originalIds, LicenseReason.LEGACY_DEVICE)
            1L -> return resolveDenied(originalIds, LicenseReason.PROVIDER_DENIED)
            2L -> Unit
            else -> return resolveDenied(originalIds, LicenseReason.PROVIDER_UNSUPPORTED)
        }

        // distinct() fetches a repeated identifier only once; for example, ids [a, b, a] cause two
        // fetches but still give three results.
        val licensesByOriginalId = originalIds.distinct().associateWith { originalId ->
            currentCoroutineContext().ensureActive()
            if (originalId.isBlank()) return@associateWith LicenseResolution(null, LicenseReason.EMPTY_IDENTIFIER)
            val response = attempt { fetchLicense(originalId) }
            // A response counts only if it reports success and its data yields a non-empty license
            // id; anything else, including a fetch that threw, becomes BACKEND_FAILED.
            val licenseId = response?.takeIf { it?.isSuccess() == true }?.data?.nonEmptyLicenseId()
            LicenseResolution(
                deviceSn = licenseId,
                reason = if (licenseId != null) LicenseReason.LICENSE else LicenseReason.BACKEND_FAILED
            )
        }
        currentCoroutineContext().ensureActive()
        // getValue cannot miss, because every identifier in originalIds became a key of the map.
        return originalIds.map { licensesByOriginalId.getValue(it) }
    }

    private fun resolveOriginal(originalIds: List<String>, reason: LicenseReason): List<LicenseResolution> {
        return originalIds.map {
            if (it.isBlank()) LicenseResolution(null, LicenseReason.EMPTY_IDENTIFIER)
            else LicenseResolution(it, reason)
        }
    }

    private fun resolveDenied(originalIds: List<String>, reason: LicenseReason): List<LicenseResolution> {
        return originalIds.map { LicenseResolution(null, reason) }
    }

    /**
     * Cancellation is rethrown so that a cancelled coroutine stops instead of being read as a
     * failed call.
     */
    private suspend fun <T> attempt(action: suspend () -> T): T? {
        return try {
            action()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }
}
