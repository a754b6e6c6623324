/*
 * Orders quick notes by ascending orderIndex, and notes with equal indexes compare as 0.
 */
package com.xy.arglasses.page.quicknote.activity

import com.xy.arglasses.page.quicknote.model.QuickNote

import java.util.Comparator

internal class RenderListOrderComparator<T> : Comparator<QuickNote> {
    override fun compare(o1: QuickNote, o2: QuickNote): Int {
        return compareValues(o1.orderIndex, o2.orderIndex)
    }
}
