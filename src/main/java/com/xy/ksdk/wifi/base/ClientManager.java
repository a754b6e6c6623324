/*
 * Owns at most one FileClient connection to a file server and sits between it and the app's
 * SocketListener. connectFileServer tears down any earlier client, builds a new one with this
 * object as its data listener, and connects. Messages decoded on that connection come back through
 * onFileReceive and are passed to the registered listener, while sendFile and isFileConnect
 * delegate to the client when one exists.
 */
package com.xy.ksdk.wifi.base;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.api.wifi.SocketListener;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.wifi.cmd.SocketDataListener;

import io.netty.channel.ChannelFuture;

public class ClientManager implements SocketDataListener {
    private Context mContext;
    private SocketListener mListener = null;
    protected FileClient mFileClient = null;

    public ClientManager(Context ct) {
        mContext = ct;
    }


    //一：连接文件服务器
    public boolean connectFileServer(String ip, int port) {
        boolean res = false;
        if (mFileClient != null) {
            mFileClient.stop(true);
            mFileClient = null;
        }

        mFileClient = new FileClient(mContext);
        mFileClient.registerSocketDataListener(this);
        // The listener is handed to the client only here, so registerListener must run before
        // connectFileServer for connection-state callbacks to reach it; a later registration only
        // affects onFileReceive.
        mFileClient.registerSocketListener(mListener);
        res = mFileClient.connect(ip, port);
        return res;
    }

    //文件相关回调
    public void registerListener(SocketListener l) {
        mListener = l;
    }

    //结束
    public void destory() {
        Log.v("_test_", "ClientManager destory");
        if (mFileClient != null) {
            mFileClient.stop(true);
            mFileClient = null;
        }
    }

    //文件连接状态
    public boolean isFileConnect() {
        if (mFileClient != null) {
            return mFileClient.isConnect();
        } else {
            return false;
        }
    }


    //1:发送文件
    public ChannelFuture sendFile(FileBody.FileMessage message) {
        ChannelFuture cf = null;
        // Returns null when the message is null or no connection was ever made.
        if (message != null && mFileClient != null) {
            cf = mFileClient.sendFile(message);
        } else {
            Log.v("_test_", "ClientManager sendFile fail,mFileClient=" + mFileClient);
        }
        return cf;
    }


    //回调：收到服务器消息
    @Override
    public void onFileReceive(FileBody.FileMessage msg) {
        if (mListener != null) {
            mListener.onFileReceive(msg);
        }
    }
}
