/*
 * Owns one ClientManager connected to the file server port and forwards outgoing file messages to
 * it. connectServer replaces any existing client and registers the stored listener on the new one,
 * so registerListener works before or after connecting. All methods are synchronized on the
 * instance, so connecting, sending and destroying don't interleave.
 */
package com.xy.ksdk.api.wifi;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.util.SkConst;
import com.xy.ksdk.wifi.base.ClientManager;

import io.netty.channel.ChannelFuture;

public class SocketManager {
	private Context mContext;

	private ClientManager mClientManager = null;
	private String mIP = null;
	private int mPort = SkConst.CMD_SERVER_PORT;
	private int mFilePort = SkConst.FILE_SERVER_PORT;
	private SocketListener mListener = null;

	public SocketManager(Context context) {
		mContext = context;
	}

	public synchronized boolean connectServer(String ip) {
		boolean bret = false;

		mIP = ip;

		// FileServer
		{
			// The earlier client is destroyed before a new one is made, so only one file
			// connection is held at a time.
			if (mClientManager != null) {
				Log.v("_test_", "connectServer to destory");
				mClientManager.destory();
				mClientManager = null;
			}
			mClientManager = new ClientManager(mContext);
			mClientManager.registerListener(mListener);

			Log.v("_test_", "connectServer ip=" + mIP + ",port=" + mFilePort);
			if (mClientManager.connectFileServer(mIP, mFilePort)) {
				bret = true;
			} else {
				Log.v("_test_", "connect file server fail, port=" + mFilePort);
			}

			return bret;
		}
	}

	public synchronized boolean isConnect() {
		if (mClientManager == null) {
			return false;
		}
		return mClientManager.isFileConnect();
	}

	public synchronized void destroy() {
		Log.v("_test_", "SocketManager destroy");
		if (mClientManager != null) {
			mClientManager.destory();
			mClientManager = null;
		}
	}

	public synchronized void registerListener(SocketListener listener) {
		Log.v("_test_", "SocketManager registerListener");
		mListener = listener;
		if (mClientManager != null) {
			mClientManager.registerListener(listener);
		}
	}

	/**
	 * Returns the netty future of the write, or null when msg is null or no client exists, so
	 * callers must check for null.
	 */
	public synchronized ChannelFuture sendFile(FileBody.FileMessage msg) {
		if (msg != null && mClientManager != null) {
			return mClientManager.sendFile(msg);
		} else {
			Log.v("_test_", "SocketManager client sendfile fail");
			return null;
		}
	}
}
