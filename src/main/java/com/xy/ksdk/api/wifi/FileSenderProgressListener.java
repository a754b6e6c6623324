/*
 * Callback that receives a file's send progress as a percent.
 */
package com.xy.ksdk.api.wifi;

public interface FileSenderProgressListener {
	/**
	 * 发送文件进度
	 * 
	 * */
	public void onFileSendProgress(int filetype, String filename, int percent);

}
