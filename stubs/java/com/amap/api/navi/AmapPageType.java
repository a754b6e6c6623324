// Stand-in for AMap's AmapPageType (com.amap.api.navi), which no registry here serves: the
// page a navi view shows, a type in AMapNaviViewListener; the stand-in view reports none.
package com.amap.api.navi;

public enum AmapPageType {
}
