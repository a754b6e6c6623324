// Stand-in for AMap's navi listener (com.amap.api.navi), which no registry here serves: the
// callbacks the app's AMapNaviListenerWrap overrides, as it writes them. The stand-in engine
// sends onCalculateRouteFailure(AMapCalcRouteResult) only.
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onStartNavi(int type);

    void onEndEmulatorNavi();

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onPlayRing(int type);

    void onReCalculateRouteForYaw();

    void onReCalculateRouteForTrafficJam();

    void onArriveDestination();

    void onGpsSignalWeak(boolean weak);

    void onGpsOpenStatus(boolean open);

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(String text);

    void onGetNavigationText(int type, String text);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onArrivedTravelWayPoint(int index);

    void showModeCross(AMapModelCross cross);

    void showCross(AMapNaviCross cross);

    void hideCross();

    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundColor, byte[] laneRecommendColor);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();

    void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);

    void updateAimlessModeStatistics(AimLessModeStat stat);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);

    void onUpdateNaviSpeedLimitSection(int speedLimit);

    void onUpdateDriveEvent(AMapNaviDriveEvent event);

    void onNaviRouteNotify(AMapNaviRouteNotifyData data);

    void notifyParallelRoad(int forkIndex);

    void onArrivedWayPoint(int wayPointIndex);

    void onUpdateDriveComfort(AMapNaviDriveComfort comfort);

    void onTrafficStatusUpdate();

    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int distance);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    void hideModeCross();

    void onManeuverInfoUpdate(int icon, Bitmap bitmap);

    void onNextManeuverInfoUpdate(int icon, Bitmap bitmap);
}
