/*
 * Compares notes by orderIndex so that sorting gives ascending order; equal indexes compare as
 * zero.
 */
package com.xy.arglasses.page.quicknote.activity

import com.xy.arglasses.page.quicknote.model.QuickNote

/**
 * 根据 orderIndex 升序排序的比较器
 */
internal class OrderIndexComparator : Comparator<QuickNote> {
    override fun compare(a: QuickNote, b: QuickNote): Int =
        compareValues(a.orderIndex, b.orderIndex)
}
