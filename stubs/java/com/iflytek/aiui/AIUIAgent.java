// Stand-in for iFlytek AIUI's AIUIAgent (com.iflytek.aiui), a cloud voice-dialogue engine that no
// registry here serves. The agent takes the app's messages; when the app closes an input (the
// stop-write message, type 3, as the app sends it) the agent reports to its listener, on its own
// thread, an error event (type 2, as the app reads it) saying the service is not available here.
// It never makes up recognised text or replies.
package com.iflytek.aiui;

import android.content.Context;

public class AIUIAgent {
    /** The app's message type that ends an input. */
    private static final int CMD_STOP_WRITE = 3;
    /** The app's event type for an error. */
    private static final int EVENT_ERROR = 2;
    /** The stand-in's error code: the cloud service cannot be reached from here. */
    private static final int SERVICE_NOT_AVAILABLE = 20001;
    private final AIUIListener listener;
    private volatile boolean destroyed;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String config, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage message) {
        if (destroyed || message.msgType != CMD_STOP_WRITE || listener == null) return;
        new Thread(() -> {
            if (!destroyed) {
                listener.onEvent(new AIUIEvent(EVENT_ERROR, SERVICE_NOT_AVAILABLE, "AIUI service not available here"));
            }
        }, "AIUI-standin").start();
    }

    public void destroy() {
        destroyed = true;
    }
}
