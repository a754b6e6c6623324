// Stand-in for iFlytek AIUI's AIUIListener (com.iflytek.aiui), which no registry here serves.
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
