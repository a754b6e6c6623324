/*
 * Process-wide entry point that owns one sender, one receiver and one stream parser, all created
 * once in the private constructor. Raw bytes go into onDataReceived and are framed by the parser,
 * and each complete frame is handed to the receiver for protobuf decoding and dispatch. The
 * setters pass callbacks and the command listener straight on to the sender or receiver, which
 * keep them as plain fields, so they can be set before or after data starts arriving.
 */
package com.xy.ksdk.prot;

import android.util.Log;

import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.prot.callback.MessageCallback;
import com.xy.ksdk.prot.callback.SendCallback;

public class XyProtManager {

    private static volatile XyProtManager instance;

    private XyProtSender sender;
    private XyProtReceiver receiver;
    private XyProtStreamParser parser;

    private XyProtManager() {
        sender = new XyProtSender();
        receiver = new XyProtReceiver();
        parser = new XyProtStreamParser();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static XyProtManager getInstance() {
        if (instance == null) {
            synchronized (XyProtManager.class) {
                if (instance == null) {
                    instance = new XyProtManager();
                }
            }
        }
        return instance;
    }

    public void setSendCallback(SendCallback callback) {
        if (sender != null) {
            sender.setCallback(callback);
        }
    }

    /**
     * Locking on the manager lets only one caller feed the parser at a time; the result is
     * whatever feed returns, or -1 when the parser or receiver is missing.
     */
    public int onDataReceived(final byte[] data, final int offset) {
        synchronized (this) {
            if (parser != null && receiver != null) {
                return parser.feed(data, offset, new MessageCallback() {
                    @Override
                    public void onMessage(byte[] data, int size) {
                        XyProtManager.this.receiver.onDataReceived(data, size);
                    }
                });
            }
            Log.e("_test_", "prot parser=" + parser + ",receiver=" + receiver);
            return -1;
        }
    }

    public void setMessageCallback(MessageCallback callback) {
        if (receiver != null) {
            receiver.setMessageCallback(callback);
        }
    }

    public void setExtMessageCallback(ExtMessageCallback callback) {
        if (receiver != null) {
            receiver.setExtMessageCallback(callback);
        }
    }

    public void setRecvCmdListener(XyCmdListener listener) {
        if (receiver != null) {
            receiver.setRecvCmdListener(listener);
        }
    }

    public XyProtSender getSender() {
        return sender;
    }

    public XyProtReceiver getReceiver() {
        return receiver;
    }
}
