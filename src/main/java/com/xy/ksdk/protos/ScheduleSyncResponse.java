package com.xy.ksdk.protos;

public final class ScheduleSyncResponse extends
        com.google.protobuf.GeneratedMessageLite<
                ScheduleSyncResponse, ScheduleSyncResponse.Builder> implements
        ScheduleSyncResponseOrBuilder {
    private ScheduleSyncResponse() {
        transferId_ = com.google.protobuf.ByteString.EMPTY;
        snapshotSha256_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final int SUCCESS_FIELD_NUMBER = 1;
    private boolean success_;

    /**
     * <code>bool success = 1;</code>
     *
     * @return The success.
     */
    @java.lang.Override
    public boolean getSuccess() {
        return success_;
    }

    /**
     * <code>bool success = 1;</code>
     *
     * @param value The success to set.
     */
    private void setSuccess(boolean value) {

        success_ = value;
    }

    /**
     * <code>bool success = 1;</code>
     */
    private void clearSuccess() {

        success_ = false;
    }

    public static final int ERROR_FIELD_NUMBER = 2;
    private int error_;

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @return The enum numeric value on the wire for error.
     */
    @java.lang.Override
    public int getErrorValue() {
        return error_;
    }

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @return The error.
     */
    @java.lang.Override
    public ScheduleError getError() {
        ScheduleError result = ScheduleError.forNumber(error_);
        return result == null ? ScheduleError.UNRECOGNIZED : result;
    }

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @param value The enum numeric value on the wire for error to set.
     */
    private void setErrorValue(int value) {
        error_ = value;
    }

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @param value The error to set.
     */
    private void setError(ScheduleError value) {
        error_ = value.getNumber();

    }

    /**
     * <code>.ScheduleError error = 2;</code>
     */
    private void clearError() {

        error_ = 0;
    }

    public static final int TRANSFER_ID_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString transferId_;

    /**
     * <code>bytes transfer_id = 3;</code>
     *
     * @return The transferId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getTransferId() {
        return transferId_;
    }

    /**
     * <code>bytes transfer_id = 3;</code>
     *
     * @param value The transferId to set.
     */
    private void setTransferId(com.google.protobuf.ByteString value) {
        // null check
        value.getClass();

        transferId_ = value;
    }

    /**
     * <code>bytes transfer_id = 3;</code>
     */
    private void clearTransferId() {

        transferId_ = getDefaultInstance().getTransferId();
    }

    public static final int NEXT_OFFSET_FIELD_NUMBER = 4;
    private int nextOffset_;

    /**
     * <code>uint32 next_offset = 4;</code>
     *
     * @return The nextOffset.
     */
    @java.lang.Override
    public int getNextOffset() {
        return nextOffset_;
    }

    /**
     * <code>uint32 next_offset = 4;</code>
     *
     * @param value The nextOffset to set.
     */
    private void setNextOffset(int value) {

        nextOffset_ = value;
    }

    /**
     * <code>uint32 next_offset = 4;</code>
     */
    private void clearNextOffset() {

        nextOffset_ = 0;
    }

    public static final int STAGE_FIELD_NUMBER = 5;
    private int stage_;

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @return The enum numeric value on the wire for stage.
     */
    @java.lang.Override
    public int getStageValue() {
        return stage_;
    }

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @return The stage.
     */
    @java.lang.Override
    public ScheduleTransferStage getStage() {
        ScheduleTransferStage result = ScheduleTransferStage.forNumber(stage_);
        return result == null ? ScheduleTransferStage.UNRECOGNIZED : result;
    }

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @param value The enum numeric value on the wire for stage to set.
     */
    private void setStageValue(int value) {
        stage_ = value;
    }

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @param value The stage to set.
     */
    private void setStage(ScheduleTransferStage value) {
        stage_ = value.getNumber();

    }

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     */
    private void clearStage() {

        stage_ = 0;
    }

    public static final int CHANGED_FIELD_NUMBER = 6;
    private boolean changed_;

    /**
     * <code>bool changed = 6;</code>
     *
     * @return The changed.
     */
    @java.lang.Override
    public boolean getChanged() {
        return changed_;
    }

    /**
     * <code>bool changed = 6;</code>
     *
     * @param value The changed to set.
     */
    private void setChanged(boolean value) {

        changed_ = value;
    }

    /**
     * <code>bool changed = 6;</code>
     */
    private void clearChanged() {

        changed_ = false;
    }

    public static final int SNAPSHOT_SHA256_FIELD_NUMBER = 7;
    private com.google.protobuf.ByteString snapshotSha256_;

    /**
     * <code>bytes snapshot_sha256 = 7;</code>
     *
     * @return The snapshotSha256.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getSnapshotSha256() {
        return snapshotSha256_;
    }

    /**
     * <code>bytes snapshot_sha256 = 7;</code>
     *
     * @param value The snapshotSha256 to set.
     */
    private void setSnapshotSha256(com.google.protobuf.ByteString value) {
        // null check
        value.getClass();

        snapshotSha256_ = value;
    }

    /**
     * <code>bytes snapshot_sha256 = 7;</code>
     */
    private void clearSnapshotSha256() {

        snapshotSha256_ = getDefaultInstance().getSnapshotSha256();
    }

    public static ScheduleSyncResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ScheduleSyncResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleSyncResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ScheduleSyncResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleSyncResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ScheduleSyncResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleSyncResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ScheduleSyncResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleSyncResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleSyncResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ScheduleSyncResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ScheduleSyncResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ScheduleSyncResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code ScheduleSyncResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ScheduleSyncResponse, Builder> implements
            ScheduleSyncResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool success = 1;</code>
         *
         * @return The success.
         */
        @java.lang.Override
        public boolean getSuccess() {
            return instance.getSuccess();
        }

        /**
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
         * <code>.ScheduleError error = 2;</code>
         *
         * @return The enum numeric value on the wire for error.
         */
        @java.lang.Override
        public int getErrorValue() {
            return instance.getErrorValue();
        }

        /**
         * <code>.ScheduleError error = 2;</code>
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
         * <code>.ScheduleError error = 2;</code>
         *
         * @return The error.
         */
        @java.lang.Override
        public ScheduleError getError() {
            return instance.getError();
        }

        /**
         * <code>.ScheduleError error = 2;</code>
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
         * <code>.ScheduleError error = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearError() {
            copyOnWrite();
            instance.clearError();
            return this;
        }

        /**
         * <code>bytes transfer_id = 3;</code>
         *
         * @return The transferId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getTransferId() {
            return instance.getTransferId();
        }

        /**
         * <code>bytes transfer_id = 3;</code>
         *
         * @param value The transferId to set.
         * @return This builder for chaining.
         */
        public Builder setTransferId(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTransferId(value);
            return this;
        }

        /**
         * <code>bytes transfer_id = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTransferId() {
            copyOnWrite();
            instance.clearTransferId();
            return this;
        }

        /**
         * <code>uint32 next_offset = 4;</code>
         *
         * @return The nextOffset.
         */
        @java.lang.Override
        public int getNextOffset() {
            return instance.getNextOffset();
        }

        /**
         * <code>uint32 next_offset = 4;</code>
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
         * <code>uint32 next_offset = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNextOffset() {
            copyOnWrite();
            instance.clearNextOffset();
            return this;
        }

        /**
         * <code>.ScheduleTransferStage stage = 5;</code>
         *
         * @return The enum numeric value on the wire for stage.
         */
        @java.lang.Override
        public int getStageValue() {
            return instance.getStageValue();
        }

        /**
         * <code>.ScheduleTransferStage stage = 5;</code>
         *
         * @param value The enum numeric value on the wire for stage to set.
         * @return This builder for chaining.
         */
        public Builder setStageValue(int value) {
            copyOnWrite();
            instance.setStageValue(value);
            return this;
        }

        /**
         * <code>.ScheduleTransferStage stage = 5;</code>
         *
         * @return The stage.
         */
        @java.lang.Override
        public ScheduleTransferStage getStage() {
            return instance.getStage();
        }

        /**
         * <code>.ScheduleTransferStage stage = 5;</code>
         *
         * @param value The stage to set.
         * @return This builder for chaining.
         */
        public Builder setStage(ScheduleTransferStage value) {
            copyOnWrite();
            instance.setStage(value);
            return this;
        }

        /**
         * <code>.ScheduleTransferStage stage = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStage() {
            copyOnWrite();
            instance.clearStage();
            return this;
        }

        /**
         * <code>bool changed = 6;</code>
         *
         * @return The changed.
         */
        @java.lang.Override
        public boolean getChanged() {
            return instance.getChanged();
        }

        /**
         * <code>bool changed = 6;</code>
         *
         * @param value The changed to set.
         * @return This builder for chaining.
         */
        public Builder setChanged(boolean value) {
            copyOnWrite();
            instance.setChanged(value);
            return this;
        }

        /**
         * <code>bool changed = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChanged() {
            copyOnWrite();
            instance.clearChanged();
            return this;
        }

        /**
         * <code>bytes snapshot_sha256 = 7;</code>
         *
         * @return The snapshotSha256.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getSnapshotSha256() {
            return instance.getSnapshotSha256();
        }

        /**
         * <code>bytes snapshot_sha256 = 7;</code>
         *
         * @param value The snapshotSha256 to set.
         * @return This builder for chaining.
         */
        public Builder setSnapshotSha256(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSnapshotSha256(value);
            return this;
        }

        /**
         * <code>bytes snapshot_sha256 = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSnapshotSha256() {
            copyOnWrite();
            instance.clearSnapshotSha256();
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ScheduleSyncResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "success_",
                        "error_",
                        "transferId_",
                        "nextOffset_",
                        "stage_",
                        "changed_",
                        "snapshotSha256_",
                };
                java.lang.String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0007\u0002\f" +
                                "\u0003\n\u0004\u000b\u0005\f\u0006\u0007\u0007\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ScheduleSyncResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleSyncResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ScheduleSyncResponse>(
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


    private static final ScheduleSyncResponse DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new ScheduleSyncResponse();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ScheduleSyncResponse.class, DEFAULT_INSTANCE);
    }

    public static ScheduleSyncResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ScheduleSyncResponse> PARSER;

    public static com.google.protobuf.Parser<ScheduleSyncResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
