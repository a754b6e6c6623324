/*
 * Orders pairs by their Int first component ascending and ignores the second value entirely.
 */
package com.xy.arglasses.page.quicknote.activity

import java.util.Comparator

internal class SectionInsertIndexComparator<T> : Comparator<Pair<Int, *>> {
    override fun compare(o1: Pair<Int, *>, o2: Pair<Int, *>): Int {
        return compareValues(o1.first, o2.first)
    }
}
