/*
 * Wraps the default BluetoothAdapter for the controllers that extend it and relays the system
 * Bluetooth broadcasts to one BaseListener. A subclass sets mContext, mBluetoothAdapter and
 * mBluetoothListener, then calls registerReceiver. The receiver reads the listener on each
 * broadcast, so replacing or releasing it takes effect at once. Adapter calls do nothing, or
 * return null, when there is no adapter. Connection state, connected device and write default to
 * empty results here for controllers that own no link.
 */
package com.xy.bt.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xy.ksdk.api.cmd.IBluetooth;

import java.util.Set;

/**
 * Adapter-level part shared by the BLE and A2DP controllers: adapter on/off, bonded devices and
 * the system broadcasts, which reach mBluetoothListener. As an IBluetooth it is what SendManager
 * writes frames through.
 */
@SuppressLint("MissingPermission")
public abstract class Bluetooth extends IBluetooth {

    protected Context mContext;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BaseListener mBluetoothListener;
    /**
     * Guards registerReceiver and release so the receiver is registered and unregistered at most
     * once each.
     */
    private boolean mReceiverRegistered = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read once into a local, so the check and the calls below use the same listener even
            // if it is cleared meanwhile.
            BaseListener listener = mBluetoothListener;
            String action = intent.getAction();
            if (listener == null || action == null) {
                return;
            }
            // Null for the adapter-level actions, which carry no device.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The listeners read the second argument as the new state.
                    listener.onActionStateChanged(
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
                    // Current mode first, then previous, the reverse of the argument order used
                    // for state changes above.
                    listener.onActionScanModeChanged(
                            intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_SCAN_MODE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    listener.onActionDiscoveryStateChanged(action);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    // RSSI falls back to Short.MIN_VALUE when absent; classic discovery has no
                    // scan record, so null is passed.
                    listener.onActionDeviceFound(device,
                            intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE), null);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    listener.onBondStateChange(device,
                            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isAvailable() {
        return mBluetoothAdapter != null;
    }

    public boolean isEnabled() {
        return isAvailable() && mBluetoothAdapter.isEnabled();
    }

    public void openBluetooth() {
        if (isAvailable()) {
            mBluetoothAdapter.enable();
        }
    }

    public void closeBluetooth() {
        if (isAvailable()) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Registers once for the adapter, discovery and bond broadcasts.
     */
    protected void registerReceiver() {
        // Without a context there is nothing to register with; the flag stays false so a later
        // call can still register.
        if (mReceiverRegistered || mContext == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        // Null, not an empty set, when there is no adapter.
        return isAvailable() ? mBluetoothAdapter.getBondedDevices() : null;
    }

    /**
     * A bonded device with this address, else the adapter's remote device for it.
     */
    public BluetoothDevice findDeviceByMac(String address) {
        Set<BluetoothDevice> bonded = getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                // Case is ignored, so "aa:bb:..." matches a bonded "AA:BB:...".
                if (device.getAddress().equalsIgnoreCase(address)) {
                    return device;
                }
            }
        }
        // An unbonded address still yields a device object; getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        return isAvailable() ? mBluetoothAdapter.getRemoteDevice(address) : null;
    }

    /**
     * The base reports no device and STATE_NONE; BluetoothLEController overrides both.
     */
    public BluetoothDevice getConnectedDevice() {
        return null;
    }

    public int getConnectionState() {
        return State.STATE_NONE;
    }

    public void release() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        // Clearing the listener also silences BluetoothLEController's scan callbacks, which check
        // it before reporting.
        mBluetoothListener = null;
    }

    /**
     * Controllers without a data channel drop the frame.
     */
    @Override
    public void write(byte[] data) {
    }

    public abstract boolean setDiscoverable(int duration);

    public abstract boolean startScan();

    public abstract boolean cancelScan();

    public abstract void startAsServer();
}
