/*
 * An internal singleton function object that, when invoked, always returns one fixed string.
 */
package com.tencent.rmonitor.sla

internal object AttaEventHelperFillBaseInfo6 : () -> String by ({ "4.4.7.6" })
