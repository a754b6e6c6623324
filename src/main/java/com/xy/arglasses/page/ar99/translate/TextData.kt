/*
 * Holds one CnData value as its only field, with no logic.
 */
package com.xy.arglasses.page.ar99.translate

data class TextData(
    val cn: CnData
)
