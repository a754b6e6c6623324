/*
 * Mutable name and numeric type; XyRecommendDevicesAdapter maps types 0–3 to images.
 */
package com.xy.arglasses.device

class MyDevicesBean(var deviceName: String, var deviceType: Int)
