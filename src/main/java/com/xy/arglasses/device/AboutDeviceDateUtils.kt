/*
 * Matches the current device against a list of bound devices by comparing normalized identifier
 * keys. It also derives an activation date, and a warranty date one year later, from an activation
 * timestamp. findCurrentDevice takes its keys from the shared CC state and compares them with keys
 * from each device's own fields and its parsed JSON payload. parseDates works on its own string.
 */
package com.xy.arglasses.device

import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.device.bt.core.CC
import java.time.LocalDate

/**
 * 关于设备页面日期计算工具
 *
 * 激活日期：activationTime 的日期部分
 * 保修日期：activationTime往后延1年
 */
object AboutDeviceDateUtils {

    data class DeviceDates(
        val activationDate: String,
        val warrantyDate: String
    )

    /**
     * 在绑定列表中查找当前设备
     */
    fun findCurrentDevice(devices: List<BindDeviceResponse>): BindDeviceResponse? {
        val appState = CC.getInstance()
        /**
         * The default address appears both with and without colons. Empty keys are dropped, so a
         * missing value on both sides never counts as a match.
         */
        val currentCandidates = listOf(
            appState.deviceSN,
            appState.defaultBleAddress,
            appState.defaultBleAddress?.replace(":", ""),
            appState.mPref?.bleDeviceAddress
        ).map(::normalizeKey)
            .filter { it.isNotEmpty() }
            .toSet()

        /**
         * With no known identifiers nothing can match, so the list is not scanned.
         */
        if (currentCandidates.isEmpty()) return null

        return devices.firstOrNull { device ->
            val dataJson = parseDeviceJson(device.jsonData)
            val deviceCandidates = sequenceOf(
                device.deviceId,
                device.bluetoothMac,
                dataJson?.sn,
                dataJson?.bleAddress,
                dataJson?.btAddress
            ).map(::normalizeKey)
                .filter { it.isNotEmpty() }

            // The first device sharing any key wins; e.g. "aa:bb:cc" on one side and "AABBCC" on
            // the other both normalize to "AABBCC".
            deviceCandidates.any { currentCandidates.contains(it) }
        }
    }

    /**
     * 解析激活时间和保修到期时间
     * @param activationTime 激活时间字符串，取前 10 位按 yyyy-MM-dd 解析
     * @return DeviceDates(激活日期, 保修到期日期)，无法解析时返回 null
     */
    fun parseDates(activationTime: String?): DeviceDates? {
        if (activationTime.isNullOrBlank()) return null

        // 提取日期部分
        val datePart = activationTime.trim().takeIf { it.length >= 10 }?.substring(0, 10) ?: return null

        // An impossible date such as "2023-13-45" makes LocalDate.parse throw, and runCatching
        // turns that into null.
        return runCatching {
            val activationDate = LocalDate.parse(datePart)
            // plusYears clamps leap days, so 2024-02-29 gives 2025-02-28.
            val warrantyDate = activationDate.plusYears(1)
            DeviceDates(
                activationDate = datePart,
                warrantyDate = warrantyDate.toString()
            )
        }.getOrNull()
    }

    private fun parseDeviceJson(raw: String?): DeviceJson? {
        if (raw.isNullOrBlank()) return null
        return runCatching { GsonUtils.fromJson(raw, DeviceJson::class.java) }.getOrNull()
    }

    /**
     * Null becomes empty, and "aa-bb" and "AA:BB" both become "AABB".
     */
    private fun normalizeKey(raw: String?): String = raw.orEmpty().trim()
        .replace(":", "").replace("-", "").uppercase()
}
