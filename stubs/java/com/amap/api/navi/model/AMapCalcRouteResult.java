// Stand-in for AMap's AMapCalcRouteResult (com.amap.api.navi.model), which no registry here serves:
// the outcome of a route calculation, as the navi listener receives it.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int calcRouteType;
    private final int[] routeid;

    public AMapCalcRouteResult(int errorCode, int calcRouteType, int[] routeid) {
        this.errorCode = errorCode;
        this.calcRouteType = calcRouteType;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public int[] getRouteid() {
        return routeid;
    }
}
