package com.xy.ksdk.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ScheduleStateResponse and its Builder. Fields have no presence check,
 * so an unset field reads as false, 0 or an empty ByteString, the same as an explicit zero. The
 * uint32 counts, offset and total come back as signed int, so 4294967295 reads as -1; use
 * Integer.toUnsignedLong before comparing them. getErrorValue returns the raw wire number, while
 * getError maps any number the enum does not know to UNRECOGNIZED.
 */
public interface ScheduleStateResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 成功标识
     * </pre>
     * <p>
     * <code>bool success = 1;</code>
     *
     * @return The success.
     */
    boolean getSuccess();

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @return The enum numeric value on the wire for error.
     */
    int getErrorValue();

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @return The error.
     */
    ScheduleError getError();

    /**
     * <pre>
     * 是否有可用的快照
     * </pre>
     * <p>
     * <code>bool has_snapshot = 3;</code>
     *
     * @return The hasSnapshot.
     */
    boolean getHasSnapshot();

    /**
     * <pre>
     * 快照 SHA256（如有）
     * </pre>
     * <p>
     * <code>bytes snapshot_sha256 = 4;</code>
     *
     * @return The snapshotSha256.
     */
    ByteString getSnapshotSha256();

    /**
     * <pre>
     * 当前本地日程项数量
     * </pre>
     * <p>
     * <code>uint32 item_count = 5;</code>
     *
     * @return The itemCount.
     */
    int getItemCount();

    /**
     * <pre>
     * 待提醒的本地提醒数量
     * </pre>
     * <p>
     * <code>uint32 reminder_count = 6;</code>
     *
     * @return The reminderCount.
     */
    int getReminderCount();

    /**
     * <pre>
     * 时间窗口起始（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_begin_utc_ms = 7;</code>
     *
     * @return The windowBeginUtcMs.
     */
    long getWindowBeginUtcMs();

    /**
     * <pre>
     * 时间窗口结束（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_end_utc_ms = 8;</code>
     *
     * @return The windowEndUtcMs.
     */
    long getWindowEndUtcMs();

    /**
     * <pre>
     * 设备时钟是否可信
     * </pre>
     * <p>
     * <code>bool clock_valid = 9;</code>
     *
     * @return The clockValid.
     */
    boolean getClockValid();

    /**
     * <pre>
     * 设备当前时间（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 now_utc_ms = 10;</code>
     *
     * @return The nowUtcMs.
     */
    long getNowUtcMs();

    /**
     * <pre>
     * 是否有传输会话仍处于活动状态
     * </pre>
     * <p>
     * <code>bool snapshot_active = 11;</code>
     *
     * @return The snapshotActive.
     */
    boolean getSnapshotActive();

    /**
     * <pre>
     * 当前接收中会话 ID（若有）
     * </pre>
     * <p>
     * <code>bytes receiving_transfer_id = 12;</code>
     *
     * @return The receivingTransferId.
     */
    ByteString getReceivingTransferId();

    /**
     * <pre>
     * 传输会话的下一块偏移
     * </pre>
     * <p>
     * <code>uint32 next_offset = 13;</code>
     *
     * @return The nextOffset.
     */
    int getNextOffset();

    /**
     * <pre>
     * 传输会话的总字节
     * </pre>
     * <p>
     * <code>uint32 total_bytes = 14;</code>
     *
     * @return The totalBytes.
     */
    int getTotalBytes();
}
