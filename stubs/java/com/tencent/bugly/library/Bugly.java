// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.library), an outside reporting
// service that no registry here serves. Reports are written to the log instead of being sent.
package com.tencent.bugly.library;

import android.util.Log;

public class Bugly {
    private static final String TAG = "Bugly";

    private Bugly() {
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
        Log.e(TAG, "caught on " + (thread == null ? "?" : thread.getName()) + ": " + extraMessage
                + (extraData == null ? "" : " (+" + extraData.length + " bytes)"), throwable);
    }
}
