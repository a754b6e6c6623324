// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model), which no registry here serves:
// how the map marks the user's position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
