/*
 * Holds one saved frequent point (name, address, coordinates and creation time), or a placeholder
 * entry when isAddButton is set.
 */
package com.xy.arglasses.page.ar99.navi

/**
 * 常用点位数据类
 */
data class FrequentPointBean(
    val id: String = "",              // 唯一ID
    val name: String = "",            // 点位名称
    val address: String = "",         // 详细地址
    val latitude: Double = 0.0,       // 纬度
    val longitude: Double = 0.0,      // 经度
    val timestamp: Long = System.currentTimeMillis(), // 创建时间戳
    val isAddButton: Boolean = false  // 是否是添加按钮（用于展示）
) {
    /**
     * The fixed id and zero timestamp make every add-button instance equal to any other.
     */
    companion object {
        /**
         * 创建添加按钮对象
         */
        fun createAddButton() = FrequentPointBean(
            id = "add_button",
            timestamp = 0L,
            isAddButton = true
        )
    }
}
