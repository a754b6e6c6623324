/*
 * Keeps one process-wide controller that scans for LE devices and delegates the GATT link to a
 * single BluetoothLEService. build sets context and adapter and creates the service, so it must
 * run before any call that reaches mService. setBluetoothListener then wires the listener into
 * both this object and the service and registers the adapter broadcasts. A scan ends by
 * cancelScan, by a scan failure or by a main-thread timeout. Link, write, queue, OTA and
 * log-service calls pass straight to the service.
 */
package com.xy.bt.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xy.bt.api.AiFileListener;
import com.xy.bt.api.BluetoothLEListener;
import com.xy.bt.service.BluetoothLEService;

/**
 * Process-wide BLE controller: LE scanning with a time limit, and one GATT link through
 * BluetoothLEService, to which the link, write, OTA and logsrv calls are handed on.
 */
@SuppressLint("MissingPermission")
public class BluetoothLEController extends Bluetooth {

    private static BluetoothLEController sInstance;

    private BluetoothLEService mService;
    private BluetoothDevice mDevice;
    /**
     * Scan length in milliseconds, read by startScan; setScanTime only affects scans started
     * afterwards.
     */
    private int mScanTime = 10000;
    private BluetoothLeScanner mScanner;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Ends the scan with the same discovery action the classic receiver sends, so listeners handle
     * both kinds of discovery alike.
     */
    private final Runnable mScanTimeout = () -> {
        stopLeScan();
        if (mBluetoothListener != null) {
            mBluetoothListener.onActionDiscoveryStateChanged(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mBluetoothListener != null) {
                // Raw advertising bytes go to the listener, or null when there is no scan record;
                // RSSI is narrowed to short to match the broadcast path.
                byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
                mBluetoothListener.onActionDeviceFound(result.getDevice(), (short) result.getRssi(), record);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("_test_", "ble scan failed " + errorCode);
            // Drops the pending timeout and runs it now, so a failed scan ends with one finished
            // event instead of a second one later.
            mHandler.removeCallbacks(mScanTimeout);
            mScanTimeout.run();
        }
    };

    public static synchronized BluetoothLEController getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothLEController();
        }
        return sInstance;
    }

    public BluetoothLEController build(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Repeated build calls refresh context and adapter but keep the first service and its
        // link.
        if (mService == null) {
            mService = new BluetoothLEService();
        }
        return this;
    }

    public void setBluetoothListener(BluetoothLEListener listener) {
        mBluetoothListener = listener;
        mService.setBluetoothLEListener(listener);
        registerReceiver();
    }

    public void setAiFileListener(AiFileListener listener) {
        mService.setAiFileListener(listener);
    }

    public void setServiceUUid(String uuid) {
        mService.setServiceUUid(uuid);
    }

    public void setReadCharacteristic(String uuid) {
        mService.setReadCharacteristic(uuid);
    }

    public void setWriteCharacteristic(String uuid) {
        mService.setWriteCharacteristic(uuid);
    }

    public void setScanTime(int millis) {
        mScanTime = millis;
    }

    /**
     * Starts an LE scan that reports each advert to onActionDeviceFound and ends after the scan
     * time with ACTION_DISCOVERY_FINISHED.
     */
    @Override
    public boolean startScan() {
        if (!isEnabled()) {
            return false;
        }
        // Removing the old timeout and stopping any running scan first gives a restart a full new
        // scan time and never registers the callback twice.
        mHandler.removeCallbacks(mScanTimeout);
        stopLeScan();
        mScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (mScanner == null) {
            return false;
        }
        try {
            mScanner.startScan(mScanCallback);
        } catch (SecurityException e) {
            Log.e("_test_", "ble scan not permitted", e);
            mScanner = null;
            return false;
        }
        // With the default 10000 ms, the scan stops 10 s from now and ACTION_DISCOVERY_FINISHED is
        // sent.
        mHandler.postDelayed(mScanTimeout, mScanTime);
        return true;
    }

    @Override
    public boolean cancelScan() {
        mHandler.removeCallbacks(mScanTimeout);
        // Unlike the timeout, cancelling sends no finished event; false means no scan was running.
        return stopLeScan();
    }

    private boolean stopLeScan() {
        if (mScanner == null) {
            return false;
        }
        try {
            mScanner.stopScan(mScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            Log.e("_test_", "ble stopScan", e);
        }
        // Cleared even when stopScan throws, so a later stop returns false at once.
        mScanner = null;
        return true;
    }

    public void connect(String address) {
        if (!isAvailable()) {
            return;
        }
        // Kept regardless of link state, so getConnectedDevice returns it from this call on.
        mDevice = mBluetoothAdapter.getRemoteDevice(address);
        mService.connect(mContext, mDevice);
    }

    public void disconnect() {
        mService.disConnect();
    }

    public void onBluetoothAdapterDisabled() {
        mService.onAdapterDisabled();
    }

    @Override
    public void release() {
        cancelScan();
        mService.close();
        super.release();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mDevice;
    }

    @Override
    public int getConnectionState() {
        return mService.getState();
    }

    @Override
    public void write(byte[] data) {
        mService.write(data);
    }

    @Override
    public void writeFirst(byte[] data) {
        mService.writeFirst(data);
    }

    @Override
    public boolean isConnected() {
        // Connected means the characteristics were found, not merely that a GATT link exists.
        return mService.getState() == State.STATE_GOT_CHARACTERISTICS;
    }

    @Override
    public void clearPendingWriteQueue() {
        mService.clearPendingWriteQueue();
    }

    @Override
    public void clearPendingTp2TransferQueue() {
        mService.clearPendingTp2TransferQueue();
    }

    @Override
    public void clearPendingTp2AllQueue() {
        mService.clearPendingTp2AllQueue();
    }

    @Override
    public int getMaxWritePayloadBytes() {
        return mService.getMaxWritePayloadBytes();
    }

    public boolean enableOtaNotification() {
        return mService.enableOtaNotification();
    }

    public void sendOtaData(byte[] data) {
        mService.sendOtaData(data);
    }

    public void requestMtuForOta(int mtu) {
        mService.requestMtuForOta(mtu);
    }

    public boolean isGattReadyForOta() {
        return mService.isGattReadyForOta();
    }

    public boolean isLogSrvReady() {
        return mService.isLogSrvReady();
    }

    public void writeLogSrvCommand(byte[] data) {
        mService.writeLogSrvCommand(data);
    }

    @Override
    public boolean setDiscoverable(int duration) {
        // This controller has no discoverable or server role, so these two calls do nothing.
        return false;
    }

    @Override
    public void startAsServer() {
    }
}
