/*
 * Maps each schedule-sync or set-time protobuf request to the matching SendManager call, unpacks
 * its fields (ByteString fields are passed on as byte arrays) and returns that call's int result.
 * maxFrameBytes reports the device's write payload limit and falls back to 200 when SendManager
 * reports zero or less. Requests of any other type raise IllegalArgumentException.
 */
package com.xy.arglasses.page.schedule.sync;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest;
import com.xy.ksdk.protos.ScheduleGetStateRequest;
import com.xy.ksdk.protos.ScheduleSyncAbortRequest;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncCommitRequest;
import com.xy.ksdk.protos.XyComm;

final class ScheduleCommandSender {
    int maxFrameBytes() {
        int payload = SendManager.getInstance().getMaxWritePayloadBytes();
        return payload > 0 ? payload : 200;
    }

    /**
     * Types are checked in order and the first match is sent; for capabilities and state requests
     * no fields are forwarded.
     */
    int send(MessageLite request) {
        SendManager sender = SendManager.getInstance();
        if (request instanceof ScheduleGetCapabilitiesRequest) {
            return sender.sendScheduleGetCapabilities();
        }
        if (request instanceof ScheduleGetStateRequest) {
            return sender.sendScheduleGetState();
        }
        if (request instanceof ScheduleSyncBeginRequest) {
            ScheduleSyncBeginRequest begin = (ScheduleSyncBeginRequest) request;
            // Begin forwards the transfer id, the total byte count and the snapshot hash, with the
            // id and the hash as raw bytes.
            return sender.sendScheduleSyncBegin(
                    begin.getTransferId().toByteArray(),
                    begin.getTotalBytes(),
                    begin.getSnapshotSha256().toByteArray()
            );
        }
        if (request instanceof ScheduleSyncChunkRequest) {
            ScheduleSyncChunkRequest chunk = (ScheduleSyncChunkRequest) request;
            // Each chunk carries the transfer id, its offset and its data bytes, so the receiver
            // can tie it to the transfer started by begin.
            return sender.sendScheduleSyncChunk(
                    chunk.getTransferId().toByteArray(),
                    chunk.getOffset(),
                    chunk.getData().toByteArray()
            );
        }
        if (request instanceof ScheduleSyncCommitRequest) {
            ScheduleSyncCommitRequest commit = (ScheduleSyncCommitRequest) request;
            // Commit and abort both carry only the transfer id.
            return sender.sendScheduleSyncCommit(commit.getTransferId().toByteArray());
        }
        if (request instanceof ScheduleSyncAbortRequest) {
            ScheduleSyncAbortRequest abort = (ScheduleSyncAbortRequest) request;
            return sender.sendScheduleSyncAbort(abort.getTransferId().toByteArray());
        }
        if (request instanceof XyComm.SetTimeRequest) {
            XyComm.SetTimeRequest setTime = (XyComm.SetTimeRequest) request;
            // Set-time requests take this path too, unpacked into timestamp, phone OS, is24H,
            // timezone offset and timezone.
            return sender.sendSetTime(
                    setTime.getTimestamp(),
                    setTime.getPhoneOs(),
                    setTime.getIs24H(),
                    setTime.getTimezoneOffset(),
                    setTime.getTimezone()
            );
        }
        // A null request also reaches this point, since instanceof is false for null.
        throw new IllegalArgumentException("Unexpected schedule command");
    }
}
