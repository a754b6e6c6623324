package com.xy.ksdk.wifi;

import com.google.protobuf.MessageLite;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

/**
 * Netty's ProtobufDecoder for the protobuf lite runtime: Netty's own class names the full
 * runtime's ExtensionRegistry in its constructors, which javalite does not have. Each inbound
 * ByteBuf (one frame, split by ProtobufVarint32FrameDecoder) is parsed into the prototype's type.
 */
public class ProtobufLiteDecoder extends MessageToMessageDecoder<ByteBuf> {
    private final MessageLite prototype;

    public ProtobufLiteDecoder(MessageLite prototype) {
        this.prototype = prototype.getDefaultInstanceForType();
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        byte[] array = ByteBufUtil.getBytes(msg, msg.readerIndex(), msg.readableBytes(), false);
        out.add(prototype.getParserForType().parseFrom(array));
    }
}
