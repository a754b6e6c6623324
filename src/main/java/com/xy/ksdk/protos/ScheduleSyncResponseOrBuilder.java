package com.xy.ksdk.protos;

/**
 * Shared read view of the message and its builder. getErrorValue and getStageValue return the raw
 * wire number even when it is unknown; getError and getStage map such numbers to UNRECOGNIZED.
 * Bytes fields start empty and refuse null.
 */
public interface ScheduleSyncResponseOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>bool success = 1;</code>
     *
     * @return The success.
     */
    boolean getSuccess();

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @return The enum numeric value on the wire for error.
     */
    int getErrorValue();

    /**
     * <code>.ScheduleError error = 2;</code>
     *
     * @return The error.
     */
    ScheduleError getError();

    /**
     * <code>bytes transfer_id = 3;</code>
     *
     * @return The transferId.
     */
    com.google.protobuf.ByteString getTransferId();

    /**
     * <code>uint32 next_offset = 4;</code>
     *
     * @return The nextOffset.
     */
    int getNextOffset();

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @return The enum numeric value on the wire for stage.
     */
    int getStageValue();

    /**
     * <code>.ScheduleTransferStage stage = 5;</code>
     *
     * @return The stage.
     */
    ScheduleTransferStage getStage();

    /**
     * <code>bool changed = 6;</code>
     *
     * @return The changed.
     */
    boolean getChanged();

    /**
     * <code>bytes snapshot_sha256 = 7;</code>
     *
     * @return The snapshotSha256.
     */
    com.google.protobuf.ByteString getSnapshotSha256();
}
