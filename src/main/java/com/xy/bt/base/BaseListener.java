package com.xy.bt.base;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks for adapter, scan, bond and A2DP events, which the controller forwards to the listener
 * it was given.
 */
public interface BaseListener {

	/***
	 * listener sacn mode changed,when you close or open the bt will callback
	 * it.
	 * 
	 * 
	 */
	abstract void onActionScanModeChanged(int current, int previous);

	/***
	 * listener bt state changed, when bt state is on or off, it will callback
	 * it.
	 */
	abstract void onActionStateChanged(int current, int previous);

	/***
	 * listener bt found device by scan, when you found a device, it will
	 * callback, you can add this device to a list that disply it on the ui, it
	 * will callback many times.
	 */
	abstract void onActionDeviceFound(BluetoothDevice device, short rssi, byte[] scanRecord);

	/***
	 * listener bt scan state changed, when return is "STARTED", it represent
	 * it's scanning device, and "FINISHED" when the scan has ended.
	 */

	abstract void onActionDiscoveryStateChanged(String discoveryState);

	/***
	 * listener bt bonding state changed, you can listener your connect state
	 * whether is bonded
	 */
	abstract void onBondStateChange(BluetoothDevice device, int bondState);

	abstract void onBluetoothServiceStateChanged(int bluetoothState);

	/**
	 * The flag may reflect only that the request was made, not the final link state, so true does
	 * not prove audio is connected.
	 */
	void onA2dpConnectResult(BluetoothDevice mConnectedDevice, boolean bConnectResult);
}
