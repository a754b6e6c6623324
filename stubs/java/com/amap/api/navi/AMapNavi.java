// Stand-in for AMap's AMapNavi (com.amap.api.navi), whose route engine runs only on a device and
// which no registry here serves. Written from the app's caller (MapActivity): it keeps its
// listeners and settings, and its plain engine plans one straight-line route from start to
// destination (its length the great-circle distance, its time at a typical speed of the mode),
// answered on the main thread. Navigation follows Android's LocationManager fixes (GPS) or, when
// emulated, moves along the line at the emulator speed once a second; each position gives a
// NaviInfo, and arriving within 20 m ends it. It speaks no prompts.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** The stand-in's error code: the start and the destination are the same place, or one is missing. */
    private static final int NO_ROUTE = 20001;
    private static final float MIN_ROUTE_M = 10f, ARRIVED_M = 20f;
    /** Typical speeds, metres per second: driving in town, riding and walking. */
    private static final float DRIVE_MPS = 40 / 3.6f, RIDE_MPS = 15 / 3.6f, WALK_MPS = 5 / 3.6f;
    private static final int EMULATOR_STEP_MS = 1000;
    private static AMapNavi instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TTSPlayListener> ttsListeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextRouteId = 1, selectedRouteId = -1, emulatorSpeedKmh = 60;
    private AMapNaviPath navigating;
    private LatLng emulatorPosition;
    private final Runnable emulatorStep = this::stepEmulator;
    private final LocationListener gps = location -> onPosition(
            new LatLng(location.getLatitude(), location.getLongitude()), Math.round(location.getSpeed() * 3.6f), false);

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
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

    /** km/h. */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeedKmh = speed;
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
    }

    public void setIsNaviTravelView(boolean travelView) {
    }

    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        return calculate(from, to, DRIVE_MPS);
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(from, to, WALK_MPS);
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(from, to, RIDE_MPS);
    }

    private boolean calculate(NaviPoi from, NaviPoi to, float speedMps) {
        mainHandler.post(() -> {
            float length = from == null || to == null ? 0f
                    : AMapUtils.calculateLineDistance(from.getCoordinate(), to.getCoordinate());
            if (length < MIN_ROUTE_M) {
                AMapCalcRouteResult failure = new AMapCalcRouteResult(NO_ROUTE, 0, new int[0]);
                for (AMapNaviListener listener : listeners) listener.onCalculateRouteFailure(failure);
                return;
            }
            int id = nextRouteId++;
            paths.clear();
            paths.put(id, new AMapNaviPath(from.getCoordinate(), to.getCoordinate(), to.getName(),
                    Math.round(length), (int) Math.ceil(length / speedMps)));
            selectedRouteId = id;
            AMapCalcRouteResult result = new AMapCalcRouteResult(0, 0, new int[]{id});
            for (AMapNaviListener listener : listeners) listener.onCalculateRouteSuccess(result);
        });
        return true;
    }

    /** The calculated routes by id: the last calculation's one straight route. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    public AMapNaviPath getNaviPath() {
        return navigating != null ? navigating : paths.get(selectedRouteId);
    }

    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) return false;
        selectedRouteId = routeId;
        return true;
    }

    /** 1 follows the device's GPS, 2 emulates the drive. */
    public boolean startNavi(int naviType) {
        AMapNaviPath path = paths.get(selectedRouteId);
        if (path == null) return false;
        stopNavi();
        if (naviType == 2) {
            emulatorPosition = path.getStartPoint();
            mainHandler.postDelayed(emulatorStep, EMULATOR_STEP_MS);
        } else {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, gps, Looper.getMainLooper());
            } catch (RuntimeException e) { // no permission or no GPS provider
                return false;
            }
        }
        navigating = path;
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) listener.onStartNavi(naviType);
        });
        return true;
    }

    public void stopNavi() {
        mainHandler.removeCallbacks(emulatorStep);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(gps);
        navigating = null;
    }

    private void stepEmulator() {
        AMapNaviPath path = navigating;
        if (path == null) return;
        LatLng end = path.getEndPoint();
        float left = AMapUtils.calculateLineDistance(emulatorPosition, end);
        double f = left <= 0 ? 1 : Math.min(1, emulatorSpeedKmh / 3.6 * EMULATOR_STEP_MS / 1000 / left);
        emulatorPosition = new LatLng(emulatorPosition.latitude + (end.latitude - emulatorPosition.latitude) * f,
                emulatorPosition.longitude + (end.longitude - emulatorPosition.longitude) * f);
        if (onPosition(emulatorPosition, emulatorSpeedKmh, true)) mainHandler.postDelayed(emulatorStep, EMULATOR_STEP_MS);
    }

    /** Reports the guidance at this position; false once the destination is reached. */
    private boolean onPosition(LatLng position, int speedKmh, boolean emulated) {
        AMapNaviPath path = navigating;
        if (path == null) return false;
        int left = Math.round(AMapUtils.calculateLineDistance(position, path.getEndPoint()));
        int timeLeft = (int) Math.ceil((double) left * path.getAllTime() / Math.max(1, path.getAllLength()));
        NaviInfo info = new NaviInfo(NaviInfo.ICON_STRAIGHT, left, timeLeft, speedKmh, left, path.getEndName(), selectedRouteId);
        for (AMapNaviListener listener : listeners) listener.onNaviInfoUpdate(info);
        if (left > ARRIVED_M) return true;
        stopNavi();
        for (AMapNaviListener listener : listeners) {
            if (emulated) listener.onEndEmulatorNavi();
            else listener.onArriveDestination();
        }
        return false;
    }
}
