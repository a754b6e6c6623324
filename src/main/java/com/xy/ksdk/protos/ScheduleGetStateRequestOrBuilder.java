/*
 * Declares no accessors beyond the inherited protobuf lite message view.
 */
package com.xy.ksdk.protos;

public interface ScheduleGetStateRequestOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
