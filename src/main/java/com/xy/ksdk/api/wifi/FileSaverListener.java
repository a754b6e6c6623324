/*
 * Callbacks FileSaver makes while saving a received file: choose the folder, report percent
 * progress and report completion; the filename argument of the last two receives the full saved
 * path.
 */
package com.xy.ksdk.api.wifi;

import android.content.Context;

public interface FileSaverListener {

	/**
	 * 获取文件的保存文件夹
	 * 
	 * */
	public String onGetSaveFolder(Context context, int filetype, String filename);

	/**
	 * 接收文件进度
	 * 
	 * */
	public void onFileRecvProgress(int filetype, String filename, int filesize, int percent);

	/**
	 * 文件接收完成
	 * 
	 * */
	public void onFileRecvFinish(int filetype, String filename, int filesize);

}
