/*
 * Global mutable slot for Translator settings; null means none set.
 */
package com.xy.arglasses.service.azure

/** 运行期Azure Translator配置容器。 */
object AzureTranslatorConfigHolder {
    @JvmField
    var config: AzureTranslatorConfig? = null
}
