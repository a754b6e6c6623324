/*
 * Callback interface with one method that delivers a byte array result.
 */
package com.xy.bt.api;

public interface AiFileListener {

    public void onAiFileResult(byte[] data);
}
