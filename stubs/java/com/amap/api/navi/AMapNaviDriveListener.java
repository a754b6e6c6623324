// Stand-in for AMap's AMapNaviDriveListener (com.amap.api.navi), which no registry here serves.
// The app's listener implements it beside AMapNaviTravelListener; both share AMapNaviListener.
package com.amap.api.navi;

public interface AMapNaviDriveListener extends AMapNaviListener {
}
