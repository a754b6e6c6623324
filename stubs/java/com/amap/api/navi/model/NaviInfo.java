// Stand-in for AMap's NaviInfo (com.amap.api.navi.model), which no registry here serves:
// the live guidance of a running navigation; the stand-in engine never sends one.
package com.amap.api.navi.model;

public class NaviInfo {
    private int iconType;
    private int pathRetainDistance;
    private int pathRetainTime;
    private int currentSpeed;
    private int curStepRetainDistance;
    private String nextRoadName;
    private long pathId;

    NaviInfo() {
    }

    public int getIconType() {
        return iconType;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public long getPathId() {
        return pathId;
    }
}
