/*
 * Carries an OTA HTTP endpoint's base URL, token and port.
 */
package com.xy.arglasses.device.ota

data class OtaHttpSession(val baseUrl: String, val token: String, val port: Int)
