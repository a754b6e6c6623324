package com.xy.arglasses.common.view

/**
 * 搜索列表标签的展示类型。
 * 区分「地铁/公交」的圆角标签或纯文本。
 */
enum class SearchTagDisplay {
    /** 地铁：蓝底白字圆角标签 */
    SubwayTag,
    /** 公交：灰底蓝字圆角标签 */
    BusTag,
    /** 纯文本：靠左灰色文字 */
    PlainText
}
