package com.xy.bt.ota;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xy.bt.api.OtaGattTransport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/**
 * AR99 firmware update over the GATT OTA service, through the OtaGattTransport that
 * BleBaseService installs.
 * <p>
 * Steps: request the MTU, enable the OTA notification, then frames written to the OTA
 * characteristic, each answered by one notify. All numbers are little-endian.
 * <ul>
 *   <li>START {@code 01 total:u32 crc32:u32} → {@code 81 status:u8 offset:u32}; offset is where the
 *   device resumes (0 for a new image).</li>
 *   <li>DATA {@code 02 offset:u32 bytes} → {@code 82 status:u8 nextOffset:u32}.</li>
 *   <li>END {@code 03 crc32:u32} → {@code 83 status:u8 needReboot:u8}.</li>
 *   <li>CANCEL {@code 04}, not answered.</li>
 * </ul>
 * Status 0 is success. A link lost mid-transfer pauses the update; when GATT is ready again the
 * handshake is repeated and START's answer gives the offset to resume from.
 */
public class Ar99OtaManager {

    public interface OTACallback {
        void onProgress(int offset, int total, int progress);

        void onCompleted(boolean needReboot);

        void onError(int code, String msg);

        void onCancelled();

        void onPausedWaitingReconnect();
    }

    public static final int ERR_LINK = 1;
    public static final int ERR_DEVICE = 2;
    public static final int ERR_TIMEOUT = 3;
    public static final int ERR_RECONNECT_TIMEOUT = 4;

    static final byte OP_START = 0x01;
    static final byte OP_DATA = 0x02;
    static final byte OP_END = 0x03;
    static final byte OP_CANCEL = 0x04;
    static final int RESPONSE_FLAG = 0x80;

    static final int OTA_MTU = 247;
    /** Bytes of a DATA frame besides the image bytes: opcode and offset. */
    private static final int DATA_HEADER = 5;
    private static final int ATT_HEADER = 3;
    private static final int DEFAULT_ATT_MTU = 23;
    static final long RESPONSE_TIMEOUT_MS = 10000;
    static final long RECONNECT_TIMEOUT_MS = 60000;

    private enum Step { IDLE, WAIT_MTU, WAIT_NOTIFY, WAIT_START, WAIT_DATA, WAIT_END, PAUSED }

    private static Ar99OtaManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OtaGattTransport mTransport;
    private OTACallback mCallback;
    private Step mStep = Step.IDLE;
    private byte[] mImage;
    private int mCrc;
    private int mOffset;
    private int mChunkSize;

    private final Runnable mTimeout = () -> fail(ERR_TIMEOUT, "OTA response timeout");
    private final Runnable mReconnectTimeout = () -> fail(ERR_RECONNECT_TIMEOUT, "OTA reconnect timeout");

    public static synchronized Ar99OtaManager getInstance() {
        if (sInstance == null) {
            sInstance = new Ar99OtaManager();
        }
        return sInstance;
    }

    public synchronized void setTransport(OtaGattTransport transport) {
        mTransport = transport;
    }

    public synchronized void setCallback(OTACallback callback) {
        mCallback = callback;
    }

    /**
     * Reads the image and starts the handshake. False when an update is already running, the
     * link is not ready or the file cannot be read.
     */
    public synchronized boolean startOTA(File file) {
        if (mStep != Step.IDLE || mTransport == null || !mTransport.isBleConnected()
                || file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] image = new byte[(int) file.length()];
            int read = 0;
            while (read < image.length) {
                int n = in.read(image, read, image.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
            mImage = image;
        } catch (IOException e) {
            Log.e("_test_", "OTA read " + file, e);
            return false;
        }
        CRC32 crc = new CRC32();
        crc.update(mImage);
        mCrc = (int) crc.getValue();
        mOffset = 0;
        beginHandshake();
        return true;
    }

    public synchronized void cancelOTA() {
        if (mStep == Step.IDLE) {
            return;
        }
        if (mStep != Step.PAUSED && mTransport != null && mTransport.isBleConnected()) {
            mTransport.sendOtaData(new byte[]{OP_CANCEL});
        }
        OTACallback callback = mCallback;
        reset();
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /** True from startOTA until it completes, fails or is cancelled, including while paused. */
    public synchronized boolean isOTAInProgress() {
        return mStep != Step.IDLE;
    }

    public synchronized boolean isPausedWaitingReconnect() {
        return mStep == Step.PAUSED;
    }

    public synchronized void onBleDisconnected() {
        if (mStep == Step.IDLE || mStep == Step.PAUSED) {
            return;
        }
        mHandler.removeCallbacks(mTimeout);
        mStep = Step.PAUSED;
        mHandler.postDelayed(mReconnectTimeout, RECONNECT_TIMEOUT_MS);
        if (mCallback != null) {
            mCallback.onPausedWaitingReconnect();
        }
    }

    /** Called once services are discovered; a paused update repeats the handshake. */
    public synchronized void tryResumeOtaAfterGattReady() {
        if (mStep != Step.PAUSED || mTransport == null || !mTransport.isBleConnected()) {
            return;
        }
        mHandler.removeCallbacks(mReconnectTimeout);
        beginHandshake();
    }

    /**
     * Takes the MTU result while the update waits for it, and returns true so the link does not
     * treat it as its own negotiation.
     */
    public synchronized boolean handleGattMtuChangedForOta(int status) {
        if (mStep != Step.WAIT_MTU) {
            return false;
        }
        int mtu = status == BluetoothGatt.GATT_SUCCESS ? OTA_MTU : DEFAULT_ATT_MTU;
        mChunkSize = mtu - ATT_HEADER - DATA_HEADER;
        mStep = Step.WAIT_NOTIFY;
        armTimeout();
        if (!mTransport.enableOtaNotification()) {
            fail(ERR_LINK, "OTA notification not available");
        }
        return true;
    }

    public synchronized void onOtaNotifyEnabled() {
        if (mStep != Step.WAIT_NOTIFY) {
            return;
        }
        mStep = Step.WAIT_START;
        send(ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
                .put(OP_START).putInt(mImage.length).putInt(mCrc).array());
    }

    public synchronized void handleOTAResponse(byte[] data) {
        if (data == null || data.length < 2 || mStep == Step.IDLE || mStep == Step.PAUSED) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int op = in.get() & 0xff;
        int status = in.get() & 0xff;
        Step expected = op == (OP_START | RESPONSE_FLAG) ? Step.WAIT_START
                : op == (OP_DATA | RESPONSE_FLAG) ? Step.WAIT_DATA
                : op == (OP_END | RESPONSE_FLAG) ? Step.WAIT_END : null;
        if (expected != mStep) {
            Log.w("_test_", "OTA unexpected response op=" + op + " in " + mStep);
            return;
        }
        if (status != 0) {
            fail(ERR_DEVICE, "OTA rejected by device, op=" + op + ", status=" + status);
            return;
        }
        if (mStep == Step.WAIT_END) {
            boolean needReboot = in.remaining() > 0 && in.get() != 0;
            OTACallback callback = mCallback;
            reset();
            if (callback != null) {
                callback.onCompleted(needReboot);
            }
            return;
        }
        if (in.remaining() < 4) {
            fail(ERR_DEVICE, "OTA response too short, op=" + op);
            return;
        }
        int offset = in.getInt();
        if (offset < 0 || offset > mImage.length) {
            fail(ERR_DEVICE, "OTA offset out of range: " + offset);
            return;
        }
        mOffset = offset;
        if (mStep == Step.WAIT_DATA && mCallback != null) {
            mCallback.onProgress(mOffset, mImage.length, (int) (mOffset * 100L / mImage.length));
        }
        sendNext();
    }

    private void beginHandshake() {
        mStep = Step.WAIT_MTU;
        armTimeout();
        mTransport.requestMtu(OTA_MTU);
    }

    private void sendNext() {
        if (mOffset >= mImage.length) {
            mStep = Step.WAIT_END;
            send(ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put(OP_END).putInt(mCrc).array());
            return;
        }
        int len = Math.min(mChunkSize, mImage.length - mOffset);
        mStep = Step.WAIT_DATA;
        send(ByteBuffer.allocate(DATA_HEADER + len).order(ByteOrder.LITTLE_ENDIAN)
                .put(OP_DATA).putInt(mOffset).put(mImage, mOffset, len).array());
    }

    private void send(byte[] frame) {
        armTimeout();
        mTransport.sendOtaData(frame);
    }

    private void armTimeout() {
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, RESPONSE_TIMEOUT_MS);
    }

    private synchronized void fail(int code, String msg) {
        if (mStep == Step.IDLE) {
            return;
        }
        Log.e("_test_", "OTA failed: " + msg);
        OTACallback callback = mCallback;
        reset();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    private void reset() {
        mHandler.removeCallbacks(mTimeout);
        mHandler.removeCallbacks(mReconnectTimeout);
        mStep = Step.IDLE;
        mImage = null;
        mOffset = 0;
    }
}
