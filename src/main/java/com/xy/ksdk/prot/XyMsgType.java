/*
 * Message-kind codes with fixed integers, which fromValue can map back to their constants.
 */
package com.xy.ksdk.prot;

public enum XyMsgType {
    MSG_TYPE_UNKNOWN(0),
    MSG_TYPE_COMMAND(1),
    MSG_TYPE_COMMAND_RESPONSE(2),
    MSG_TYPE_FILE_START(3),
    MSG_TYPE_FILE_DATA(4),
    MSG_TYPE_FILE_END(5),
    MSG_TYPE_FILE_ACK(6),
    MSG_TYPE_HEARTBEAT(7),
    MSG_TYPE_ERROR(8);

    private final int value;

    XyMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant in turn, so any number without a match, such as 9 or -1, returns
     * MSG_TYPE_UNKNOWN and cannot be told apart from an explicit 0.
     */
    public static XyMsgType fromValue(int value) {
        for (XyMsgType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return MSG_TYPE_UNKNOWN;
    }
}
