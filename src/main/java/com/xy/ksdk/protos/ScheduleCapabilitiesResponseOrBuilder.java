/*
 * Read-only accessors shared by the immutable message and its Builder, so code can read any field
 * from either without building first.
 */
package com.xy.ksdk.protos;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ScheduleCapabilitiesResponseOrBuilder extends MessageLiteOrBuilder {
    /**
     * Maps the stored number to a ScheduleError, returning UNRECOGNIZED when no constant matches;
     * getErrorValue keeps the raw number.
     */
    ScheduleError getError();

    int getErrorValue();

    int getMaxChunkBytes();

    int getMaxFrameBytes();

    int getMaxIdBytes();

    int getMaxItemBytes();

    int getMaxItems();

    int getMaxRemindersPerItem();

    int getMaxSnapshotBytes();

    int getMaxTitleBytes();

    int getSchemaVersion();

    boolean getSuccess();

    int getTransferTimeoutMs();

    int getWindowDays();
}
