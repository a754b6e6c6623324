package com.xy.ksdk.protos;

public final class ScheduleSnapshot extends
        com.google.protobuf.GeneratedMessageLite<
                ScheduleSnapshot, ScheduleSnapshot.Builder> implements
        // @@protoc_insertion_point(message_implements:com.xy.ksdk.protos.ScheduleSnapshot)
            ScheduleSnapshotOrBuilder {
    private ScheduleSnapshot() {
        displayTimeZone_ = "";
        days_ = emptyProtobufList();
        items_ = emptyProtobufList();
    }
    public static final int DISPLAY_TIME_ZONE_FIELD_NUMBER = 1;
    private java.lang.String displayTimeZone_;
    /**
     * <code>string display_time_zone = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getDisplayTimeZone() {
        return displayTimeZone_;
    }
    /**
     * <code>string display_time_zone = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDisplayTimeZoneBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(displayTimeZone_);
    }
    /**
     * <code>string display_time_zone = 1;</code>
     */
    private void setDisplayTimeZone(
                java.lang.String value) {
        value.getClass();

        displayTimeZone_ = value;
    }
    /**
     * <code>string display_time_zone = 1;</code>
     */
    private void clearDisplayTimeZone() {

        displayTimeZone_ = getDefaultInstance().getDisplayTimeZone();
    }
    /**
     * <code>string display_time_zone = 1;</code>
     */
    private void setDisplayTimeZoneBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        displayTimeZone_ = value.toStringUtf8();
    }

    public static final int DAYS_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<ScheduleDay> days_;
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    @java.lang.Override
    public java.util.List<ScheduleDay> getDaysList() {
        return days_;
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    public java.util.List<? extends ScheduleDayOrBuilder>
    getDaysOrBuilderList() {
        return days_;
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    @java.lang.Override
    public int getDaysCount() {
        return days_.size();
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    @java.lang.Override
    public ScheduleDay getDays(int index) {
        return days_.get(index);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    public ScheduleDayOrBuilder getDaysOrBuilder(
            int index) {
        return days_.get(index);
    }
    private void ensureDaysIsMutable() {
        com.google.protobuf.Internal.ProtobufList<ScheduleDay> tmp = days_;
        if (!tmp.isModifiable()) {
            days_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void setDays(
            int index, ScheduleDay value) {
        value.getClass();
        ensureDaysIsMutable();
        days_.set(index, value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void addDays(ScheduleDay value) {
        value.getClass();
        ensureDaysIsMutable();
        days_.add(value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void addDays(
            int index, ScheduleDay value) {
        value.getClass();
        ensureDaysIsMutable();
        days_.add(index, value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void addAllDays(
            java.lang.Iterable<? extends ScheduleDay> values) {
        ensureDaysIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, days_);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void clearDays() {
        days_ = emptyProtobufList();
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    private void removeDays(int index) {
        ensureDaysIsMutable();
        days_.remove(index);
    }

    public static final int ITEMS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<ScheduleItem> items_;
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    @java.lang.Override
    public java.util.List<ScheduleItem> getItemsList() {
        return items_;
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    public java.util.List<? extends ScheduleItemOrBuilder>
    getItemsOrBuilderList() {
        return items_;
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
        return items_.size();
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    @java.lang.Override
    public ScheduleItem getItems(int index) {
        return items_.get(index);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    public ScheduleItemOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }
    private void ensureItemsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<ScheduleItem> tmp = items_;
        if (!tmp.isModifiable()) {
            items_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void setItems(
            int index, ScheduleItem value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.set(index, value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void addItems(ScheduleItem value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.add(value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void addItems(
            int index, ScheduleItem value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.add(index, value);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void addAllItems(
            java.lang.Iterable<? extends ScheduleItem> values) {
        ensureItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, items_);
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void clearItems() {
        items_ = emptyProtobufList();
    }
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static ScheduleSnapshot parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ScheduleSnapshot parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ScheduleSnapshot parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ScheduleSnapshot parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ScheduleSnapshot parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ScheduleSnapshot parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ScheduleSnapshot parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ScheduleSnapshot parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ScheduleSnapshot parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ScheduleSnapshot parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ScheduleSnapshot parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ScheduleSnapshot parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleSnapshot.Builder newBuilder() {
        return (ScheduleSnapshot.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static ScheduleSnapshot.Builder newBuilder(ScheduleSnapshot prototype) {
        return (ScheduleSnapshot.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code com.xy.ksdk.protos.ScheduleSnapshot}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ScheduleSnapshot, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.xy.ksdk.protos.ScheduleSnapshot)
            ScheduleSnapshotOrBuilder {
        // Construct using com.xy.ksdk.protos.ScheduleSnapshot.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string display_time_zone = 1;</code>
         */
        @java.lang.Override
        public java.lang.String getDisplayTimeZone() {
            return instance.getDisplayTimeZone();
        }
        /**
         * <code>string display_time_zone = 1;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDisplayTimeZoneBytes() {
            return instance.getDisplayTimeZoneBytes();
        }
        /**
         * <code>string display_time_zone = 1;</code>
         */
        public Builder setDisplayTimeZone(
                java.lang.String value) {
            copyOnWrite();
            instance.setDisplayTimeZone(value);
            return this;
        }
        /**
         * <code>string display_time_zone = 1;</code>
         */
        public Builder clearDisplayTimeZone() {
            copyOnWrite();
            instance.clearDisplayTimeZone();
            return this;
        }
        /**
         * <code>string display_time_zone = 1;</code>
         */
        public Builder setDisplayTimeZoneBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDisplayTimeZoneBytes(value);
            return this;
        }

        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        @java.lang.Override
        public java.util.List<ScheduleDay> getDaysList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDaysList());
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        @java.lang.Override
        public int getDaysCount() {
            return instance.getDaysCount();
        }/**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        @java.lang.Override
        public ScheduleDay getDays(int index) {
            return instance.getDays(index);
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder setDays(
                int index, ScheduleDay value) {
            copyOnWrite();
            instance.setDays(index, value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder setDays(
                int index, ScheduleDay.Builder builderForValue) {
            copyOnWrite();
            instance.setDays(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder addDays(ScheduleDay value) {
            copyOnWrite();
            instance.addDays(value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder addDays(
                int index, ScheduleDay value) {
            copyOnWrite();
            instance.addDays(index, value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder addDays(
                ScheduleDay.Builder builderForValue) {
            copyOnWrite();
            instance.addDays(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder addDays(
                int index, ScheduleDay.Builder builderForValue) {
            copyOnWrite();
            instance.addDays(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder addAllDays(
                java.lang.Iterable<? extends ScheduleDay> values) {
            copyOnWrite();
            instance.addAllDays(values);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder clearDays() {
            copyOnWrite();
            instance.clearDays();
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
         */
        public Builder removeDays(int index) {
            copyOnWrite();
            instance.removeDays(index);
            return this;
        }

        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        @java.lang.Override
        public java.util.List<ScheduleItem> getItemsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getItemsList());
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        @java.lang.Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }/**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        @java.lang.Override
        public ScheduleItem getItems(int index) {
            return instance.getItems(index);
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder setItems(
                int index, ScheduleItem value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder setItems(
                int index, ScheduleItem.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder addItems(ScheduleItem value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder addItems(
                int index, ScheduleItem value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder addItems(
                ScheduleItem.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder addItems(
                int index, ScheduleItem.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder addAllItems(
                java.lang.Iterable<? extends ScheduleItem> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }
        /**
         * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.xy.ksdk.protos.ScheduleSnapshot)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ScheduleSnapshot();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "displayTimeZone_",
                        "days_",
                        ScheduleDay.class,
                        "items_",
                        ScheduleItem.class,
                };
                java.lang.String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0002\u0000\u0001\u0208\u0002" +
                                "\u001b\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ScheduleSnapshot> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleSnapshot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ScheduleSnapshot>(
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


    // @@protoc_insertion_point(class_scope:com.xy.ksdk.protos.ScheduleSnapshot)
    private static final ScheduleSnapshot DEFAULT_INSTANCE;
    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new ScheduleSnapshot();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ScheduleSnapshot.class, DEFAULT_INSTANCE);
    }

    public static ScheduleSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ScheduleSnapshot> PARSER;

    public static com.google.protobuf.Parser<ScheduleSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
