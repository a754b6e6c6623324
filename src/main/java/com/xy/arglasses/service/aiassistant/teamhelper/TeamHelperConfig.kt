package com.xy.arglasses.service.aiassistant.teamhelper

data class TeamHelperConfig(
    val baseUrl: String = "http://203.0.113.10:9999",
    val apiKey: String = "",
    val defaultModel: String = "",
    val maxDialogRounds: Int = 3
)
