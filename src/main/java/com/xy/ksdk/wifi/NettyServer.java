/*
 * Runs a TCP server that receives varint-length-prefixed protobuf FileMessage packets and hands
 * each to a FileServerListener. start spawns a thread that binds the port, blocks until the server
 * channel closes, then shuts down both event loop groups. stop closes that channel from any
 * thread. The volatile channel and stopped fields let a stop that arrives before the bind finishes
 * still close the server. Listener callbacks run on Netty worker threads: one per decoded message
 * and one per client connect or disconnect.
 */
package com.xy.ksdk.wifi;

import android.util.Log;

import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.util.SkConst;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.TimeUnit;

/**
 * Protobuf file server. start() returns at once, and the server runs on its own thread until its
 * channel closes, as stop() does.
 */
public class NettyServer {
    /**
     * Read on every event rather than captured, so replacing or clearing it affects later
     * messages; implementations must accept calls from worker threads.
     */
    public FileServerListener serverListener;
    private final int port;
    /**
     * Set by the server thread once bound and read by stop; it stays null before the bind
     * completes or when the bind fails.
     */
    private volatile Channel channel;
    /**
     * Set by stop so that a server still binding closes itself as soon as the bind succeeds.
     */
    private volatile boolean stopped;

    public interface FileServerListener {
        //start:是否启动;boolean
        void serverStartStatus(boolean start);
        //文件接收:接收到的文件包
        void onFileReceive(FileBody.FileMessage packMsg);
    }

    public NettyServer(int port, FileServerListener listener) {
        this.port = port;
        serverListener = listener;
    }

    /**
     * Each call starts a new thread with its own event loop groups; a bind failure such as a port
     * in use is only logged, and that thread then ends.
     */
    public  void start() {
        (new Thread(() -> {
            EventLoopGroup bossGroup = new NioEventLoopGroup();
            EventLoopGroup workerGroup = new NioEventLoopGroup();
            try {
                ServerBootstrap b = new ServerBootstrap();//引导辅助程序

                Log.v(SkConst.TAG,
                        "FileServer start port="+port);
                // These options apply to the listening socket; SO_REUSEADDR lets a new server bind
                // the port again soon after a previous one closed.
                b.group(bossGroup, workerGroup)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        .option(ChannelOption.SO_REUSEADDR, true)
                        .option(ChannelOption.SO_BACKLOG, 1024)//使用主Reactor线程组处理连接的等待状态长度，其管理可挂起连接的队列长度。
                        .channel(NioServerSocketChannel.class)
                        .childHandler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            public void initChannel(SocketChannel ch) throws Exception {//设置责任链
                                // Runs once per accepted client and builds that client's own
                                // pipeline, so no handler state is shared between connections.
                                ChannelPipeline pipeline = ch.pipeline();
                                Log.v(SkConst.TAG,
                                        "FileServer initChannel:"+ch.isActive()+",remoteIP:"+ch.remoteAddress());

                                // Inbound bytes pass idle detection, varint length framing and
                                // protobuf decoding before the handler; outbound messages are
                                // encoded, then prefixed with their varint length. The handler
                                // casts every message to FileMessage, so the decoder given that
                                // default instance must emit that type.
                                try {
                                    //input
                                    //空闲检测,读、写及读写空闲时间均为3000毫秒
                                    pipeline.addLast(new IdleStateHandler(3000, 3000, 3000, TimeUnit.MILLISECONDS));
                                    //标记长度截断
                                    pipeline.addLast(new ProtobufVarint32FrameDecoder());
                                    pipeline.addLast(new ProtobufLiteDecoder(FileBody.FileMessage.getDefaultInstance()));
                                    //output
                                    pipeline.addLast(new ProtobufVarint32LengthFieldPrepender());//输出前面加上字节长度
                                    pipeline.addLast(new ProtobufEncoder());

                                    ch.pipeline().addLast("handler",new ChannelInboundHandlerAdapter() {//ChannelInboundHandlerAdapter最常用的接口进行输入输出事件的拦截和处理
                                        @Override
                                        public void channelRead(ChannelHandlerContext ctx, Object msg) {
                                            FileBody.FileMessage packageMsg = (FileBody.FileMessage)msg;
                                            try {
                                                if(serverListener != null) {
                                                    serverListener.onFileReceive(packageMsg);
                                                }
                                            } finally {
                                                // Released in finally, so this runs even when the
                                                // listener throws.
                                                ReferenceCountUtil.release(msg);
                                            }
                                        }

                                        @Override
                                        public void channelReadComplete(ChannelHandlerContext ctx) {
                                            ctx.flush();
                                        }

                                        @Override
                                        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
                                            cause.printStackTrace();
                                            // Closes only this client's connection; the server
                                            // keeps listening.
                                            ctx.close();
                                        }

                                        @Override
                                        public void channelActive(ChannelHandlerContext ctx) throws Exception {
                                            // Fires per client channel, so true means a client
                                            // connected, not that the server bound; the false
                                            // below likewise means that client disconnected.
                                            super.channelActive(ctx);
                                            if(serverListener != null) {
                                                serverListener.serverStartStatus(true);
                                            }
                                        }

                                        @Override
                                        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                                            super.channelInactive(ctx);
                                            if(serverListener != null) {
                                                serverListener.serverStartStatus(false);
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    // A setup failure closes the half-built connection and is
                                    // logged instead of being passed on.
                                    if (pipeline != null) {
                                        pipeline.close();
                                    }
                                    Log.v(SkConst.TAG,
                                            "FileServer..pipeline exception"+e.toString());
                                }
                            }
                        });

                try {
                    ChannelFuture f = b.bind(port).sync();
                    // Published before stopped is read, while stop sets stopped before reading
                    // channel. With both fields volatile, at least one side sees the other, so the
                    // channel gets closed either way.
                    channel = f.channel();
                    if (stopped) {
                        channel.close();
                    }
                    // Blocks this thread until the server channel closes, normally through stop.
                    f.channel().closeFuture().sync();
                }catch (Exception e){
                    Log.v(SkConst.TAG,
                            "FileServer: "+e.getMessage());
                    e.printStackTrace();
                }
            } finally {
                // Runs on every exit, including a failed bind, so the groups' threads end along
                // with this one; the shutdown futures are not awaited.
                bossGroup.shutdownGracefully();
                workerGroup.shutdownGracefully();
            }
        })).start();
    }

    /**
     * Closes the server channel and waits until the port is free; the server's thread then ends.
     * A server not yet bound closes as soon as it is.
     */
    public void stop() {
        // Set before channel is read, pairing with the check after bind.
        stopped = true;
        Channel c = channel;
        if (c != null) {
            // Waits for the close without reacting to interrupts.
            c.close().syncUninterruptibly();
        }
    }
}
