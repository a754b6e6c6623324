/*
 * Callback for each FileMessage decoded from a file connection.
 */
package com.xy.ksdk.wifi.cmd;

import com.xy.ksdk.protos.FileBody;

public interface SocketDataListener {
    //文件相关
    void onFileReceive(FileBody.FileMessage msg);
}
