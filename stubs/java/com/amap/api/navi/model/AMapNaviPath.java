// Stand-in for AMap's AMapNaviPath (com.amap.api.navi.model), which no registry here serves:
// a calculated route; the stand-in engine calculates none.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final int allLength;
    private final int allTime;

    AMapNaviPath(int allLength, int allTime) {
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
}
