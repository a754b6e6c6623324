// Stand-in for AMap's AMapNavi (com.amap.api.navi), whose route engine runs only on a device and
// which no registry here serves. Written from the app's caller (MapActivity): it keeps its
// listeners and settings, but calculates nothing: each route request is accepted and then
// answered on the main thread with onCalculateRouteFailure (no route), it holds no paths, and
// startNavi fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviPoi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** The stand-in's error code: no route engine is available here. */
    private static final int ROUTE_ENGINE_NOT_AVAILABLE = 20001;
    private static AMapNavi instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TTSPlayListener> ttsListeners = new CopyOnWriteArrayList<>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.listeners.clear();
            instance.ttsListeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addTTSPlayListener(TTSPlayListener listener) {
        if (!ttsListeners.contains(listener)) ttsListeners.add(listener);
    }

    public void removeTTSPlayListener(TTSPlayListener listener) {
        ttsListeners.remove(listener);
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
    }

    public void startSpeak() {
    }

    public void setEmulatorNaviSpeed(int speed) {
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
    }

    public void setIsNaviTravelView(boolean travelView) {
    }

    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        return reportNoRoute();
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return reportNoRoute();
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return reportNoRoute();
    }

    private boolean reportNoRoute() {
        mainHandler.post(() -> {
            AMapCalcRouteResult result = new AMapCalcRouteResult(ROUTE_ENGINE_NOT_AVAILABLE, 0, new int[0]);
            for (AMapNaviListener listener : listeners) listener.onCalculateRouteFailure(result);
        });
        return true;
    }

    /** The calculated routes by id: none, as nothing is calculated here. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>();
    }

    public AMapNaviPath getNaviPath() {
        return null;
    }

    public boolean selectRouteId(int routeId) {
        return false;
    }

    public boolean startNavi(int naviType) {
        return false;
    }

    public void stopNavi() {
    }
}
