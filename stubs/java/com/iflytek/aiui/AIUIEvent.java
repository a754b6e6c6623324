// Stand-in for iFlytek AIUI's AIUIEvent (com.iflytek.aiui), which no registry here serves:
// what the agent reports to its AIUIListener, read by the app through these public fields.
package com.iflytek.aiui;

import android.os.Bundle;

public class AIUIEvent {
    public int eventType;
    public int arg1;
    public String info;
    public Bundle data;

    AIUIEvent(int eventType, int arg1, String info) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.info = info;
    }
}
