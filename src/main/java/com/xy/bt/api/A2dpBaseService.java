/*
 * Android bound service that owns one BluetoothA2dpController for its lifetime and exposes it to
 * in-process clients. onCreate builds the controller, sets its app UUID and event listener, then
 * switches the adapter on; onDestroy disconnects and releases it. Clients bind through
 * LocalBinder, register a single BTServiceListener, and call the scan, bond, connect and send
 * methods, which forward to the controller. Controller events come back through mListener. It
 * keeps only audio/video-class devices, reports each address once per scan, and passes everything
 * on to the registered client listener.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.xy.bt.base.BaseService;
import com.xy.bt.base.BluetoothA2dpController;
import com.xy.bt.util.BtUtil;
import com.xy.bt.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class A2dpBaseService extends BaseService {
    /**
     * The same binder is returned from every onBind call; clients cast it to LocalBinder and call
     * getService, which gives a direct reference only to clients in this process.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Only one client listener is held; registerA2dpListener replaces it, and every callback
     * checks for null, so events arriving before registration are dropped.
     */
    private BTServiceListener mServiceListener = null;
    private BluetoothA2dpController mController;
    /**
     * Address-to-name map of devices already reported in the current scan; startScan clears it, so
     * each device is passed to the client once per scan.
     */
    private HashMap<String, String> mBtMap = new HashMap<String, String>();
    private int mDefaultDiscoverableTime = 60;
    /**
     * Holds the last value passed to onBluetoothServiceStateChanged.
     */
    private int mState = 0;

    public class LocalBinder extends Binder {
        public A2dpBaseService getService() {
            return A2dpBaseService.this;
        }
    }

    @Override
    public String getNotifyString() {
        return "btclient";
    }

    @Override
    public int getNotifyId() {
        return 301;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBT();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private BluetoothListener mListener = new BluetoothListener() {
        @Override
        public void onActionStateChanged(int preState, int state) {
            Log.e("_test_", "bt state=" + Utils.transBtStateAsString(state));
        }

        @Override
        public void onActionDiscoveryStateChanged(String discoveryState) {
            // Discovery start is sent as false and finish as true, matching the client's isFinish
            // parameter; any other action string is ignored.
            if (discoveryState.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                if (mServiceListener != null) {
                    mServiceListener.onDiscoveryStateChanged(false);
                }
            } else if (discoveryState.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                if (mServiceListener != null) {
                    mServiceListener.onDiscoveryStateChanged(true);
                }
            }
        }

        @Override
        public void onActionScanModeChanged(int preState, int state) {
        }

        @Override
        public void onBluetoothServiceStateChanged(int state) {
            mState = state;
            Log.d("_test_", "a2dp service state:" + state);
            // 3: connected
            if (state == 3 && mServiceListener != null) {
                // The connected device is read from the controller when the callback runs, not
                // passed in with the state.
                mServiceListener.onBTConnected(mController.getConnectedDevice());
            }
            // 4: disconnected
            if (state == 4 && mServiceListener != null) {
                mServiceListener.onBTDisconnect();
            }
        }

        @Override
        public void onActionDeviceFound(BluetoothDevice device, short rssi, byte[] scanRecord) {
            // Only audio/video-class devices pass. Two found events for the same headset address
            // during one scan give a single onBTDeviceFound call.
            if (A2dpManager.isA2dpDevice(device)) {
                if (!mBtMap.containsKey(device.getAddress())) {
                    mBtMap.put(device.getAddress(), device.getName());
                    if (mServiceListener != null) {
                        mServiceListener.onBTDeviceFound(device, rssi);
                    }
                }
            }
        }

        @Override
        public void onBondStateChange(BluetoothDevice device, int bondState) {
            if (mServiceListener != null) {
                mServiceListener.onBTBond(device, bondState);
            }
        }

        @Override
        public void onA2dpConnectResult(BluetoothDevice device, boolean result) {
            if (mServiceListener != null) {
                mServiceListener.onA2dpConnectResult(device, result);
            }
        }

        @Override
        public void onReadData(BluetoothDevice device, byte[] readBuf) {
            if (mServiceListener != null) {
                mServiceListener.onBTReadData(device, readBuf);
            }
        }
    };

    private void initBT() {
        // The listener is attached before openBluetooth, so state events from switching the
        // adapter on go through mListener.
        mController = BluetoothA2dpController.getInstance().build(this);
        mController.setAppUuid(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));//spp 
        mController.setBluetoothListener(mListener);
        openBluetooth();
    }

    private void destroyBT() {
        // Disconnects before release, then clears the field; the null-checked methods below then
        // do nothing or return null or false.
        if (mController != null) {
            mController.disconnect();
            mController.release();
            mController = null;
        }
    }

    public void registerA2dpListener(BTServiceListener listener) {
        mServiceListener = listener;
    }

    @Override
    public void onCommand(Intent intent, String command) {

    }

    /**
     * setDiscoverable, openBluetooth and closeBluetooth use mController without a null check, so
     * they need onCreate to have run and onDestroy not yet.
     */
    public void setDiscoverable(int time) {
        mController.setDiscoverable(time);
    }

    public void openBluetooth() {
        if (!mController.isEnabled()) {
            mController.openBluetooth();
        }
    }

    public void closeBluetooth() {
        if (mController.isEnabled()) {
            mController.closeBluetooth();
        }
    }

    public void disconnect() {
        if (mController != null) {
            mController.disconnect();
        }
    }

    public boolean startScan() {
        // The dedupe map is cleared before starting, so devices seen in earlier scans are reported
        // again; the controller's result is returned unchanged.
        mBtMap.clear();
        boolean ret = mController.startScan();
        if (!ret) {
            Log.e("_test_", "startScan fail");
            return false;
        }
        return true;
    }

    public void cancelScan() {
        if (mController != null) {
            mController.cancelScan();
        }
    }

    public BluetoothDevice getBondDeviceByAddress(String address) {
        // Linear search of bonded devices by exact, case-sensitive address match; returns null for
        // a null address, when nothing is bonded, or when the controller is gone.
        if (address == null) {
            return null;
        }
        Set<BluetoothDevice> bondedDevices = getBondedDevices();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                if (address.equals(bluetoothDevice.getAddress())) {
                    return bluetoothDevice;
                }
            }
        }
        return null;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        if (mController != null) {
            return mController.getBondedDevices();
        }
        return null;
    }

    public void removeBondedDevices() {
        // Unbonds only bonded devices whose name starts with "XyBT_". Each failure is swallowed,
        // so one device that cannot be unbonded does not stop the rest.
        Set<BluetoothDevice> bondedDevices = getBondedDevices();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                if (bluetoothDevice.getName() != null && bluetoothDevice.getName().startsWith("XyBT_")) {
                    try {
                        BtUtil.removeBond(bluetoothDevice);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void connect(BluetoothDevice device) {
        // Null devices, null addresses and a released controller are ignored silently, with no
        // callback.
        if (mController != null && device != null) {
            mController.connect(device);
        }
    }

    public void connect(String address) {
        if (mController != null && address != null) {
            mController.connect(address);
        }
    }

    public BluetoothDevice getDeviceByAddress(String address) {
        if (mController != null && address != null) {
            return mController.getDeviceByAddress(address);
        }
        return null;
    }

    public boolean isA2dpConnected() {
        if (mController != null) {
            return mController.isA2dpConnected();
        }
        return false;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        if (mController != null) {
            return mController.getConnectedDevices();
        }
        return null;
    }

    public void send(byte[] buf) {
        // Bytes go to the controller's write; they are dropped without notice once the controller
        // has been released.
        if (mController != null) {
            mController.write(buf);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is torn down after the base class's onDestroy.
        destroyBT();
    }
}
