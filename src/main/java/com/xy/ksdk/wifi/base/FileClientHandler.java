/*
 * Last inbound handler of a FileClient pipeline. It forwards each decoded FileMessage to the
 * client's data listener and reports the channel going up or down to the client's socket listener.
 * Errors close the channel, which in turn triggers the down report.
 */
package com.xy.ksdk.wifi.base;

import android.util.Log;

import com.xy.ksdk.protos.FileBody;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

public class FileClientHandler extends ChannelDuplexHandler {
    //1：变量 常量
    private FileClient mClient = null;

    //2：构造和设置相关
    public FileClientHandler(FileClient client) {
        this.mClient = client;
    }

    //3:业务处理
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // Objects that are not a FileMessage are dropped without any callback.
        if (msg instanceof FileBody.FileMessage) {
            FileBody.FileMessage fileMsg = (FileBody.FileMessage) msg;
            if (mClient != null && mClient.mDataListener != null) {
                mClient.mDataListener.onFileReceive(fileMsg);
            }
        }
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        // Closing the channel leads to channelInactive, so the socket listener hears false, and
        // the FileClient watchdog, if running, then redials.
        ctx.close();
    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.v("_test_", "FileClient channelActive ctx=" + ctx);
        if (mClient != null && mClient.mSocketListener != null) {
            mClient.mSocketListener.onFileConnectState(true);
        }
    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.v("_test_", "FileClient channelInactive,ctx=" + ctx);
        if (mClient != null && mClient.mSocketListener != null) {
            mClient.mSocketListener.onFileConnectState(false);
        }
        super.channelInactive(ctx);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        ctx.flush();
    }

}
