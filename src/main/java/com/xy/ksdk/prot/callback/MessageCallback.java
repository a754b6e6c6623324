/*
 * Listener handed a raw byte array value with an integer id.
 */
package com.xy.ksdk.prot.callback;

public interface MessageCallback {
    void onMessage(byte[] value, int id);
}
