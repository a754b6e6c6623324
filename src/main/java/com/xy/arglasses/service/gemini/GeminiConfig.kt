/*
 * Holds a model name; validate rejects any name containing a character outside letters, digits,
 * dot, underscore and hyphen.
 */
package com.xy.arglasses.service.gemini

class GeminiConfig(val model: String) {
    fun validate() {
        require(model.matches(Regex("[A-Za-z0-9._-]+"))) { "Invalid GEMINI_MODEL configuration" }
    }
}
