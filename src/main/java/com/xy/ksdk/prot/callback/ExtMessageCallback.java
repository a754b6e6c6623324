/*
 * Listener handed a decoded XyExtMessage with its connection id and link index.
 */
package com.xy.ksdk.prot.callback;

import com.xy.ksdk.prot.ext.XyExtMessage;

public interface ExtMessageCallback {
    void onExtMessage(int connectId, int linkIndex, boolean isCs, XyExtMessage message);
}
