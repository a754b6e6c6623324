/*
 * Keeps one shared connector whose init must run first, since every other method does nothing, or
 * returns null, until the managers are cached. connect first clears any earlier request and
 * binding, posts the 30 s timeout, then on Android 10 and later asks for a Wi-Fi network matching
 * the SSID and binds the whole process to it once it is available; older systems add and enable a
 * saved configuration and report at once. The joined network kept in mNetwork is shared by
 * getServerIP and disconnect. Every result path goes through report, which cancels the pending
 * timeout before telling the listener.
 */
package com.xy.ksdk.api.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Joins the phone to the glasses' Wi-Fi (their access point), binds the app's traffic to it and
 * reports the outcome to a WifiListener. getServerIP gives the gateway of that network, which is
 * the glasses' address for the file socket.
 */
public class WifiConnector {
    /**
     * id is the network handle on Android 10 and later, the saved network id on older systems, and
     * -1 when the request is unavailable; the timeout fires only if no result came within
     * CONNECT_TIMEOUT_MS.
     */
    public interface WifiListener {
        void onWifiConnectResult(long id, boolean ok);

        void onWifiConnectTimeout();
    }

    private static final String TAG = "WifiConnector";
    private static final long CONNECT_TIMEOUT_MS = 30 * 1000;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile WifiConnector sInstance;

    private Context mContext;
    private WifiListener mListener;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mCallback;
    private Network mNetwork;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener is read when the timeout fires, so after release it finds null and calls
     * nothing.
     */
    private final Runnable mTimeout = () -> {
        WifiListener l = mListener;
        if (l != null) l.onWifiConnectTimeout();
    };

    public static WifiConnector getInstance() {
        if (sInstance == null) {
            synchronized (WifiConnector.class) {
                if (sInstance == null) sInstance = new WifiConnector();
            }
        }
        return sInstance;
    }

    public void init(Context context, WifiListener listener) {
        // The application context is kept so the singleton holds no activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The SSID the phone is on, without quotes; null when none is known. */
    public String getCurrentWifiSsid() {
        if (mWifiManager == null) return null;
        WifiInfo info = mWifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) return null;
        // getSSID wraps a readable name in quotes, so "\"AP\"" becomes AP; the length check keeps
        // a lone quote character from being cut to nothing.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Routes the app's sockets over the current Wi-Fi network even when it has no internet. */
    public void bindCurrentWifiNetwork() {
        if (mConnectivityManager == null) return;
        // The first network with Wi-Fi transport wins; when none has it, nothing is bound and
        // mNetwork stays as it was.
        for (Network n : mConnectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = mConnectivityManager.getNetworkCapabilities(n);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                mNetwork = n;
                mConnectivityManager.bindProcessToNetwork(n);
                return;
            }
        }
    }

    public void connect(String ssid, String pwd) {
        if (mConnectivityManager == null) return;
        // Dropping the earlier callback, binding and timeout keeps only one request alive at a
        // time.
        disconnect();
        mHandler.postDelayed(mTimeout, CONNECT_TIMEOUT_MS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            // A null or empty password asks for an open network, with no passphrase set.
            if (pwd != null && !pwd.isEmpty()) spec.setWpa2Passphrase(pwd);
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(spec.build())
                    .build();
            mCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Kept so getServerIP can read this network's routes and disconnect can undo
                    // the binding.
                    mNetwork = network;
                    mConnectivityManager.bindProcessToNetwork(network);
                    report(network.getNetworkHandle(), true);
                }

                @Override
                public void onUnavailable() {
                    report(-1, false);
                }
            };
            mConnectivityManager.requestNetwork(request, mCallback);
        } else {
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration expects the SSID and the passphrase in quotes.
            config.SSID = "\"" + ssid + "\"";
            if (pwd == null || pwd.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + pwd + "\"";
            }
            int netId = mWifiManager.addNetwork(config);
            // enableNetwork is tried only when addNetwork returned a real id; the result is
            // reported right away, so the timeout posted above is cancelled at once.
            boolean ok = netId != -1 && mWifiManager.enableNetwork(netId, true);
            report(netId, ok);
        }
    }

    private void report(long id, boolean ok) {
        mHandler.removeCallbacks(mTimeout);
        Log.i(TAG, "connect result id=" + id + " ok=" + ok);
        WifiListener l = mListener;
        if (l != null) l.onWifiConnectResult(id, ok);
    }

    public void disconnect() {
        mHandler.removeCallbacks(mTimeout);
        if (mConnectivityManager == null) return;
        if (mCallback != null) {
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered; it is ignored so the binding is still undone.
            try {
                mConnectivityManager.unregisterNetworkCallback(mCallback);
            } catch (IllegalArgumentException ignored) {
            }
            mCallback = null;
        }
        if (mNetwork != null) {
            // Binding to null returns the process to the system's default network.
            mConnectivityManager.bindProcessToNetwork(null);
            mNetwork = null;
        }
    }

    public void release() {
        disconnect();
        // With the listener cleared, a late result or timeout reaches no one.
        mListener = null;
    }

    /** The gateway of the joined Wi-Fi network (the glasses), as dotted IPv4; null when unknown. */
    public String getServerIP() {
        // The IPv4 gateway of the default route on the joined network is preferred; the DHCP data
        // below is the fallback when there is none.
        if (mConnectivityManager != null && mNetwork != null) {
            LinkProperties lp = mConnectivityManager.getLinkProperties(mNetwork);
            if (lp != null) {
                for (RouteInfo r : lp.getRoutes()) {
                    InetAddress gw = r.getGateway();
                    if (r.isDefaultRoute() && gw instanceof Inet4Address) return gw.getHostAddress();
                }
            }
        }
        if (mWifiManager == null) return null;
        DhcpInfo dhcp = mWifiManager.getDhcpInfo();
        // A gateway of 0 is treated as unknown.
        if (dhcp == null || dhcp.gateway == 0) return null;
        int g = dhcp.gateway;
        // DhcpInfo holds the first octet in the lowest byte, so 0x0101A8C0 becomes 192.168.1.1.
        return (g & 0xFF) + "." + ((g >> 8) & 0xFF) + "." + ((g >> 16) & 0xFF) + "." + ((g >> 24) & 0xFF);
    }
}
