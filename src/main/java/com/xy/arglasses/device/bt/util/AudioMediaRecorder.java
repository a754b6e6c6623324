/*
 * Records microphone audio as AAC in a 3GP container to the path given by setFilePath, which must
 * be set before startRecord. startRecord builds a new MediaRecorder each time and stopRecord
 * releases it. The isRecording flag blocks a second start until stopRecord runs, and both
 * listeners call stopRecord to end recording.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioMediaRecorder {
	protected Context mContext;
	protected String mFilePath;
	protected MediaRecorder mMR = null;
	protected boolean isRecording = false;

	public AudioMediaRecorder(Context c) {
		mContext = c;
	}

	public void setFilePath(String path) {
		mFilePath = path;
	}

	/**
	 * Returns false if already recording or if the file or recorder cannot be set up. Each failure
	 * path releases mMR and sets it to null so a later call starts clean.
	 */
	public boolean startRecord(boolean haseMIC) {

		if (isRecording)
			return false;

		mMR = new MediaRecorder();
		if (haseMIC) {

			 mMR.setAudioSource(MediaRecorder.AudioSource.MIC);

		} else {
			mMR.setAudioSource(MediaRecorder.AudioSource.MIC);
		}
		mMR.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMR.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mMR.setAudioEncodingBitRate(44100);

		mMR.setOnInfoListener(mInfolistener);
		mMR.setOnErrorListener(mErrorListener);
 

		// A null mFilePath makes this constructor throw.
		File file = new File(mFilePath);
		boolean exist = false;
		try {
			// createNewFile returns false for a file that already exists, so exists() is checked
			// instead and a file that is already there is also accepted.
			file.createNewFile(); 
			exist = file.exists();
		} catch (IOException e) {
			e.printStackTrace();
			mMR.release();
			mMR = null;
			return false;
		}
 
		if (!exist) {
			mMR.release();
			mMR = null;
			return false;
		}
		// MediaRecorder needs the output file set before prepare, and prepare before start.
		try { 
			mMR.setOutputFile(mFilePath); 
			mMR.prepare(); 
			mMR.start();  
		} catch (IOException e) {
			mMR.release();
			mMR = null;
			return false;
		}
		
		isRecording = true;
		return true;
	}
 

	/** 停止录音 */
	public void stopRecord() {

		if (mMR != null) {
			// stop throws a RuntimeException when no valid audio was captured, for example just
			// after start. It is caught so release still runs.
			try {
				mMR.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mMR.release();
			mMR = null;

		}
		// Cleared even when mMR is already null, so the flag cannot stay stuck on.
		isRecording = false;
	}

	/** 是否正在录音 */
	public boolean isRecording() {
		return isRecording;
	}

 

	// 录音服务监听器
	private MediaRecorder.OnInfoListener mInfolistener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			// Any of these codes ends the recording through stopRecord.
			if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
					|| what == MediaRecorder.MEDIA_ERROR_SERVER_DIED
					|| what == MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN
					|| what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
				stopRecord();
			} 

		}
	};

	MediaRecorder.OnErrorListener mErrorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			stopRecord();
		}
	};
}
