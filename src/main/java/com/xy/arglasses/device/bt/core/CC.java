/*
 * Holds the state shared across the app as one process-wide instance: connection flags, pending
 * OTA and file paths, server settings and the stored preferences. init must run first with a
 * Context, because the preference getters and the helpers that start services all use that
 * Context. The start and stop helpers send a "cmd" string extra to BleService or
 * FileTransferService and let those services carry out the work.
 */
package com.xy.arglasses.device.bt.core;

import android.content.Context;
import android.content.Intent;

import com.xy.arglasses.device.bt.db.SetPref;
import com.xy.arglasses.device.bt.util.MyHelp;
import com.xy.ksdk.api.wifi.SocketManager;

public class CC {

	/**
	 * Volatile together with the double check in getInstance makes sure one instance is created
	 * and fully built before other threads see it.
	 */
	private static volatile CC sInstance = null;

	public SetPref mPref = null;
	public GlassInfo mGlassInfo;

	private Context mContext = null;
	private String mDeviceId = null;
	private boolean mbLogin = false;
	public boolean mbCheckAppVersion = false;
	public long mLogUploadTime = 0;
	public boolean mbBTConnected = false; // A2DP连接状态
	public boolean isBindBT = true;
	public boolean mbBleConnected = false; // BLE连接状态
	public boolean mbSystemReady = false;
	public boolean mbTimeSet = false;
	public boolean mbGetVersion = false;
	public SocketManager mSocketManager = null;
	public boolean mbSocketLogin = false;
	public boolean mbAskFile = false;
	public volatile boolean mHttpSyncRequested = false;
	public volatile boolean mHttpOtaRequested = false;
	public boolean mbSendAppFile = false;
	public boolean mbSendSysOtaFile = false;
	public boolean mbSendDpjFile = false;
	public boolean mbSendJuxinOtaFile = false;
	public boolean mbSendOtaZipBundle = false;
	public String deviceSN = "";
	public String mApkFilePath = null;
	public String mSysOtaFilePath = null;
	public String mDpjOtaFilePath = null;
	public String mJuxinOtaFilePath = null;
	public String mOtaZipBundlePath = null;
	
	public String mServerSsid = null;
	public String mServerPwd = null;
	
	public String glassesAlias = "";
	public int mbAskFileType = 48;

	public String mServerIp = "";
	public String mProjName = "";
	public int mBattPercent = 0;
	public boolean mbCharging = false;
	
	private CC() {
		
	}

	public static CC getInstance() {
		if (sInstance == null) {
			synchronized (CC.class) {
				if (sInstance == null) {
					sInstance = new CC();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Each call creates a new SetPref and GlassInfo, so a repeated init throws away any GlassInfo
	 * values already stored.
	 */
	public void init(Context c) {

		if (mContext != c) {
			mContext = c;
		}
		mPref = new SetPref(mContext);
		mGlassInfo = new GlassInfo();
	}

	/**
	 * Clears only the login, version-check and log-upload fields; connection flags and file paths
	 * are kept.
	 */
	public void reset() {
		mbCheckAppVersion = false;
		mLogUploadTime = 0;
		mbLogin = false;
	}

	public boolean isLogin() {
		return mbLogin;
	}

	public String getDeviceId() {
		// A missing or empty id is replaced by a fixed fallback, so callers never get null.
		if (mDeviceId == null || mDeviceId.length() < 1)
			mDeviceId = "0001111";
		return mDeviceId;
	}

	public String getDefaultBleAddress() {
		// SetPref is created lazily from mContext, which only init sets.
		if (mPref == null)
			mPref = new SetPref(mContext);
		String addrss = mPref.getBleDeviceAddress();
		// Shorter values count as unset, so "AA:BB:CC:DD:EE:FF" (17 characters) is returned while
		// an empty string gives null.
		if (addrss != null && addrss.length() >= 12) {
			return addrss;
		}
		return null;
	}

	public String getDefaultBleName() {
		if (mPref == null)
			mPref = new SetPref(mContext);
		String name = mPref.getBleDeviceName();
		if (name != null && name.length() >= 1) {
			return name;
		}
		return null;
	}

	public String getDefaultBTAddress() {
		if (mPref == null)
			mPref = new SetPref(mContext);
		String addrss = mPref.getBTDeviceAddress();
		if (addrss != null && addrss.length() >= 12) {
			return addrss;
		}
		return null;
	}

	public void startFileServerSocket() {
		Intent intent = new Intent(mContext,BleService.class);
		intent.putExtra("cmd", "startserver");
		MyHelp.startService(mContext, intent);
	}
	
	public void startSocket() {
		Intent intent = new Intent(mContext,BleService.class);
		intent.putExtra("cmd", "startsocket");
		MyHelp.startService(mContext, intent);
	}

	public void stopSocket() {
		Intent intent = new Intent(mContext,BleService.class);
		intent.putExtra("cmd", "stopsocket");
		MyHelp.startService(mContext, intent);
	}

	public void startHttpNetwork() {
		Intent intent = new Intent(mContext,BleService.class);
		intent.putExtra("cmd", "starthttpnetwork");
		MyHelp.startService(mContext, intent);
	}

	public void stopHttpNetwork() {
		Intent intent = new Intent(mContext,BleService.class);
		intent.putExtra("cmd", "stophttpnetwork");
		MyHelp.startService(mContext, intent);
	}
	
	public boolean isSocketConnect() {
		// True only when a SocketManager exists and reports itself connected.
		return getInstance().mSocketManager != null && getInstance().mSocketManager.isConnect();
	}

	public void startUartFileTransfer(int receiver, String filePath, int fileType) {
		startUartFileTransfer(receiver, filePath, fileType, FileTransferService.DEFAULT_REPLY_CHUNK_GAP);
	}

	public void startUartFileTransfer(int receiver, String filePath, int fileType, int replyChunkGap) {
		Intent i = new Intent(mContext, FileTransferService.class);
		i.putExtra("cmd", "start");
		i.putExtra("filepath", filePath);
		i.putExtra("fileType", fileType);
		i.putExtra("chunkSize", FileTransferService.DEFAULT_CHUNK_SIZE);
		i.putExtra("receiver", receiver);
		// Negative gaps are clamped, for example -3 becomes 0. The extra keys must match what
		// FileTransferService.onCommand reads.
		i.putExtra("replyChunkGap", Math.max(0, replyChunkGap));
		MyHelp.startService(mContext, i);
	}

}
