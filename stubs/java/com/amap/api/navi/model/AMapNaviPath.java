// Stand-in for AMap's AMapNaviPath (com.amap.api.navi.model), which no registry here serves:
// a calculated route. The stand-in engine's routes are one straight step from start to end.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

public class AMapNaviPath {
    private final int allLength;
    private final int allTime;
    final LatLng start;
    final LatLng end;
    final String endName;

    public AMapNaviPath(LatLng start, LatLng end, String endName, int allLength, int allTime) {
        this.start = start;
        this.end = end;
        this.endName = endName;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Time in seconds. */
    public int getAllTime() {
        return allTime;
    }

    public LatLng getStartPoint() {
        return start;
    }

    public LatLng getEndPoint() {
        return end;
    }

    public String getEndName() {
        return endName;
    }
}
