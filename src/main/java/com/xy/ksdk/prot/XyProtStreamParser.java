/*
 * Pulls complete MessageHeader frames out of a byte stream that may arrive split, joined or mixed
 * with noise. feed appends input to a fixed buffer, looks for the five-byte magic pattern, and
 * asks resolveMessageLengthFast to walk the protobuf fields from there to find where the frame
 * ends. Each candidate is then checked with a full protobuf parse before a copy is passed to
 * MessageCallback.onMessage. Bytes not yet consumed are moved to the front of the buffer, so
 * buffer and dataLen carry state from one feed call to the next and reset drops it.
 */
package com.xy.ksdk.prot;

import android.util.Log;

import com.xy.ksdk.prot.callback.MessageCallback;
import com.xy.ksdk.protos.XyBase;

import java.util.Arrays;

/**
 * XY协议流解析器
 * <p>
 * 从字节流中提取完整的XY协议消息，通过魔数匹配与头部字段解析识别消息边界，支持粘包、拆包与噪声数据处理。
 * 基于MessageHeader进行识别与校验，以length字段作为解析校验依据。
 *
 * <p>解析流程：feed输入数据 → 扫描MAGIC_PATTERN → 逐字段解析Header → 识别边界后提取完整消息 → 回调onMessage。
 * </p>
 *
 * <p>缓冲策略：缓冲区默认4096字节，无匹配时仅保留尾部不足魔数长度的数据；单条消息超过1024字节视为无效并跳过该魔数；缓冲区溢出时清空已缓冲数据。</p>
 */
class XyProtStreamParser {
    private static final String TAG = "_test_";

    // 消息魔数（用于快速定位消息边界）
    private static final int MAGIC_NUMBER = 0x1A2B3C4D;
    // 魔数模式（magic字段tag 0x0D + 小端序魔数）
    private static final byte[] MAGIC_PATTERN = {0x0D, 0x4D, 0x3C, 0x2B, 0x1A};
    // 最小头部长度
    private static final int MIN_HEADER_SIZE = 10;

    // 最大消息大小
    private static final int MAX_MESSAGE_SIZE = 1024;

    // 默认缓冲区大小
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    // 内部缓冲区
    private byte[] buffer;
    // 缓冲区容量
    private int bufferSize;
    // 已缓冲数据长度
    private int dataLen;

    // 解析结果状态
    private static final int PARSE_INVALID = -1;
    /**
     * Both results are negative so callers can test for failure with a sign check; NEED_MORE stops
     * the scan and keeps the bytes for the next feed, while INVALID only skips the current magic
     * match.
     */
    private static final int PARSE_NEED_MORE = -2;

    /**
     * 构造流解析器
     *
     * @param bufferSize 缓冲区大小（必须>0，否则使用默认值）
     */
    public XyProtStreamParser(int bufferSize) {
        // Zero or negative sizes fall back to 4096 bytes.
        if (bufferSize <= 0) {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }
        this.bufferSize = bufferSize;
        // The buffer is allocated once and never grows; feed splits any input larger than this
        // capacity instead.
        this.buffer = new byte[bufferSize];
        this.dataLen = 0;
    }

    /**
     * 默认构造函数
     */
    public XyProtStreamParser() {
        this(DEFAULT_BUFFER_SIZE);
    }

    /**
     * 重置解析状态（清空缓冲区）
     */
    public void reset() {
        // Only the length is cleared; old bytes stay in the array until the next append overwrites
        // them.
        this.dataLen = 0;
    }

    /**
     * 获取缓冲区当前已用大小
     */
    public int getBufferedSize() {
        return dataLen;
    }

    /**
     * 查找魔数位置
     * <p>
     * 魔数搜索在不完整缓冲中进行，命中后再进行头部解析以确认消息完整性。
     * 搜索结果用于定位潜在消息起点。
     * </p>
     *
     * @param data   数据缓冲区
     * @param offset 起始偏移
     * @param len    搜索长度
     * @return 魔数起始位置，未找到返回-1
     */
    private int findMagicPattern(byte[] data, int offset, int len) {
        // Not found and bad arguments both return -1, and callers treat any negative value as no
        // match.
        if (data == null || len < MAGIC_PATTERN.length) {
            return PARSE_INVALID;
        }

        // searchEnd is the last start index where the whole pattern still fits; with offset 0 and
        // len 7 it is 2, so starts 0, 1 and 2 are tried.
        int searchEnd = offset + len - MAGIC_PATTERN.length;
        for (int i = offset; i <= searchEnd; i++) {
            boolean match = true;
            for (int j = 0; j < MAGIC_PATTERN.length; j++) {
                if (data[i + j] != MAGIC_PATTERN[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return i;
            }
        }

        return PARSE_INVALID;
    }

    /**
     * 尝试解析消息长度
     * <p>
     * 使用Protobuf解析Header并校验magic后，返回header.getSerializedSize()作为消息边界长度。
     * </p>
     *
     * @param data   数据缓冲区
     * @param offset 起始偏移
     * @param len    数据长度
     * @return 消息长度，解析失败返回PARSE_INVALID
     */
    private int tryParseMessageLength(byte[] data, int offset, int len) {
        if (len < MIN_HEADER_SIZE) {
            return PARSE_INVALID;
        }

        try {
            // parseFrom consumes the whole copied range, so any bytes after the header are read as
            // more of the same message.
            XyBase.MessageHeader header = XyBase.MessageHeader.parseFrom(
                    Arrays.copyOfRange(data, offset, offset + len));
            if (header.getMagic() != MAGIC_NUMBER) {
                return PARSE_INVALID;
            }
            return header.getSerializedSize();
        } catch (Exception e) {
            return PARSE_INVALID;
        }
    }

    /**
     * 读取varint（protobuf变长整数）
     */
    private int readVarint(byte[] data, int offset, int end, long[] out) {
        // Builds the value from 7-bit groups, lowest group first; bytes 0x96 0x01 give 0x16 | (1
        // << 7) = 150. The return value is the offset just past the varint, with the value in
        // out[0].
        long result = 0;
        int shift = 0;
        while (offset < end && shift < 64) {
            byte b = data[offset++];
            result |= ((long) (b & 0x7F)) << shift;
            if ((b & 0x80) == 0) {
                out[0] = result;
                return offset;
            }
            shift += 7;
        }
        // Running out of input, or still having the continuation bit after ten bytes, both give
        // PARSE_NEED_MORE.
        return PARSE_NEED_MORE;
    }

    /**
     * 跳过protobuf字段
     */
    private int skipField(byte[] data, int offset, int end, int wireType) {
        long[] tmp = new long[1];
        // Wire types follow protobuf: 0 varint, 1 fixed 64-bit, 2 length-delimited, 5 fixed
        // 32-bit; group types 3 and 4 fall to the default and are invalid.
        switch (wireType) {
            case 0: // varint
                return readVarint(data, offset, end, tmp);
            case 1: // 64-bit
                if (offset + 8 <= end) {
                    return offset + 8;
                }
                return PARSE_NEED_MORE;
            case 2: // length-delimited
                int newOffset = readVarint(data, offset, end, tmp);
                if (newOffset < 0) {
                    return newOffset;
                }
                long len = tmp[0];
                // A declared length above MAX_MESSAGE_SIZE is rejected at once instead of waiting
                // for bytes that no accepted frame could hold.
                if (len < 0 || len > MAX_MESSAGE_SIZE) {
                    return PARSE_INVALID;
                }
                if (newOffset + len > end) {
                    return PARSE_NEED_MORE;
                }
                return (int) (newOffset + len);
            case 5: // 32-bit
                if (offset + 4 <= end) {
                    return offset + 4;
                }
                return PARSE_NEED_MORE;
            default:
                return PARSE_INVALID;
        }
    }

    /**
     * 基于protobuf头字段解析消息长度
     * <p>
     * 逐字段扫描header，遇到payload字段（字段8）时以其结束位置确定消息总长度，
     * 若此前已读到length字段（字段4），其值须与payload长度一致。
     * 未读到length字段但出现字段5/6时，以下一个魔数位置或已解析结尾作为边界。
     * </p>
     *
     * @param data   数据缓冲区
     * @param offset 起始偏移
     * @param len    数据长度
     * @return 消息总长度，解析失败返回PARSE_INVALID，需要更多数据返回PARSE_NEED_MORE
     */
    private int resolveMessageLengthFast(byte[] data, int offset, int len) {
        int end = offset + len;
        int messageLength = -1;
        boolean hasLength = false;
        boolean hasPayload = false;
        int parsedEnd = offset;
        // nextMagicPos is only read by the fallback after the loop; once found it is kept and not
        // searched again.
        int nextMagicPos = -1;

        int i = offset;
        long[] tmpLong = new long[1];
        while (i < end) {
            // 搜索魔数作为潜在消息边界
            if (nextMagicPos < 0) {
                int remaining = end - i;
                // The search starts one byte after i, so on the first pass it skips the magic the
                // frame itself begins with.
                nextMagicPos = findMagicPattern(data, i + 1, remaining - 1);
                if (nextMagicPos >= 0 && nextMagicPos <= offset) {
                    nextMagicPos = -1;
                }
            }
            // Despite its name, tagStart is the offset just after the tag varint, where the field
            // value begins.
            int tagStart = readVarint(data, i, end, tmpLong);
            if (tagStart == PARSE_NEED_MORE) {
                return PARSE_NEED_MORE;
            }
            if (tagStart < 0) {
                return PARSE_INVALID;
            }

            int tag = (int) tmpLong[0];
            if (tag == 0) {
                return PARSE_INVALID;
            }
            // A tag splits into field number and wire type: 0x42 is field 8, wire type 2
            // (payload); 0x20 is field 4, wire type 0 (length); 0x0D is field 1, wire type 5
            // (magic).
            int fieldNumber = tag >>> 3;
            int wireType = tag & 0x07;

            // Fields 5 and 6 do not end the frame; they only allow the fallback boundary below.
            if (fieldNumber == 5 || fieldNumber == 6) {
                hasPayload = true;
            }

            // length字段（varint）
            if (fieldNumber == 4 && wireType == 0) {
                int valueEnd = readVarint(data, tagStart, end, tmpLong);
                if (valueEnd == PARSE_NEED_MORE) {
                    return PARSE_NEED_MORE;
                }
                if (valueEnd < 0) {
                    return PARSE_INVALID;
                }
                messageLength = (int) tmpLong[0];
                hasLength = true;
                i = valueEnd;
                continue;
            }

            // payload字段（length-delimited）
            if (fieldNumber == 8 && wireType == 2) {
                int lenStart = readVarint(data, tagStart, end, tmpLong);
                if (lenStart == PARSE_NEED_MORE) {
                    return PARSE_NEED_MORE;
                }
                if (lenStart < 0) {
                    return PARSE_INVALID;
                }
                long payloadLen = tmpLong[0];
                if (payloadLen < 0 || payloadLen > Integer.MAX_VALUE) {
                    return PARSE_INVALID;
                }
                // length字段须与payload长度一致
                if (messageLength >= 0 && messageLength != (int) payloadLen) {
                    return PARSE_INVALID;
                }

                long payloadEnd = lenStart + payloadLen;
                // The size limit is checked before completeness, so an oversized frame is rejected
                // rather than waited for.
                if (payloadEnd - offset > MAX_MESSAGE_SIZE) {
                    return PARSE_INVALID;
                }
                if (payloadEnd > end) {
                    return PARSE_NEED_MORE;
                }
                int totalLen = (int) (payloadEnd - offset);
                return totalLen > 0 && totalLen <= MAX_MESSAGE_SIZE ? totalLen : PARSE_INVALID;
            }

            int nextOffset = skipField(data, tagStart, end, wireType);
            if (nextOffset == PARSE_NEED_MORE) {
                return PARSE_NEED_MORE;
            }
            if (nextOffset < 0) {
                return PARSE_INVALID;
            }
            i = nextOffset;
            parsedEnd = i;
        }

        // This point is reached only when every buffered byte was consumed without meeting field
        // 8. Example: no length field, field 5 seen, frame at 0 and next magic at 40 gives a
        // 40-byte frame; without a later magic, the end of the last whole field is used.
        int fallbackLength = -1;
        if (!hasLength && hasPayload) {
            if (nextMagicPos >= 0) {
                fallbackLength = nextMagicPos - offset;
            } else {
                fallbackLength = parsedEnd - offset;
            }
            if (fallbackLength <= 0 || fallbackLength > MAX_MESSAGE_SIZE) {
                fallbackLength = -1;
            }
        }
        if (fallbackLength > 0) {
            return fallbackLength;
        }

        // Anything else is treated as an unfinished frame.
        return PARSE_NEED_MORE;
    }

    /**
     * 喂入数据并解析（流式输入）
     * <p>
     * 将输入数据写入内部缓冲后执行魔数定位与头部校验，完整消息通过callback提交，
     * 不完整数据保留在缓冲中等待下一次补齐。
     * </p>
     *
     * @param data     输入数据
     * @param len      数据长度
     * @param callback 消息回调
     * @return 0成功，-1失败
     */
    public int feed(byte[] data, int len, MessageCallback callback) {
        // This is the only path that returns -1; a call that finds no message still returns 0.
        if (data == null || len <= 0) {
            Log.e(TAG, "feed: invalid data");
            return -1;
        }

        if (len > bufferSize) {
            // Pieces sized to the free room, so the bytes still buffered are not reset away.
            for (int off = 0; off < len; ) {
                // Each piece is sized to the free room, so the recursive call never takes this
                // branch again. With capacity 4096, 100 bytes buffered and 5000 bytes of input,
                // the first piece is 3996 bytes; if parsing then leaves the buffer full, the next
                // piece is 1 byte, which clears the buffer below.
                int n = Math.min(len - off, Math.max(1, bufferSize - dataLen));
                feed(Arrays.copyOfRange(data, off, off + n), n, callback);
                off += n;
            }
            return 0;
        }

        // 检查缓冲区空间
        if (dataLen + len > bufferSize) {
            // 缓冲区溢出，清空已缓冲数据
            Log.e(TAG, "feed: buffer overflow, resetting");
            // A larger single input was split above, so len fits once the buffered bytes are
            // dropped.
            reset();
        }

        // 追加数据到缓冲区
        System.arraycopy(data, 0, buffer, dataLen, len);
        dataLen += len;

        // 解析缓冲区中的所有完整消息
        int pos = 0;
        // pos marks the first byte not yet consumed; everything before it is dropped after the
        // loop.
        while (pos < dataLen) {
            // 查找魔数
            int magicPos = findMagicPattern(buffer, pos, dataLen - pos);
            // With no magic, all but the last four bytes are dropped, since they could start a
            // magic split across inputs; with 20 bytes and pos 0, pos becomes 16.
            if (magicPos < 0) {
                // 没找到魔数，检查是否可以丢弃前面的数据
                if (dataLen - pos > MAGIC_PATTERN.length) {
                    // 保留最后几个字节可能的不完整魔数
                    pos = dataLen - MAGIC_PATTERN.length + 1;
                }
                break;
            }

            // 检查魔数后是否有足够数据解析长度
            int remainingAfterMagic = dataLen - magicPos;
            // Fewer than MIN_HEADER_SIZE bytes from the magic cannot hold a header, so the scan
            // waits; bytes from pos onward are kept.
            if (remainingAfterMagic < MIN_HEADER_SIZE) {
                // 数据不够，等待更多数据
                break;
            }

            // 尝试解析消息长度
            int msgLen = resolveMessageLengthFast(buffer, magicPos, remainingAfterMagic);
            if (msgLen == PARSE_NEED_MORE) {
                break;
            }
            if (msgLen > 0) {
                try {
                    // The field walk only estimates the boundary, so a full parse must also
                    // confirm the magic, that re-encoding gives exactly msgLen bytes, and that the
                    // length field equals the payload size.
                    XyBase.MessageHeader header = XyBase.MessageHeader.parseFrom(
                            Arrays.copyOfRange(buffer, magicPos, magicPos + msgLen));
                    if (header.getMagic() != MAGIC_NUMBER || header.getSerializedSize() != msgLen) {
                        msgLen = PARSE_INVALID;
                    } else if (header.getLength() != header.getPayload().size()) {
                        msgLen = PARSE_INVALID;
                    }
                } catch (Exception e) {
                    msgLen = PARSE_INVALID;
                }
            }
            if (msgLen > 0) {
                // 成功解析到消息
                byte[] msgData = new byte[msgLen];
                // The frame is copied out because the buffer is shifted and overwritten after the
                // loop.
                System.arraycopy(buffer, magicPos, msgData, 0, msgLen);

                // 触发回调
                if (callback != null) {
                    callback.onMessage(msgData, msgLen);
                }

                // Scanning resumes right after the accepted frame, which handles several frames
                // arriving in one input.
                pos = magicPos + msgLen;
            } else {
                // 解析失败，跳过当前魔数继续搜索
                pos = magicPos + 1;
            }
        }

        // 移除已处理的数据
        if (pos > 0) {
            int remaining = dataLen - pos;
            if (remaining > 0) {
                // Unconsumed bytes, including a partial frame, move to the front so the next feed
                // appends after them.
                System.arraycopy(buffer, pos, buffer, 0, remaining);
            }
            dataLen = remaining;
        }

        return 0;
    }
}
