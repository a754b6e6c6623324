// Stand-in for AMap's AMapNaviTravelListener (com.amap.api.navi), which no registry here serves.
// The app's listener implements it beside AMapNaviDriveListener; both share AMapNaviListener.
package com.amap.api.navi;

public interface AMapNaviTravelListener extends AMapNaviListener {
}
