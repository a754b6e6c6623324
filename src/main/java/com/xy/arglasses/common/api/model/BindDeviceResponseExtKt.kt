package com.xy.arglasses.common.api.model

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.R
import com.xy.arglasses.device.DeviceJson
import com.xy.bt.util.DeviceModelRegistry

fun BindDeviceResponse.parseDeviceJson(): DeviceJson? {
    val raw = jsonData?.trim().orEmpty()
    // Only a JSON object is parsed. Blank, non-object or malformed data gives null, so every
    // getter built on this returns an empty string.
    if (raw.isEmpty() || !raw.startsWith("{")) return null
    return runCatching { GsonUtils.fromJson(raw, DeviceJson::class.java) }.getOrNull()
}

/**
 * 服务端配置昵称（[DeviceJson.aliasName]）优先；未配置时用本机默认品牌名（[DeviceModelRegistry.defaultAliasName]）。
 * 若与 [DeviceModelRegistry.serverDeviceModel] / 服务端 [BindDeviceResponse.deviceModel] / 默认品牌名相同则视为未自定义别名，
 * 走本机映射。
 */
fun BindDeviceResponse.displayTitle(): String {
    val alias = parseDeviceJson()?.aliasName?.trim().orEmpty()
    if (alias.isNotEmpty()) {
        val rawModel = deviceModel?.trim().orEmpty()
        val serverResolved = DeviceModelRegistry.serverDeviceModel(rawModel, deviceName)
            .ifEmpty { rawModel }
        val localDefault = DeviceModelRegistry.defaultAliasName(rawModel, deviceName)
        val matchesProductIdentity =
            alias.equals(rawModel, ignoreCase = true) ||
                alias.equals(serverResolved, ignoreCase = true) ||
                alias.equals(localDefault, ignoreCase = true)
        // An alias equal to the raw model, the server-resolved model or the default brand name
        // (ignoring case) is not treated as custom.
        if (!matchesProductIdentity) return alias
    }
    return DeviceModelRegistry.defaultAliasName(deviceModel, deviceName)
}

/**
 * 首页已绑定设备标题。
 * 有 SN 时用 SN 后 4 位；无 SN 时，支持旧名称 SN 的设备取 [BindDeviceResponse.deviceName] 按 `_` 分隔的第二段后 4 位，
 * 否则用 BLE 地址去掉冒号后的末 4 位。
 */
fun BindDeviceResponse.homeScreenDeviceTitle(context: Context): String {
    val sn = deviceSn()
    var name = if (sn.trim().isNotEmpty()) {
        sn.trim().takeLast(4)
    } else {
        val dn = deviceName
        if (dn == null) {
            bleConnectAddress().replace(":", "").takeLast(4)
        } else if (DeviceModelRegistry.supportsLegacyNameSn(deviceModel, dn)) {
            if (dn.contains("_")) {
                // For example, "AR99_12345678" gives "5678". With no second segment the suffix is
                // empty.
                dn.split("_").getOrNull(1).orEmpty().takeLast(4)
            } else {
                bleConnectAddress().replace(":", "").takeLast(4)
            }
        } else {
            // For example, "AA:BB:CC:DD:EE:FF" gives "EEFF".
            bleConnectAddress().replace(":", "").takeLast(4)
        }
    }
    // 默认品牌名为空时退回去空白的 deviceModel。
    var alias = DeviceModelRegistry.defaultAliasName(deviceModel, deviceName)
    if (alias.isEmpty()) alias = deviceModel?.trim().orEmpty()
    val localizedDisplayTitle = displayTitle()
    // A non-empty title that differs from the default brand name is a custom alias and is shown alone.
    // Otherwise the brand name, the localized glasses label and "_" plus the 4-character suffix
    // are joined.
    return if (localizedDisplayTitle.isNotEmpty() && localizedDisplayTitle != alias) {
        "${localizedDisplayTitle}"
    } else {
        "${alias}" + context.getString(R.string.smart_glasses) + "_" + name
    }
}

fun BindDeviceResponse.getDeviceModel(): String =
    DeviceModelRegistry.serverDeviceModel(deviceModel, deviceName).ifEmpty { deviceModel?.trim().orEmpty() }

/**
 * BLE 连接地址，取自 [BindDeviceResponse.jsonData] 中的 [DeviceJson.bleAddress]；未配置时返回空串。
 */
fun BindDeviceResponse.bleConnectAddress(): String =
    parseDeviceJson()?.bleAddress?.trim().orEmpty()

/**
 * 经典蓝牙地址，取自 [BindDeviceResponse.jsonData] 中的 [DeviceJson.btAddress]；未配置时返回空串。
 */
fun BindDeviceResponse.btConnectAddress(): String =
    parseDeviceJson()?.btAddress?.trim().orEmpty()

fun BindDeviceResponse.deviceSn(): String =
    parseDeviceJson()?.sn?.trim().orEmpty()

/**
 * AF98 一律视为仅名称协议；AR99 在 [BindDeviceResponse.jsonData] 中无 SN 时视为仅名称协议。
 */
fun BindDeviceResponse.isLegacyAr99NameOnlyProtocol(): Boolean {
    val m = deviceModel?.trim().orEmpty()
    if (m.startsWith("AF98", ignoreCase = true)) return true
    if (!m.startsWith("AR99", ignoreCase = true)) return false
    return parseDeviceJson()?.sn?.trim().orEmpty().isEmpty()
}

/**
 * 拉取日志用的设备唯一标识。
 * 优先 [BindDeviceResponse.jsonData] 内 `sn`（[deviceSn]）；否则用通用 `mac`（[BindDeviceResponse.bluetoothMac]），
 * 再否则用 [bleConnectAddress]。
 */
fun BindDeviceResponse.deviceUniqueIdForLogsPull(): String {
    // The order is SN, then the generic MAC, then the BLE address. An empty result means none is
    // configured.
    val sn = deviceSn().trim()
    if (sn.isNotEmpty()) return sn
    val mac = bluetoothMac?.trim().orEmpty()
    if (mac.isNotEmpty()) return mac
    return bleConnectAddress().trim()
}
