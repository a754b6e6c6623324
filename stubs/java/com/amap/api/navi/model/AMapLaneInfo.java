// Stand-in for AMap's AMapLaneInfo (com.amap.api.navi.model), which no registry here serves:
// the lanes shown during navigation; the stand-in engine never sends one.
package com.amap.api.navi.model;

public class AMapLaneInfo {
    private final int[] backgroundLane;
    private final int[] frontLane;

    AMapLaneInfo(int[] backgroundLane, int[] frontLane) {
        this.backgroundLane = backgroundLane;
        this.frontLane = frontLane;
    }

    public int[] getBackgroundLane() {
        return backgroundLane;
    }

    public int[] getFrontLane() {
        return frontLane;
    }
}
