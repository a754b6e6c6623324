/*
 * Keeps device settings in the private set_pf preference file: device address and name strings,
 * version strings, and camera and recording parameters. Each pair of methods writes and reads one
 * fixed key through PrefBase, so changing a key string leaves values saved under the old key
 * unread. The getters supply the defaults used before anything is stored.
 */
package com.xy.arglasses.device.bt.db;

import android.content.Context;

/**
 * 设置的参数
 */
public class SetPref extends PrefBase {
	private static final String TABLE_NAME = "set_pf"; //配置名称

	public SetPref(Context context) {
		super(context, TABLE_NAME);
	}

	//**************************
	// BLE设备地址
	//**************************
	public void setBleDeviceAddress(String addr) {
		setNote("bleaddr", addr);
	}
	public String getBleDeviceAddress() {
		// Uses the plain getNote, so an address that was never set reads as null, while a stored
		// empty string is returned as is.
		return getNote("bleaddr");
	}
	//**************************
	//蓝牙广播名称
	//**************************
	public void setBleDeviceName(String addr) {
		setNote("bledname", addr);
	}
	public String getBleDeviceName() {
		return getNote("bledname");
	}

	//**************************
	//蓝牙设备地址
	//**************************
	public void setBTDeviceAddress(String addr) {
		setNote("btaddr", addr);
	}
	public String getBTDeviceAddress() {
		return getNote("btaddr");
	}

	//**************************
	// 系统版本号
	//**************************
	public void setSysAppVersion(String v) {
		setNote("appver", v);
	}
	public String getSysAppVersion() {
		return getNote("appver");
	}

	public void setSysOtaVersion(String v) {
		setNote("otaver", v);
	}
	public String getSysOtaVersion() {
		return getNote("otaver");
	}

	public void setDpjVersion(String v) {
		setNote("dpjver", v);
	}
	public String getDpjVersion() {
		return getNote("dpjver");
	}

	public void setAtsVersion(String v) {
		setNote("atsver", v);
	}
	public String getAtsVersion() {
		// Unlike the other version getters, this one uses the defaulting overload, so an unset or
		// empty value reads as "".
		return getNote("atsver", "");
	}

	//**************************
	// 相机参数
	//**************************
	public void setPhotoWidth(int v) {
		setNote("picw", v);
	}
	public int getPhotoWidth() {
		// With nothing stored, photos default to 2560 by 1920 and video to 1920 by 1080.
		return getNote("picw", 2560);
	}
	public void setPhotoHeight(int v) {
		setNote("pich", v);
	}
	public int getPhotoHeight() {
		return getNote("pich", 1920);
	}

	public void setVideoWidth(int v) {
		setNote("vidw", v);
	}
	public int getVideoWidth() {
		return getNote("vidw", 1920);
	}

	public void setVideoHeight(int v) {
		setNote("vidh", v);
	}
	public int getVideoHeight() {
		return getNote("vidh", 1080);
	}

	public void setVideoQuantity(int v) {
		setNote("vqnt", v);
	}
	public int getVideoQuantity() {
		// Defaults are quality 1 and 60 seconds for both video and audio recording length; both
		// boolean flags below default to true.
		return getNote("vqnt", 1);
	}

	public void setVideoRecordSecond(int v) {
		setNote("vsec", v);
	}
	public int getVideoRecordSecond() {
		return getNote("vsec", 60);
	}

	public void setAudioRecordSecond(int v) {
		setNote("asec", v);
	}
	public int getAudioRecordSecond() {
		return getNote("asec", 60);
	}

	public void setPhotoAlgorithmEnabled(boolean v) {
		setNote("pho_alg", v);
	}
	public boolean isPhotoAlgorithmEnabled() {
		return getNote("pho_alg", true);
	}

	public void setVideoEisEnabled(boolean v) {
		setNote("vid_eis", v);
	}
	public boolean isVideoEisEnabled() {
		return getNote("vid_eis", true);
	}
}
