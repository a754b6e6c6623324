/*
 * Wraps one Netty TCP connection that carries length-prefixed protobuf FileMessage frames. connect
 * builds a fresh event loop group, bootstrap and handler, waits for the connect, and keeps the
 * pipeline that sendFile, isConnect and the checkNet watchdog all read. stop tears those same
 * fields down and nulls them. Incoming frames are decoded and passed to FileClientHandler, which
 * calls back into the listeners stored here, and checkNet, once started, keeps redialling the last
 * address until stop(true) ends it.
 */
package com.xy.ksdk.wifi.base;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.api.wifi.SocketListener;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.wifi.cmd.SocketDataListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import com.xy.ksdk.wifi.ProtobufLiteDecoder;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FileClient {
    private Context mContext = null;
    private EventLoopGroup mEventLoopGroup = null;
    private ChannelFuture mChannelFuture = null;
    private ChannelPipeline mChannelPipeline = null;
    private String mIP = null;
    private int mPort = 0;
    private Bootstrap mBootstrap = null;
    private int mTimeOut = 20 * 1000;
    private FileClientHandler mFileClientHandler = null;
    private ScheduledExecutorService mScheduledExecutorService = null;
    public SocketDataListener mDataListener = null;
    public SocketListener mSocketListener = null;
    private long mLastSendCheckTime = 0;

    //一：构造和设置相关
    public FileClient() {
    }

    public FileClient(Context ct) {
        mContext = ct;
    }

    public void registerSocketDataListener(SocketDataListener l) {
        mDataListener = l;
    }

    public void registerSocketListener(SocketListener l) {
        mSocketListener = l;
    }

    public void setContext(Context ct) {
        mContext = ct;
    }

    //二：连接相关
    public boolean connect(String ip, int port) {
        // Locked on this object so two connects, such as a caller's and the watchdog's, cannot
        // interleave their writes to the shared fields.
        synchronized (this) {
            mIP = ip;
            mPort = port;
            // A new handler per call, since each connect yields a new channel whose pipeline
            // receives it.
            mFileClientHandler = new FileClientHandler(this);

            mEventLoopGroup = new NioEventLoopGroup();
            mBootstrap = new Bootstrap();
            mBootstrap.group(mEventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            //解码
                            mChannelPipeline = ch.pipeline();
                            // Inbound bytes pass these in order: frames are split on their
                            // varint32 length prefix, then each frame is parsed as a FileMessage.
                            mChannelPipeline.addLast(new ProtobufVarint32FrameDecoder());
                            mChannelPipeline.addLast(new ProtobufLiteDecoder(FileBody.FileMessage.getDefaultInstance()));
                            //编码
                            mChannelPipeline.addLast(new ProtobufVarint32LengthFieldPrepender());
                            mChannelPipeline.addLast(new ProtobufEncoder());
                            //处理类
                            mChannelPipeline.addLast(mFileClientHandler);
                        }
                    });
            // sync() blocks the caller until the connect attempt completes, so the return value
            // reflects its outcome.
            try {
                mChannelFuture = mBootstrap.connect(mIP, mPort).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture chf) throws Exception {
                        if (chf.isSuccess()) {
                            Log.v("_test_", "FileClient connect succ,ip=" + mIP + ",port=" + mPort);
                        } else {
                            Log.v("_test_", "FileClient connect fail,ip=" + mIP + ",port=" + mPort);
                            // Releases the group and pipeline of the failed attempt but leaves the
                            // watchdog scheduled so it can retry.
                            stop(false);
                        }
                    }
                }).sync();
            } catch (Exception e) {
                // sync() rethrows a refused or failed connect; it is reported as false.
                e.printStackTrace();
                mChannelFuture = null;
            }

            if (mChannelFuture != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Redials the address stored by the last connect(ip, port); does nothing if none was ever
     * made.
     */
    private void connect() {
        if (mIP != null) {
            connect(mIP, mPort);
        }
    }


    //三：发送消息相关
    public ChannelFuture sendFile(FileBody.FileMessage cmd) {
        // The field is read once into a local so a concurrent stop that nulls it cannot swap the
        // pipeline between the activity check and the write.
        ChannelPipeline pipeline = mChannelPipeline;
        if (cmd != null && pipeline != null&& pipeline.channel().isActive()) {
            // The returned future lets callers learn when the write finishes; null means nothing
            // was sent.
            return pipeline.writeAndFlush(cmd);
        } else {
            Log.v("_test_", "FileClientsendFile exception pipe=" + pipeline);
            return null;
        }

    }

    //四，关闭相关
    public void stop(boolean isForceEnd) {
        // Only a forced stop ends the watchdog; stop(false), used on connect failure and by the
        // watchdog itself, keeps it scheduled so reconnects continue.
        if (isForceEnd && mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }

        try {
            if (mChannelPipeline != null) {
                mChannelPipeline.close();
                mChannelPipeline.disconnect();
            }
            mChannelPipeline = null;

            if (mChannelFuture != null) {
                mChannelFuture.channel().disconnect();
                mChannelFuture.channel().close();
            }
            mChannelFuture = null;

            if (mEventLoopGroup != null) {
                mEventLoopGroup.shutdownGracefully();
            }
            mEventLoopGroup = null;
        } catch (Exception e) {
            Log.v("_test_", "stop netty exception " + e.toString());
            e.printStackTrace();
        }
    }


    //五，辅助工具函数
    public void checkNet() {
        // The null guard makes repeated calls start only one watchdog; a forced stop clears it so
        // checkNet can start a new one.
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First check after 1 second, then every 5 seconds: a missing or inactive channel is
            // torn down and redialled on the watchdog thread.
            mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (mChannelPipeline != null && mChannelPipeline.channel().isActive()) {
                        Log.v("_test_", "check netty--OK");
                    } else {
                        Log.v("_test_", "FileClient check netty NG, restart,sli=" + this);
                        stop(false);
                        connect();
                    }
                }
            }, 1, 5, TimeUnit.SECONDS);
        }
    }

    public boolean isConnect() {
        boolean isConnet = false;
        if (mChannelPipeline != null && mChannelPipeline.channel().isActive()) {
            isConnet = true;
        }
        return isConnet;
    }

    synchronized public void setTimeOut(int timeInMS) {
        mTimeOut = timeInMS;
    }
}
