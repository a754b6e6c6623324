package com.xy.bt.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xy.bt.api.A2dpManager;
import com.xy.bt.api.BluetoothListener;
import com.xy.bt.service.BluetoothA2dpService;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Process-wide singleton; build must run before any other call, since it sets mContext and
 * mBluetoothAdapter, which every other method reads.
 */
public class BluetoothA2dpController extends Bluetooth implements BluetoothA2dpService.BluetoothServiceListener,A2dpManager.A2dpListener {

	private static volatile BluetoothA2dpController sBluetoothController;
	private int mTryConnectCount = 0;
	private int mMaxConnectTimes = 10;
	private BluetoothDevice mConnectedDevice = null;
	private String mLastConnectAddress = null;

	/**
	 * single instance
	 * 
	 * @return BluetoothA2dpController
	 */
	public static BluetoothA2dpController getInstance() {
		if (sBluetoothController == null) {
			synchronized (BluetoothA2dpController.class) {
				// Checked again under the lock so two first callers cannot each create an
				// instance.
				if (sBluetoothController == null) {
					sBluetoothController = new BluetoothA2dpController();
				}
			}
		}

		return sBluetoothController;
	}

	/**
	 * build for BluetoothA2dpController
	 * 
	 * @param mContext
	 * @return this controller
	 */
	public BluetoothA2dpController build(Context mContext) {
		this.mContext = mContext;
		this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		A2dpManager.getInstance().registerA2dpListener(this);
		return this;
	}

	/**
	 * as a client listen a server that you want to connect,set max times you try
	 * to connect
	 * 
	 * @param times
	 *            times you try to connect max times
	 */
	public void setMaxConnectTimes(int times) {
		this.mMaxConnectTimes = times;
	}

	/**
	 * set listener that handle bt_controller callback
	 * 
	 * @param mBluetoothListener
	 */
	public void setBluetoothListener(BluetoothListener mBluetoothListener) {
		this.mBluetoothListener = mBluetoothListener;
		registerReceiver();
	}


	/**
	 * Request that the local Bluetooth Adapter go into discoverable mode for
	 * duration seconds.
	 * 
	 * @param duration
	 *            The time to broadcast message.
	 * @return boolean
	 * 
	 */
	@Override
	public boolean setDiscoverable(int duration) {
		
		
		
		if (isAvailable() && isEnabled()) {
			Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			// Needed because mContext may not be an Activity; starting an activity from another
			// context without this flag throws.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, duration);
			mContext.startActivity(i);
			// True means only that the system prompt was launched, not that the user allowed
			// discoverability.
			return true;
		}
		return false;
	}

	/**
	 * start a scan that to scan BlueTooth devices nearby
	 * 
	 * @return if scanning ,return true, else return false
	 */
	@Override
	public boolean startScan() {
		if (isAvailable() && isEnabled()) {
			// Devices found by the scan arrive later through onActionDeviceFound; the return value
			// reports only whether the scan started.
			return mBluetoothAdapter.startDiscovery();
		}
		return false;
	}

	/**
	 * Cancel the current device discovery process.
	 * 
	 * @return if cancel sucessfully ,return true, esle false
	 */
	@Override
	public boolean cancelScan() {
		if (isAvailable() && isEnabled()) {
			return mBluetoothAdapter.cancelDiscovery();
		}
		return false;
	}

	/**
	 * Return the set of BluetoothDevice objects that are bonded (paired) to the
	 * local adapter. If Bluetooth state is not STATE_ON, this API will return
	 * an empty set. After turning on Bluetooth, wait for
	 * ACTION_STATE_CHANGED with STATE_ON to get the updated value.
	 * 
	 * @return the Set<BluetoothDevice> object paired
	 */
	public Set<BluetoothDevice> getBondedDevices() {
		return super.getBondedDevices();
	}

	/**
	 * find device instance that matched mac address
	 * 
	 * @param address
	 *            a mac address that will to find
	 * @return a device instance
	 */
	public BluetoothDevice findDeviceByMac(String address) {
		return super.findDeviceByMac(address);
	}
	/**
	 * connect over A2DP to the device with the given mac address
	 * 
	 * @param address
	 *            mac address of the device to connect
	 */
	public void connect(String address) {
		// getRemoteDevice throws IllegalArgumentException for a malformed address, before any
		// availability check.
		connect(mBluetoothAdapter.getRemoteDevice(address));
	}


	public BluetoothDevice getDeviceByAddress(String address) {
		return mBluetoothAdapter.getRemoteDevice(address);
	}

	/**
	 * connect over A2DP to the given device, disconnecting any other device
	 * that is currently connected
	 * 
	 * @param device
	 *            the device to connect
	 */
	public void connect(BluetoothDevice device) {
		// A null device also lands here and throws, despite the message.
		if (isAvailable() && isEnabled() && device != null) {
		} else {
			throw new RuntimeException("Bluetooth is not avaliable!");
		}
		Log.e("_test_", "a2dp connect device2=" + device.getName());

		// A running discovery slows or disrupts connection setup, so it is stopped first.
		if (mBluetoothAdapter.isDiscovering()) {// stop the scan
			mBluetoothAdapter.cancelDiscovery();
		}
		
		mConnectedDevice = device;

		if (mConnectedDevice != null) {
			mLastConnectAddress = mConnectedDevice.getAddress();
			BluetoothDevice connectedDevice = null;
			// Only the first connected device is compared; any others stay connected.
			List<BluetoothDevice> devices = A2dpManager.getInstance().getConnectedDevices();
			if (devices != null && !devices.isEmpty()) {
				connectedDevice = devices.get(0);
			}
			// The old device is dropped only when its address differs, so reconnecting the same
			// device skips the disconnect but still requests a connect.
			if (connectedDevice != null && connectedDevice.getAddress() != null && !connectedDevice.getAddress().equals(mConnectedDevice.getAddress())) {
				A2dpManager.getInstance().disconnectA2dp(mContext, connectedDevice);
			}
			A2dpManager.getInstance().connectA2dp(mContext, mConnectedDevice);
		}
	}

	/**
	 * checks that bluetooth is available and stops a running scan
	 * 
	 * @param address
	 *            address of the device to re-connect
	 */
	public void reConnect(String address) {
		// Throws when the adapter is missing or off; otherwise it only stops a running scan.
		if (isAvailable() && isEnabled()) {
		} else {
			throw new RuntimeException("Bluetooth is not avaliable!");
		}

		if (mBluetoothAdapter.isDiscovering()) {// stop the scan
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	/**
	 * disconnect your connection
	 */
	public void disconnect() {
		// push the retry counter past any limit
		mTryConnectCount = 100000;
		
		BluetoothDevice device = mConnectedDevice;
		// Without a current device, the last requested address is used; a malformed one is ignored
		// and nothing is disconnected.
		if(device == null && mLastConnectAddress != null && mBluetoothAdapter != null){
			try {
				device = mBluetoothAdapter.getRemoteDevice(mLastConnectAddress);
			} catch (IllegalArgumentException e) {
			}
		}
		if (device != null && mContext != null) {
			// Both the A2DP and headset profiles are dropped so neither keeps the link alive.
			A2dpManager.getInstance().disconnectA2dp(mContext, device);
			A2dpManager.getInstance().disconnectHeadset(mContext, device);
		}
		mConnectedDevice = null;
	}

	/**
	 * release all resource
	 */
	public void release() {
		// push the retry counter past any limit
		mTryConnectCount = 100000;
		A2dpManager.getInstance().release();
		// Clearing this means a later disconnect has no fallback address to use.
		mLastConnectAddress = null;
		super.release();
	}



	/**
	 * 
	 * @return true if there is an A2DP connection.
	 */
	public boolean isA2dpConnected() {
		return A2dpManager.getInstance().isA2dpConnected();
	}


	/**
	 * 
	 * @return current connected devices.
	 */
	public List<BluetoothDevice> getConnectedDevices() {
		return A2dpManager.getInstance().getConnectedDevices();
	}

	public void setAppUuid(UUID appUuid) {
	}

	@Override
	public void startAsServer() {
	}

	@Override
	public void onConnectResult(boolean bSuccess, String result, String targetDeviceAddr) {
	}

	@Override
	public void onA2dpConnectResult(BluetoothDevice device, boolean connectResult) {	
		Log.e("_test_", "onA2dpConnectResult callback result=" + connectResult+" (may be immediate return, not final state)");
		
		if(mBluetoothListener!=null) {
			mBluetoothListener.onA2dpConnectResult(device, connectResult);
		}
	}

}
