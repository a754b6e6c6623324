/*
 * Stateless byte-level helpers for working with frames and serialized headers. decodeVarint reads
 * protobuf base-128 integers, and parseHeaderChecksum builds on it to walk a serialized header
 * field by field and pull out its 16-bit checksum without a full protobuf parse. findMagic looks
 * for the fixed MAGIC_BYTES sequence inside a window of a buffer, and calculateChecksum sums a
 * byte range into 16 bits. Bad ranges and malformed bytes are reported through sentinel results
 * (0, null or -1).
 */
package com.xy.ksdk.prot;

/**
 * 协议消息辅助类
 */
class XyProtMessageHelper {
    private static final int MAGIC_NUMBER = 0x1A2B3C4D;
    private static final byte[] MAGIC_BYTES = new byte[] {0x0D, 0x4D, 0x3C, 0x2B, 0x1A};
    
    /**
     * 计算校验和
     * 
     * @param payload 数据
     * @param offset 起始位置
     * @param length 数据长度
     * @return 校验和
     */
    public static int calculateChecksum(byte[] payload, int offset, int length) {
        // An invalid range returns 0, which callers cannot tell apart from a real sum whose low 16
        // bits are zero.
        if (payload == null || length <= 0 || offset < 0 || offset + length > payload.length) {
            return 0;
        }
        
        int checksum = 0;
        for (int i = offset; i < offset + length; i++) {
            checksum += (payload[i] & 0xFF);  // 转为无符号
        }
        
        // Bytes are added as unsigned values and only the low 16 bits are kept; for example 0xFF +
        // 0x01 gives 0x0100, and 256 bytes of 0xFF give 0xFF00.
        return checksum & 0xFFFF;  // 返回16位校验和
    }
    
    /**
     * 解码varint编码的整数
     * 
     * @param buf 缓冲区
     * @param start 起始位置
     * @param maxLen 最大长度
     * @return VarintResult，包含值和消耗的字节数
     */
    public static VarintResult decodeVarint(byte[] buf, int start, int maxLen) {
        // Each byte adds its low seven bits at a shift that grows by 7 per byte, and a byte with
        // the high bit clear ends the number; for example 0xAC 0x02 gives 44 + (2 << 7) = 300 with
        // 2 bytes consumed.
        if (maxLen <= 0 || start >= buf.length) {
            return null;
        }

        int result = 0;
        int shift = 0;
        int bytesConsumed = 0;

        for (int i = 0; i < maxLen && i < 5; i++) {  // varint最多5字节（32位范围）
            if (start + i >= buf.length) {
                return null;
            }

            int b = buf[start + i] & 0xFF;
            int value = b & 0x7F;
            result |= (value << shift);
            bytesConsumed++;

            if ((b & 0x80) == 0) {
                return new VarintResult(result, bytesConsumed);
            }

            shift += 7;
            if (shift >= 32) {
                return null; // overflow
            }
        }

        // Reached when the number has not ended within maxLen bytes or five bytes; running past
        // the buffer also yields null above.
        return null;
    }
    
    /**
     * 查找Magic字节
     * 
     * @param buf 缓冲区
     * @param bufSize 起始位置
     * @param searchLen 搜索长度
     * @return 如果找到返回位置，否则返回-1
     */
    public static int findMagic(byte[] buf, int bufSize, int searchLen) {
        if (buf == null || searchLen < MAGIC_BYTES.length || bufSize < 0 || bufSize >= buf.length) {
            return -1;
        }

        // bufSize is the start index; candidate starts stop where the whole sequence still fits.
        // With a 20-byte buffer, start 3 and searchLen 10, endPos = min(9, 16) = 9, so starts 3 to
        // 8 are tried.
        int endPos = Math.min(bufSize + searchLen - MAGIC_BYTES.length + 1, buf.length - MAGIC_BYTES.length + 1);
        for (int i = bufSize; i < endPos; i++) {
            boolean match = true;
            for (int j = 0; j < MAGIC_BYTES.length; j++) {
                if (buf[i + j] != MAGIC_BYTES[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return i;
            }
        }

        return -1;
    }
    
    /**
     * 解析protobuf header中的checksum字段（field=7, wt=0）
     * 
     * @param headerData 缓冲区
     * @param offset 起始位置
     * @param headerLen 数据长度
     * @return checksum值，失败或未找到返回-1
     */
    public static int parseHeaderChecksum(byte[] headerData, int offset, int headerLen) {
        if (headerData == null || headerLen <= 0 || offset >= headerData.length) {
            return -1;
        }
        if (headerLen < 1) {
            return -1;
        }
        
        try {
            // Tags are read as single bytes and field numbers are masked to four bits, so only
            // fields 1 to 15 with one-byte tags are recognised.
            int tag = headerData[offset];
            int field = (tag >> 3) & 0x0F;
            int wt = tag & 0x07;
            int pos = offset + 1;
            int remaining = headerLen - 1;
            
            // 第一个字段不是field=1时，先跳过该字段及下一个字段的tag
            if (field != 1) {
                // Only varint or length-delimited first fields can be skipped, and any other wire
                // type gives -1. The byte after the skipped value is consumed as a tag without
                // being checked, so the length prefix below is read after it.
                int next;
                int skipped;
                if (wt == 0) {  // varint
                    VarintResult varintResult = decodeVarint(headerData, pos, remaining);
                    if (varintResult == null) {
                        return -1;
                    }
                    next = pos + varintResult.bytesRead;
                    skipped = varintResult.bytesRead;
                } else if (wt == 2) {  // length-delimited
                    VarintResult varintResult = decodeVarint(headerData, pos, remaining);
                    if (varintResult == null) {
                        return -1;
                    }
                    remaining -= varintResult.bytesRead;
                    if (remaining < varintResult.value) {
                        return -1;
                    }
                    next = pos + varintResult.bytesRead + varintResult.value;
                    skipped = varintResult.value;
                } else {
                    return -1;
                }
                remaining -= skipped;
                if (remaining < 1) {
                    return -1;
                }
                byte nextTag = headerData[next];  // 下一个字段的tag，仅跳过
                pos = next + 1;
                remaining--;
            }
            
            // 读取长度前缀，确定要扫描的嵌套区域
            VarintResult lenResult = decodeVarint(headerData, pos, remaining);
            if (lenResult == null) {
                return -1;
            }
            // A first field numbered 1 is assumed to be length-delimited. For example, bytes 0x0A
            // 0x03 0x38 0xAC 0x02 give a region of 3 bytes starting at index 2, and inside it tag
            // 0x38 is field 7 as a varint, so 300 is returned.
            int fieldLen = lenResult.value;
            pos += lenResult.bytesRead;
            if (remaining - lenResult.bytesRead < fieldLen) {
                return -1;
            }
            int end = pos + fieldLen;
            
            // 在区域内查找field=7, wt=0，找到即为checksum值
            while (pos < end && pos < headerData.length) {
                tag = headerData[pos];
                int wt2 = tag & 0x07;
                int valuePos = pos + 1;
                
                field = (tag >> 3) & 0x0F;
                
                if (field == 7 && wt2 == 0) {
                    VarintResult varintResult = decodeVarint(headerData, valuePos, end - valuePos);
                    if (varintResult != null) {
                        return varintResult.value & 0xFFFF;  // 返回16位checksum
                    }
                    return -1;
                }
                
                if (wt2 == 0) {  // varint
                    VarintResult varintResult = decodeVarint(headerData, valuePos, end - valuePos);
                    if (varintResult == null) {
                        return -1;
                    }
                    pos = valuePos + varintResult.bytesRead;
                } else if (wt2 == 1) {  // fixed64
                    if (end - valuePos < 8) {
                        return -1;
                    }
                    pos = valuePos + 8;
                } else if (wt2 == 2) {  // length-delimited
                    VarintResult varintResult = decodeVarint(headerData, valuePos, end - valuePos);
                    if (varintResult == null) {
                        return -1;
                    }
                    valuePos += varintResult.bytesRead;
                    if (varintResult.value < 0 || end - valuePos < varintResult.value) {
                        return -1;
                    }
                    pos = valuePos + varintResult.value;
                } else if (wt2 == 5) {  // fixed32
                    if (end - valuePos < 4) {
                        return -1;
                    }
                    pos = valuePos + 4;
                } else {
                    // 未知类型
                    return -1;
                }
            }
            
            // 没找到checksum字段
            return -1;
        } catch (Exception e) {
            // Any out-of-bounds read that the explicit checks miss ends here and is reported as
            // -1, the same result as not found.
            e.printStackTrace();
            return -1;
        }
    }
    
    /**
     * Varint解码结果
     */
    public static class VarintResult {
        public final int value;
        public final int bytesRead;
        
        public VarintResult(int value, int bytesRead) {
            this.value = value;
            this.bytesRead = bytesRead;
        }
    }
}
