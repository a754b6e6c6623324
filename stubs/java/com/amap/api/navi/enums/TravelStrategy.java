// Stand-in for AMap's TravelStrategy (com.amap.api.navi.enums), which no registry here serves.
package com.amap.api.navi.enums;

public enum TravelStrategy {
    MULTIPLE
}
