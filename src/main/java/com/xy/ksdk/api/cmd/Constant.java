/*
 * Shared constants: two state-type strings, numeric result codes for a capture request, state
 * codes for the sys and storage types, and an SDK version string.
 */
package com.xy.ksdk.api.cmd;

public class Constant {

	public static final String STATE_TYPE_SYS = "sys";
	public static final String STATE_TYPE_STORAGE = "storage";


	public static final int TAKEN_STATE_OK = 0;
	public static final int TAKEN_STATE_ANDROID_NOT_READY = 1;
	public static final int TAKEN_STATE_CAMERA_BUSY = 2;
	public static final int TAKEN_STATE_POWER_LOW = 3;
	public static final int TAKEN_STATE_FILE_LOST = 4;
	public static final int
			TAKEN_STATE_FAIL = 5;
	public static final int TAKEN_STATE_STORAGE_FULL = 6;
	public static final int TAKEN_STATE_AUDIO_RECORDING = 7;
	public static final int TAKEN_STATE_VIDEO_RECORDING = 8;
	public static final int TAKEN_STATE_WIFI_STA_CONNECT_FAIL = 9;

	/**
	 * SYS_STATE_ANDROID_NOT_READY and STORAGE_STATE_NO_SPACE share the value 1, so a code can only
	 * be read together with its state type.
	 */
	public static final int SYS_STATE_ANDROID_NOT_READY = 1;
	public static final int STORAGE_STATE_NO_SPACE = 1;
	public static final int STORAGE_STATE_REPORT = 0;


	public static final String SDK_VERSION = "1.1";
}
