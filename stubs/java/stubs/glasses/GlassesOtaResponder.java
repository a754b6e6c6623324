package stubs.glasses;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.xy.bt.api.OtaGattTransport;
import com.xy.bt.ota.Ar99OtaManager;
import com.xy.bt.util.BConst;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the glasses' firmware-update side (a device, not rebuilt): handed to the app at its
 * OtaGattTransport seam (Ar99OtaManager.setTransport) in place of the GATT link, it answers the
 * OTA protocol described in Ar99OtaManager (START, DATA, END, CANCEL; little-endian) one notify
 * at a time, each posted to the main looper as the GATT callbacks are. Or, on their GATT link
 * (gattService), the OTA service the app's own BLE service writes the image to and hears the
 * answers from. It keeps the image it has
 * received, so a START for the same image (size and CRC-32) after a cut gets the offset to resume
 * from; END checks the CRC-32 of what arrived and installs it, or refuses with status 5 and drops
 * it. An installed image's version (the last word of the first line of its release.txt) is the one the
 * glasses then report. While the glasses are disconnected nothing reaches them and nothing is answered.
 */
public class GlassesOtaResponder implements OtaGattTransport {
    private static final int ST_OK = 0, ST_BAD_OFFSET = 4, ST_BAD_CRC = 5;

    private final GlassesStandIn glasses;
    private final Handler link = new Handler(Looper.getMainLooper());
    private ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int total, crc;
    private byte[] installed;
    private Consumer<byte[]> notify = out -> Ar99OtaManager.getInstance().handleOTAResponse(out);

    public GlassesOtaResponder(GlassesStandIn glasses) {
        this.glasses = glasses;
    }

    /**
     * The glasses' OTA service on a GATT link: what the phone writes to its write characteristic
     * reaches this responder, and each answer is set on its notify characteristic and handed to
     * notifier (the link's notification to the phone).
     */
    public BluetoothGattService gattService(Consumer<BluetoothGattCharacteristic> notifier) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BConst.AR99_OTA_SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BConst.AR99_OTA_WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                boolean set = super.setValue(value);
                sendOtaData(value);
                return set;
            }
        });
        BluetoothGattCharacteristic answers = new BluetoothGattCharacteristic(UUID.fromString(BConst.AR99_OTA_NOTIFY_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        answers.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BConst.BLE_CCCD_CHARACTERISTIC_ID),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(answers);
        notify = out -> {
            answers.setValue(out);
            notifier.accept(answers);
        };
        return service;
    }

    /** The last image the glasses installed, or null. */
    public synchronized byte[] installed() {
        return installed;
    }

    @Override
    public boolean enableOtaNotification() {
        if (!glasses.isConnected()) return false;
        link.post(() -> Ar99OtaManager.getInstance().onOtaNotifyEnabled());
        return true;
    }

    @Override
    public void requestMtu(int mtu) {
        if (glasses.isConnected()) link.post(() -> Ar99OtaManager.getInstance().handleGattMtuChangedForOta(BluetoothGatt.GATT_SUCCESS));
    }

    @Override
    public boolean isBleConnected() {
        return glasses.isConnected();
    }

    @Override
    public synchronized void sendOtaData(byte[] data) {
        if (!glasses.isConnected() || data == null || data.length == 0) return;
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        switch (in.get()) {
            case 0x01: {
                int t = in.getInt(), c = in.getInt();
                if (t != total || c != crc) {
                    image = new ByteArrayOutputStream();
                    total = t;
                    crc = c;
                }
                answer(0x81, ST_OK, image.size());
                break;
            }
            case 0x02: {
                if (in.getInt() != image.size()) {
                    answer(0x82, ST_BAD_OFFSET, image.size());
                    break;
                }
                image.write(data, 5, data.length - 5);
                answer(0x82, ST_OK, image.size());
                break;
            }
            case 0x03: {
                CRC32 got = new CRC32();
                got.update(image.toByteArray());
                boolean ok = (int) got.getValue() == in.getInt() && image.size() == total;
                if (ok) {
                    installed = image.toByteArray();
                    String version = versionOf(installed);
                    if (version != null) glasses.firmware = version;
                }
                image = new ByteArrayOutputStream();
                total = 0;
                byte[] out = {(byte) 0x83, (byte) (ok ? ST_OK : ST_BAD_CRC), (byte) (ok ? 1 : 0)};
                link.post(() -> notify.accept(out));
                break;
            }
            case 0x04:
                image = new ByteArrayOutputStream();
                total = 0;
                break;
            default:
                break;
        }
    }

    /** The version an image carries: the last word of the first line of its release.txt; null without one. */
    private static String versionOf(byte[] image) {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(image))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().equals("release.txt")) continue;
                String first = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")[0].trim();
                return first.substring(first.lastIndexOf(' ') + 1);
            }
        } catch (IOException e) {
            // not a zip: it names no version
        }
        return null;
    }

    private void answer(int op, int status, int offset) {
        byte[] out = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) op).put((byte) status).putInt(offset).array();
        link.post(() -> notify.accept(out));
    }
}
