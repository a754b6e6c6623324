// Stand-in for AMap's AMapNaviViewOptions (com.amap.api.navi), which no registry here serves:
// the settings of a navi view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    boolean layoutVisible = true;
    boolean settingMenuEnabled = true;

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public void setSettingMenuEnabled(Boolean enabled) {
        settingMenuEnabled = enabled;
    }
}
