/*
 * Orders banner slides by ascending sort_order, for use with sorting calls.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.model.BannerSlide

class BannerSlideSortOrderComparator : Comparator<BannerSlide> {
    override fun compare(o1: BannerSlide, o2: BannerSlide) = compareValues(o1.sort_order, o2.sort_order)
}
