// Stand-in for AMap's LatLng (com.amap.api.maps.model), which no registry here serves: a point in
// degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
