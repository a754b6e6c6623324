package com.xy.ksdk.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ScheduleItem extends com.google.protobuf.GeneratedMessageLite<ScheduleItem, ScheduleItem.Builder> implements ScheduleItemOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int ALL_DAY_FIELD_NUMBER = 3;
    public static final int START_UTC_MS_FIELD_NUMBER = 4;
    public static final int END_UTC_MS_FIELD_NUMBER = 5;
    public static final int REMINDER_UTC_MS_FIELD_NUMBER = 6;
    private static final ScheduleItem DEFAULT_INSTANCE = new ScheduleItem();
    private static volatile com.google.protobuf.Parser<ScheduleItem> PARSER;
    private int reminderUtcMsMemoizedSerializedSize = -1;
    private boolean allDay_;
    private long endUtcMs_;
    private String id_ = "";
    private com.google.protobuf.Internal.LongList reminderUtcMs_ = emptyLongList();
    private long startUtcMs_;
    private String title_ = "";

    private ScheduleItem() {
    }

    public static Parser<ScheduleItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ScheduleItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScheduleItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleItem parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleItem parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleItem parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ScheduleItem prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    @Override
    public String getTitle() {
        return this.title_;
    }

    @Override
    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    private void setTitle(String value) {
        value.getClass();
        this.title_ = value;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    private void setTitleBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    @Override
    public boolean getAllDay() {
        return this.allDay_;
    }

    private void setAllDay(boolean value) {
        this.allDay_ = value;
    }

    private void clearAllDay() {
        this.allDay_ = false;
    }

    @Override
    public long getStartUtcMs() {
        return this.startUtcMs_;
    }

    private void setStartUtcMs(long value) {
        this.startUtcMs_ = value;
    }

    private void clearStartUtcMs() {
        this.startUtcMs_ = 0;
    }

    @Override
    public long getEndUtcMs() {
        return this.endUtcMs_;
    }

    private void setEndUtcMs(long value) {
        this.endUtcMs_ = value;
    }

    private void clearEndUtcMs() {
        this.endUtcMs_ = 0;
    }

    @Override
    public List<Long> getReminderUtcMsList() {
        return this.reminderUtcMs_;
    }

    @Override
    public int getReminderUtcMsCount() {
        return this.reminderUtcMs_.size();
    }

    @Override
    public long getReminderUtcMs(int index) {
        return this.reminderUtcMs_.getLong(index);
    }

    private void ensureReminderUtcMsIsMutable() {
        com.google.protobuf.Internal.LongList tmp = this.reminderUtcMs_;
        if (!tmp.isModifiable()) {
            this.reminderUtcMs_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setReminderUtcMs(int index, long value) {
        ensureReminderUtcMsIsMutable();
        this.reminderUtcMs_.setLong(index, value);
    }

    private void addReminderUtcMs(long value) {
        ensureReminderUtcMsIsMutable();
        this.reminderUtcMs_.addLong(value);
    }

    private void addAllReminderUtcMs(Iterable<? extends Long> values) {
        ensureReminderUtcMsIsMutable();
        AbstractMessageLite.addAll(values, this.reminderUtcMs_);
    }

    private void clearReminderUtcMs() {
        this.reminderUtcMs_ = emptyLongList();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ScheduleItem();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"id_", "title_", "allDay_", "startUtcMs_", "endUtcMs_", "reminderUtcMs_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001Ȉ\u0002Ȉ\u0003\u0007\u0004\u0002\u0005\u0002\u0006%", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<ScheduleItem> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleItem.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<ScheduleItem, Builder> implements ScheduleItemOrBuilder {
        private Builder() {
            super(ScheduleItem.DEFAULT_INSTANCE);
        }

        @Override
        public String getId() {
            return ((ScheduleItem) this.instance).getId();
        }

        @Override
        public ByteString getIdBytes() {
            return ((ScheduleItem) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setIdBytes(value);
            return this;
        }

        @Override
        public String getTitle() {
            return ((ScheduleItem) this.instance).getTitle();
        }

        @Override
        public ByteString getTitleBytes() {
            return ((ScheduleItem) this.instance).getTitleBytes();
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setTitle(value);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearTitle();
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setTitleBytes(value);
            return this;
        }

        @Override
        public boolean getAllDay() {
            return ((ScheduleItem) this.instance).getAllDay();
        }

        public Builder setAllDay(boolean value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setAllDay(value);
            return this;
        }

        public Builder clearAllDay() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearAllDay();
            return this;
        }

        @Override
        public long getStartUtcMs() {
            return ((ScheduleItem) this.instance).getStartUtcMs();
        }

        public Builder setStartUtcMs(long value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setStartUtcMs(value);
            return this;
        }

        public Builder clearStartUtcMs() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearStartUtcMs();
            return this;
        }

        @Override
        public long getEndUtcMs() {
            return ((ScheduleItem) this.instance).getEndUtcMs();
        }

        public Builder setEndUtcMs(long value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setEndUtcMs(value);
            return this;
        }

        public Builder clearEndUtcMs() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearEndUtcMs();
            return this;
        }

        @Override
        public List<Long> getReminderUtcMsList() {
            return Collections.unmodifiableList(((ScheduleItem) this.instance).getReminderUtcMsList());
        }

        @Override
        public int getReminderUtcMsCount() {
            return ((ScheduleItem) this.instance).getReminderUtcMsCount();
        }

        @Override
        public long getReminderUtcMs(int index) {
            return ((ScheduleItem) this.instance).getReminderUtcMs(index);
        }

        public Builder setReminderUtcMs(int index, long value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).setReminderUtcMs(index, value);
            return this;
        }

        public Builder addReminderUtcMs(long value) {
            copyOnWrite();
            ((ScheduleItem) this.instance).addReminderUtcMs(value);
            return this;
        }

        public Builder addAllReminderUtcMs(Iterable<? extends Long> values) {
            copyOnWrite();
            ((ScheduleItem) this.instance).addAllReminderUtcMs(values);
            return this;
        }

        public Builder clearReminderUtcMs() {
            copyOnWrite();
            ((ScheduleItem) this.instance).clearReminderUtcMs();
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ScheduleItem.class, DEFAULT_INSTANCE);
    }
}
