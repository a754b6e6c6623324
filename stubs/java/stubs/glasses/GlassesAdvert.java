package stubs.glasses;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the glasses' BLE advertisement (a device, not rebuilt): what the glasses stand-in
 * sends while the phone scans. Its scan record holds the complete local name and the manufacturer
 * data that BtUtil reads: a 4-byte model, the bind state, three spare bytes, the BLE and BT MACs
 * (each byte XOR 0xAD) and a 12-digit serial. The host (Robolectric's scanner shadow) hands it to
 * the app's scan callback.
 */
public final class GlassesAdvert {
    public static final String MODEL = "AR99";
    public static final String NAME = "AR99_00000001";
    public static final String BLE_ADDRESS = "AA:BB:CC:00:00:01";
    public static final String BT_ADDRESS = "AA:BB:CC:00:01:01";
    public static final String SN = "990000000001";

    private GlassesAdvert() {
    }

    /** The scan record; [bindState] 0 = free, 1 = bound to a phone. */
    public static byte[] record(int bindState) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(MODEL.getBytes(StandardCharsets.US_ASCII));
        data.writeBytes(new byte[] {(byte) bindState, 0, 0, 0});
        data.writeBytes(xorMac(BLE_ADDRESS));
        data.writeBytes(xorMac(BT_ADDRESS));
        data.writeBytes(SN.getBytes(StandardCharsets.US_ASCII));
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length + 1);
        out.write(0x09);
        out.writeBytes(name);
        out.write(data.size() + 1);
        out.write(0xFF);
        out.writeBytes(data.toByteArray());
        return out.toByteArray();
    }

    private static byte[] xorMac(String mac) {
        String[] parts = mac.split(":");
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[i] = (byte) (Integer.parseInt(parts[i], 16) ^ 0xAD);
        return b;
    }
}
