package com.xy.ksdk.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ScheduleStateResponse extends
        GeneratedMessageLite<ScheduleStateResponse, ScheduleStateResponse.Builder> implements
        ScheduleStateResponseOrBuilder {
    private ScheduleStateResponse() {
        snapshotSha256_ = ByteString.EMPTY;
        receivingTransferId_ = ByteString.EMPTY;
    }

    public static final int SUCCESS_FIELD_NUMBER = 1;
    private boolean success_;

    /**
     * <pre>
     * 成功标识
     * </pre>
     * <p>
     * <code>bool success = 1;</code>
     *
     * @return The success.
     */
    @Override
    public boolean getSuccess() {
        return success_;
    }

    /**
     * <pre>
     * 成功标识
     * </pre>
     * <p>
     * <code>bool success = 1;</code>
     *
     * @param value The success to set.
     */
    private void setSuccess(boolean value) {

        success_ = value;
    }

    /**
     * <pre>
     * 成功标识
     * </pre>
     * <p>
     * <code>bool success = 1;</code>
     */
    private void clearSuccess() {

        success_ = false;
    }

    public static final int ERROR_FIELD_NUMBER = 2;
    private int error_;

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @return The enum numeric value on the wire for error.
     */
    @Override
    public int getErrorValue() {
        return error_;
    }

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @return The error.
     */
    @Override
    public ScheduleError getError() {
        ScheduleError result = ScheduleError.forNumber(error_);
        return result == null ? ScheduleError.UNRECOGNIZED : result;
    }

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @param value The enum numeric value on the wire for error to set.
     */
    private void setErrorValue(int value) {
        error_ = value;
    }

    /**
     * <code>ScheduleError error = 2;</code>
     *
     * @param value The error to set.
     */
    private void setError(ScheduleError value) {
        error_ = value.getNumber();

    }

    /**
     * <code>ScheduleError error = 2;</code>
     */
    private void clearError() {

        error_ = 0;
    }

    public static final int HAS_SNAPSHOT_FIELD_NUMBER = 3;
    private boolean hasSnapshot_;

    /**
     * <pre>
     * 是否有可用的快照
     * </pre>
     * <p>
     * <code>bool has_snapshot = 3;</code>
     *
     * @return The hasSnapshot.
     */
    @Override
    public boolean getHasSnapshot() {
        return hasSnapshot_;
    }

    /**
     * <pre>
     * 是否有可用的快照
     * </pre>
     * <p>
     * <code>bool has_snapshot = 3;</code>
     *
     * @param value The hasSnapshot to set.
     */
    private void setHasSnapshot(boolean value) {

        hasSnapshot_ = value;
    }

    /**
     * <pre>
     * 是否有可用的快照
     * </pre>
     * <p>
     * <code>bool has_snapshot = 3;</code>
     */
    private void clearHasSnapshot() {

        hasSnapshot_ = false;
    }

    public static final int SNAPSHOT_SHA256_FIELD_NUMBER = 4;
    private ByteString snapshotSha256_;

    /**
     * <pre>
     * 快照 SHA256（如有）
     * </pre>
     * <p>
     * <code>bytes snapshot_sha256 = 4;</code>
     *
     * @return The snapshotSha256.
     */
    @Override
    public ByteString getSnapshotSha256() {
        return snapshotSha256_;
    }

    /**
     * <pre>
     * 快照 SHA256（如有）
     * </pre>
     * <p>
     * <code>bytes snapshot_sha256 = 4;</code>
     *
     * @param value The snapshotSha256 to set.
     */
    private void setSnapshotSha256(ByteString value) {
        value.getClass();

        snapshotSha256_ = value;
    }

    /**
     * <pre>
     * 快照 SHA256（如有）
     * </pre>
     * <p>
     * <code>bytes snapshot_sha256 = 4;</code>
     */
    private void clearSnapshotSha256() {

        snapshotSha256_ = getDefaultInstance().getSnapshotSha256();
    }

    public static final int ITEM_COUNT_FIELD_NUMBER = 5;
    private int itemCount_;

    /**
     * <pre>
     * 当前本地日程项数量
     * </pre>
     * <p>
     * <code>uint32 item_count = 5;</code>
     *
     * @return The itemCount.
     */
    @Override
    public int getItemCount() {
        return itemCount_;
    }

    /**
     * <pre>
     * 当前本地日程项数量
     * </pre>
     * <p>
     * <code>uint32 item_count = 5;</code>
     *
     * @param value The itemCount to set.
     */
    private void setItemCount(int value) {

        itemCount_ = value;
    }

    /**
     * <pre>
     * 当前本地日程项数量
     * </pre>
     * <p>
     * <code>uint32 item_count = 5;</code>
     */
    private void clearItemCount() {

        itemCount_ = 0;
    }

    public static final int REMINDER_COUNT_FIELD_NUMBER = 6;
    private int reminderCount_;

    /**
     * <pre>
     * 待提醒的本地提醒数量
     * </pre>
     * <p>
     * <code>uint32 reminder_count = 6;</code>
     *
     * @return The reminderCount.
     */
    @Override
    public int getReminderCount() {
        return reminderCount_;
    }

    /**
     * <pre>
     * 待提醒的本地提醒数量
     * </pre>
     * <p>
     * <code>uint32 reminder_count = 6;</code>
     *
     * @param value The reminderCount to set.
     */
    private void setReminderCount(int value) {

        reminderCount_ = value;
    }

    /**
     * <pre>
     * 待提醒的本地提醒数量
     * </pre>
     * <p>
     * <code>uint32 reminder_count = 6;</code>
     */
    private void clearReminderCount() {

        reminderCount_ = 0;
    }

    public static final int WINDOW_BEGIN_UTC_MS_FIELD_NUMBER = 7;
    private long windowBeginUtcMs_;

    /**
     * <pre>
     * 时间窗口起始（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_begin_utc_ms = 7;</code>
     *
     * @return The windowBeginUtcMs.
     */
    @Override
    public long getWindowBeginUtcMs() {
        return windowBeginUtcMs_;
    }

    /**
     * <pre>
     * 时间窗口起始（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_begin_utc_ms = 7;</code>
     *
     * @param value The windowBeginUtcMs to set.
     */
    private void setWindowBeginUtcMs(long value) {

        windowBeginUtcMs_ = value;
    }

    /**
     * <pre>
     * 时间窗口起始（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_begin_utc_ms = 7;</code>
     */
    private void clearWindowBeginUtcMs() {

        windowBeginUtcMs_ = 0L;
    }

    public static final int WINDOW_END_UTC_MS_FIELD_NUMBER = 8;
    private long windowEndUtcMs_;

    /**
     * <pre>
     * 时间窗口结束（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_end_utc_ms = 8;</code>
     *
     * @return The windowEndUtcMs.
     */
    @Override
    public long getWindowEndUtcMs() {
        return windowEndUtcMs_;
    }

    /**
     * <pre>
     * 时间窗口结束（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_end_utc_ms = 8;</code>
     *
     * @param value The windowEndUtcMs to set.
     */
    private void setWindowEndUtcMs(long value) {

        windowEndUtcMs_ = value;
    }

    /**
     * <pre>
     * 时间窗口结束（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 window_end_utc_ms = 8;</code>
     */
    private void clearWindowEndUtcMs() {

        windowEndUtcMs_ = 0L;
    }

    public static final int CLOCK_VALID_FIELD_NUMBER = 9;
    private boolean clockValid_;

    /**
     * <pre>
     * 设备时钟是否可信
     * </pre>
     * <p>
     * <code>bool clock_valid = 9;</code>
     *
     * @return The clockValid.
     */
    @Override
    public boolean getClockValid() {
        return clockValid_;
    }

    /**
     * <pre>
     * 设备时钟是否可信
     * </pre>
     * <p>
     * <code>bool clock_valid = 9;</code>
     *
     * @param value The clockValid to set.
     */
    private void setClockValid(boolean value) {

        clockValid_ = value;
    }

    /**
     * <pre>
     * 设备时钟是否可信
     * </pre>
     * <p>
     * <code>bool clock_valid = 9;</code>
     */
    private void clearClockValid() {

        clockValid_ = false;
    }

    public static final int NOW_UTC_MS_FIELD_NUMBER = 10;
    private long nowUtcMs_;

    /**
     * <pre>
     * 设备当前时间（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 now_utc_ms = 10;</code>
     *
     * @return The nowUtcMs.
     */
    @Override
    public long getNowUtcMs() {
        return nowUtcMs_;
    }

    /**
     * <pre>
     * 设备当前时间（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 now_utc_ms = 10;</code>
     *
     * @param value The nowUtcMs to set.
     */
    private void setNowUtcMs(long value) {

        nowUtcMs_ = value;
    }

    /**
     * <pre>
     * 设备当前时间（UTC 毫秒）
     * </pre>
     * <p>
     * <code>int64 now_utc_ms = 10;</code>
     */
    private void clearNowUtcMs() {

        nowUtcMs_ = 0L;
    }

    public static final int SNAPSHOT_ACTIVE_FIELD_NUMBER = 11;
    private boolean snapshotActive_;

    /**
     * <pre>
     * 是否有传输会话仍处于活动状态
     * </pre>
     * <p>
     * <code>bool snapshot_active = 11;</code>
     *
     * @return The snapshotActive.
     */
    @Override
    public boolean getSnapshotActive() {
        return snapshotActive_;
    }

    /**
     * <pre>
     * 是否有传输会话仍处于活动状态
     * </pre>
     * <p>
     * <code>bool snapshot_active = 11;</code>
     *
     * @param value The snapshotActive to set.
     */
    private void setSnapshotActive(boolean value) {

        snapshotActive_ = value;
    }

    /**
     * <pre>
     * 是否有传输会话仍处于活动状态
     * </pre>
     * <p>
     * <code>bool snapshot_active = 11;</code>
     */
    private void clearSnapshotActive() {

        snapshotActive_ = false;
    }

    public static final int RECEIVING_TRANSFER_ID_FIELD_NUMBER = 12;
    private ByteString receivingTransferId_;

    /**
     * <pre>
     * 当前接收中会话 ID（若有）
     * </pre>
     * <p>
     * <code>bytes receiving_transfer_id = 12;</code>
     *
     * @return The receivingTransferId.
     */
    @Override
    public ByteString getReceivingTransferId() {
        return receivingTransferId_;
    }

    /**
     * <pre>
     * 当前接收中会话 ID（若有）
     * </pre>
     * <p>
     * <code>bytes receiving_transfer_id = 12;</code>
     *
     * @param value The receivingTransferId to set.
     */
    private void setReceivingTransferId(ByteString value) {
        value.getClass();

        receivingTransferId_ = value;
    }

    /**
     * <pre>
     * 当前接收中会话 ID（若有）
     * </pre>
     * <p>
     * <code>bytes receiving_transfer_id = 12;</code>
     */
    private void clearReceivingTransferId() {

        receivingTransferId_ = getDefaultInstance().getReceivingTransferId();
    }

    public static final int NEXT_OFFSET_FIELD_NUMBER = 13;
    private int nextOffset_;

    /**
     * <pre>
     * 传输会话的下一块偏移
     * </pre>
     * <p>
     * <code>uint32 next_offset = 13;</code>
     *
     * @return The nextOffset.
     */
    @Override
    public int getNextOffset() {
        return nextOffset_;
    }

    /**
     * <pre>
     * 传输会话的下一块偏移
     * </pre>
     * <p>
     * <code>uint32 next_offset = 13;</code>
     *
     * @param value The nextOffset to set.
     */
    private void setNextOffset(int value) {

        nextOffset_ = value;
    }

    /**
     * <pre>
     * 传输会话的下一块偏移
     * </pre>
     * <p>
     * <code>uint32 next_offset = 13;</code>
     */
    private void clearNextOffset() {

        nextOffset_ = 0;
    }

    public static final int TOTAL_BYTES_FIELD_NUMBER = 14;
    private int totalBytes_;

    /**
     * <pre>
     * 传输会话的总字节
     * </pre>
     * <p>
     * <code>uint32 total_bytes = 14;</code>
     *
     * @return The totalBytes.
     */
    @Override
    public int getTotalBytes() {
        return totalBytes_;
    }

    /**
     * <pre>
     * 传输会话的总字节
     * </pre>
     * <p>
     * <code>uint32 total_bytes = 14;</code>
     *
     * @param value The totalBytes to set.
     */
    private void setTotalBytes(int value) {

        totalBytes_ = value;
    }

    /**
     * <pre>
     * 传输会话的总字节
     * </pre>
     * <p>
     * <code>uint32 total_bytes = 14;</code>
     */
    private void clearTotalBytes() {

        totalBytes_ = 0;
    }

    public static ScheduleStateResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleStateResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleStateResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleStateResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleStateResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleStateResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleStateResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleStateResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleStateResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleStateResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleStateResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleStateResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ScheduleStateResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ScheduleStateResponse, Builder> implements
            ScheduleStateResponseOrBuilder {
        // Construct using com.xy.ksdk.protos.ScheduleStateResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 成功标识
         * </pre>
         * <p>
         * <code>bool success = 1;</code>
         *
         * @return The success.
         */
        @Override
        public boolean getSuccess() {
            return instance.getSuccess();
        }

        /**
         * <pre>
         * 成功标识
         * </pre>
         * <p>
         * <code>bool success = 1;</code>
         *
         * @param value The success to set.
         * @return This builder for chaining.
         */
        public Builder setSuccess(boolean value) {
            copyOnWrite();
            instance.setSuccess(value);
            return this;
        }

        /**
         * <pre>
         * 成功标识
         * </pre>
         * <p>
         * <code>bool success = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSuccess() {
            copyOnWrite();
            instance.clearSuccess();
            return this;
        }

        /**
         * <code>ScheduleError error = 2;</code>
         *
         * @return The enum numeric value on the wire for error.
         */
        @Override
        public int getErrorValue() {
            return instance.getErrorValue();
        }

        /**
         * <code>ScheduleError error = 2;</code>
         *
         * @param value The enum numeric value on the wire for error to set.
         * @return This builder for chaining.
         */
        public Builder setErrorValue(int value) {
            copyOnWrite();
            instance.setErrorValue(value);
            return this;
        }

        /**
         * <code>ScheduleError error = 2;</code>
         *
         * @return The error.
         */
        @Override
        public ScheduleError getError() {
            return instance.getError();
        }

        /**
         * <code>ScheduleError error = 2;</code>
         *
         * @param value The error to set.
         * @return This builder for chaining.
         */
        public Builder setError(ScheduleError value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        /**
         * <code>ScheduleError error = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearError() {
            copyOnWrite();
            instance.clearError();
            return this;
        }

        /**
         * <pre>
         * 是否有可用的快照
         * </pre>
         * <p>
         * <code>bool has_snapshot = 3;</code>
         *
         * @return The hasSnapshot.
         */
        @Override
        public boolean getHasSnapshot() {
            return instance.getHasSnapshot();
        }

        /**
         * <pre>
         * 是否有可用的快照
         * </pre>
         * <p>
         * <code>bool has_snapshot = 3;</code>
         *
         * @param value The hasSnapshot to set.
         * @return This builder for chaining.
         */
        public Builder setHasSnapshot(boolean value) {
            copyOnWrite();
            instance.setHasSnapshot(value);
            return this;
        }

        /**
         * <pre>
         * 是否有可用的快照
         * </pre>
         * <p>
         * <code>bool has_snapshot = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHasSnapshot() {
            copyOnWrite();
            instance.clearHasSnapshot();
            return this;
        }

        /**
         * <pre>
         * 快照 SHA256（如有）
         * </pre>
         * <p>
         * <code>bytes snapshot_sha256 = 4;</code>
         *
         * @return The snapshotSha256.
         */
        @Override
        public ByteString getSnapshotSha256() {
            return instance.getSnapshotSha256();
        }

        /**
         * <pre>
         * 快照 SHA256（如有）
         * </pre>
         * <p>
         * <code>bytes snapshot_sha256 = 4;</code>
         *
         * @param value The snapshotSha256 to set.
         * @return This builder for chaining.
         */
        public Builder setSnapshotSha256(ByteString value) {
            copyOnWrite();
            instance.setSnapshotSha256(value);
            return this;
        }

        /**
         * <pre>
         * 快照 SHA256（如有）
         * </pre>
         * <p>
         * <code>bytes snapshot_sha256 = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSnapshotSha256() {
            copyOnWrite();
            instance.clearSnapshotSha256();
            return this;
        }

        /**
         * <pre>
         * 当前本地日程项数量
         * </pre>
         * <p>
         * <code>uint32 item_count = 5;</code>
         *
         * @return The itemCount.
         */
        @Override
        public int getItemCount() {
            return instance.getItemCount();
        }

        /**
         * <pre>
         * 当前本地日程项数量
         * </pre>
         * <p>
         * <code>uint32 item_count = 5;</code>
         *
         * @param value The itemCount to set.
         * @return This builder for chaining.
         */
        public Builder setItemCount(int value) {
            copyOnWrite();
            instance.setItemCount(value);
            return this;
        }

        /**
         * <pre>
         * 当前本地日程项数量
         * </pre>
         * <p>
         * <code>uint32 item_count = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearItemCount() {
            copyOnWrite();
            instance.clearItemCount();
            return this;
        }

        /**
         * <pre>
         * 待提醒的本地提醒数量
         * </pre>
         * <p>
         * <code>uint32 reminder_count = 6;</code>
         *
         * @return The reminderCount.
         */
        @Override
        public int getReminderCount() {
            return instance.getReminderCount();
        }

        /**
         * <pre>
         * 待提醒的本地提醒数量
         * </pre>
         * <p>
         * <code>uint32 reminder_count = 6;</code>
         *
         * @param value The reminderCount to set.
         * @return This builder for chaining.
         */
        public Builder setReminderCount(int value) {
            copyOnWrite();
            instance.setReminderCount(value);
            return this;
        }

        /**
         * <pre>
         * 待提醒的本地提醒数量
         * </pre>
         * <p>
         * <code>uint32 reminder_count = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearReminderCount() {
            copyOnWrite();
            instance.clearReminderCount();
            return this;
        }

        /**
         * <pre>
         * 时间窗口起始（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_begin_utc_ms = 7;</code>
         *
         * @return The windowBeginUtcMs.
         */
        @Override
        public long getWindowBeginUtcMs() {
            return instance.getWindowBeginUtcMs();
        }

        /**
         * <pre>
         * 时间窗口起始（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_begin_utc_ms = 7;</code>
         *
         * @param value The windowBeginUtcMs to set.
         * @return This builder for chaining.
         */
        public Builder setWindowBeginUtcMs(long value) {
            copyOnWrite();
            instance.setWindowBeginUtcMs(value);
            return this;
        }

        /**
         * <pre>
         * 时间窗口起始（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_begin_utc_ms = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWindowBeginUtcMs() {
            copyOnWrite();
            instance.clearWindowBeginUtcMs();
            return this;
        }

        /**
         * <pre>
         * 时间窗口结束（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_end_utc_ms = 8;</code>
         *
         * @return The windowEndUtcMs.
         */
        @Override
        public long getWindowEndUtcMs() {
            return instance.getWindowEndUtcMs();
        }

        /**
         * <pre>
         * 时间窗口结束（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_end_utc_ms = 8;</code>
         *
         * @param value The windowEndUtcMs to set.
         * @return This builder for chaining.
         */
        public Builder setWindowEndUtcMs(long value) {
            copyOnWrite();
            instance.setWindowEndUtcMs(value);
            return this;
        }

        /**
         * <pre>
         * 时间窗口结束（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 window_end_utc_ms = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWindowEndUtcMs() {
            copyOnWrite();
            instance.clearWindowEndUtcMs();
            return this;
        }

        /**
         * <pre>
         * 设备时钟是否可信
         * </pre>
         * <p>
         * <code>bool clock_valid = 9;</code>
         *
         * @return The clockValid.
         */
        @Override
        public boolean getClockValid() {
            return instance.getClockValid();
        }

        /**
         * <pre>
         * 设备时钟是否可信
         * </pre>
         * <p>
         * <code>bool clock_valid = 9;</code>
         *
         * @param value The clockValid to set.
         * @return This builder for chaining.
         */
        public Builder setClockValid(boolean value) {
            copyOnWrite();
            instance.setClockValid(value);
            return this;
        }

        /**
         * <pre>
         * 设备时钟是否可信
         * </pre>
         * <p>
         * <code>bool clock_valid = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClockValid() {
            copyOnWrite();
            instance.clearClockValid();
            return this;
        }

        /**
         * <pre>
         * 设备当前时间（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 now_utc_ms = 10;</code>
         *
         * @return The nowUtcMs.
         */
        @Override
        public long getNowUtcMs() {
            return instance.getNowUtcMs();
        }

        /**
         * <pre>
         * 设备当前时间（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 now_utc_ms = 10;</code>
         *
         * @param value The nowUtcMs to set.
         * @return This builder for chaining.
         */
        public Builder setNowUtcMs(long value) {
            copyOnWrite();
            instance.setNowUtcMs(value);
            return this;
        }

        /**
         * <pre>
         * 设备当前时间（UTC 毫秒）
         * </pre>
         * <p>
         * <code>int64 now_utc_ms = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNowUtcMs() {
            copyOnWrite();
            instance.clearNowUtcMs();
            return this;
        }

        /**
         * <pre>
         * 是否有传输会话仍处于活动状态
         * </pre>
         * <p>
         * <code>bool snapshot_active = 11;</code>
         *
         * @return The snapshotActive.
         */
        @Override
        public boolean getSnapshotActive() {
            return instance.getSnapshotActive();
        }

        /**
         * <pre>
         * 是否有传输会话仍处于活动状态
         * </pre>
         * <p>
         * <code>bool snapshot_active = 11;</code>
         *
         * @param value The snapshotActive to set.
         * @return This builder for chaining.
         */
        public Builder setSnapshotActive(boolean value) {
            copyOnWrite();
            instance.setSnapshotActive(value);
            return this;
        }

        /**
         * <pre>
         * 是否有传输会话仍处于活动状态
         * </pre>
         * <p>
         * <code>bool snapshot_active = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSnapshotActive() {
            copyOnWrite();
            instance.clearSnapshotActive();
            return this;
        }

        /**
         * <pre>
         * 当前接收中会话 ID（若有）
         * </pre>
         * <p>
         * <code>bytes receiving_transfer_id = 12;</code>
         *
         * @return The receivingTransferId.
         */
        @Override
        public ByteString getReceivingTransferId() {
            return instance.getReceivingTransferId();
        }

        /**
         * <pre>
         * 当前接收中会话 ID（若有）
         * </pre>
         * <p>
         * <code>bytes receiving_transfer_id = 12;</code>
         *
         * @param value The receivingTransferId to set.
         * @return This builder for chaining.
         */
        public Builder setReceivingTransferId(ByteString value) {
            copyOnWrite();
            instance.setReceivingTransferId(value);
            return this;
        }

        /**
         * <pre>
         * 当前接收中会话 ID（若有）
         * </pre>
         * <p>
         * <code>bytes receiving_transfer_id = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearReceivingTransferId() {
            copyOnWrite();
            instance.clearReceivingTransferId();
            return this;
        }

        /**
         * <pre>
         * 传输会话的下一块偏移
         * </pre>
         * <p>
         * <code>uint32 next_offset = 13;</code>
         *
         * @return The nextOffset.
         */
        @Override
        public int getNextOffset() {
            return instance.getNextOffset();
        }

        /**
         * <pre>
         * 传输会话的下一块偏移
         * </pre>
         * <p>
         * <code>uint32 next_offset = 13;</code>
         *
         * @param value The nextOffset to set.
         * @return This builder for chaining.
         */
        public Builder setNextOffset(int value) {
            copyOnWrite();
            instance.setNextOffset(value);
            return this;
        }

        /**
         * <pre>
         * 传输会话的下一块偏移
         * </pre>
         * <p>
         * <code>uint32 next_offset = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNextOffset() {
            copyOnWrite();
            instance.clearNextOffset();
            return this;
        }

        /**
         * <pre>
         * 传输会话的总字节
         * </pre>
         * <p>
         * <code>uint32 total_bytes = 14;</code>
         *
         * @return The totalBytes.
         */
        @Override
        public int getTotalBytes() {
            return instance.getTotalBytes();
        }

        /**
         * <pre>
         * 传输会话的总字节
         * </pre>
         * <p>
         * <code>uint32 total_bytes = 14;</code>
         *
         * @param value The totalBytes to set.
         * @return This builder for chaining.
         */
        public Builder setTotalBytes(int value) {
            copyOnWrite();
            instance.setTotalBytes(value);
            return this;
        }

        /**
         * <pre>
         * 传输会话的总字节
         * </pre>
         * <p>
         * <code>uint32 total_bytes = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTotalBytes() {
            copyOnWrite();
            instance.clearTotalBytes();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ScheduleStateResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "success_",
                        "error_",
                        "hasSnapshot_",
                        "snapshotSha256_",
                        "itemCount_",
                        "reminderCount_",
                        "windowBeginUtcMs_",
                        "windowEndUtcMs_",
                        "clockValid_",
                        "nowUtcMs_",
                        "snapshotActive_",
                        "receivingTransferId_",
                        "nextOffset_",
                        "totalBytes_",
                };
                String info =
                        "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001\u0007\u0002" +
                                "\f\u0003\u0007\u0004\n\u0005\u000b\u0006\u000b\u0007\u0002\b\u0002\t\u0007" +
                                "\n\u0002\u000b\u0007\f\n\r\u000b\u000e\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ScheduleStateResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleStateResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ScheduleStateResponse>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ScheduleStateResponse DEFAULT_INSTANCE;

    static {
        ScheduleStateResponse defaultInstance = new ScheduleStateResponse();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ScheduleStateResponse.class, defaultInstance);
    }

    public static ScheduleStateResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ScheduleStateResponse> PARSER;

    public static Parser<ScheduleStateResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
