// Stand-in for AMap's NaviInfo (com.amap.api.navi.model), which no registry here serves:
// the live guidance of a running navigation, as the stand-in engine works it out.
package com.amap.api.navi.model;

public class NaviInfo {
    /** The manoeuvre icon of a step that goes straight on; the stand-in's routes have only such a step. */
    public static final int ICON_STRAIGHT = 9;
    private final int iconType;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int currentSpeed;
    private final int curStepRetainDistance;
    private final String nextRoadName;
    private final long pathId;

    public NaviInfo(int iconType, int pathRetainDistance, int pathRetainTime, int currentSpeed,
                    int curStepRetainDistance, String nextRoadName, long pathId) {
        this.iconType = iconType;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.currentSpeed = currentSpeed;
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
        this.pathId = pathId;
    }

    public int getIconType() {
        return iconType;
    }

    /** Metres left to the destination. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** Seconds left to the destination. */
    public int getPathRetainTime() {
        return pathRetainTime;
    }

    /** km/h. */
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
