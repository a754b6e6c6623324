/*
 * Global slot read by each start call; null or blank fields fail.
 */
package com.xy.arglasses.service.azure

/** 运行期Azure Speech配置容器。 */
object AzureSpeechConfigHolder {
    @JvmField
    var config: AzureSpeechConfig? = null
}
