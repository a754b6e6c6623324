// Stand-in for AMap's AMapTravelInfo (com.amap.api.navi.model), which no registry here serves:
// the travel mode (walking, riding) the app hands to AMapNavi.setTravelInfo.
package com.amap.api.navi.model;

public class AMapTravelInfo {
    private final int travelType;

    public AMapTravelInfo(int travelType) {
        this.travelType = travelType;
    }

    public int getTravelType() {
        return travelType;
    }
}
