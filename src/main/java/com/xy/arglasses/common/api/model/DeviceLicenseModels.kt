/*
 * Reduces a nullable JSON element to a non-blank string, or else null.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.JsonElement

fun JsonElement?.nonEmptyLicenseId(): String? {
    if (this == null) return null
    // A JSON number such as 42 yields null here.
    if (!isJsonPrimitive || !asJsonPrimitive.isString) return null
    val s: String? = asString
    return s?.takeIf { it.isNotBlank() }
}
