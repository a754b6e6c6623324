/*
 * Base for a Bluetooth link in which subclasses supply write; the other methods default to doing
 * nothing, reporting not connected, or returning 0.
 */
package com.xy.ksdk.api.cmd;

public abstract class IBluetooth {
    public abstract void write(byte[] data);

    public void writeFirst(byte[] data) {
        write(data);
    }

    public boolean isConnected() {
        return false;
    }

    public void clearPendingWriteQueue() {
    }

    public void clearPendingTp2TransferQueue() {
    }

    public void clearPendingTp2AllQueue() {
    }

    public int getMaxWritePayloadBytes() {
        return 0;
    }
}
