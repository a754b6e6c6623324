/*
 * Singleton that passes incoming bytes and listener registrations on to the XyProtManager
 * singleton. init must run before either register method, because they call mProtManager without a
 * null check; onReceive drops data while it is null, and getProtManager fetches it on demand.
 * Registered listeners are also kept in fields.
 */
package com.xy.ksdk.api.cmd;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.XyProtManager;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.util.ByteUtil;

public class DealManager {

    private static volatile DealManager mInstance = null;

    private Context mContext = null;

    protected XyProtManager mProtManager = null;

    protected XyCmdListener mCmdListener = null;
    protected ExtMessageCallback mExtMessageCallback = null;

    /**
     * Double-checked locking; mInstance is volatile, so a second thread sees a fully built
     * instance.
     */
    public static DealManager getInstance() {
        if (mInstance == null) {
            synchronized (DealManager.class) {
                if (mInstance == null) {
                    mInstance = new DealManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;

        mProtManager = XyProtManager.getInstance();
    }

    public void registerRecvCmdListener(XyCmdListener listener) {
        mCmdListener = listener;

        mProtManager.setRecvCmdListener(listener);
    }

    public void registerExtMessageCallback(ExtMessageCallback callback) {
        mExtMessageCallback = callback;
        mProtManager.setExtMessageCallback(callback);
    }

    /**
     * Logs the whole buffer in hex, not only the first len bytes, then passes buf and len on
     * unchanged.
     */
    public void onReceive(byte[] buf, int len) {
        Log.e("_test_", "<<<"+ ByteUtil.outputHexString(buf, 0, buf.length)+",len="+len);
        if(mProtManager != null) {
            mProtManager.onDataReceived(buf, len);
        }
    }

    public XyProtManager getProtManager() {
        if(mProtManager == null) {
           mProtManager = XyProtManager.getInstance();
        }
        return mProtManager;
    }
}
