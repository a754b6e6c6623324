// Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util), which no registry here serves.
package com.lxj.xpopup.util;

import android.content.res.Resources;

public class XPopupUtils {

    private XPopupUtils() {
    }

    /** The height of the system status bar, from the framework's own dimension. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
