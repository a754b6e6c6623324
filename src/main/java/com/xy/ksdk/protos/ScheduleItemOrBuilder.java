/*
 * Read accessors shared by the ScheduleItem message and its Builder, so fields can be read from
 * either one.
 */
package com.xy.ksdk.protos;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ScheduleItemOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean getAllDay();

    long getEndUtcMs();

    String getId();

    ByteString getIdBytes();

    /**
     * Valid indexes run from zero to below getReminderUtcMsCount().
     */
    long getReminderUtcMs(int i);

    int getReminderUtcMsCount();

    List<Long> getReminderUtcMsList();

    long getStartUtcMs();

    String getTitle();

    ByteString getTitleBytes();
}
