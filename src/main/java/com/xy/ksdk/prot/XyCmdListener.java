/*
 * Defines the callbacks through which decoded protocol messages reach application code, with one
 * method for each function group. The receiver picks one method from the header's function number.
 * It passes the parsed header, the typed payload message, and whether the ctrl field marks the
 * frame as a response. The payload argument can be null when no payload type is registered for
 * that function and command. The health, teleprompter2, memo and schedule handlers and onError do
 * nothing by default, so implementers override them only if they care about them; the other
 * methods must be implemented.
 */
package com.xy.ksdk.prot;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.XyBase;

public interface XyCmdListener {
    void handleCommMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleDisplayMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleAiMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleTransMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handlePromptMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleDialogueMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleFileMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleNaviMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    default void handleHealthMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
    }

    default void handleTeleprompter2Message(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
    }

    default void handleMemoMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
    }

    default void handleScheduleMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
    }

    void handleMtkBesMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleMtkAtsMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleBesAtsMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    void handleFactoryTestMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse);
    default void onError(int errorCode, String errorMsg) {
    }
}
