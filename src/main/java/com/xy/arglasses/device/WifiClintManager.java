/*
 * Connects this phone as a Wi-Fi Direct client to the peer whose advertised name matches the
 * target, and reports the outcome as a boolean through a listener. connectToPeer resets state,
 * builds the P2P manager, channel, broadcast receiver and connectivity callback, then starts a
 * timer that scans every 300 ms. A matching peer goes through removeGroup, a delayed connect and
 * repeated connection-info polls. The link counts as up when a poll, the connection-changed
 * broadcast or onP2PIPReady first sets isConnected. These paths share the isConnected and
 * isConnecting flags, and most delayed steps check them again so a late callback does not start a
 * second attempt.
 */
package com.xy.arglasses.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.xy.ksdk.api.cmd.SendManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding all connection state in instance fields; the static broadcast receiver reaches
 * those fields through getInstance rather than through an outer-class reference.
 */
public class WifiClintManager {
    private static WifiClintManager instance=null;
    /**
     * Set only by connectToPeer, so initP2P, the permission checks and receiver unregistering all
     * require connectToPeer to have run first.
     */
    private Context mContext;
    /**
     * Compared with equals against each discovered peer's deviceName, so the match is exact and
     * case-sensitive, and a null target never matches.
     */
    private String deviceName;



    private static final String TAG = "_test_";
    private WifiP2pManager.Channel channel;
    private WifiP2pManager wifiP2pManager;
    
    /**
     * True once a poll, the broadcast or onP2PIPReady accepts the link; the scan timer stops
     * itself on its next tick when it sees this.
     */
    private boolean isConnected = false;
    /**
     * True from doConnect until an outcome is settled; while it is set, timer ticks skip discovery
     * and delayed steps use it to tell whether their attempt is still the current one.
     */
    private boolean isConnecting = false; // 标记是否正在连接过程中
    /**
     * Shared by the BUSY retry path and the disconnect retry path. BUSY checks before
     * incrementing: counts 0, 1 and 2 retry and 3 gives up. The disconnect path increments first
     * and needs the result below 3. With one BUSY retry (count 1), one disconnect makes it 2 and
     * retries, and a second disconnect makes it 3 and fails.
     */
    private int connectRetryCount = 0; // 连接重试计数
    /**
     * Counts connection-info polls. The first waits 1000 ms and later ones wait 500 ms, so poll 20
     * fires about 1 + 19 × 0.5 = 10.5 s after connect succeeds.
     */
    private int connectionInfoRetryCount = 0; // 连接信息请求重试计数
    /**
     * Stored by connectItem and cleared only by release, so the receiver's disconnect handler can
     * restart the attempt from removeGroupBeforeConnect without scanning again.
     */
    private WifiP2pDevice pendingConnectDevice; // 待连接的设备
    private WifiP2pConfig pendingConnectConfig; // 待连接的配置
    private static final int MAX_CONNECT_RETRY = 3; // 最大连接重试次数
    private static final int MAX_CONNECTION_INFO_RETRY = 20; // 最大连接信息请求重试次数
    private ConnectivityManager connectivityManager;
    /**
     * Written on the main looper by the network callback; while it is null,
     * bindProcessToP2pNetwork does nothing and reports no error.
     */
    private Network mP2pNetwork; // P2P网络引用
    private ConnectivityManager.NetworkCallback mP2pNetworkCallback;
    /**
     * Prevents a second registration when connectToPeer runs initP2P again; the first callback
     * object stays registered until release.
     */
    private boolean mP2pNetworkCallbackRegistered = false;

    /**
     * Double-checked locking, so every caller, including the static receiver, gets the same
     * object.
     */
    public static WifiClintManager getInstance()
    {
        if(instance==null){
            synchronized (WifiClintManager.class){
                if(instance==null){
                    instance=new WifiClintManager();
                }

            }

        }
        return instance;
    }

    /**
     * Needs mContext, which only connectToPeer sets. Each call creates a new channel whose
     * listener callbacks run on the main looper, the same thread the Handler-posted steps use.
     * This keeps flag updates from those callbacks in sequence.
     */
    public void initP2P(){
        wifiP2pManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        //第三个参数是回调接口(不常用)
        channel = wifiP2pManager.initialize(mContext, Looper.getMainLooper(), null);
        //注册 P2P 相关广播
        IntentFilter intentFilter = new IntentFilter();
        //p2p 使能改变（是否可用）
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        //监听搜到的设备
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        // 监听wifi 连接状态改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        // 监听本设备改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        // The receiver is static, so the same object is registered each time; connectToPeer and
        // release unregister it before it is registered again.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        
        // 注册P2P网络回调
        registerP2pNetworkCallback();
    }
    
    /**
     * 注册 P2P 网络回调
     */
    private void registerP2pNetworkCallback() {
        if (mContext == null || mP2pNetworkCallbackRegistered) {
            return;
        }
        
        try {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Clearing the default capabilities and adding only WIFI_P2P makes the request
                // match Wi-Fi Direct networks rather than ordinary internet-capable networks.
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .clearCapabilities()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)
                        .build();
                
                mP2pNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // Records the most recent matching network; a later onAvailable overwrites
                        // it.
                        super.onAvailable(network);
                        mP2pNetwork = network;
                        Log.i(TAG, "P2P network available, network=" + network);
                    }
                    
                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        // Clears the reference only when the lost network is the one tracked, so
                        // losing some other P2P network leaves the current one in place.
                        if (network.equals(mP2pNetwork)) {
                            mP2pNetwork = null;
                            Log.i(TAG, "P2P network lost");
                        }
                    }
                };
                
                // Delivering callbacks on the main looper keeps mP2pNetwork updates on the same
                // thread as the rest of this class's state changes.
                connectivityManager.registerNetworkCallback(networkRequest, mP2pNetworkCallback, 
                        new Handler(Looper.getMainLooper()));
                mP2pNetworkCallbackRegistered = true;
                Log.i(TAG, "P2P network callback registered");
            }
        } catch (Exception e) {
            Log.e(TAG, "registerP2pNetworkCallback error: " + e.getMessage());
        }
    }
    
    /**
     * 取消注册 P2P 网络回调
     */
    private void unregisterP2pNetworkCallback() {
        // Nothing to undo if registration never happened or failed inside the try block.
        if (!mP2pNetworkCallbackRegistered || connectivityManager == null || mP2pNetworkCallback == null) {
            return;
        }
        
        try {
            connectivityManager.unregisterNetworkCallback(mP2pNetworkCallback);
            mP2pNetworkCallbackRegistered = false;
            // Cleared because no callback will update it once unregistered.
            mP2pNetwork = null;
            Log.i(TAG, "P2P network callback unregistered");
        } catch (Exception e) {
            Log.e(TAG, "unregisterP2pNetworkCallback error: " + e.getMessage());
        }
    }

    public Network getP2pNetwork() {
        return mP2pNetwork;
    }

    /**
     * 绑定进程到 P2P 网络
     */
    public void bindProcessToP2pNetwork() {
        // Gets the ConnectivityManager lazily in case registration was skipped. Once bound, the
        // process's new sockets are routed over the P2P network until unbindProcessFromP2pNetwork
        // runs.
        if (connectivityManager == null && mContext != null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager != null && mP2pNetwork != null) {
            connectivityManager.bindProcessToNetwork(mP2pNetwork);
            Log.i(TAG, "bindProcessToP2pNetwork: bound to P2P network");
        }
    }

    /**
     * 解除进程与 P2P 网络的绑定
     */
    public void unbindProcessFromP2pNetwork() {
        if (connectivityManager == null && mContext != null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager != null) {
            // Binding to null restores the system's default network selection for the process.
            connectivityManager.bindProcessToNetwork(null);
            Log.i(TAG, "unbindProcessFromP2pNetwork: unbound");
        }
    }

    /**
     * Starts or restarts an attempt. The old receiver must be unregistered from the previous
     * mContext before mContext is replaced below, because the receiver was registered on that
     * context. A non-null channel means initP2P has already run.
     */
    public void connectToPeer(Context context,String targetDeviceName){
        // 关闭旧的 channel 并注销旧的广播接收器
        if (channel != null) {
            try {
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.i(TAG, "connectToPeer: unregister error:" + e.getMessage());
            }
            try {
                channel.close();
            } catch (Exception e) {
                Log.i(TAG, "connectToPeer: close channel error:" + e.getMessage());
            }
        }
        mContext=context;
        deviceName =targetDeviceName;
        // 重置连接状态
        isConnected = false;
        isConnecting = false;
        connectRetryCount = 0;
        connectionInfoRetryCount = 0;
        
        initP2P();
        // 定时扫描
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs on the Timer's background thread: first after 100 ms, then every 300 ms. It stops
        // once connected and skips ticks while a connect is in flight; doConnect cancels it
        // outright.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isConnected) {
                    cancel();
                    return;
                }
                if (!isConnecting) {
                    discoverPeers();
                }
            }
        }, 100, 300);
    }

    /**
     * Receives onResult(true) from whichever success path fires first, and onResult(false) from
     * the failure paths and from a disconnect.
     */
    private WifiP2pCallback p2pCallback;
    public void setWifiP2pListener(WifiP2pCallback callback){
        p2pCallback=callback;
    }

    /**
     * 扫描附近的 Wi-Fi P2P 设备
     */
    @SuppressLint("MissingPermission")
    private void discoverPeers() {
        // Without fine location permission, each timer tick only logs and returns, so the timer
        // keeps firing every 300 ms without scanning.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG,"checkSelfPermission");
            return;
        }
        try {
            wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "onSuccess: scan wifi node");
                }

                @Override
                public void onFailure(int i) {
                    // A failed scan is retried at once until three retries have been made.
                    // Failures 1–3 call discoverPeers again, and failure 4 resets the count to 0
                    // and stops. The count carries across timer ticks, and each retry also issues
                    // another requestPeers.
                    tryAgainCount++;
                    if (tryAgainCount < 4) {
                        discoverPeers();
                        return;
                    }
                    tryAgainCount = 0;
                    Log.i(TAG, "onFailure: No nodes scanned");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Issued right after discoverPeers whatever that call's result, so it reads the peer list
        // the framework already holds, possibly from an earlier tick's scan.
        wifiP2pManager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
            @Override
            public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
                //拿到网络列表,只能在此方法内获取值
                List<WifiP2pDevice> devices = new ArrayList<>(wifiP2pDeviceList.getDeviceList());
                if (devices.isEmpty()) {
                    return;
                }
                WifiP2pDevice item = null;
                for (WifiP2pDevice device : devices) {
                    Log.i(TAG, "connectToPeer: item name:" + device.deviceName + "; " + device.deviceAddress);
                    // Only the first peer with the target name is used.
                    if (device.deviceName.equals(deviceName)) {
                        item = device;
                        break;
                    }
                }
                if (item == null) {
                    return;
                }
                // 已连接则不再重复连接
                if (isConnected) {
                    return;
                }
                WifiP2pConfig config = new WifiP2pConfig();
                config.deviceAddress = item.deviceAddress;
                // Only the address is taken from the peer, and push-button setup is used, so no
                // PIN is involved.
                config.wps.setup = WpsInfo.PBC;
                connectItem(config, item);
            }
        });
    }


    @SuppressLint("MissingPermission")
    private void connectItem(WifiP2pConfig config, WifiP2pDevice device) {
        // Each newly matched peer resets connectRetryCount, giving it a fresh retry budget. The
        // BUSY and disconnect retries call removeGroupBeforeConnect directly, so their count is
        // not reset.
        if (isConnecting || isConnected) {
            Log.i(TAG, "Already connecting or connected, skip connectItem");
            return;
        }
        
        // 保存待连接的信息
        pendingConnectConfig = config;
        pendingConnectDevice = device;
        connectRetryCount = 0;
        
        // 先移除旧的 group，避免 BUSY 错误
        removeGroupBeforeConnect(config, device);
    }
    
    /**
     * 连接前先移除旧的 group
     */
    @SuppressLint("MissingPermission")
    private void removeGroupBeforeConnect(WifiP2pConfig config, WifiP2pDevice device) {
        // isConnecting is false on entry, so timer ticks may match the peer again and queue a
        // second chain. The delayed check below lets only the first chain reach doConnect, because
        // doConnect sets isConnecting synchronously and both chains run on the main looper.
        if (isConnected) {
            Log.i(TAG, "Already connected, skip removeGroupBeforeConnect");
            return;
        }
        
        // Without permission, removeGroup is skipped and doConnect is called directly. doConnect's
        // own permission check then reports failure.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "No permission for removeGroup");
            // 权限不足，直接尝试连接
            doConnect(config, device);
            return;
        }
        
        Log.i(TAG, "Removing existing group before connect...");
        // Both outcomes continue to doConnect after 500 ms. A failure usually just means there was
        // no group to remove.
        wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                if (isConnected) {
                    Log.i(TAG, "Already connected during removeGroup, skip connect");
                    return;
                }
                Log.i(TAG, "Group removed successfully, now connecting...");
                // 延迟一点再连接，确保 group 完全移除
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isConnected && !isConnecting) {
                        doConnect(config, device);
                    } else {
                        Log.i(TAG, "Connection state changed during removeGroup delay, skip connect");
                    }
                }, 500); // 延迟 500ms
            }

            @Override
            public void onFailure(int reason) {
                if (isConnected) {
                    Log.i(TAG, "Already connected during removeGroup failure, skip connect");
                    return;
                }
                // 即使移除失败，也尝试连接（可能本来就没有 group）
                Log.i(TAG, "removeGroup failed, reason: " + reason + ", trying to connect anyway...");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isConnected && !isConnecting) {
                        doConnect(config, device);
                    } else {
                        Log.i(TAG, "Connection state changed during removeGroup failure delay, skip connect");
                    }
                }, 500);
            }
        });
    }
    
    /**
     * 执行实际的连接操作
     */
    @SuppressLint("MissingPermission")
    private void doConnect(WifiP2pConfig config, WifiP2pDevice device) {
        // Sets isConnecting before anything else so timer ticks and queued removeGroup chains
        // stop. The scan timer is also cancelled here and not restarted on failure.
        if (isConnected) {
            Log.i(TAG, "Already connected, skip doConnect");
            isConnecting = false;
            return;
        }
        
        try {
            isConnecting = true; // 标记正在连接
            
            // 立即停止扫描，避免连接过程中重新发现设备
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "No permission for connect");
                isConnecting = false;
                if (this.p2pCallback != null) {
                    this.p2pCallback.onResult(false);
                }
                return;
            }
            
            Log.i(TAG, "Attempting to connect to: " + device.deviceName + " (" + device.deviceAddress + ")");
            
            // 延迟后再次检查连接状态，再发起连接
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isConnected) {
                    Log.i(TAG, "Already connected before connect call, skip");
                    isConnecting = false;
                    return;
                }
                
                // 检查是否还在连接状态（可能在队列中被取消）
                if (!isConnecting) {
                    Log.i(TAG, "Connection state changed, skip connect");
                    return;
                }
                
                // onSuccess only means the framework accepted the request. The link is confirmed
                // later by polling connection info or by the broadcast.
                wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "onSuccess: Link successful for:" + device.deviceName + "; " + device.deviceAddress);
                        // 连接成功，重置重试计数
                        connectRetryCount = 0;
                        connectionInfoRetryCount = 0;
                        // 立即停止扫描，避免干扰连接
                        wifiP2pManager.stopPeerDiscovery(channel, null);
                        // 确保定时器已停止
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        // 启动连接信息请求，带重试机制
                        requestConnectionInfoWithRetry();
                    }

                    @Override
                    public void onFailure(int reason) {
                        // 检查是否已连接成功（可能在 onFailure 回调前已经连接成功了）
                        if (isConnected) {
                            Log.i(TAG, "Connection succeeded during onFailure callback, ignoring failure");
                            isConnecting = false;
                            return;
                        }
                        
                        String reasonStr = getFailureReasonString(reason);
                        Log.i(TAG, "onFailure: Link failure for:" + device.deviceName + "; " + device.deviceAddress + ", reason: " + reason + " (" + reasonStr + ")");
                        
                        // BUSY 错误处理（reason = 2）
                        if (reason == WifiP2pManager.BUSY && connectRetryCount < MAX_CONNECT_RETRY) {
                            connectRetryCount++;
                            Log.i(TAG, "BUSY error, retrying after removing group (attempt " + connectRetryCount + "/" + MAX_CONNECT_RETRY + ")");
                            
                            // 延迟后重试
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (!isConnected && isConnecting) {
                                    // 重新尝试移除 group 并连接
                                    isConnecting = false;
                                    removeGroupBeforeConnect(config, device);
                                } else {
                                    Log.i(TAG, "Connection state changed during BUSY retry delay, skip retry");
                                }
                            }, 1000); // busy 时延迟 1 秒再重试
                        } else if (reason == WifiP2pManager.BUSY) {
                            Log.e(TAG, "Max retry count reached, giving up");
                            isConnecting = false;
                            if (p2pCallback != null) {
                                p2pCallback.onResult(false);
                            }
                        } else {
                            // 其他错误
                            isConnecting = false;
                            // reason = 0 (ERROR) 时不回调失败
                            if (reason != WifiP2pManager.ERROR) {
                                if (p2pCallback != null) {
                                    p2pCallback.onResult(false);
                                }
                            }
                        }
                    }
                });
            }, 500); // 延迟 500ms 后再发起连接
        } catch (Exception e) {
            Log.e(TAG, "getDevices: connect item error:" + e.getMessage());
            e.printStackTrace();
            isConnecting = false;
            if (p2pCallback != null) {
                p2pCallback.onResult(false);
            }
        }
    }
    
    /**
     * 请求连接信息，带重试机制
     */
    @SuppressLint("MissingPermission")
    private void requestConnectionInfoWithRetry() {
        // 如果已经连接成功，不再重试
        if (isConnected) {
            Log.i(TAG, "Already connected, skip requestConnectionInfoWithRetry");
            isConnecting = false;
            return;
        }
        
        if (connectionInfoRetryCount >= MAX_CONNECTION_INFO_RETRY) {
            Log.e(TAG, "Max connection info retry count reached (" + MAX_CONNECTION_INFO_RETRY + "), connection may have failed");
            // The counter is reset and the method stops polling. The attempt fails only if, 10 s
            // later, isConnecting is still true and no other path has set isConnected.
            connectionInfoRetryCount = 0;
            // 不要立即返回失败，等待 CONNECTION_CHANGED 广播
            // 如果广播也没有到来，经过更长时间后再返回失败
            Log.i(TAG, "Will wait for CONNECTION_CHANGED broadcast for additional 10 seconds");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isConnected && isConnecting) {
                    Log.e(TAG, "Final timeout reached, connection failed after waiting for broadcast");
                    isConnecting = false;
                    if (p2pCallback != null) {
                        p2pCallback.onResult(false);
                    }
                }
            }, 10000); // 再等待 10 秒
            return;
        }
        
        connectionInfoRetryCount++;
        // 首次延迟 1 秒，之后每 500ms 重试
        int delay = connectionInfoRetryCount == 1 ? 1000 : 500;
        
        // 使用 Handler 延迟请求，给连接建立时间
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 再次检查是否已连接
            if (isConnected) {
                Log.i(TAG, "Already connected during requestConnectionInfoWithRetry delay");
                isConnecting = false;
                return;
            }
            
            // 检查 wifiP2pManager 和 channel 是否有效
            if (wifiP2pManager == null || channel == null) {
                Log.e(TAG, "wifiP2pManager or channel is null");
                isConnecting = false;
                return;
            }
            
            wifiP2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                @Override
                public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
                    // 再次检查是否已连接（可能在请求期间连接成功了）
                    if (isConnected) {
                        Log.i(TAG, "Already connected, skip duplicate requestP2P0Address");
                        isConnecting = false;
                        return;
                    }
                    
                    // 不检查 groupFormed，只看 groupOwnerAddress
                    if (wifiP2pInfo != null && wifiP2pInfo.groupOwnerAddress != null && !wifiP2pInfo.isGroupOwner) {
                        // 连接成功，重置重试计数
                        Log.i(TAG, "connect info - address: " + wifiP2pInfo.groupOwnerAddress + " - is group owner: " + wifiP2pInfo.isGroupOwner);
                        isConnected = true;
                        isConnecting = false;
                        connectionInfoRetryCount = 0;
                        // 停止 peer discovery，避免干扰连接
                        wifiP2pManager.stopPeerDiscovery(channel, null);
                        // 确保定时器已停止
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        // 发送 getP2PIP，让设备返回 P2P IP 地址
                        SendManager.getInstance().sendGetP2PIP();
                        if (p2pCallback != null) {
                            p2pCallback.onResult(true);
                        }
                    } else {
                        Log.i(TAG, "connect info - address: null - is group owner: " + (wifiP2pInfo != null ? wifiP2pInfo.isGroupOwner : "null") + ", retry: " + connectionInfoRetryCount + "/" + MAX_CONNECTION_INFO_RETRY);
                        // 第 5 次重试时补发 getP2PIP 请求
                        if (connectionInfoRetryCount == 5) {
                            Log.i(TAG, "requestConnectionInfo always null, send getP2PIP request as fallback");
                            SendManager.getInstance().sendGetP2PIP();
                        }
                        // 连接信息为空，继续重试
                        requestConnectionInfoWithRetry();
                    }
                }
            });
        }, delay);
    }
    
    /**
     * 获取失败原因的字符串描述
     */
    private String getFailureReasonString(int reason) {
        // Used only in log text; codes outside the three known ones are shown with their number.
        switch (reason) {
            case WifiP2pManager.ERROR:
                return "ERROR";
            case WifiP2pManager.P2P_UNSUPPORTED:
                return "P2P_UNSUPPORTED";
            case WifiP2pManager.BUSY:
                return "BUSY";
            default:
                return "UNKNOWN(" + reason + ")";
        }
    }

    /**
     * 设备端通过 BLE 上报 P2P IP 后调用，直接标记 P2P 已连接，
     * 不依赖系统 WIFI_P2P_CONNECTION_CHANGED 广播。
     */
    public void onP2PIPReady() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // 如果已经标记已连接，直接返回
            if (isConnected) {
                Log.i(TAG, "Already connected, skip onP2PIPReady");
                return;
            }

            Log.i(TAG, "onP2PIPReady: BLE reported P2P IP, mark P2P connected");
            isConnected = true;
            isConnecting = false;
            connectionInfoRetryCount = 0;

            // 确保定时器已停止
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // 立即停止 peer discovery
            if (wifiP2pManager != null && channel != null) {
                wifiP2pManager.stopPeerDiscovery(channel, null);
            }

            if (p2pCallback != null) {
                p2pCallback.onResult(true);
            }
        });
    }



    /**
     * Counts consecutive discoverPeers failures for the immediate retry in discoverPeers.
     */
    private int tryAgainCount = 0;

    /**
     * Replaced on each connectToPeer call and cancelled by doConnect, by every success path and by
     * release.
     */
    private Timer timer = null;

    /**
     * Static, so one receiver object serves the process. It reads and writes the singleton's
     * fields through getInstance and does not depend on which context it was registered with.
     */
    private final static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: " + intent.getAction());
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                // Any value other than 1, including the -1 default when the extra is missing, is
                // logged as enabled.
                if (state == 1) {
                    Log.i(TAG, "Wifi p2p disabled.");
                } else {
                    Log.i(TAG, "Wifi p2p enabled.");
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {

            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                WifiClintManager instance = WifiClintManager.getInstance();
                // Before initP2P has run there is no channel to query, so the broadcast is
                // ignored.
                if (instance.wifiP2pManager == null || instance.channel == null) {
                    return;
                }
                
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                WifiP2pInfo wifiP2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                
                Log.i(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION - networkInfo: " + 
                        (networkInfo != null ? "connected=" + networkInfo.isConnected() + ", state=" + networkInfo.getState() : "null") +
                        ", wifiP2pInfo: " + (wifiP2pInfo != null ? "groupOwnerAddress=" + wifiP2pInfo.groupOwnerAddress + ", isGroupOwner=" + wifiP2pInfo.isGroupOwner : "null"));
                
                // 检查网络连接状态
                if (networkInfo != null && networkInfo.isConnected()) {
                    // 网络已连接
                    Log.i(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION - Network connected");
                    
                    // 如果已经连接成功，跳过重复处理
                    if (instance.isConnected) {
                        Log.i(TAG, "Already connected, skip duplicate handling");
                        return;
                    }
                    
                    // 延迟一点再请求连接信息，确保连接已完全建立
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 再次检查是否已连接
                        if (instance.isConnected) {
                            Log.i(TAG, "Already connected during broadcast delay");
                            return;
                        }
                        
                        instance.wifiP2pManager.requestConnectionInfo(instance.channel, info -> {
                            Log.i(TAG, "Connection info from broadcast - groupOwnerAddress: " + 
                                    (info != null && info.groupOwnerAddress != null ? info.groupOwnerAddress.getHostAddress() : "null") +
                                    ", isGroupOwner: " + (info != null ? info.isGroupOwner : "null"));
                            
                            if (info != null && info.groupOwnerAddress != null && !info.isGroupOwner) {
                                Log.i(TAG, "Connection established via broadcast - address: " + 
                                        info.groupOwnerAddress.getHostAddress() + " - is group owner: " + info.isGroupOwner);
                                
                                // 再次检查是否已连接（防止重复处理）
                                if (instance.isConnected) {
                                    Log.i(TAG, "Already connected, skip duplicate handling");
                                    return;
                                }
                                
                                // Mirrors the polling loop's success handling: the flags, stopping
                                // discovery and the timer, requesting the P2P IP, and reporting
                                // true.
                                instance.isConnected = true;
                                instance.isConnecting = false;
                                instance.connectionInfoRetryCount = 0;
                                // 停止扫描
                                instance.wifiP2pManager.stopPeerDiscovery(instance.channel, null);
                                // 确保定时器已停止
                                if (instance.timer != null) {
                                    instance.timer.cancel();
                                    instance.timer = null;
                                }
                                // 发送 getP2PIP，让设备返回 P2P IP 地址
                                SendManager.getInstance().sendGetP2PIP();
                                if (instance.p2pCallback != null) {
                                    instance.p2pCallback.onResult(true); // 连接成功
                                }
                            } else {
                                // 连接信息尚未就绪，仅记录日志
                                Log.i(TAG, "Connection changed but info not ready - groupOwnerAddress: " + 
                                        (info != null && info.groupOwnerAddress != null ? info.groupOwnerAddress.getHostAddress() : "null") +
                                        " - isGroupOwner: " + (info != null ? info.isGroupOwner : "null") +
                                        ", will continue retrying");
                            }
                        });
                    }, 1000); // 延迟 1 秒
                } else if (networkInfo != null && !networkInfo.isConnected()) {
                    // 网络断开
                    Log.i(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION - Network disconnected");
                    
                    // 正在连接过程中断开，不立即返回失败，延迟一段时间后重试
                    if (instance.isConnecting && !instance.isConnected) {
                        Log.i(TAG, "Connection disconnected while connecting, will retry after delay");
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (instance.isConnecting && !instance.isConnected && 
                                    instance.pendingConnectConfig != null && instance.pendingConnectDevice != null) {
                                Log.i(TAG, "Retrying connection after disconnect");
                                instance.connectRetryCount++;
                                if (instance.connectRetryCount < MAX_CONNECT_RETRY) {
                                    instance.isConnecting = false;
                                    instance.removeGroupBeforeConnect(instance.pendingConnectConfig, instance.pendingConnectDevice);
                                } else {
                                    Log.e(TAG, "Max connect retry reached after disconnect");
                                    instance.isConnecting = false;
                                    if (instance.p2pCallback != null) {
                                        instance.p2pCallback.onResult(false);
                                    }
                                }
                            }
                        }, 2000); // 延迟 2 秒后重试
                        return; // 不立即返回失败
                    }
                    
                    // 之前处于已连接或连接中状态时，才返回失败
                    boolean wasConnecting = instance.isConnected || instance.isConnecting;
                    instance.isConnected = false;
                    instance.isConnecting = false;
                    if (wasConnecting && instance.p2pCallback != null) {
                        instance.p2pCallback.onResult(false);
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {

            }

        }
    };

    @SuppressLint("MissingPermission")
    public void release() {
        Log.i(TAG, "wifi p2p release");
        
        // 清理所有状态
        isConnecting = false;
        isConnected = false;
        connectRetryCount = 0;
        connectionInfoRetryCount = 0;
        pendingConnectConfig = null;
        pendingConnectDevice = null;
        
        // 解除绑定进程到 P2P 网络
        unbindProcessFromP2pNetwork();
        
        // 取消注册 P2P 网络回调
        unregisterP2pNetworkCallback();
        
        // 停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        
        // Discovery, group removal, receiver unregistering and channel closing happen only when
        // initP2P has created a manager and channel. removeGroup is also skipped without location
        // permission.
        if (wifiP2pManager != null && channel != null){
            // 停止扫描
            wifiP2pManager.stopPeerDiscovery(channel, null);
            
            // 移除所有 group
            try {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    wifiP2pManager.removeGroup(channel, null);
                }
            } catch (Exception e) {
                Log.i(TAG, "removeGroup in release error:" + e.getMessage());
            }
            
            // 注销广播接收器
            try {
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "release: error:" + e.getMessage());
            }
            
            // 关闭 channel
            try {
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "release:close channel error:" + e.getMessage());
            }
        }
    }


    /**
     * One boolean outcome per event. True can come from a poll, the broadcast or onP2PIPReady;
     * false comes from the failure paths and from a disconnect.
     */
    public interface WifiP2pCallback {
        void onResult(boolean success);
    }
}
