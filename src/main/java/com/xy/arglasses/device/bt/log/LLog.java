/*
 * Sends each message to logcat when LogSwitch is set and to FileLog when FileLogSwitch is set.
 * Both switches start true and are static, so setEnable affects every caller. The one-argument
 * overloads use the shared TAG.
 */
package com.xy.arglasses.device.bt.log;

import android.util.Log;

public class LLog {
	public static boolean LogSwitch = true;
	public static boolean FileLogSwitch = true;

	public static String TAG = "_test_";

	public static void setLogConfig(String tag) {
		// Keeps the logcat tag the same as the tag FileLog uses for its own error notes.
		TAG = tag;
		FileLog.setLogConfig(tag);
	}

	public static void setEnable(boolean logEnable, boolean fileLogEnable){
		LogSwitch = logEnable;
		FileLogSwitch = fileLogEnable;
	}

	public static void v(String tag, String msg) {
		if (LogSwitch) {
			Log.v(tag, msg);
		}
		if (FileLogSwitch) {
			// FileLog drops empty messages, so these reach logcat but not the file.
			FileLog.write(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (LogSwitch) {
			Log.i(tag, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LogSwitch) {
			Log.e(tag, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LogSwitch) {
			Log.d(tag, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LogSwitch) {
			Log.w(tag, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(tag, msg);
		}
	}

	public static void v(String msg) {
		if (LogSwitch) {
			Log.v(TAG, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (LogSwitch) {
			Log.i(TAG, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (LogSwitch) {
			Log.e(TAG, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (LogSwitch) {
			Log.d(TAG, msg);
		}
		if (FileLogSwitch) {
			FileLog.write(TAG, msg);
		}
	}

}
