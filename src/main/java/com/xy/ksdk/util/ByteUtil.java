package com.xy.ksdk.util;

/**
 * Hex text of bytes, two upper-case digits a byte (BtUtil builds "AA:BB:..." MAC addresses from it).
 */
public class ByteUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytetoHexString(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    /** len bytes of b from off, separated by spaces (for logs). */
    public static String outputHexString(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 3);
        for (int i = off; i < off + len && i < b.length; i++) {
            if (i > off) sb.append(' ');
            sb.append(bytetoHexString(b[i]));
        }
        return sb.toString();
    }
}
