package com.xy.arglasses.config

import com.xy.arglasses.common.api.model.AppConfigData

object AppConfigStore {
    /**
     * Volatile so a config stored by one thread is seen by readers on other threads.
     */
    @Volatile
    var current: AppConfigData? = null
        private set

    fun update(config: AppConfigData?) {
        current = config
    }

    // AI is only disabled when the config explicitly sets aiEnabled to false
    fun isAiEnabled(): Boolean {
        return current?.aiEnabled != false
    }
}
