// Stand-in for AMap's AMapLocationClient (com.amap.api.location), which no registry here serves.
// Written from the app's caller (MapActivity): it hands on Android's own LocationManager fixes
// (GPS, else network, at the option's interval, once if asked) to the listener on the main
// thread. With no location permission or no enabled provider it reports a failure instead.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The stand-in's error code: no permission, or no location provider is enabled. */
    private static final int LOCATION_NOT_AVAILABLE = 20001;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
            if (option.isOnceLocation()) stopLocation();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String provider = null;
        if (manager != null && fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager != null && (fine || coarse) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            deliver(new AMapLocation(LOCATION_NOT_AVAILABLE, "no location permission or no enabled location provider"));
            return;
        }
        try {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(new AMapLocation(LOCATION_NOT_AVAILABLE, String.valueOf(e.getMessage())));
        }
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(systemListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        mainHandler.post(() -> {
            AMapLocationListener target = listener;
            if (target != null) target.onLocationChanged(location);
        });
    }
}
