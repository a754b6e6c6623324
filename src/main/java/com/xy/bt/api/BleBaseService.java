/*
 * An Android bound service that owns one BLE controller for its lifetime, building it in onCreate
 * and releasing it in onDestroy. Controller callbacks go through an internal listener. That
 * listener first calls protected hooks that subclasses override, then calls every registered
 * BleServiceListener. Scan results are de-duplicated by device address in a map that each
 * startScan clears. The controller is also handed to the OTA manager singleton through an adapter
 * transport, and that transport is cancelled and cleared before the controller is released.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.xy.bt.base.BaseService;
import com.xy.bt.base.Bluetooth;
import com.xy.bt.base.BluetoothLEController;
import com.xy.bt.ota.Ar99OtaManager;
import com.xy.bt.util.BtUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleBaseService extends BaseService {

    /**
     * Default UUIDs, applied in {@link #initBT()}.
     */
    private static final String DEFAULT_SERVICE_UUID = "00004860-0000-1000-8000-00805f9b34fb";
    private static final String DEFAULT_READ_CHARACTERISTIC = "000070FF-0000-1000-8000-00805f9b34fb";
    private static final String DEFAULT_WRITE_CHARACTERISTIC = "000071FF-0000-1000-8000-00805f9b34fb";

    /** AR99 project BLE UUIDs. **/
    private static final String AR99_SERVICE_UUID = "A72EC9A8-CF72-8544-AD96-D1481A02CE98";
    private static final String AR99_READ_CHARACTERISTIC = "A72EC9AA-CF72-8544-AD96-D1481A02CE98";
    private static final String AR99_WRITE_CHARACTERISTIC = "A72EC9A9-CF72-8544-AD96-D1481A02CE98";


    /**
     * One binder instance is returned from every onBind, so each in-process client reaches this
     * same service object through getService.
     */
    final private IBinder mBinder = new LocalBinder();

    /**
     * Null before onCreate and after destroyBT. Most methods check for null, but setDiscoverable,
     * openBluetooth and closeBluetooth need it to be set.
     */
    protected BluetoothLEController mController;

    private String mBleName;
    private String mBleVersion;
    private int    mDevType;
    private String mProjName;

    /**
     * Maps device addresses seen in the current scan to their names. A present key stops the same
     * device being reported twice within one scan.
     */
    private HashMap<String, String> mBtMap = new HashMap<String, String>();

    /**
     * Copy-on-write, so the callback loops can iterate while listeners register or unregister from
     * other threads.
     */
    private final CopyOnWriteArrayList<BleServiceListener> mListeners = new CopyOnWriteArrayList<>();
    private int mDefaultDiscoverableTime = 60;

    private int mState = 0;

    /**
     * Holds a single slot: each registerAiFileListener call replaces it, and AI file results are
     * dropped while it is null.
     */
    private AiFileListener aiFileListener =  null;
    public class LocalBinder extends Binder {

        public BleBaseService getService() {
            return BleBaseService.this;
        }
    }

    /**
     * Adapts controller callbacks to this service. Each listener call sits in its own try/catch,
     * so one throwing listener is logged and the rest are still notified.
     */
    private BluetoothLEListener mBleListener = new BluetoothLEListener() {


        @Override
        public void onActionStateChanged(int preState, int state) {
            // Only off or turning-off transitions are acted on; every other adapter state change
            // is ignored.
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                if (mController == null) {
                    return;
                }
                // Android 13+: skip the sync if the adapter is still enabled or its state cannot be verified.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean adapterEnabled;
                    // On Android 13+ isEnabled can throw SecurityException. In that case the
                    // handler returns without syncing rather than assume the adapter is down.
                    try {
                        adapterEnabled = mController.isEnabled();
                    } catch (SecurityException e) {
                        Log.w("_test_", "Cannot verify Bluetooth adapter state", e);
                        return;
                    }
                    // An adapter that still reports enabled means the controller's state is left
                    // untouched.
                    if (adapterEnabled) {
                        return;
                    }
                }
                Log.i("_test_", "Bluetooth adapter off/turning off (pre=" + preState + ", state=" + state + "), sync BLE state");
                mController.onBluetoothAdapterDisabled();
            }
        }

        @Override
        public void onActionScanModeChanged(int mode, int preMode) {
        }

        @Override
        public void onActionDiscoveryStateChanged(String state) {
            // Only the discovery-finished event is handled. The onScanFinish hook runs before the
            // listeners hear onBleScanFinish.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(state)) {
                onScanFinish();
                for (BleServiceListener listener : mListeners) {
                    try {
                        listener.onBleScanFinish();
                    } catch (Exception e) {
                        Log.e("_test_", "onBleScanFinish", e);
                    }
                }
            }
        }

        @Override
        public void onActionDeviceFound(BluetoothDevice device, short rssi, byte[] advData) {
            BtUtil.BTNode btNode = null;
            if (advData != null) {
                // A null result from the advertisement parser means the device is ignored, as is
                // any device reported without advertising data.
                btNode = BtUtil.getBTAddress(advData);

                // The de-dup key is the device's own address, while listeners receive the address
                // parsed from the advertisement. Example: the same device advertising twice in one
                // scan is reported only the first time.
                if (btNode != null && !mBtMap.containsKey(device.getAddress())) {
                    mBtMap.put(device.getAddress(), device.getName());
                    onDeviceFound(btNode.btAddress, device, rssi);
                    for (BleServiceListener listener : mListeners) {
                        try {
                            String btAddress = btNode.btAddress;
                            String projName = btNode.projName;
                            String projSN = btNode.projSN;
                            int btState = btNode.bindState;
                            listener.onBleDeviceFound(btAddress, device, rssi,projName,projSN,btState);
                        } catch (Exception e) {
                            Log.e("_test_", "onBleDeviceFound", e);
                        }
                    }
                }
            }
        }

        @Override
        public void onA2dpConnectResult(BluetoothDevice device, boolean isConnected) {
        }


        @Override
        public void onReadData(BluetoothGattCharacteristic characteristic) {
            // This overload only logs; received payloads arrive through onReadData(byte[])
            // instead.
            Log.e("_test_", "++++ ble onReadData");
        }

        @Override
        public void onWriteData(BluetoothGattCharacteristic characteristic) {
            onBleCharacteristicWritten();
        }

        @Override
        public void onBluetoothServiceStateChanged(int state) {
            Log.d("_test_","ble service state:"+state);
            // Controller service state 6 is reported as connected and states 4 or 5 as
            // disconnected. Any other value is only logged.
            if (state == 6) {
                onConnectStateChange(true);
                for (BleServiceListener listener : mListeners) {
                    try {
                        // The connected device is queried from the controller at callback time,
                        // not cached.
                        listener.onBleConnected(mController.getConnectedDevice());
                    } catch (Exception e) {
                        Log.e("_test_", "onBleConnected", e);
                    }
                }
            }
            if (state == 4 || state == 5) {
                onConnectStateChange(false);
                for (BleServiceListener listener : mListeners) {
                    try {
                        listener.onBleDisconnect();
                    } catch (Exception e) {
                        Log.e("_test_", "onBleDisconnect", e);
                    }
                }
            }

        }

        @Override
        public void onReadData(byte[] data) {
            // Each incoming stream (plain, LC3, Opus, log service) is routed to its own empty hook
            // for subclasses to override.
            onBleRecvData(data);
        }

        @Override
        public void onReadLc3Data(byte[] data){
            onBleRecvLc3Data(data);
        }

        @Override
        public void onReadOpusData(byte[] data){ onBleRecvOpusData(data); }

        @Override
        public void onReadLogSrvData(byte[] data){ onBleRecvLogSrvData(data); }

        @Override
        public void onBondStateChange(BluetoothDevice device, int state) {


        }

        @Override
        public void onDiscoveringServices(List<BluetoothGattService> services) {

        }

        @Override
        public void onDiscoveringCharacteristics(List<BluetoothGattCharacteristic> services) {

        }
    };

    @Override
    public String getNotifyString() {
        return "bleclient";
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
    public void onCommand(Intent intent, String cmd) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is built only after the base service's onCreate has run.
        initBT();
    }

    private void initBT() {
        Log.d("_test_","+++++++++ initBT");

        // Re-initialising tears down any existing controller first, so the old OTA transport and
        // connection do not linger.
        if (mController != null) {
            destroyBT();
        }

        // Captured in a final local, so the OTA transport stays bound to this controller instead
        // of re-reading mController.
        final BluetoothLEController leCtrl = BluetoothLEController.getInstance().build(this);
        mController = leCtrl;

        // Each transport call delegates to the controller. isBleConnected reports GATT readiness
        // for OTA rather than a plain link state.
        Ar99OtaManager.getInstance().setTransport(new OtaGattTransport() {
            @Override
            public boolean enableOtaNotification() {
                return leCtrl.enableOtaNotification();
            }

            @Override
            public void sendOtaData(byte[] data) {
                leCtrl.sendOtaData(data);
            }

            @Override
            public void requestMtu(int mtu) {
                leCtrl.requestMtuForOta(mtu);
            }

            @Override
            public boolean isBleConnected() {
                return leCtrl.isGattReadyForOta();
            }
        });

        mController.setBluetoothListener(mBleListener);
        // The field is read at callback time, so a listener registered after initBT still receives
        // results.
        mController.setAiFileListener(aiFileInfo -> {

            if(aiFileListener!=null)
            {
                aiFileListener.onAiFileResult(aiFileInfo);
            }
        });

        // Applies the default UUID set right away (the same one device type 1 selects), so the
        // controller has UUIDs before setServiceUUid(int) is ever called.
        mController.setServiceUUid(DEFAULT_SERVICE_UUID);
        mController.setReadCharacteristic(DEFAULT_READ_CHARACTERISTIC);
        mController.setWriteCharacteristic(DEFAULT_WRITE_CHARACTERISTIC);
    }

    private void destroyBT() {
        // OTA is cancelled and its transport detached before the controller is disconnected and
        // released, so the OTA manager keeps no reference to a released controller.
        Ar99OtaManager.getInstance().cancelOTA();
        Ar99OtaManager.getInstance().setTransport(null);
        if (mController != null) {
            mController.disconnect();
            mController.release();
            mController = null;
        }
    }

    public void registerServiceListener(BleServiceListener listener) {
        // Null and already-registered listeners are ignored, so a listener is called at most once
        // per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterServiceListener(BleServiceListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public void registerAiFileListener(AiFileListener aiFileListener)
    {
        this.aiFileListener = aiFileListener;
    }

    /**
     * Exposes the controller through the Bluetooth interface; null before onCreate and after
     * onDestroy.
     */
    public Bluetooth getBluetooth() {
        return mController;
    }

    public void setDiscoverable(int time) {
        mController.setDiscoverable(time);
    }

    public void openBluetooth() {
        // Acts only when the adapter's state differs from the request, so repeated calls do
        // nothing.
        if (!mController.isEnabled()) {
            mController.openBluetooth();
        }
    }

    public void closeBluetooth() {
        if (mController.isEnabled()) {
            mController.closeBluetooth();
        }
    }

    public boolean startScan() {

        Log.e("_test_","++++++startScan");
        // Clearing the map resets de-duplication, so devices found in the previous scan are
        // reported again.
        if (mBtMap != null) {
            mBtMap.clear();
        }
        if (mController != null) {
            // A fixed scan time of 10000 is applied before every start.
            mController.setScanTime(10000);
            if (mController.startScan()) {
                return true;
            }
        }
        // Returns false both when there is no controller and when the controller refuses to start.
        return false;
    }

    public void cancelScan() {
        Log.e("_test_","------cancelScan");

        if (mController != null) {
            mController.cancelScan();
        }
    }

    public void connect(String address) {
        if (mController != null) {
            String name = mBtMap != null ? mBtMap.get(address): null;
            if(name == null) {
                Set<BluetoothDevice> mBondedDevices = mController.getBondedDevices();
                if(mBondedDevices != null) {
                    for (BluetoothDevice device : mBondedDevices) {
                        // Reached only when the scan map has no name for the address; address must
                        // be non-null here.
                        if (device != null && address.equals(device.getAddress())) {
                            name = device.getName();
                            break;
                        }
                    }
                }
            }
            mController.connect(address);
        }
    }


    /**
     * 按设备类型选择 GATT UUID。
     * <ul>
     *   <li>1 → k900（默认 UUID）</li>
     *   <li>2、3 → AR99 UUID</li>
     *   <li>其他/未知 → 回退默认 UUID</li>
     * </ul>
     */
    public void setServiceUUid(int deviceType) {
        // Does nothing before the controller exists. Otherwise service, read and write UUIDs are
        // always set together as one set.
        if (mController == null){
            return;
        }
        // Example: type 2 or 3 selects the second UUID set, while type 7 falls back to the
        // defaults exactly as type 1 does; only the log text differs.
        if (deviceType == 1) {
            mController.setServiceUUid(DEFAULT_SERVICE_UUID);
            mController.setReadCharacteristic(DEFAULT_READ_CHARACTERISTIC);
            mController.setWriteCharacteristic(DEFAULT_WRITE_CHARACTERISTIC);
            Log.e("_test_", "apply DEFAULT UUIDs, bleName=k900, service=" + DEFAULT_SERVICE_UUID
                    + ", read=" + DEFAULT_READ_CHARACTERISTIC
                    + ", write=" + DEFAULT_WRITE_CHARACTERISTIC);
        } else if (deviceType == 2 || deviceType == 3) {
            mController.setServiceUUid(AR99_SERVICE_UUID);
            mController.setReadCharacteristic(AR99_READ_CHARACTERISTIC);
            mController.setWriteCharacteristic(AR99_WRITE_CHARACTERISTIC);
            Log.e("_test_", "apply AR99 UUIDs, bleName=ar99"
                    + ", service=" + AR99_SERVICE_UUID
                    + ", read=" + AR99_READ_CHARACTERISTIC
                    + ", write=" + AR99_WRITE_CHARACTERISTIC);
        } else {
            mController.setServiceUUid(DEFAULT_SERVICE_UUID);
            mController.setReadCharacteristic(DEFAULT_READ_CHARACTERISTIC);
            mController.setWriteCharacteristic(DEFAULT_WRITE_CHARACTERISTIC);
            Log.e("_test_", "apply DEFAULT UUIDs, bleName=def, service=" + DEFAULT_SERVICE_UUID
                    + ", read=" + DEFAULT_READ_CHARACTERISTIC
                    + ", write=" + DEFAULT_WRITE_CHARACTERISTIC);
        }
    }

    public void disconnect() {
        if (mController != null) {
            mController.disconnect();
        }
    }

    /**
     * The data is dropped without notice when there is no controller.
     */
    public void send(byte[] msg) {
        if (mController != null) {
            mController.write(msg);
        }
    }

    public Set<BluetoothDevice> getBondedDevices(){
        if(mController != null){
            return  mController.getBondedDevices();
        }
        // Returns null, not an empty set, when there is no controller; both removeBondedDevices
        // overloads check for it.
        return null;
    }

    public void removeBondedDevices (){
        Set<BluetoothDevice> mBondedDevices = getBondedDevices();
        // Removes the bond of each bonded device whose name starts with the "XyBT_" prefix. A
        // failure from removeBond is caught, so the loop goes on to the next device.
        if(mBondedDevices != null && mBondedDevices.size() >0 ){
            for(BluetoothDevice device:mBondedDevices){
                if(device.getName() != null && device.getName().startsWith("XyBT_")){
                    try{
                        BtUtil.removeBond(device);
                    }catch (Exception e){

                    }

                }
            }
        }
    }

    public void removeBondedDevices (String address){

        // A null address returns early. Otherwise every bonded device whose address matches is
        // unbonded.
        if(address == null){
            return;
        }
        Set<BluetoothDevice> mBondedDevices = getBondedDevices();
        if(mBondedDevices != null && mBondedDevices.size() >0 ){
            for(BluetoothDevice device:mBondedDevices){
                Log.e("_test_","check remove bond devices");
                if(device != null && device.getAddress().equals(address)){
                    try{
                        Log.e("_test_","remove bond...");
                        BtUtil.removeBond(device);
                    }catch (Exception e){

                    }

                }
            }
        }
    }

    /**
     * The default only logs. It runs before listeners get onBleConnected or onBleDisconnect.
     */
    protected void onConnectStateChange(boolean bConnected) {
        Log.d("_test_","BleBaseService onConnectStateChange bConnected="+bConnected);
    }

    /**
     * Called once per newly seen device per scan with the address parsed from the advertisement,
     * before any listener is notified.
     */
    protected void onDeviceFound(String address, BluetoothDevice device, short rssi) {
        Log.d("_test_","client2 onDeviceFound device="+device.getName()+",addr="+device.getAddress());
    }

    protected void onScanFinish() {
    }

    protected void onBleRecvData(byte[] data) {
    }

    protected void onBleRecvLc3Data(byte[] data) {
    }

    protected void onBleRecvLogSrvData(byte[] data){}

    protected void onBleRecvOpusData(byte[] data){}

    /**
     * Called on each characteristic write callback from the controller; the default does nothing.
     */
    protected void onBleCharacteristicWritten() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller and OTA transport are torn down after the base service's onDestroy has
        // run.
        destroyBT();
    }
}
