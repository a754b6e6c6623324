/*
 * Turns a BLE advertising record into a BTNode, and offers two reflection helpers for bonding.
 * getBTAddress walks the record's length-type-data structures and reads the name, a version and a
 * device type. From manufacturer data it also takes a project name, a bind state, two XOR-masked
 * addresses and an optional serial through the private byte helpers. DeviceModelRegistry then
 * decides whether a node is returned at all, and its model key replaces the project name.
 */
package com.xy.bt.util;

import android.bluetooth.BluetoothDevice;

import com.xy.ksdk.util.ByteUtil;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class BtUtil {

    /**
     * Finds createBond by reflection on the runtime class and unboxes the Boolean it returns; a
     * missing method or a failure inside the call is thrown to the caller rather than turned into
     * false.
     */
    public static boolean createBond(BluetoothDevice device) throws Exception {
        Method createBondMethod = device.getClass().getMethod("createBond");
        return (Boolean) createBondMethod.invoke(device);
    }

    public static boolean removeBond(BluetoothDevice device) throws Exception {
        Method removeBondMethod = device.getClass().getMethod("removeBond");
        return (Boolean) removeBondMethod.invoke(device);
    }

    public static class BTNode {
        public String bleName;
        public String bleAddress;
        public String btAddress;
        public String bleVersion;
        public byte devType;

        public String projName;
        public String projSN = "";
        public int bindState;
    }

    /**
     * Reads a fixed four-byte field and drops trailing zero bytes: 'A','R','9',0 gives "AR9", and
     * four zeros give an empty string.
     */
    private static String trimAscii4(byte[] advData, int nameStart) {
        int end = nameStart + 4;
        while (end > nameStart && advData[end - 1] == 0) end--;
        if (end <= nameStart) return "";
        return new String(advData, nameStart, end - nameStart, StandardCharsets.US_ASCII);
    }

    /**
     * 生成蓝牙地址字符串：每字节 XOR 变换、合并为十六进制，并用冒号分隔。
     */
    private static String xorMac6ToColon(byte[] advData, int start) {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < 6; j++) {
            // Each byte is XORed with 0xAD before hex formatting, so a raw 0xAD becomes 0x00; the
            // trailing colon is cut off after the loop.
            sb.append(ByteUtil.bytetoHexString((byte) (advData[start + j] ^ 0xAD))).append(":");
        }

        return sb.substring(0, sb.length() - 1);
    }

    /**
     * True when every byte is 0 or every byte is the character '0', so both padding styles count
     * as no serial.
     */
    private static boolean isAllZeroSnBytes(byte[] advData, int start, int count) {
        boolean allZero = true;
        boolean allChar0 = true;
        for (int k = 0; k < count; k++) {
            byte b = advData[start + k];
            if (b != 0) {
                allZero = false;
            }

            if (b != (byte) '0') {
                allChar0 = false;
            }
        }

        return allZero || allChar0;
    }

    private static boolean isAsciiDigits(byte[] advData, int start, int count) {
        for (int k = 0; k < count; k++) {
            byte b = advData[start + k];
            if (b < (byte) '0' || b > (byte) '9') return false;
        }

        return true;
    }

    private static String bytes6ToHex12(byte[] advData, int start) {
        StringBuilder sb = new StringBuilder(12);
        for (int k = 0; k < 6; k++) {
            sb.append(ByteUtil.bytetoHexString(advData[start + k]));
        }

        return sb.toString();
    }

    /**
     * Tries, in order, 12 ASCII digits, then 6 ASCII digits, then 6 raw bytes shown as hex. Each
     * form must fit both the record length and the structure, whose last index is segmentEnd, and
     * must not be all-zero padding; if none fits, projSN keeps its earlier value.
     */
    private static void tryParseProjectSn(BTNode obj, byte[] advData, int snStart, int segmentEnd, int dataLength) {
        // 先尝试解析 12B ASCII
        if (snStart + 12 <= dataLength && snStart + 11 <= segmentEnd) {
            if (!isAllZeroSnBytes(advData, snStart, 12) && isAsciiDigits(advData, snStart, 12)) {
                obj.projSN = new String(advData, snStart, 12, StandardCharsets.US_ASCII);
                return;
            }
        }

        // 解析失败，尝试解析 6B ASCII
        if (snStart + 6 <= dataLength && snStart + 5 <= segmentEnd) {
            if (!isAllZeroSnBytes(advData, snStart, 6) && isAsciiDigits(advData, snStart, 6)) {
                obj.projSN = new String(advData, snStart, 6, StandardCharsets.US_ASCII);
                return;
            }

            // 上述解析失败，尝试解析6B 非ASCII字符
            if (!isAllZeroSnBytes(advData, snStart, 6)) {
                obj.projSN = bytes6ToHex12(advData, snStart);
                return;
            }
        }
    }

    public static BTNode getBTAddress(byte[] scanRecord) {
        String btAddress = null;
        String bleAddress = null;

        if (null == scanRecord || scanRecord.length < 1) {
            return null;
        }

        BTNode obj = new BTNode();

        int length = scanRecord.length;
        int loop = 0;
        while (loop < length - 1) {
            int len = scanRecord[loop] & 0xFF;
            byte adtype = scanRecord[loop + 1];
            if (0x09 == adtype) {
                if (loop + len + 1 <= length) {
                    // len counts the type byte plus the data, so the name is len - 1 bytes,
                    // decoded with the platform default charset.
                    obj.bleName = new String(scanRecord, loop + 2, len - 1);
                }
            } else if ((byte) 0xff == adtype) {
                // len >= 21 makes the structure's last index loop + 21, the final byte of the
                // second address at loop + 16..21. The name sits at offsets 2..5, the bind state
                // at 6 and the first address at 10..15.
                if (len >= 21 && loop + len + 1 <= length) {
                    int nameStart = loop + 2;
                    int macStart = loop + 10;
                    int btStart = loop + 16;

                    obj.projName = trimAscii4(scanRecord, nameStart);
                    bleAddress = xorMac6ToColon(scanRecord, macStart);
                    btAddress = xorMac6ToColon(scanRecord, btStart);

                    int bindStart = loop + 6;
                    if (bindStart <= loop + len) {
                        obj.bindState = scanRecord[bindStart] & 0xFF;
                    }

                    // The serial needs len >= 27 for six bytes (snStart + 5 <= loop + len), or len
                    // >= 33 for twelve.
                    int snStart = loop + 22;
                    int segEnd = loop + len;
                    tryParseProjectSn(obj, scanRecord, snStart, segEnd, length);
                }
            } else if (25 == adtype) {
                if (len >= 7 && loop + len + 1 <= length) {
                    StringBuilder version = new StringBuilder();
                    version.append(scanRecord[loop + 2] & 0xFF).append(".");
                    version.append(scanRecord[loop + 3] & 0xFF).append(".");
                    version.append(scanRecord[loop + 4] & 0xFF).append(".");
                    version.append(scanRecord[loop + 5] & 0xFF);
                    obj.bleVersion = version.toString();

                    obj.devType = scanRecord[loop + 6];
                }
            }

            loop += 1 + len;
            // A zero length ends parsing and treats the rest of the record as padding.
            if (len == 0) {
                break;
            }
        }

        DeviceModelRegistry.DeviceProfile profile = DeviceModelRegistry.resolve(obj.projName, obj.bleName);
        // A node without a manufacturer address is still kept when the profile accepts legacy name
        // serials and the name holds '_'. For example, bleName "AR99_1234" on its own resolves to
        // AR99 and is returned with both addresses null.
        boolean parseNameSn = profile != null && profile.supportsLegacyNameSn
                && obj.bleName != null && obj.bleName.contains("_");
        if (profile == null || (btAddress == null && !parseNameSn)) {
            return null;
        }

        obj.projName = profile.modelKey;
        obj.btAddress = btAddress;
        obj.bleAddress = bleAddress;

        return obj;
    }
}
