// Stand-in for iFlytek AIUI's AIUISetting (com.iflytek.aiui), which no registry here serves:
// the SDK-wide settings the app makes before creating an agent; the stand-in has nothing to set.
package com.iflytek.aiui;

public class AIUISetting {
    public enum LogLevel {
        debug
    }

    private AIUISetting() {
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static void setSaveDataLog(boolean save) {
    }

    public static void setAIUIDir(String dir) {
    }

    public static void setMscCfg(String cfg) {
    }

    public static void setShowLog(boolean show) {
    }

    public static void setSystemInfo(String key, String value) {
    }
}
