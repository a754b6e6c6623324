/*
 * Runs a Bluetooth LE device search for the SDK's ScanManager interface and turns every accepted
 * advertisement into an HmDevice passed to the caller's ScanListener. startScan stores the
 * listener, waits two seconds on a worker thread, then starts a low-latency LE scan and a Timer
 * that stops and restarts that scan until enough named devices have been reported. Results reach
 * the listener from mLeScanCallBack, and also from the broadcast receiver registered in the
 * constructor for classic discovery events. stopScan ends the scan and the timer, unregisters that
 * receiver and drops the context and adapter.
 */
package com.talvazo.bessdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.scan.BleBroadCastParser;
import com.talvazo.sdk.scan.ScanFilter;
import com.talvazo.sdk.scan.ScanManager;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.xy.bt.util.BtUtil;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描管理类，使用的原生
 */
public class BesScanManager implements ScanManager {

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mLeScanner;

    //扫描回调
    private ScanListener mCallBack;
    /**
     * Counts named devices reported by mLeScanCallBack since the last startTimer; the timer task
     * reads it on its own thread to decide whether to keep restarting the scan.
     */
    private int searchDevices = 0;
    private Timer timer;
    private TimerTask task;
    /**
     * Kept apart from mBluetoothAdapter: getConnectBt fills it lazily with the default adapter,
     * and only the connected-profile queries use it.
     */
    private BluetoothAdapter bluetoothAdapter;

    public BesScanManager(Context context) {
        mContext = context;
        // The receiver is registered once here, and stopScan unregisters it, so an instance is
        // built for a single scan session.
        mBluetoothAdapter = BtHeleper.getBluetoothAdapter(context);
        initReceiver();
    }

    /**
     * Set to PROTOCOL_BLE by startScan; the receiver drops ACTION_FOUND devices until that has
     * happened.
     */
    private DeviceProtocol curDeviceProtocol;

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // 开始搜索时发送该广播
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // 搜索结束后，会发送一个ACTION_DISCOVERY_FINISHED的广播
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // 找到新设备
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * 查询指定 profile 下已连接的设备
     *
     * @param profile
     */
    private void getConnectBtDetails(int profile) {
        // The proxy arrives asynchronously in onServiceConnected and is closed straight after
        // asking for its connected devices.
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                proxy.getConnectedDevices();
                bluetoothAdapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, profile);
    }

    /**
     * 依次检查 A2DP、HEADSET、HEALTH 的连接状态，有已连接的则返回该状态，否则返回 -1
     *
     * @return
     */
    private int getConnectBt() {
        // Filling the field here is what makes it non-null in getConnectBtDetails, because
        // startScan evaluates getConnectBt() as the argument before that method runs.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        // Checks run in the order A2DP, HEADSET, HEALTH. The first connected profile decides the
        // result, which is the STATE_CONNECTED value itself rather than a profile id.
        if (a2dp == BluetoothAdapter.STATE_CONNECTED) {
            return a2dp;
        }
        if (headset == BluetoothAdapter.STATE_CONNECTED) {
            return headset;
        }
        if (health == BluetoothAdapter.STATE_CONNECTED) {
            return health;
        }
        return -1;
    }

    @Override
    public void startScan(Collection<DeviceProtocol> searchProtocols, ScanListener callback, ScanFilter searchFilter) {
        // A null callback makes the whole call a no-op: no permission check and no scan.
        if (callback != null) {
            this.mCallBack = callback;
            if (mLeScanner != null) {
                mLeScanner = null;
            }
            // A scan starts only when these conditions pass and searchProtocols contains
            // PROTOCOL_BLE. Any other protocol set returns without a callback.
            BtPermission btPermission = new BtPermission(mContext);
            if (btPermission.checkConditions()) {
                //如果有结果回调，并且是BLE搜索
                if (mCallBack != null && searchProtocols.contains(DeviceProtocol.PROTOCOL_BLE)) {
                    curDeviceProtocol = DeviceProtocol.PROTOCOL_BLE;
                    getConnectBtDetails(getConnectBt());
                    // The sleep runs on a new thread so the caller is not blocked. An interrupt
                    // only prints the trace, and the scan still starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //搜索前有时间查看连接的蓝牙
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Once stopScan has run, mBluetoothAdapter is null, so a later scan
                            // thread starts neither the timer nor a scan.
                            if (null != mBluetoothAdapter) {
                                startTimer();
                                mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                                // getBluetoothLeScanner returns null when Bluetooth is off, so the
                                // user is sent to the system Bluetooth settings instead of
                                // scanning.
                                if (null != mLeScanner) {
                                    mLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mLeScanCallBack);
                                } else {
                                    //打开系统蓝牙设置
                                    Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    private void startTimer() {
        // Resetting the count and cancelling an old Timer make each startScan begin a fresh
        // restart cycle.
        searchDevices = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Example: with the two-second delay in startScan, the first restart comes about 5
                // s after startScan and then every 2 s, until three named devices have been
                // counted; the next tick then cancels the timer.
                if (searchDevices < 3) {
                    BluetoothAdapter adapter = mBluetoothAdapter;
                    ScanCallback callBack = mLeScanCallBack;
                    // Both values are copied to locals first because stopScan may null the fields
                    // from another thread during the tick.
                    if (adapter == null || callBack == null) {
                        return;
                    }
                    BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                    mLeScanner = scanner;
                    if (null != scanner) {
                        // The scan is stopped before it is started again with the same callback,
                        // so each restart gives a fresh LE scan.
                        scanner.stopScan(callBack);
                        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callBack);
                    }
                } else {
                    Timer t = timer;
                    if (t != null) {
                        t.cancel();
                    }
                    timer = null;
                }
            }
        };
        timer.schedule(task, 3000, 2000);
    }


    @Override
    public void startScan(Collection<DeviceProtocol> searchProtocols, ScanListener callback, ScanFilter searchFilter, BleBroadCastParser bleBroadCastParser) {
        searchProtocols.contains(DeviceProtocol.PROTOCOL_BLE);
    }

    @Override
    public void stopScan(Collection<DeviceProtocol> stopProtocols) {
        // Only the LE scanner depends on the protocol set. Adapter, receiver, context and timer
        // are released on every call.
        if (stopProtocols.contains(DeviceProtocol.PROTOCOL_BLE)) {
            if (mLeScanner != null) {
                //关闭BLE扫描
                mLeScanner.stopScan(mLeScanCallBack);
                mLeScanner = null;
                // Clearing the callback also makes any timer tick already running return early,
                // through its null check.
                mLeScanCallBack = null;
            }
        }
        mBluetoothAdapter = null;
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mContext = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void stopAllScan() {

    }

    @Override
    public Collection<HmDevice> getDeviceList() {
        // Callers get null here, not an empty collection.
        return null;
    }

    @Override
    public boolean isScanInProgress(DeviceProtocol deviceProtocol) {
        // Returns false for every protocol, whether or not a scan is running.
        return false;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            switch (act) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    // 每搜索到1个设备均会执行
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice.getName() == null) {
                        return;
                    }
                    HmDevice hmDevice = new HmDevice();
                    hmDevice.setDeviceName(bluetoothDevice.getName());
                    if (curDeviceProtocol == DeviceProtocol.PROTOCOL_BLE) {
                        // The bit test also passes dual-mode devices: DEVICE_TYPE_DUAL is 3, and 3
                        // & DEVICE_TYPE_LE (2) is non-zero, while classic-only devices (1) are
                        // skipped.
                        if ((bluetoothDevice.getType() & BluetoothDevice.DEVICE_TYPE_LE) != 0) {
                            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                            hmDevice.setBleAddress(bluetoothDevice.getAddress());
                            // Uses -100 when the broadcast carries no RSSI extra.
                            hmDevice.setRssi(intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -100));
                            if (mCallBack != null) mCallBack.onScanResult(hmDevice);
                        }
                    }
                    break;
            }
        }
    };

    private ScanCallback mLeScanCallBack = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // The integer error code is passed to the listener as a string.
            Log.i("_test_", "onScanFailed: -----" + errorCode);
            if (mCallBack != null) {
                mCallBack.onScanFailed(errorCode + "");
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            //过滤其他的一些脏数据，BtUtil 判断广播数据中是否带有地址
            if (BtUtil.getBTAddress(result.getScanRecord().getBytes()) != null) {
                Log.i("_test_", "onScanResult ble: --------" + result.getDevice().toString() + result.getDevice().getName());
                HmDevice hmDevice = new HmDevice();
                // Advertisements that carry an address but have no device name are dropped and do
                // not add to searchDevices.
                if (result.getDevice().getName() != null) {
                    searchDevices++;
                    hmDevice.setDeviceName(result.getDevice().getName());
                    hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                    hmDevice.setBleAddress(result.getDevice().getAddress());
                    hmDevice.setRssi(result.getRssi());
                    if (mCallBack != null) {
                        mCallBack.onScanResult(hmDevice);
                    }
                }
            } else {
                //按设备名前缀筛选
                if (result != null && result.getDevice().getName() != null) {
                    Log.i("_test_", "onScanResult name=:" + result.getDevice().getName());
                    // Without an address in the advertisement, a device is accepted only when its
                    // name begins with this fixed prefix. It is then counted toward the timer's
                    // limit of three.
                    if (result.getDevice().getName().startsWith("F3:8B:C0:4F")) {
                        searchDevices++;
                        HmDevice hmDevice = new HmDevice();
                        hmDevice.setDeviceName(result.getDevice().getName());
                        hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                        hmDevice.setBleAddress(result.getDevice().getAddress());
                        hmDevice.setRssi(result.getRssi());
                        if (mCallBack != null) {
                            mCallBack.onScanResult(hmDevice);
                        }
                    }
                }
            }
        }
    };

}
