/*
 * Protocol error codes, each with a fixed integer that getValue returns; nothing here maps a
 * number back to a code.
 */
package com.xy.ksdk.prot;

public enum XyErrorCode {
    ERR_CODE_NONE(0),
    ERR_CODE_INVALID_MESSAGE(1),
    ERR_CODE_SEQUENCE_MISMATCH(2),
    ERR_CODE_FILE_NOT_FOUND(3),
    ERR_CODE_FILE_TOO_LARGE(4),
    ERR_CODE_TRANSMISSION_FAILED(5),
    ERR_CODE_INVALID_CHECKSUM(6),
    ERR_CODE_TIMEOUT(7),
    ERR_CODE_BUFFER_OVERFLOW(8);

    private final int value;

    XyErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
