// Stand-in for AMap's AMapNaviCameraInfo (com.amap.api.navi.model), which no registry here serves: a type in the navi
// listener's callbacks; the stand-in engine never sends one.

package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    AMapNaviCameraInfo() {
    }
}
