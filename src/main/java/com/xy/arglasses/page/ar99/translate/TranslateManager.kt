package com.xy.arglasses.page.ar99.translate

import com.xy.arglasses.device.bt.core.CC

fun defaultAudioSourceForCurrentDevice(): AudioSource {
    // A null name becomes empty and selects GLASSES_MIC; the prefix match ignores case and
    // surrounding spaces.
    return if (CC.getInstance().defaultBleName?.trim().orEmpty().startsWith("AR99", ignoreCase = true)) {
        AudioSource.PHONE_MIC
    } else {
        AudioSource.GLASSES_MIC
    }
}
