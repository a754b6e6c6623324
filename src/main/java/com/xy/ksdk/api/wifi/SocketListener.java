/*
 * Callbacks for received file packets and for changes in the file connection state.
 */
package com.xy.ksdk.api.wifi;

import com.xy.ksdk.protos.FileBody;

public interface SocketListener {
    public void onFileReceive(FileBody.FileMessage fmsg);

    public void onFileConnectState(boolean connected);

}
