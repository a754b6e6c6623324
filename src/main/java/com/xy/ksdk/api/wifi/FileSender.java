/*
 * Sends one file on its own thread over the connection held by a SocketManager. setFilePath and
 * setListener must be called before start, and run hands the type, path and listener to an
 * SCmd_File whose directSend does the transfer.
 */
package com.xy.ksdk.api.wifi;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.wifi.cmd.SCmd_File;

/**
 * 发送文件
 * 
 * */

public class FileSender extends Thread {
	private Context mContext;

	private String mFilePath;
	private int mFileType;
	/**
	 * Volatile so other threads calling isTransfering see the value set in run; it is true only
	 * while transmitFile runs.
	 */
	private volatile boolean mbTransfering = false;
	private SocketManager mSM;
	private FileSenderProgressListener mListener;

	public FileSender(Context context, SocketManager sm) {
		mContext = context;
		mSM = sm;
	}

	public void setFilePath(int filetype, String filepath) {
		mFileType = filetype;
		mFilePath = filepath;
	}

	public void setListener(FileSenderProgressListener listener) {
		mListener = listener;
	}

	@Override
	public void run() {
		mbTransfering = true;
		Log.e("_test_", "transmit filetype=" + mFileType + ",path=" + mFilePath);
		transmitFile(mFileType, mFilePath);
		mbTransfering = false;
	}

	public boolean isTransfering() {
		return mbTransfering;
	}

	private void transmitFile(int filetype, String filepath) {
		SCmd_File cmdfile = new SCmd_File();
		cmdfile.setListener(mListener);
		cmdfile.setFileType(filetype);
		cmdfile.setFilePath(filepath);
		cmdfile.directSend(mSM);
	}
}
