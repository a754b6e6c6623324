// Stand-in for AMap's AMapNaviViewListener (com.amap.api.navi), which no registry here serves:
// the callbacks the app's AMapNaviViewListenerWrap overrides; the stand-in view sends none.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    boolean onNaviBackClick();

    void onNaviCancel();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onNaviViewLoaded();

    void onNaviSetting();

    void onNaviViewShowMode(int mode);

    void onBroadcastModeChanged(int mode);

    void onDayAndNightModeChanged(int mode);

    void onStopSpeaking();

    void onListenToVoiceDuringCallChanged(boolean on);

    void onStrategyChanged(int strategy);

    void onNaviRouteHighlightChange(long highlightRoute, int errorCode);

    void onViewTypeChanged(AmapPageType pageType);

    void onScaleAutoChanged(boolean autoScale);

    void onNaviMapMode(int mode);

    void onMapTypeChanged(int mapType);

    void onAMapNaviViewExit();

    void onControlMusicVolumeModeChanged(int mode);

    void onEagleChanged(boolean eagle);

    void onLockMap(boolean lock);
}
