/*
 * Names the display states, from search and results through route choice to navigating, frequent
 * points and empty.
 */
package com.xy.arglasses.page.commonActivity

enum class ShowType {
    SHOW_SEARCH,
    SHOW_SEARCH_RESULT,
    SHOW_SEARCH_RESULT_ADD,
    SHOW_NAVI_TYPE,
    SHOW_NAVI_PATH,
    SHOW_SELECT_NAVI_PATH,
    SHOW_NAVIGATING,
    SHOW_FREQUENT_POINTS,
    SHOW_EMPTY
}
