// Stand-in for AMap's RouteOverLay (com.amap.api.navi.view), which no registry here serves:
// a route drawn on a map. The stand-in map draws nothing, so the overlay only keeps its state.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final List<String> polylineIds = new ArrayList<>();

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
    }

    public void addToMap() {
    }

    public void removeFromMap() {
    }

    public void destroy() {
    }

    public void setTransparency(float transparency) {
    }

    public void setZindex(int zIndex) {
    }

    public List<String> getPolylineIdList() {
        return polylineIds;
    }
}
