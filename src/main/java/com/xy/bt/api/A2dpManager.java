/*
 * Process-wide singleton that connects and disconnects A2DP audio, and can drop a headset link,
 * for one Bluetooth device. Every operation first obtains a profile proxy with getProfileProxy and
 * does its work later, in the proxy's onServiceConnected callback. The connect path keeps its
 * proxy in mBluetoothA2dp for reuse. The disconnect path reuses that proxy or opens a temporary
 * one and closes it. Hidden connect, disconnect and close methods are called through reflection.
 * Outcomes reach one A2dpListener, and mbA2dpConnected mirrors the last known result.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class A2dpManager {
    /**
     * Last known result: set from connect's immediate return value, true when the device is
     * already connected, and cleared by disconnect, release and proxy loss.
     */
    private boolean mbA2dpConnected = false;
    private BluetoothA2dp mBluetoothA2dp;
    private A2dpListener mListener;
    private Context mAppContext;
    /**
     * Marked volatile so that the unlocked first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile A2dpManager mInstance = null;

    public interface A2dpListener {
        public void onA2dpConnectResult(BluetoothDevice device, boolean isConnect);
    }

    /**
     * Double-checked creation; the lock object is the BluetoothA2dp class.
     */
    public static A2dpManager getInstance() {
        if (mInstance == null) {
            synchronized (BluetoothA2dp.class) {
                if (mInstance == null) {
                    mInstance = new A2dpManager();
                }
            }
        }
        return mInstance;
    }

    public void registerA2dpListener(A2dpListener a2dpListener) {
        mListener = a2dpListener;
    }

    public boolean isA2dpConnected() {
        return mbA2dpConnected;
    }

    /**
     * The application context is stored so that later calls without a context, such as
     * disconnectA2dp(device), can still request a proxy.
     */
    public void connectA2dp(Context context, BluetoothDevice device) {
        Context ctx = null;
        if (context != null) {
            ctx = context.getApplicationContext();
        }
        if (ctx != null) {
            mAppContext = ctx;
        }
        Log.e("_test_", "a2dp connectA2dp=" + device);
        // A null device or a missing adapter reports failure at once, without requesting a proxy.
        if (device == null) {
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.e("_test_", "a2dp connectA2dp adapter null");
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
            return;
        }
        // The real connect work runs here, asynchronously, once the system hands over the A2DP
        // proxy; connectA2dp itself returns before any result.
        BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.A2DP) {
                    BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
                    // If a different proxy object arrives while an older one is held, the older
                    // one is closed, so at most one proxy stays in mBluetoothA2dp.
                    if (mBluetoothA2dp != null && mBluetoothA2dp != a2dp) {
                        adapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
                    }
                    mBluetoothA2dp = a2dp;
                    mbA2dpConnected = false;
                    try {
                        // An already connected device is reported as true without reconnecting.
                        // Any exception from the check or the reflective connect, such as a failed
                        // cast of its result, is reported as false.
                        if (!isA2dpDeviceConnected(a2dp, device)) {
                            connect(mBluetoothA2dp, device);
                        } else {
                            mbA2dpConnected = true;
                            if (mListener != null) {
                                mListener.onA2dpConnectResult(device, mbA2dpConnected);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mListener != null) {
                            mListener.onA2dpConnectResult(device, false);
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.A2DP) {
                    // When the system drops the proxy, the held reference and flag are cleared, so
                    // getConnectedDevices returns null until the next connectA2dp.
                    mBluetoothA2dp = null;
                    mbA2dpConnected = false;
                }
            }
        };

        // Falls back to the raw context only if getApplicationContext returned null; with no
        // context at all, failure is reported.
        Context useContext = ctx != null ? ctx : context;
        if (useContext != null) {
            adapter.getProfileProxy(useContext, listener, BluetoothProfile.A2DP);
        } else {
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
        }
    }

    public void release() {
        // Closes through the adapter, or through reflective close if there is no adapter; the
        // finally block clears both fields, so a second call does nothing.
        if (mBluetoothA2dp != null) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
                } else {
                    close(mBluetoothA2dp);
                }
            } catch (Exception e) {

            } finally {
                mBluetoothA2dp = null;
                mbA2dpConnected = false;
            }
        }
    }

    public BluetoothDevice getConnectedA2dp(BluetoothA2dp a2dp) {
        // a2dp must not be null; returns the first connected device, or null when none are
        // connected.
        List<BluetoothDevice> devices = a2dp.getConnectedDevices();
        if (devices != null && devices.size() > 0) {
            return devices.get(0);
        }
        return null;
    }

    public void disconnectA2dp(BluetoothDevice device) {
        // Uses the context saved by an earlier connectA2dp; with no saved context and no held
        // proxy, nothing happens.
        disconnectA2dp(mAppContext, device);
    }

    public void disconnectA2dp(Context context, BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // 如果之前连接并持有代理，直接使用复用
        BluetoothA2dp reuse = mBluetoothA2dp;
        if (reuse != null) {
            disconnect(reuse, device);
            release();
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
            return;
        }
        Context ctx = null;
        if (context != null) {
            ctx = context.getApplicationContext();
        } else {
            ctx = mAppContext;
        }
        if (ctx == null) {
            return;
        }
        // Without a held proxy, a temporary one is requested and closed after use.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        adapter.getProfileProxy(ctx, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.A2DP) {
                    BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
                    try {
                        a2dp.getConnectionState(device);
                    } catch (Throwable ignored) {
                    }
                    // The finally block closes the temporary proxy even if disconnect throws; the
                    // listener then receives false.
                    try {
                        disconnect(a2dp, device);
                    } finally {
                        try {
                            adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
                        } catch (Exception ignored) {
                        }
                    }
                    mbA2dpConnected = false;
                    if (mListener != null) {
                        mListener.onA2dpConnectResult(device, false);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.A2DP);
    }

    /**
     * The result is connect's immediate return, not the final link state. Any of the three
     * reflective failures reports false.
     */
    private void connect(BluetoothA2dp a2dp, BluetoothDevice device) {
        try {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connect.setAccessible(true);
            mbA2dpConnected = (Boolean) connect.invoke(a2dp, device);
            Log.e("_test_", "a2dp connect() immediate return=" + mbA2dpConnected + " (not final state)");
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, mbA2dpConnected);
            }
        } catch (NoSuchMethodException e) {
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
        } catch (InvocationTargetException e) {
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
        } catch (IllegalAccessException e) {
            if (mListener != null) {
                mListener.onA2dpConnectResult(device, false);
            }
        }
    }

    /**
     * Failures are swallowed; mbA2dpConnected is cleared only when the reflective call completes.
     */
    private void disconnect(BluetoothA2dp proxy, BluetoothDevice device) {
        try {
            Method disconnect = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            disconnect.invoke(proxy, device);
            mbA2dpConnected = false;
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void close(BluetoothA2dp proxy) {
        try {
            Method close = BluetoothA2dp.class.getMethod("close");
            close.invoke(proxy);
            mbA2dpConnected = false;
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Checks only the major device class: headphones or a speaker return true, while a phone, a
     * device with a null class, or a null device return false.
     */
    public static boolean isA2dpDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        BluetoothClass cls = device.getBluetoothClass();
        return cls != null && (cls.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    public static boolean isA2dpDeviceConnected(BluetoothA2dp a2dp, BluetoothDevice device) {
        // Only STATE_CONNECTED counts; a device still connecting, or a null proxy, gives false.
        return a2dp != null && (a2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED);
    }

    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> bluetoothDevices = null;
        // Returns null while no proxy is held, such as before the first connectA2dp callback or
        // after release.
        if (mBluetoothA2dp != null) {
            bluetoothDevices = mBluetoothA2dp.getConnectedDevices();
        }
        return bluetoothDevices;
    }

    /**
     * 尝试断开 Headset (HFP/HSP) 连接。
     */
    public void disconnectHeadset(Context context, BluetoothDevice device) {
        // Unlike the A2DP paths, this never calls the listener or changes mbA2dpConnected. The
        // headset proxy is always temporary and is closed in finally.
        if (device == null) {
            return;
        }
        Context ctx = null;
        if (context != null) {
            ctx = context.getApplicationContext();
        } else {
            ctx = mAppContext;
        }
        if (ctx == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        adapter.getProfileProxy(ctx, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.HEADSET) {
                    BluetoothHeadset headset = (BluetoothHeadset) proxy;
                    try {
                        headset.getConnectionState(device);
                    } catch (Throwable ignored) {
                    }
                    try {
                        disconnectHeadsetReflect(headset, device);
                    } finally {
                        try {
                            adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.HEADSET);
    }

    private void disconnectHeadsetReflect(BluetoothHeadset headset, BluetoothDevice device) {
        // Reflective failures are ignored, so a disconnect that fails gives no signal.
        try {
            Method m = BluetoothHeadset.class.getMethod("disconnect", BluetoothDevice.class);
            m.invoke(headset, device);
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

}
