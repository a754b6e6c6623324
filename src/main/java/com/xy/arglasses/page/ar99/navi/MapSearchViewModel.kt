/*
 * Keeps a most-recent-first search history of up to MAX_HISTORY_COUNT entries, stored as a JSON
 * array string in SpHelper under KEY_SEARCH_HISTORY. Construction loads it. Every change updates
 * the private latestHistory, posts to searchHistory and writes storage. latestHistory is the
 * working copy because postValue delivers later, so several adds in a row each build on the
 * previous result rather than on a stale LiveData value.
 */
package com.xy.arglasses.page.ar99.navi

import androidx.lifecycle.MutableLiveData

import com.quaritra.allbase.common.utils.LogUtils
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 地图搜索ViewModel，管理搜索历史记录
 */
class MapSearchViewModel : CommonViewModel() {
    
    companion object {
        const val KEY_SEARCH_HISTORY = "map_search_history"
        const val MAX_HISTORY_COUNT = 20 // 最多保存20条历史记录
    }
    
    /**
     * 历史记录
     */
    val searchHistory = MutableLiveData<List<MapSearchHistoryBean>>(mutableListOf())
    
    /**
     * 最新的历史记录（同步更新，不依赖 postValue 的投递）
     */
    private var latestHistory: List<MapSearchHistoryBean> = mutableListOf()
    
    /**
     * Until the posted value is delivered, observers still see the initial empty list.
     */
    init {
        // 加载历史记录
        loadSearchHistory()
    }
    
    /**
     * 加载搜索历史
     */
    fun loadSearchHistory() {
        // Any failure while reading is logged and leaves both latestHistory and the LiveData
        // unchanged.
        try {
            val historyListStr = SpHelper.getString(KEY_SEARCH_HISTORY) ?: "[]"
            LogUtils.d("MapSearchViewModel", "========== 加载搜索历史 ==========")
            LogUtils.d("MapSearchViewModel", "从 SharedPreferences 读取的 JSON: $historyListStr")
            LogUtils.d("MapSearchViewModel", "JSON 长度: ${historyListStr.length}")
            
            val historyList = parseSearchHistory(historyListStr)
            LogUtils.d("MapSearchViewModel", "解析后的历史记录数量: ${historyList.size}")
            LogUtils.d("MapSearchViewModel", "解析后的历史记录: $historyList")
            
            latestHistory = historyList
            searchHistory.postValue(historyList.toMutableList())
            // postValue is delivered later on the main thread, so the size logged here can still
            // be the previous value.
            LogUtils.d("MapSearchViewModel", "已更新 LiveData，当前值: ${searchHistory.value?.size}")
            LogUtils.d("MapSearchViewModel", "=====================================")
        } catch (e: Exception) {
            LogUtils.e("MapSearchViewModel", "加载搜索历史失败", e)
            e.printStackTrace()
        }
    }
    
    /**
     * 添加搜索记录
     */
    fun addSearchHistory(history: MapSearchHistoryBean) {
        // This builds on the latest list, including a change still pending from postValue.
        val currentList = latestHistory.toMutableList()
        
        // 检查是否已存在相同的记录（根据名称和地址）
        val existingIndex = currentList.indexOfFirst { 
            // Duplicates are matched on name and address together; id, coordinates and timestamp
            // are ignored. A repeat search therefore moves to the top with the new entry's data.
            it.name == history.name && it.address == history.address
        }
        
        if (existingIndex >= 0) {
            // 如果存在，移除旧记录（会重新添加到顶部）
            currentList.removeAt(existingIndex)
        }
        
        // 添加到列表开头（最新的在前）
        currentList.add(0, history)
        
        // 限制数量，只保留最近的 MAX_HISTORY_COUNT 条
        if (currentList.size > MAX_HISTORY_COUNT) {
            // Entries are trimmed from the tail, which holds the oldest: 20 stored plus one new
            // gives 21, and the last is dropped.
            while (currentList.size > MAX_HISTORY_COUNT) {
                currentList.removeAt(currentList.size - 1)
            }
        }
        
        // The in-memory copy is set first, then observers are notified, then storage is written.
        latestHistory = currentList
        searchHistory.postValue(currentList)
        saveSearchHistory(currentList)
    }
    
    /**
     * 清空搜索历史
     */
    fun clearSearchHistory() {
        // "[]" is the same string that parseSearchHistory returns on early, so a later load yields
        // an empty list.
        latestHistory = mutableListOf()
        searchHistory.postValue(mutableListOf())
        SpHelper.putString(KEY_SEARCH_HISTORY, "[]")
    }
    
    /**
     * 保存搜索历史
     */
    private fun saveSearchHistory(historyList: List<MapSearchHistoryBean>) {
        // Serialization or storage failures are swallowed after memory and LiveData were already
        // updated, so stored history can differ from what is shown.
        try {
            val jsonArray = serializeSearchHistory(historyList)
            SpHelper.putString(KEY_SEARCH_HISTORY, jsonArray)
            LogUtils.d("PopupMapSearch", "保存历史记录：$jsonArray")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 序列化历史记录为JSON字符串
     */
    @Throws(JSONException::class)
    private fun serializeSearchHistory(historyList: List<MapSearchHistoryBean>): String {
        val jsonArray = JSONArray()
        historyList.forEach { history ->
            val jsonObject = JSONObject()
            jsonObject.put("id", history.id)
            jsonObject.put("name", history.name)
            jsonObject.put("address", history.address)
            jsonObject.put("latitude", history.latitude)
            jsonObject.put("longitude", history.longitude)
            jsonObject.put("distance", history.distance)
            jsonObject.put("timestamp", history.timestamp)
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }
    
    /**
     * 解析JSON字符串为历史记录列表
     */
    private fun parseSearchHistory(json: String): List<MapSearchHistoryBean> {
        val historyList = mutableListOf<MapSearchHistoryBean>()
        try {
            LogUtils.d("MapSearchViewModel", "开始解析 JSON: $json")
            // An empty string or an empty array returns the empty list before any parsing.
            if (json.isEmpty() || json == "[]") {
                LogUtils.d("MapSearchViewModel", "JSON 为空或为空数组，返回空列表")
                return historyList
            }
            
            // Malformed JSON or a non-object element is caught below, and the entries parsed
            // before it are kept. Missing fields take defaults, and a missing timestamp becomes
            // the current time.
            val jsonArray = JSONArray(json)
            LogUtils.d("MapSearchViewModel", "JSONArray 长度: ${jsonArray.length()}")
            
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val history = MapSearchHistoryBean(
                    id = jsonObject.optString("id", ""),
                    name = jsonObject.optString("name", ""),
                    address = jsonObject.optString("address", ""),
                    latitude = jsonObject.optDouble("latitude", 0.0),
                    longitude = jsonObject.optDouble("longitude", 0.0),
                    distance = jsonObject.optInt("distance", 0),
                    timestamp = jsonObject.optLong("timestamp", System.currentTimeMillis())
                )
                historyList.add(history)
                LogUtils.d("MapSearchViewModel", "解析第 $i 条记录: id=${history.id}, name=${history.name}")
            }
            LogUtils.d("MapSearchViewModel", "解析完成，共 ${historyList.size} 条记录")
        } catch (e: Exception) {
            LogUtils.e("MapSearchViewModel", "解析 JSON 失败", e)
            e.printStackTrace()
        }
        return historyList
    }
}
