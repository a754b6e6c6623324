/*
 * Keeps an A2DP link to the Bluetooth device whose address is stored in CC, pairing it when needed
 * and retrying when connection fails. onCreate reads that address and calls startBT, which
 * connects if the device is already bonded and otherwise starts bonding. The bond and connect
 * callbacks then steer the next step through a main-looper Handler: a delayed check calls startBT
 * again once mDevice has been cleared, and two failed connects on a bonded device remove the bond
 * so pairing starts fresh. mDevice, mWaitingRebond and mReconnectFailCount carry this retry state
 * between callbacks, and the A2DP connected flag is mirrored into CC.
 */
package com.xy.arglasses.device.bt.core;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.xy.bt.api.A2dpBaseService;
import com.xy.bt.api.BTServiceListener;
import com.xy.bt.util.BtUtil;

import java.util.List;

public class A2dpService extends A2dpBaseService implements BTServiceListener {

	private final static int MSG_CHECK_CONNECT = 2001;
	private final static int MSG_RETRY_REBOND = 2002;
	/**
	 * Volatile so other threads see the flag; it is set before super.onCreate and cleared only
	 * after super.onDestroy.
	 */
	private static volatile boolean sServiceRunning = false;

	public static boolean isServiceRunning() {
		return sServiceRunning;
	}

	/**
	 * The binder must be the LocalBinder returned by this service's own bind; any other IBinder
	 * makes the cast throw ClassCastException.
	 */
	public static A2dpService getService(IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		return (A2dpService) binder.getService();
	}
	
	private BluetoothDevice mDevice;
	private String mDeviceAddr = null;
	/**
	 * True between a deliberate removeBond and the next BOND_BONDED or successful connect; it
	 * turns the following BOND_NONE into a re-pairing attempt.
	 */
	private boolean mWaitingRebond = false;
	/**
	 * Counts connect failures since the last success or bond, and is reset to 0 by both.
	 */
	private int mReconnectFailCount = 0;
	
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// The check only restarts when mDevice is null, meaning no connect or bond attempt is
			// in flight.
			if (msg.what == MSG_CHECK_CONNECT) {
				if (mDevice == null) {
					startBT();
				}
			} else if (msg.what == MSG_RETRY_REBOND) {
				if (mDevice != null) {
					try {
						Log.e("_test_", "a2dp retry createBond after removeBond, addr=" + mDevice.getAddress());
						BtUtil.createBond(mDevice);
					} catch (Exception e) {
						Log.e("_test_", "a2dp retry createBond failed: " + e.getMessage());
					}
				}
			}
		}
		
	};

	/**
	 * With no stored address this does nothing. A bonded device is connected at once, while an
	 * unbonded one is bonded first and connected later from onBTBond.
	 */
	private void startBT() {
		
		Log.e("_test_", "a2dp startBT mDevice=" + mDevice + ",mDeviceAddr=" + mDeviceAddr);
		if (mDeviceAddr != null) {
			
			BluetoothDevice device = getBondDeviceByAddress(mDeviceAddr);
			Log.e("_test_", "a2dp startBT device=" + device);
			if (device != null) {
				mDevice = device;
				connect(mDevice);
			} else {
				try {
					mDevice = getDeviceByAddress(mDeviceAddr);
					BtUtil.createBond(mDevice);
				} catch (Exception e) {
					Log.e("_test_", "a2dp createBond failed: " + e.getMessage());
					// Clearing mDevice lets the next MSG_CHECK_CONNECT retry startBT.
					mDevice = null;
					
				}
			}
		}
		
	}

	public void onCreate() {
		sServiceRunning = true;
		super.onCreate();

		mDeviceAddr = CC.getInstance().getDefaultBTAddress();
		
		registerA2dpListener(this);
		Log.e("_test_", "a2dp service onCreate");
		
		startBT();
	}

	@Override
	public void onCommand(Intent intent, String cmd) {
		if ("start".equals(cmd)) {
			
			// If a device is already connected, "start" leaves it as it is.
			List<BluetoothDevice> list = getConnectedDevices();
			if (list == null || list.size() < 1) {
				Log.e("_test_", "a2dp service not connect");
				startBT();
				return;
			}
			
		} else if ("disconnect".equals(cmd)) {
			// Pending checks are dropped first so a delayed MSG_CHECK_CONNECT cannot reconnect
			// after the disconnect.
			mHandler.removeCallbacksAndMessages(null);
			disconnect();
		} else if ("finish".equals(cmd)) {
			finish();
		}

	}

	public void onDestroy() {
		// Cancels delayed checks and re-bond retries so none runs after the service is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		sServiceRunning = false;
	}

	public void onBTConnected(BluetoothDevice device) {
		CC.getInstance().mbBTConnected = true;
	}

	public void onBTDisconnect() {
		Log.e("_test_", "a2dp disconnected...");
		CC.getInstance().mbBTConnected = false;
	}

	public void onBTBond(BluetoothDevice device, int state) {
		Log.e("_test_", "+++ a2dp onBTBond state=" + state);
		if (state == BluetoothDevice.BOND_BONDED) {
			mWaitingRebond = false;
			mReconnectFailCount = 0;
			connect(device);
		} else if (state == BluetoothDevice.BOND_NONE) {
			// Dropping the bond normally ends the attempt, but after our own removeBond the same
			// device is kept and createBond runs again 300 ms later.
			mDevice = null;
			if (mWaitingRebond && device != null) {
				mDevice = device;
				mHandler.removeMessages(MSG_RETRY_REBOND);
				mHandler.sendEmptyMessageDelayed(MSG_RETRY_REBOND, 300);
			}
		}
	}

	public void onBTDeviceFound(BluetoothDevice device, short rssi) {
		
	}

	public void onBTReadData(BluetoothDevice device, byte[] data) {
		
	}

	public void onDiscoveryStateChanged(boolean discovering) {
		// Only a start of discovery triggers an immediate check, and any queued check is replaced
		// so it does not run twice.
		if (discovering) {
			mHandler.removeMessages(MSG_CHECK_CONNECT);
			mHandler.sendEmptyMessage(MSG_CHECK_CONNECT);
		}
	}

	public void onA2dpConnectResult(BluetoothDevice device, boolean result) {
		Log.e("_test_", "a2dp connect callback result=" + result + " (not guaranteed final connected state)");
		if (result) {
			mDeviceAddr = device.getAddress();
			mWaitingRebond = false;
			mReconnectFailCount = 0;
		} else {
			// Example: the first failure brings the count to 1 and schedules a retry 1 s later. A
			// second failure on a bonded device brings it to 2 and removes the bond, and then
			// BOND_NONE, createBond and BOND_BONDED lead back to connect.
			mReconnectFailCount++;
			if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED
					&& !mWaitingRebond && mReconnectFailCount >= 2) {
				try {
					Log.e("_test_", "a2dp reconnect failed on bonded device, removeBond to trigger fresh pairing");
					mWaitingRebond = true;
					mDevice = device;
					BtUtil.removeBond(device);
					// Returning skips the delayed check, since onBTBond drives the next step.
					return;
				} catch (Exception e) {
					Log.e("_test_", "a2dp removeBond failed: " + e.getMessage());
					mWaitingRebond = false;
				}
			}
			// This point is reached when no bond removal starts, including when removeBond throws.
			mDevice = null;
			mHandler.removeMessages(MSG_CHECK_CONNECT);
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, 1000);
		}
	}

}
