// Stand-in for AMap's DrivePath (com.amap.api.services.route), whose served search jar speaks only to
// AMap's cloud, which can't be had here. RoutePathInfo only holds one; the app's routes come from
// the navigation engine (AMapNaviPath), so none is ever made.
package com.amap.api.services.route;

public class DrivePath {
}
