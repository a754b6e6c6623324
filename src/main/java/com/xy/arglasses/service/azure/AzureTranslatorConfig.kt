package com.xy.arglasses.service.azure

/**
 * region defaults to empty, and endpoint defaults to the global Translator host.
 */
data class AzureTranslatorConfig(
    val key: String,
    val region: String = "",
    val endpoint: String = "https://api.cognitive.microsofttranslator.com"
)
