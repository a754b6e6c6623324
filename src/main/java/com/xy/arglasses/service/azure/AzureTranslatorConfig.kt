package com.xy.arglasses.service.azure

/**
 * region defaults to empty, and endpoint defaults to the global Translator host.
 */
data class AzureTranslatorConfig(
    val key: String,
    val region: String = "",
    // The setting xy.azure.translator.endpoint points the Translator at another host, e.g. this machine.
    val endpoint: String = System.getProperty("xy.azure.translator.endpoint") ?: "https://api.cognitive.microsofttranslator.com"
)
