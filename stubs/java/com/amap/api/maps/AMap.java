// Stand-in for AMap's AMap map controller (com.amap.api.maps), whose map engine runs only on a
// device and which no registry here serves. Written from the app's caller (MapActivity): it keeps
// the settings and runs the LocationSource as the real map does: while my-location is on, the
// source is activated; turning it off deactivates it. It draws nothing (no camera, marker or lines).
package com.amap.api.maps;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Hears taps on a line drawn on the map. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoomLevel = 20f;
    private float minZoomLevel = 3f;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private LocationSource locationSource;
    private boolean sourceActive;

    AMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(float level) {
        maxZoomLevel = level;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(float level) {
        minZoomLevel = level;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) locationSource.deactivate();
        sourceActive = false;
        locationSource = source;
        updateSource();
    }

    private void updateSource() {
        if (locationSource == null) return;
        if (myLocationEnabled && !sourceActive) {
            sourceActive = true;
            locationSource.activate(location -> { });
        } else if (!myLocationEnabled && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }
}
