package com.xy.ksdk.protos;

/**
 * Read-only view shared by ScheduleSnapshot and its Builder, so callers can take either. Unset
 * fields read as an empty string and empty lists, and the Builder's list getters return
 * unmodifiable views.
 */
public interface ScheduleSnapshotOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.xy.ksdk.protos.ScheduleSnapshot)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string display_time_zone = 1;</code>
     */
    java.lang.String getDisplayTimeZone();
    /**
     * <code>string display_time_zone = 1;</code>
     */
    com.google.protobuf.ByteString
    getDisplayTimeZoneBytes();

    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    java.util.List<ScheduleDay>
    getDaysList();
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    ScheduleDay getDays(int index);
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleDay days = 2;</code>
     */
    int getDaysCount();

    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    java.util.List<ScheduleItem>
    getItemsList();
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    ScheduleItem getItems(int index);
    /**
     * <code>repeated .com.xy.ksdk.protos.ScheduleItem items = 3;</code>
     */
    int getItemsCount();
}
