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

public final class ScheduleCapabilitiesResponse extends GeneratedMessageLite<ScheduleCapabilitiesResponse, ScheduleCapabilitiesResponse.Builder> implements ScheduleCapabilitiesResponseOrBuilder {
    private static final ScheduleCapabilitiesResponse DEFAULT_INSTANCE;
    public static final int ERROR_FIELD_NUMBER = 2;
    public static final int MAX_CHUNK_BYTES_FIELD_NUMBER = 11;
    public static final int MAX_FRAME_BYTES_FIELD_NUMBER = 13;
    public static final int MAX_ID_BYTES_FIELD_NUMBER = 7;
    public static final int MAX_ITEMS_FIELD_NUMBER = 5;
    public static final int MAX_ITEM_BYTES_FIELD_NUMBER = 9;
    public static final int MAX_REMINDERS_PER_ITEM_FIELD_NUMBER = 6;
    public static final int MAX_SNAPSHOT_BYTES_FIELD_NUMBER = 10;
    public static final int MAX_TITLE_BYTES_FIELD_NUMBER = 8;
    private static volatile Parser<ScheduleCapabilitiesResponse> PARSER = null;
    public static final int SCHEMA_VERSION_FIELD_NUMBER = 3;
    public static final int SUCCESS_FIELD_NUMBER = 1;
    public static final int TRANSFER_TIMEOUT_MS_FIELD_NUMBER = 12;
    public static final int WINDOW_DAYS_FIELD_NUMBER = 4;
    private int error_ = 0;
    private int maxChunkBytes_ = 0;
    private int maxFrameBytes_ = 0;
    private int maxIdBytes_ = 0;
    private int maxItemBytes_ = 0;
    private int maxItems_ = 0;
    private int maxRemindersPerItem_ = 0;
    private int maxSnapshotBytes_ = 0;
    private int maxTitleBytes_ = 0;
    private int schemaVersion_ = 0;
    private boolean success_;
    private int transferTimeoutMs_ = 0;
    private int windowDays_ = 0;

    private ScheduleCapabilitiesResponse() {
    }

    @Override
    public boolean getSuccess() {
        return this.success_;
    }

    private void setSuccess(boolean value) {
        this.success_ = value;
    }

    private void clearSuccess() {
        this.success_ = false;
    }

    @Override
    public int getErrorValue() {
        return this.error_;
    }

    @Override
    public ScheduleError getError() {
        ScheduleError result = ScheduleError.forNumber(this.error_);
        return result == null ? ScheduleError.UNRECOGNIZED : result;
    }

    private void setErrorValue(int value) {
        this.error_ = value;
    }

    private void setError(ScheduleError value) {
        this.error_ = value.getNumber();
    }

    private void clearError() {
        this.error_ = 0;
    }

    @Override
    public int getSchemaVersion() {
        return this.schemaVersion_;
    }

    private void setSchemaVersion(int value) {
        this.schemaVersion_ = value;
    }

    private void clearSchemaVersion() {
        this.schemaVersion_ = 0;
    }

    @Override
    public int getWindowDays() {
        return this.windowDays_;
    }

    private void setWindowDays(int value) {
        this.windowDays_ = value;
    }

    private void clearWindowDays() {
        this.windowDays_ = 0;
    }

    @Override
    public int getMaxItems() {
        return this.maxItems_;
    }

    private void setMaxItems(int value) {
        this.maxItems_ = value;
    }

    private void clearMaxItems() {
        this.maxItems_ = 0;
    }

    @Override
    public int getMaxRemindersPerItem() {
        return this.maxRemindersPerItem_;
    }

    private void setMaxRemindersPerItem(int value) {
        this.maxRemindersPerItem_ = value;
    }

    private void clearMaxRemindersPerItem() {
        this.maxRemindersPerItem_ = 0;
    }

    @Override
    public int getMaxIdBytes() {
        return this.maxIdBytes_;
    }

    private void setMaxIdBytes(int value) {
        this.maxIdBytes_ = value;
    }

    private void clearMaxIdBytes() {
        this.maxIdBytes_ = 0;
    }

    @Override
    public int getMaxTitleBytes() {
        return this.maxTitleBytes_;
    }

    private void setMaxTitleBytes(int value) {
        this.maxTitleBytes_ = value;
    }

    private void clearMaxTitleBytes() {
        this.maxTitleBytes_ = 0;
    }

    @Override
    public int getMaxItemBytes() {
        return this.maxItemBytes_;
    }

    private void setMaxItemBytes(int value) {
        this.maxItemBytes_ = value;
    }

    private void clearMaxItemBytes() {
        this.maxItemBytes_ = 0;
    }

    @Override
    public int getMaxSnapshotBytes() {
        return this.maxSnapshotBytes_;
    }

    private void setMaxSnapshotBytes(int value) {
        this.maxSnapshotBytes_ = value;
    }

    private void clearMaxSnapshotBytes() {
        this.maxSnapshotBytes_ = 0;
    }

    @Override
    public int getMaxChunkBytes() {
        return this.maxChunkBytes_;
    }

    private void setMaxChunkBytes(int value) {
        this.maxChunkBytes_ = value;
    }

    private void clearMaxChunkBytes() {
        this.maxChunkBytes_ = 0;
    }

    @Override
    public int getTransferTimeoutMs() {
        return this.transferTimeoutMs_;
    }

    private void setTransferTimeoutMs(int value) {
        this.transferTimeoutMs_ = value;
    }

    private void clearTransferTimeoutMs() {
        this.transferTimeoutMs_ = 0;
    }

    @Override
    public int getMaxFrameBytes() {
        return this.maxFrameBytes_;
    }

    private void setMaxFrameBytes(int value) {
        this.maxFrameBytes_ = value;
    }

    private void clearMaxFrameBytes() {
        this.maxFrameBytes_ = 0;
    }

    public static ScheduleCapabilitiesResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleCapabilitiesResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleCapabilitiesResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleCapabilitiesResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleCapabilitiesResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleCapabilitiesResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleCapabilitiesResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleCapabilitiesResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleCapabilitiesResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleCapabilitiesResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleCapabilitiesResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleCapabilitiesResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ScheduleCapabilitiesResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ScheduleCapabilitiesResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u0007\u0002\f\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u000b\u0007\u000b\b\u000b\t\u000b\n\u000b\u000b\u000b\f\u000b\r\u000b", new Object[]{"success_", "error_", "schemaVersion_", "windowDays_", "maxItems_", "maxRemindersPerItem_", "maxIdBytes_", "maxTitleBytes_", "maxItemBytes_", "maxSnapshotBytes_", "maxChunkBytes_", "transferTimeoutMs_", "maxFrameBytes_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ScheduleCapabilitiesResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleCapabilitiesResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ScheduleCapabilitiesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ScheduleCapabilitiesResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ScheduleCapabilitiesResponse, Builder> implements ScheduleCapabilitiesResponseOrBuilder {
        private Builder() {
            super(ScheduleCapabilitiesResponse.DEFAULT_INSTANCE);
        }

        @Override
        public boolean getSuccess() {
            return ((ScheduleCapabilitiesResponse) this.instance).getSuccess();
        }

        public Builder setSuccess(boolean value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setSuccess(value);
            return this;
        }

        public Builder clearSuccess() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearSuccess();
            return this;
        }

        @Override
        public int getErrorValue() {
            return ((ScheduleCapabilitiesResponse) this.instance).getErrorValue();
        }

        public Builder setErrorValue(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setErrorValue(value);
            return this;
        }

        @Override
        public ScheduleError getError() {
            return ((ScheduleCapabilitiesResponse) this.instance).getError();
        }

        public Builder setError(ScheduleError value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setError(value);
            return this;
        }

        public Builder clearError() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearError();
            return this;
        }

        @Override
        public int getSchemaVersion() {
            return ((ScheduleCapabilitiesResponse) this.instance).getSchemaVersion();
        }

        public Builder setSchemaVersion(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setSchemaVersion(value);
            return this;
        }

        public Builder clearSchemaVersion() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearSchemaVersion();
            return this;
        }

        @Override
        public int getWindowDays() {
            return ((ScheduleCapabilitiesResponse) this.instance).getWindowDays();
        }

        public Builder setWindowDays(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setWindowDays(value);
            return this;
        }

        public Builder clearWindowDays() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearWindowDays();
            return this;
        }

        @Override
        public int getMaxItems() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxItems();
        }

        public Builder setMaxItems(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxItems(value);
            return this;
        }

        public Builder clearMaxItems() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxItems();
            return this;
        }

        @Override
        public int getMaxRemindersPerItem() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxRemindersPerItem();
        }

        public Builder setMaxRemindersPerItem(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxRemindersPerItem(value);
            return this;
        }

        public Builder clearMaxRemindersPerItem() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxRemindersPerItem();
            return this;
        }

        @Override
        public int getMaxIdBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxIdBytes();
        }

        public Builder setMaxIdBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxIdBytes(value);
            return this;
        }

        public Builder clearMaxIdBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxIdBytes();
            return this;
        }

        @Override
        public int getMaxTitleBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxTitleBytes();
        }

        public Builder setMaxTitleBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxTitleBytes(value);
            return this;
        }

        public Builder clearMaxTitleBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxTitleBytes();
            return this;
        }

        @Override
        public int getMaxItemBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxItemBytes();
        }

        public Builder setMaxItemBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxItemBytes(value);
            return this;
        }

        public Builder clearMaxItemBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxItemBytes();
            return this;
        }

        @Override
        public int getMaxSnapshotBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxSnapshotBytes();
        }

        public Builder setMaxSnapshotBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxSnapshotBytes(value);
            return this;
        }

        public Builder clearMaxSnapshotBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxSnapshotBytes();
            return this;
        }

        @Override
        public int getMaxChunkBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxChunkBytes();
        }

        public Builder setMaxChunkBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxChunkBytes(value);
            return this;
        }

        public Builder clearMaxChunkBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxChunkBytes();
            return this;
        }

        @Override
        public int getTransferTimeoutMs() {
            return ((ScheduleCapabilitiesResponse) this.instance).getTransferTimeoutMs();
        }

        public Builder setTransferTimeoutMs(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setTransferTimeoutMs(value);
            return this;
        }

        public Builder clearTransferTimeoutMs() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearTransferTimeoutMs();
            return this;
        }

        @Override
        public int getMaxFrameBytes() {
            return ((ScheduleCapabilitiesResponse) this.instance).getMaxFrameBytes();
        }

        public Builder setMaxFrameBytes(int value) {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).setMaxFrameBytes(value);
            return this;
        }

        public Builder clearMaxFrameBytes() {
            copyOnWrite();
            ((ScheduleCapabilitiesResponse) this.instance).clearMaxFrameBytes();
            return this;
        }
    }

    static {
        ScheduleCapabilitiesResponse defaultInstance = new ScheduleCapabilitiesResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ScheduleCapabilitiesResponse.class, defaultInstance);
    }
}
