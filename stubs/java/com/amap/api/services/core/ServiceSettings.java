// Stand-in for AMap's ServiceSettings (com.amap.api.services.core), whose served search jar speaks
// only to AMap's cloud, which can't be had here: keeps whether the user was shown and agreed to the
// privacy notice; the stand-in's search refuses until both hold (see MapActivity.initView).
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static volatile boolean shown;
    private static volatile boolean agreed;

    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    /** Whether the privacy notice was shown and agreed to. */
    public static boolean isPrivacyAgreed() {
        return shown && agreed;
    }
}
