/*
 * Merges the AMap drive and travel navigation listener interfaces into one interface in which
 * every callback has an empty default body, so an implementing class overrides only the events it
 * cares about and ignores the rest. The interface keeps no state and needs no call order; when and
 * in what order callbacks arrive is decided by the navigation SDK the listener is registered with.
 * Several callbacks come as overload pairs: route calculation success and failure, navigation
 * text, lane info and traffic facility updates. Each overload is a separate method, so an
 * implementer must override the exact overload the SDK invokes.
 */
package com.xy.arglasses.page.ar99.navi

import android.graphics.Bitmap

import com.amap.api.navi.AMapNaviDriveListener
import com.amap.api.navi.AMapNaviTravelListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviDriveComfort
import com.amap.api.navi.model.AMapNaviDriveEvent
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo

/**
 * 基础导航监听器
 * 提供导航过程中的各种回调接口，所有回调默认为空实现，使用方只需重写关心的回调
 */
interface AMapNaviListenerWrap : AMapNaviDriveListener, AMapNaviTravelListener {

    /**
     * 导航初始化成功
     */
    override fun onInitNaviSuccess() {
    }

    /**
     * 导航初始化失败
     */
    override fun onInitNaviFailure() {
    }

    /**
     * 开始导航回调
     *
     * @param type 导航类型
     */
    override fun onStartNavi(type: Int) {
    }

    /**
     * 模拟导航结束回调
     */
    override fun onEndEmulatorNavi() {
    }

    /**
     * 导航信息更新回调
     *
     * @param naviInfo 导航信息对象
     */
    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
    }

    /**
     * 播放提示音回调
     *
     * @param i 提示音类型
     */
    override fun onPlayRing(i: Int) {
    }

    /**
     * 偏航后重新算路回调
     */
    override fun onReCalculateRouteForYaw() {
    }

    /**
     * 拥堵时重新算路回调
     */
    override fun onReCalculateRouteForTrafficJam() {
    }

    /**
     * 到达目的地回调
     */
    override fun onArriveDestination() {
    }

    /**
     * GPS 信号强弱变化回调
     *
     * @param weak 是否为弱信号
     */
    override fun onGpsSignalWeak(weak: Boolean) {
    }

    /**
     * GPS开关状态变化回调
     *
     * @param open GPS是否打开
     */
    override fun onGpsOpenStatus(open: Boolean) {
    }

    /**
     * 位置信息更新回调
     *
     * @param location 当前的位置信息
     */
    override fun onLocationChange(location: AMapNaviLocation?) {
    }

    /**
     * 导航播报文字回调
     *
     * @param s 导航播报文字
     */
    override fun onGetNavigationText(s: String?) {
    }

    /**
     * 导航播报文字回调
     *
     * @param type 播报类型
     * @param text 播报文字内容
     */
    override fun onGetNavigationText(type: Int, text: String?) {
    }

    /**
     * 路线计算成功回调
     */
    override fun onCalculateRouteSuccess(ints: IntArray?) {
    }

    /**
     * 路线计算失败回调
     *
     * @param error 错误码
     */
    override fun onCalculateRouteFailure(error: Int) {
    }

    /**
     * 路线计算失败回调
     *
     * @param result 算路结果
     */
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult) {
    }

    /**
     * 路线计算成功回调
     *
     * @param routeId 算路结果
     */
    override fun onCalculateRouteSuccess(routeId: AMapCalcRouteResult) {
    }

    /**
     * 已到达途经点
     */
    override  fun onArrivedTravelWayPoint(index: Int) {
    }

    /**
     * 显示模型路口放大图
     */
    override fun showModeCross(aMapModelCross: AMapModelCross?) {
    }

    /**
     * 显示路口放大图
     */
    override fun showCross(aMapNaviCross: AMapNaviCross?) {
    }

    /**
     * 关闭路口放大图
     */
    override fun hideCross() {
    }

    /**
     * 显示车道信息
     */
    override fun showLaneInfo(aMapLaneInfos: Array<AMapLaneInfo>?, laneBackgroundColor: ByteArray?, laneRecommendColor: ByteArray?) {
    }

    /**
     * 显示车道信息
     */
    override  fun showLaneInfo(laneInfo: AMapLaneInfo?) {
    }

    /**
     * 关闭车道信息
     */
    override fun hideLaneInfo() {
    }

    /**
     * 更新电子眼和摄像头信息
     */
    override fun updateCameraInfo(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?) {
    }

    /**
     * 返回与巡航模式相关的拥堵信息
     */
    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo?) {
    }

    /**
     * 更新巡航模式下的统计数据。
     */
    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat?) {
    }

    /**
     * 更新规划路线的高速服务区信息
     */
    override  fun onServiceAreaUpdate(aMapServiceAreaInfos: Array<AMapServiceAreaInfo>?) {
    }

    /**
     * 限速路段信息更新
     */
    override   fun onUpdateNaviSpeedLimitSection(speedLimitInfos: Int) {
    }

    /**
     * 驾驶事件更新回调
     */
    override  fun onUpdateDriveEvent(driveEvent: AMapNaviDriveEvent?) {
    }

    /**
     * 路线通知信息回调
     */
    override  fun onNaviRouteNotify(routeNotifyData: AMapNaviRouteNotifyData?) {
    }

    /**
     * 平行路通知
     */
    override  fun notifyParallelRoad(forkIndex: Int) {
    }

    /**
     * 已到达途经点回调
     */
    override fun onArrivedWayPoint(wayPointIndex: Int) {
    }

    /**
     * 驾驶舒适度更新
     */
    override   fun onUpdateDriveComfort(driveComfort: AMapNaviDriveComfort?) {
    }

    /**
     * 路况信息更新回调
     */
    override   fun onTrafficStatusUpdate() {
    }

    /**
     * 区间测速电子眼信息更新
     */
    override fun updateIntervalCameraInfo(aMapNaviCameraInfo: AMapNaviCameraInfo?, aMapNaviCameraInfo1: AMapNaviCameraInfo?, calcCameraDistance: Int) {
    }

    /**
     * 路线交通基础设施信息更新回调
     */
    override  fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {
    }
    /**
     * Array form of the single-facility callback above, with its own empty default; overriding one
     * of the two does not route calls from the other.
     */
    override  fun OnUpdateTrafficFacility(facilityInfos: Array<AMapNaviTrafficFacilityInfo>?) {
    }

    /**
     * 隐藏模型路口放大图
     */
    override fun hideModeCross() {
    }

    /**
     * 转向信息更新
     */
    override fun onManeuverInfoUpdate(icon: Int, bitmap: Bitmap?) {
    }

    /**
     * 下一个转向信息更新
     */
    override fun onNextManeuverInfoUpdate(icon: Int, bitmap: Bitmap?) {
    }
}
