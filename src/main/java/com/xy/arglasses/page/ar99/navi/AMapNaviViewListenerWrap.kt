package com.xy.arglasses.page.ar99.navi

import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.AmapPageType

/**
 * 导航界面监听器
 * 提供导航界面的各种交互回调接口，所有回调默认为空实现
 */
interface AMapNaviViewListenerWrap : AMapNaviViewListener {

    /**
     * 导航界面点击返回按钮回调
     * @return 是否拦截此操作，默认不拦截
     */
    override fun onNaviBackClick(): Boolean {
        // False leaves the back click to the navigation view's own handling. An override returning
        // true claims the click, and must then handle leaving the page itself.
        return false
    }

    /**
     * 点击关闭按钮
     */
    override fun onNaviCancel() {
    }

    /**
     * 导航信息栏点击转向按钮的回调
     */
    override fun onNaviTurnClick() {
    }

    /**
     * 导航信息栏点击下一路口按钮的回调
     */
    override fun onNextRoadClick() {
    }

    /**
     * 扫描按钮点击回调
     */
    override  fun onScanViewButtonClick() {
    }

    /**
     * 导航界面加载成功回调
     */
    override fun onNaviViewLoaded() {
    }

    /**
     * 点击页面设置按钮的回调
     */
    override fun onNaviSetting() {
    }

    /**
     * 导航界面显示模式变化回调
     *
     * @param mode 显示模式
     */
    override fun onNaviViewShowMode(mode: Int) {
    }

    /**
     * 播报模式变化回调
     *
     * @param mode 播报模式
     */
    override fun onBroadcastModeChanged(mode: Int) {
    }

    /**
     * 昼夜模式变化回调
     *
     * @param mode 当前模式
     */
    override fun onDayAndNightModeChanged(mode: Int) {
    }

    /**
     * 停止播报回调
     */
    override fun onStopSpeaking() {
    }

    /**
     * 通话期间是否播报导航语音的设置变化
     */
    override   fun onListenToVoiceDuringCallChanged(override: Boolean) {
    }

    /**
     * 导航策略变化回调
     * @param strategy 当前策略
     */
    override fun onStrategyChanged(strategy: Int) {
    }

    /**
     * 导航路线高亮变化
     *
     * @param highlightRoute 高亮路线的Id
     * @param errorCode 错误码
     */
    override   fun onNaviRouteHighlightChange(highlightRoute: Long, errorCode: Int) {
    }

    /**
     * View类型改变
     */
    override fun onViewTypeChanged(amapPageType: AmapPageType?) {
    }

    /**
     * 自动缩放状态变化回调
     * @param isAutoScale 是否自动缩放
     */
    override fun onScaleAutoChanged(isAutoScale: Boolean) {
    }

    /**
     * 地图模式变化
     */
    override fun onNaviMapMode(isLock: Int) {
    }

    /**
     * 地图类型变化
     */
    override fun onMapTypeChanged(mapType: Int) {
    }

    /**
     * 退出导航界面
     */
    override fun onAMapNaviViewExit() {
    }

    /**
     * 音乐音量控制模式变化
     */
    override fun onControlMusicVolumeModeChanged(mode: Int) {
    }

    /**
     * 鹰眼状态变化
     */
    override fun onEagleChanged(isEagle: Boolean) {
    }

    /**
     * 锁车状态变化
     */
    override fun onLockMap(isLock: Boolean) {
    }
}
