/*
 * Writes received file packets into a local file at packIndex×packSize, keeping one
 * RandomAccessFile open while packets keep naming the same path. The listener from init picks the
 * folder and hears progress and completion. The singleton holds the open file, its path and the
 * last percent between write calls, and close releases the handle.
 */
package com.xy.ksdk.api.wifi;

import android.content.Context;

import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.wifi.cmd.SCmd_File;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 保存文件
 * 
 * 使用顺序：
 *   init();
 *   write();
 *   close()
 * 
 * */

public class FileSaver {

	private Context mContext = null;
	private FileSaverListener mListener;

	private static FileSaver mInstance = null;

	private RandomAccessFile mFile = null;
	private String mFilePath = null;
	/**
	 * Last percent sent to onFileRecvProgress; it is reset to 0 whenever a file is opened, so only
	 * changes are reported.
	 */
	private int mPercent = 0;

	private FileSaver() {
	}

	public static FileSaver getInstance() {
		if (mInstance == null) {
			synchronized (FileSaver.class) {
				if (mInstance == null) {
					mInstance = new FileSaver();
				}
			}
		}
		return mInstance;
	}

	public void init(Context context, FileSaverListener listner) {
		mContext = context;
		mListener = listner;
	}

	private boolean open() {
		try {
			mFile = new RandomAccessFile(mFilePath, "rw");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean write(FileBody.FileMessage fmsg) {
		int filetype = fmsg.getFiletype();
		if (mListener == null) {
			return false;
		}

		String fileDir = mListener.onGetSaveFolder(mContext, filetype, fmsg.getFilename());
		if (fileDir == null) {
			return false;
		}
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// isInsideFolder compares canonical paths and rejects any name that resolves outside the
		// folder, such as one containing "../", or that resolves onto the folder itself.
		String filepath = fileDir + File.separator + fmsg.getFilename() + SCmd_File.getFilePostfix(filetype);
		if (!isInsideFolder(fileDir, filepath)) {
			return false;
		}

		boolean changefile = false;
		if (filepath.equals(mFilePath)) {
		} else {
			changefile = true;
		}

		// A packet for a different path closes the current handle first, so its bytes never land
		// in the previous file.
		if (changefile) {
			if (mFile != null) {
				close();
				mFile = null;
			}
			mFilePath = filepath;
		}

		if (mFile == null) {
			open();
			mPercent = 0;
		}
		if (mFile == null) {
			return false;
		}

		try {
			int filesize = fmsg.getFileSize();
			int packsize = fmsg.getPackSize();
			long offset = (long) fmsg.getPackIndex() * (long) packsize;

			// A longer existing file is cut to filesize, because opening with "rw" keeps old
			// content.
			if (mFile.length() > filesize) {
				mFile.setLength(filesize);
			}
			mFile.seek(offset);
			mFile.write(fmsg.getData().toByteArray(), 0, fmsg.getDataLen());

			int maxpack = 0;
			// Pack count rounds up: filesize 2500 with packsize 1024 gives 3 packs, so a packet
			// with index 2 or higher sends the notify message and calls onFileRecvFinish.
			maxpack = (filesize + (packsize - 1)) / packsize;

			if (fmsg.getPackIndex() >= (maxpack - 1)) {
				// 发送传送成功消息
				SendManager.getInstance().sendNotifyFileRecv(true, (byte) filetype, fmsg.getFilename(), filesize, 0, null);
				mListener.onFileRecvFinish(filetype, mFilePath, filesize);
			} else {
				// Bytes written so far as a percent: index 0 carrying 1024 bytes of a 2500-byte
				// file gives 40.
				int percent = (int) ((offset + fmsg.getDataLen()) * 100 / filesize);
				if (percent != mPercent) {
					mPercent = percent;
					mListener.onFileRecvProgress(filetype, mFilePath, filesize, mPercent);
				}
			}
			return true;
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return false;
	}

	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder + File.separator).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && target.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}

	public void close() {
		if (mFile != null) {
			try {
				mFile.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mFile = null;
		}
	}
}
