// Stand-in for AMap's AimLessModeCongestionInfo (com.amap.api.navi.model), which no registry here serves: a type in the navi
// listener's callbacks; the stand-in engine never sends one.

package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
    AimLessModeCongestionInfo() {
    }
}
