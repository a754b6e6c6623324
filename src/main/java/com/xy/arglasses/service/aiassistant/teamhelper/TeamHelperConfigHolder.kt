package com.xy.arglasses.service.aiassistant.teamhelper

/**
 * Singleton holding the current Team Helper configuration.
 */
object TeamHelperConfigHolder {
    /**
     * Exposed as a plain static field, so Java callers skip accessors.
     */
    @JvmField
    var config: TeamHelperConfig = TeamHelperConfig()
}
