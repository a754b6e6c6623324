/*
 * Binds each PoiItem search result to a row: the title with every case-insensitive keyword match
 * colored, a distance string in meters or kilometers, and a wrapping row of tags built from the
 * item's snippet and type code. The keyword is stored by setKeyword and read on every bind. Each
 * bind gives the nested tag list a fresh SearchTagAdapter and FlexboxLayoutManager. A tap on any
 * tag reports the whole PoiItem of that row through onTagClick.
 */
package com.xy.arglasses.page.ar99.navi

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.xy.arglasses.R
import com.xy.arglasses.common.view.SearchTagAdapter
import com.xy.arglasses.common.view.SearchTagDisplay

/**
 * 搜索结果适配器
 */
class MapSearchResultAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_map_search_result) {
    
    // 点击标签的回调
    var onTagClick: ((PoiItem) -> Unit)? = null
    
    // 搜索关键词（用于高亮匹配字段）
    private var keyword: String = ""
    
    /**
     * Only rows bound after this call use the new keyword; nothing here refreshes rows already on
     * screen.
     */
    fun setKeyword(value: String) {
        keyword = value
    }
    
    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvDistance = holder.getView<TextView>(R.id.tvDistance)
        val recyclerViewTags = holder.getView<RecyclerView>(R.id.recyclerViewTags)
        
        // 设置RecyclerView触摸监听，确保能接收触摸事件
        recyclerViewTags.setOnTouchListener { view, event ->
            // 确保RecyclerView能接收触摸事件
            when (event.actionMasked) {
                // On touch-down the parent is asked not to intercept the gesture, so the nested
                // tag list keeps the touch stream; returning false still lets the list handle the
                // event itself.
                MotionEvent.ACTION_DOWN -> {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            false // 返回false，让事件继续传递
        }
        
        // 1. 设置名称并高亮匹配字段
        val title = item.title ?: ""
        // Highlighting is skipped when either string is empty, which also keeps indexOf from
        // matching an empty keyword at every position.
        if (keyword.isNotEmpty() && title.isNotEmpty()) {
            val spannableString = highlightKeyword(title, keyword)
            tvName.text = spannableString
        } else {
            tvName.text = title
        }
        
        // 2. 设置距离（从item.distance获取）
        val distanceText = if (item.distance > 0) {
            // Distances under 1000 use the meter string; larger ones are divided by 1000.0, so
            // 2500 becomes 2.5 in the kilometer string. A distance of zero or less leaves the text
            // blank.
            if (item.distance < 1000) {
                holder.itemView.context.getString(R.string.map_distance_m, item.distance)
            } else {
                holder.itemView.context.getString(R.string.map_distance_km, item.distance / 1000.0)
            }
        } else {
            ""
        }
        tvDistance.text = distanceText
        
        // 3. 显示标签（从 poiItem 的真实属性获取）
        val tagList = parseTags(item)
        
        // 4. 使用 Flexbox 流式布局展示标签，支持换行
        val searchTagAdapter = SearchTagAdapter()
        // A new adapter and layout manager are built on every bind, so a recycled holder never
        // shows tags from the item it held before.
        val flexLayoutManager = FlexboxLayoutManager(holder.itemView.context).apply {
            flexDirection = FlexDirection.ROW  // 横向排列
            flexWrap = FlexWrap.WRAP  // 支持换行
            justifyContent = JustifyContent.FLEX_START  // 从左对齐
        }
        recyclerViewTags.apply {
            layoutManager = flexLayoutManager
            setAdapter(searchTagAdapter)
        }
        searchTagAdapter.setList(tagList)
        // The listener captures this bind's item, so every tag in the row reports the same POI
        // rather than the tapped tag's text.
        searchTagAdapter.setOnItemClickListener { _, _, _ ->
            // 点击标签时，触发回调
            onTagClick?.invoke(item)
        }
    }
    
    /**
     * 高亮匹配关键词
     */
    private fun highlightKeyword(text: String, keyword: String): SpannableString {
        val spannableString = SpannableString(text)
        val lowerText = text.lowercase()
        val lowerKeyword = keyword.lowercase()
        var startIndex = lowerText.indexOf(lowerKeyword)
        
        while (startIndex >= 0) {
            // endIndex is clamped to the original text length so a span never runs past the string
            // it is set on.
            val endIndex = minOf(startIndex + lowerKeyword.length, text.length)
            if (startIndex < endIndex) {
                // 每处匹配使用单独的 span，同一 span 重复设置只会保留最后一处
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF247BFF")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The next search starts at the end of the current match, so matches never overlap;
            // "aa" in "aaaa" colors 0–2 and 2–4.
            startIndex = lowerText.indexOf(lowerKeyword, endIndex)
        }
        
        return spannableString
    }
    
    /**
     * 从 poiItem 的真实属性解析标签列表
     * 根据 typeCode 判断类型，从 snippet 字段获取标签信息
     */
    private fun parseTags(poiItem: PoiItem): List<Pair<String, SearchTagDisplay>> {
        val tagList = mutableListOf<Pair<String, SearchTagDisplay>>()
        
        // 获取 snippet 和 typeCode
        val snippet = poiItem.snippet ?: ""
        val typeCode = poiItem.typeCode ?: ""
        
        // 根据 typeCode 和 snippet 判断标签类型
        val isSubway = typeCode.startsWith("1505") // 地铁站
        val isBus = typeCode.startsWith("1507")    // 公交站
        // The tag type defaults to BusTag for anything that is not a subway code, but it is only
        // used inside the subway/bus branch below.
        val tagType = if (isSubway) {
            SearchTagDisplay.SubwayTag
        } else {
            SearchTagDisplay.BusTag
        }
        
        if (isSubway || isBus) {
            // 对于地铁站和公交站，从 snippet 字段获取站点信息
            if (snippet.contains(";")) {
                // 多个站点，按分号分割
                val stations = snippet.split(";")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                // 每个站点创建一个标签
                stations.forEach { station ->
                    tagList.add(Pair(station, tagType))
                }
            } else {
                // 单个站点
                if (snippet.isNotEmpty()) {
                    tagList.add(Pair(snippet, tagType))
                }
            }
        } else {
            // 对于其他类型的 POI，从 snippet 获取标签信息
            // 显示为普通标签
            if (snippet.isNotEmpty()) {
                tagList.add(Pair(snippet, SearchTagDisplay.PlainText))
            }
        }
        
        return tagList
    }
}
