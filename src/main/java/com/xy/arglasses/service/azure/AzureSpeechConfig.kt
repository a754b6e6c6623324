/*
 * Pairs the Azure Speech subscription key with its service region.
 */
package com.xy.arglasses.service.azure

data class AzureSpeechConfig(
    val speechKey: String,
    val region: String
)
