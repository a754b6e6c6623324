/*
 * Holds the current location with a ready flag, both posted by callers, and a list of at most
 * three frequent places stored as JSON in SpHelper under KEY_FREQUENT_POINTS. The list posted to
 * frequentPoints is the stored places followed by one item from FrequentPointBean.createAddButton,
 * so it has at most four entries; that button item is never stored. Storage is the source of
 * truth. Each add re-reads it, edits the list, saves it, then posts the display list, and
 * construction loads, sorts and trims what is stored.
 */
package com.xy.arglasses.page.ar99.navi

import androidx.lifecycle.MutableLiveData

import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 地图模块ViewModel，管理当前位置、定位状态和常用地点
 */
class MapViewModel : CommonViewModel() {
    
    companion object {
        const val KEY_FREQUENT_POINTS = "frequent_points"
    }
    
    /**
     * 当前位置
     */
    val currentLocation = MutableLiveData<MapLocationBean?>()
    
    /**
     * 是否定位成功
     */
    val isLocationReady = MutableLiveData<Boolean>(false)
    
    /**
     * 常用地点（展示用，包含"添加"按钮项，最多4项）
     */
    val frequentPoints = MutableLiveData<MutableList<FrequentPointBean>>(mutableListOf())
    
    init {
        // 加载常用地点
        loadFrequentPoints()
    }
    
    /**
     * 更新位置
     */
    fun updateLocation(location: MapLocationBean) {
        // Both values are posted separately, so an observer may see the new location before the
        // ready flag.
        currentLocation.postValue(location)
        isLocationReady.postValue(true)
    }
    
    /**
     * 重置定位状态（用于切换地图时）
     */
    fun resetLocation() {
        // Clears the location to null and marks it not ready; both take effect when the posts are
        // delivered.
        currentLocation.postValue(null)
        isLocationReady.postValue(false)
    }
    
    /**
     * 添加常用地点
     * @param point 要添加的常用地点
     */
    fun addFrequentPoint(point: FrequentPointBean) {
        // 不能添加"添加"按钮项
        if (point.isAddButton) {
            // Rejecting the button item keeps it out of storage and out of the three-place limit.
            return
        }
        
        // 获取实际的常用地点列表（不包含"添加"按钮项）
        val actualPoints = getActualFrequentPoints()
        
        // 移除所有相同的记录（根据名称和地址），会重新添加到顶部
        actualPoints.removeAll {
            // Every entry with the same name and address is removed; the new copy goes first with
            // a fresh timestamp.
            it.name == point.name && it.address == point.address
        }
        
        // 添加到列表开头（最新的在前）
        actualPoints.add(0, point.copy(timestamp = System.currentTimeMillis()))
        
        // 限制为最多3个，如果超过则移除最旧的
        while (actualPoints.size > 3) {
            // Three stored places plus a new one make four, and the last, oldest one is dropped.
            actualPoints.removeAt(actualPoints.size - 1)
        }
        
        // 保存到SharedPreferences
        saveFrequentPoints(actualPoints)
        
        // 更新展示列表（添加"添加"按钮项）
        updateDisplayList(actualPoints)
    }
    
    /**
     * 清空所有常用地点
     */
    fun clearFrequentPoints() {
        // Storage holds an empty array, and the display list keeps only the button item.
        SpHelper.putString(KEY_FREQUENT_POINTS, "[]")
        val displayList = mutableListOf<FrequentPointBean>()
        // 添加"添加"按钮项
        displayList.add(FrequentPointBean.createAddButton())
        frequentPoints.postValue(displayList)
    }
    
    /**
     * 获取实际的常用地点列表（不包含"添加"按钮项）
     */
    private fun getActualFrequentPoints(): MutableList<FrequentPointBean> {
        // This reads the stored list, which is written before each display update is posted.
        val currentList = parseFrequentPoints(SpHelper.getString(KEY_FREQUENT_POINTS) ?: "[]")
        // Parsed entries always have isAddButton false, so this filter keeps every stored place.
        return currentList.filter { !it.isAddButton }.toMutableList()
    }
    
    /**
     * 更新展示列表
     */
    private fun updateDisplayList(actualPoints: MutableList<FrequentPointBean>) {
        val displayList = actualPoints.toMutableList()
        // 添加"添加"按钮项
        displayList.add(FrequentPointBean.createAddButton())
        frequentPoints.postValue(displayList)
    }
    
    /**
     * 加载常用地点
     */
    private fun loadFrequentPoints() {
        try {
            val pointsListStr = SpHelper.getString(KEY_FREQUENT_POINTS)
            // Stored places are sorted newest first, cut to three and written back. An entry
            // without a timestamp gets the current time when parsed, so it sorts to the front.
            var actualPoints = parseFrequentPoints(pointsListStr ?: "[]")
            
            // 按时间戳从新到旧排序，取最前面的3条记录
            actualPoints = actualPoints.sortedByDescending { it.timestamp }.toMutableList()
            
            // 限制为最多3个记录
            while (actualPoints.size > 3) {
                actualPoints.removeAt(actualPoints.size - 1)
            }
            
            // 保存排序后的数据
            saveFrequentPoints(actualPoints)
            
            // 更新展示列表
            updateDisplayList(actualPoints)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 保存常用地点到SharedPreferences
     */
    private fun saveFrequentPoints(points: List<FrequentPointBean>) {
        // Serialization or storage failures are swallowed, so the posted display list can differ
        // from what is stored.
        try {
            // 过滤掉"添加"按钮项（不保存到SharedPreferences）
            val actualPoints = points.filter { !it.isAddButton }
            val jsonArray = serializeFrequentPoints(actualPoints)
            SpHelper.putString(KEY_FREQUENT_POINTS, jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 序列化常用地点为JSON字符串
     */
    @Throws(JSONException::class)
    private fun serializeFrequentPoints(points: List<FrequentPointBean>): String {
        val jsonArray = JSONArray()
        points.forEach { point ->
            val jsonObject = JSONObject()
            jsonObject.put("id", point.id)
            jsonObject.put("name", point.name)
            jsonObject.put("address", point.address)
            jsonObject.put("latitude", point.latitude)
            jsonObject.put("longitude", point.longitude)
            jsonObject.put("timestamp", point.timestamp)
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }
    
    /**
     * 解析JSON字符串为常用地点列表
     */
    private fun parseFrequentPoints(json: String): MutableList<FrequentPointBean> {
        val points = mutableListOf<FrequentPointBean>()
        try {
            // Malformed JSON or a non-object element ends parsing in the catch, returning the
            // places read before it; an empty stored array gives an empty list.
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val point = FrequentPointBean(
                    id = jsonObject.optString("id", ""),
                    name = jsonObject.optString("name", ""),
                    address = jsonObject.optString("address", ""),
                    latitude = jsonObject.optDouble("latitude", 0.0),
                    longitude = jsonObject.optDouble("longitude", 0.0),
                    timestamp = jsonObject.optLong("timestamp", System.currentTimeMillis()),
                    isAddButton = false  // 从SharedPreferences读取的都不是"添加"按钮项
                )
                points.add(point)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return points
    }
}
