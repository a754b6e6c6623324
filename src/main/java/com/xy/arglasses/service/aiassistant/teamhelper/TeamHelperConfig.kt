package com.xy.arglasses.service.aiassistant.teamhelper

data class TeamHelperConfig(
    // The setting xy.teamhelper.baseUrl points the client at another server, e.g. one on this machine.
    val baseUrl: String = System.getProperty("xy.teamhelper.baseUrl") ?: "http://203.0.113.10:9999",
    val apiKey: String = "",
    val defaultModel: String = "",
    val maxDialogRounds: Int = 3
)
