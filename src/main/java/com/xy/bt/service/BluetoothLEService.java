/*
 * Runs one BLE GATT link to a device: it connects, negotiates the MTU, discovers services, turns
 * on notifications and writes data. There are three independent write paths: the main queue for
 * the configured write characteristic, the OTA queue and the logsrv command queue. Each path is
 * serialized by a "writing" flag, which clears on onCharacteristicWrite, or at once for
 * no-response writes. Notification setup (CCCD writes) is serialized through mCcConfigQueue, and
 * the main queue holds back until no CCCD write is pending. Control moves through connect, the
 * CONNECTED callback, MSG_SET_MTU, onMtuChanged, discoverServices and onServicesDiscovered, after
 * which the state is STATE_SERVICES_READY and queued frames drain on the main-looper handler.
 * Incoming notifications go by characteristic UUID to the listener, to Ar99OtaManager, or to a
 * hex-text reassembler that rebuilds files from framed packets.
 */
package com.xy.bt.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.bt.api.AiFileListener;
import com.xy.bt.api.BluetoothLEListener;
import com.xy.bt.base.BaseListener;
import com.xy.bt.ota.Ar99OtaManager;
import com.xy.ksdk.api.cmd.Tp2TransferBridge;
import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BluetoothLEService {
    /**
     * Handle of the current connection. connect replaces it; close and onAdapterDisabled null it;
     * the disconnect callback nulls it only when the callback is for this same handle.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set through setServiceUUid, setWriteCharacteristic and setReadCharacteristic, and compared
     * case-insensitively in onServicesDiscovered, so they must be set before discovery runs.
     */
    private String serviceCharacteristicUUID;
    private String writeCharacteristicUUID;
    private String readCharacteristicUUID;
    /**
     * Target of every main-queue write; isGattReadyForWrite needs it non-null, so with no match
     * for writeCharacteristicUUID nothing is sent from mWriteQueue.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mReadCharacteristic;
    private BluetoothGattCharacteristic mReadCharacteristicToFile;
    /** LC3音频通知特征 (6E400002-B5A3-F393-E0A9-E50E24DCCA9E) */
    private BluetoothGattCharacteristic mReadLc3Characteristic;

    /** OTA 写特征 (e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1) */
    private BluetoothGattCharacteristic mOtaWriteCharacteristic;
    /** OTA 通知特征 (e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1) */
    private BluetoothGattCharacteristic mOtaNotifyCharacteristic;
    /**
     * OTA packets waiting to go out, guarded by their own monitor. mIsOtaWriting stays true while
     * a with-response write waits for onCharacteristicWrite, so only one OTA write is outstanding.
     */
    private final ArrayDeque<byte[]> mOtaQueue = new ArrayDeque<>();
    private boolean mIsOtaWriting = false;
    /**
     * Set true only when the OTA notify CCCD write completes with GATT_SUCCESS; sendOtaData drops
     * data while it is false.
     */
    private boolean isOtaNotificationEnabled = false;
    /** OPUS音频写入特征 (F6B26AAE-41A5-93F5-F640-AC3BA3C73597) */
    private BluetoothGattCharacteristic mWriteOpusCharacteristic;
    /** OPUS音频通知特征 (F6B26AAF-41A5-93F5-F640-AC3BA3C73597) */
    private BluetoothGattCharacteristic mReadOpusCharacteristic;

    /** logsrv 服务写特征 (e49a3002-f69a-11e8-8eb2-f2801f1b9fd1)，APP→设备命令 */
    private BluetoothGattCharacteristic mLogSrvRxCharacteristic;
    /** logsrv 服务通知特征 (e49a3003-f69a-11e8-8eb2-f2801f1b9fd1)，设备→APP 日志，需已写 CCCD */
    private BluetoothGattCharacteristic mLogSrvTxCharacteristic;
    /**
     * Queue for the logsrv command characteristic, kept apart from mWriteQueue so logsrv commands
     * never wait behind business frames.
     */
    private final ArrayDeque<byte[]> mLogSrvWriteQueue = new ArrayDeque<>();
    private boolean mIsLogSrvWriting = false;
    /**
     * ATT MTU asked for on each MSG_SET_MTU. mbMtuSet turns true on the first successful
     * onMtuChanged that Ar99OtaManager does not take, and that stops the retry loop.
     */
    private int mMTU = 512;
    private boolean mbMtuSet = false;
    /** 最近一次 onMtuChanged 成功时的 ATT_MTU，写分片上限 = min(本 ATT_MTU-3, 512)。 */
    private volatile int mNegotiatedMtu = 23;
    /**
     * Handler message code for the MTU request and its retries; only its identity matters.
     */
    private static final int MSG_SET_MTU = 2203;

    /**
     * Hex text, two uppercase characters per byte, of notification bytes not yet parsed into whole
     * frames. _fileData collects the hex payloads of accepted frames of the file being rebuilt.
     */
    private String _fileReceiveData = "";
    private String _fileData = "";
    /** 文件分包解析进行中标记 */
    private boolean _isFileDealing = false;

    /**
     * Main outgoing FIFO. Its monitor also guards mIsWriting, the current-write fields and the
     * retry state, and most changes to mPendingCccDescriptorWrites.
     */
    private final LinkedList<byte[]> mWriteQueue = new LinkedList<>();
    /**
     * True from the moment processNextWrite commits to a writeCharacteristic call until the
     * matching onCharacteristicWrite, or until the call fails.
     */
    private boolean mIsWriting = false;
    /** 已调用 writeCharacteristic 且尚未收到对应 onCharacteristicWrite，用于回调 TP2 写结果 */
    private byte[] mCurrentWriteData;
    /**
     * Together with mCurrentWriteData these let onCharacteristicWrite pass a result to
     * Tp2TransferBridge only when the callback's gatt and characteristic UUID match the write this
     * queue started.
     */
    private BluetoothGatt mCurrentWriteGatt;
    private UUID mCurrentWriteCharacteristic;
    /**
     * True while a delayed retry posted by postRetryNextWrite is pending. write and writeFirst do
     * not start a send while it is set, and processNextWrite clears it on entry.
     */
    private boolean mWriteRetryScheduled = false;
    /** writeCharacteristic 失败累计次数，上限后丢弃队首并通知监听以免永久挂起 */
    private int mWriteRetryCount = 0;
    /**
     * A frame rejected again and again is retried after failures 1 to 10, about 500 ms of delays
     * in all. The eleventh failure (count 11 > 10) drops it.
     */
    private static final long WRITE_RETRY_DELAY_MS = 50;
    private static final int WRITE_RETRY_MAX = 10;
    /** 尚未收到 onDescriptorWrite 的 CCCD 写数量；0 时才允许从队列发起 GATT 写。 */
    private int mPendingCccDescriptorWrites = 0;
    /**
     * 待 setCharacteristicNotification + writeDescriptor(CCCD) 的特征队列（串行）。
     * 避免同一时刻多个 writeDescriptor 致 writeDescriptor 返回 false、CCCD 漏写导致 onCharacteristicChanged 永不触发。
     */
    private final ArrayDeque<BluetoothGattCharacteristic> mCcConfigQueue = new ArrayDeque<>();
    /**
     * True from an accepted writeDescriptor for the head of mCcConfigQueue until its
     * onDescriptorWrite, so only one queued CCCD write is in flight at a time.
     */
    private boolean mCcDescriptorWriteInFlight = false;
    /**
     * Counts consecutive rejections of writeDescriptor for the queue head. Retries come every 100
     * ms, and the 41st rejection (41 > 40) gives up on that characteristic after about 4 s.
     */
    private int mCcDescriptorWriteFailCount = 0;
    private static final long CC_DESCRIPTOR_RETRY_DELAY_MS = 100;
    private static final int CC_DESCRIPTOR_RETRY_MAX = 40;
    /**
     * Fixed service and characteristic UUIDs, matched by UUID equality against discovered
     * services, which is insensitive to letter case.
     */
    private static final String OTA_SERVICE_UUID = "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String OPUS_SERVICE_UUID = "F6B26AAD-41A5-93F5-F640-AC3BA3C73597";
    private static final String OTA_WRITE_CHAR_UUID = "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String OTA_NOTIFY_CHAR_UUID = "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1";
    /**
     * Standard Client Characteristic Configuration Descriptor. Writing ENABLE_NOTIFICATION_VALUE
     * to it makes the peripheral send notifications, which setCharacteristicNotification alone
     * does not do.
     */
    private static final String CCCD_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /** logsrv 服务及其特征 */
    private static final String LOGSRV_SERVICE_UUID = "e49a3001-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String LOGSRV_RX_CHAR_UUID = "e49a3002-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String LOGSRV_TX_CHAR_UUID = "e49a3003-f69a-11e8-8eb2-f2801f1b9fd1";

    /**
     * Hex text that every file frame must begin and end with. It is compared against the uppercase
     * hex built from notification bytes, so buffered text that does not start with it is thrown
     * away.
     */
    final String _blePrefix = "2323";
    final String _bleSuffix = "2424";

    /**
     * Stored as BaseListener, but the GATT callbacks cast it to BluetoothLEListener, so the object
     * given to setBluetoothLEListener has to implement that interface for those paths.
     */
    private BaseListener mBluetoothListener;
    private AiFileListener aiFileListener = null;

    /**
     * State codes passed to the listener through setState. mState starts at 0, which is
     * STATE_ESTABLISHING, and onAdapterDisabled treats that as never connected.
     */
    private static final int STATE_ESTABLISHING = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_DISCONNECTING = 4;
    private static final int STATE_DISCONNECTED = 5;
    /** 发现服务完成、OTA/通知等已配置，可进行 GATT 写 */
    private static final int STATE_SERVICES_READY = 6;

    /**
     * Volatile because setState writes it under this object's monitor while GATT callbacks and
     * callers read it without a lock.
     */
    private volatile int mState = 0;

    /**
     * Bound to the main looper, so MTU retries, posted queue drains, write retries and CCCD
     * retries all run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Asks for the MTU and re-arms itself every 3 s until mbMtuSet is true. Re-arming
            // keeps negotiation going even if onMtuChanged never comes, and removeMessages keeps
            // only one retry pending.
            if (msg.what == MSG_SET_MTU && !mbMtuSet) {
                Log.e("_test_", "re set mtu");
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.requestMtu(mMTU);
                }
                // 取消上一次未触发的重试，避免多次 requestMtu 叠加
                mHandler.removeMessages(MSG_SET_MTU);
                mHandler.sendEmptyMessageDelayed(MSG_SET_MTU, 3000);
            }
        }
    };
    private BluetoothGattCallback mBTGattCallback = new BluetoothGattCallback() {
        // This one callback object serves every connectGatt call, so where a stale callback could
        // do harm the code compares gatt with the current mBluetoothGatt.
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            switch (newState) {
                // 连接状态
                case BluetoothGatt.STATE_CONNECTED:
                    // Service discovery is not started here. It only starts from a successful
                    // onMtuChanged, so discovery waits until an MTU request succeeds.
                    setState(STATE_CONNECTED);
                    mHandler.removeMessages(MSG_SET_MTU);
                    mHandler.sendEmptyMessage(MSG_SET_MTU);
                    break;
                // 断开连接状态
                case BluetoothGatt.STATE_DISCONNECTED:
                    // 旧连接的断开回调不得清空新连接的状态
                    if (mBluetoothGatt != null && mBluetoothGatt != gatt) {
                        gatt.close();
                        break;
                    }
                    // setState ignores a repeat of DISCONNECTING, so the listener hears it once
                    // even when onAdapterDisabled already reported it.
                    setState(STATE_DISCONNECTING);
                    // Main-queue state, including the pending CCCD count, is reset together under
                    // its lock, so the next service discovery starts counting from zero.
                    synchronized (mWriteQueue) {
                        mWriteQueue.clear();
                        clearCurrentWrite();
                        mIsWriting = false;
                        mWriteRetryScheduled = false;
                        mWriteRetryCount = 0;
                        mPendingCccDescriptorWrites = 0;
                    }
                    mCcConfigQueue.clear();
                    mCcDescriptorWriteInFlight = false;
                    mCcDescriptorWriteFailCount = 0;
                    synchronized (mOtaQueue) {
                        mOtaQueue.clear();
                        mIsOtaWriting = false;
                    }
                    isOtaNotificationEnabled = false;
                    // Ar99OtaManager is told about the drop only while an OTA run is in progress.
                    if (Ar99OtaManager.getInstance().isOTAInProgress()) {
                        Ar99OtaManager.getInstance().onBleDisconnected();
                    }
                    mWriteCharacteristic = null;
                    mReadCharacteristic = null;
                    mReadCharacteristicToFile = null;
                    mReadLc3Characteristic = null;
                    mReadOpusCharacteristic = null;
                    mWriteOpusCharacteristic = null;
                    mOtaWriteCharacteristic = null;
                    mOtaNotifyCharacteristic = null;
                    mLogSrvRxCharacteristic = null;
                    mLogSrvTxCharacteristic = null;
                    synchronized (mLogSrvWriteQueue) {
                        mLogSrvWriteQueue.clear();
                        mIsLogSrvWriting = false;
                    }
                    // 若后续 connect() 已换取新的 BluetoothGatt，旧对象的异步回调不得清空 mBluetoothGatt
                    if (mBluetoothGatt == gatt) {
                        mBluetoothGatt = null;
                    }
                    // The handle is released for good here; a later link needs connect, which
                    // makes a new one.
                    gatt.close();
                    break;
            }
        }

        // Fills in every characteristic field and queues the CCCD writes, then marks the link
        // ready and restarts the main queue if nothing blocks it. A non-success status changes
        // nothing: the state stays CONNECTED and queued frames wait.
        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Discovery can run more than once on one link, because every successful
                // onMtuChanged not taken by Ar99OtaManager calls discoverServices. So the CCCD
                // bookkeeping restarts from scratch.
                mPendingCccDescriptorWrites = 0;
                mCcConfigQueue.clear();
                mCcDescriptorWriteInFlight = false;
                mCcDescriptorWriteFailCount = 0;
                List<BluetoothGattService> services = gatt.getServices();
                // 发现可用服务
                if (mBluetoothListener != null) {
                    ((BluetoothLEListener) mBluetoothListener).onDiscoveringServices(services);
                }
                // Only the service matching serviceCharacteristicUUID is scanned. Each
                // characteristic is tried against the write UUID, then the read UUID, then two
                // fixed UUIDs, so one that matches both write and read is taken only as the write
                // characteristic.
                for (BluetoothGattService service : services) {
                    if (serviceCharacteristicUUID != null
                            && service.getUuid() != null
                            && service.getUuid().toString().equalsIgnoreCase(serviceCharacteristicUUID)) {

                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            String uuidString = characteristic.getUuid().toString();
                            if (uuidString.equalsIgnoreCase(writeCharacteristicUUID)) {
                                mWriteCharacteristic = characteristic;
                            } else if (uuidString.equalsIgnoreCase(readCharacteristicUUID)) {
                                mReadCharacteristic = characteristic;
                                // setBleCCCCOnfig adds one to mPendingCccDescriptorWrites and
                                // queues the CCCD write, which holds the main queue until that
                                // descriptor's callback arrives.
                                setBleCCCCOnfig(mReadCharacteristic);
                            }else if (uuidString.equalsIgnoreCase("000072FF-0000-1000-8000-00805f9b34fb")) {
                                setBleCCCCOnfig(characteristic);
                            } else if (uuidString.equalsIgnoreCase("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")) {
                                mReadLc3Characteristic = characteristic;
                                setBleCCCCOnfig(mReadLc3Characteristic);
                            }
                        }
                        // 发现服务对应的characteristic
                        if (mBluetoothListener != null) {
                            ((BluetoothLEListener) mBluetoothListener).onDiscoveringCharacteristics(characteristics);
                        }
                    }
                }
                // 查找OTA服务和特征
                for (BluetoothGattService service : services) {
                    // The first service whose UUID equals the OTA service is used. A missing
                    // characteristic leaves its field null, and isGattReadyForOta then reports
                    // false.
                    if (service.getUuid() != null
                            && UUID.fromString(OTA_SERVICE_UUID).equals(service.getUuid())) {
                        mOtaWriteCharacteristic = service.getCharacteristic(UUID.fromString(OTA_WRITE_CHAR_UUID));
                        mOtaNotifyCharacteristic = service.getCharacteristic(UUID.fromString(OTA_NOTIFY_CHAR_UUID));
                        android.util.Log.e("_test_", "AR99 OTA chars: write=" + (mOtaWriteCharacteristic != null)
                                + ", notify=" + (mOtaNotifyCharacteristic != null));
                        break;
                    }
                }
                // 查找OPUS服务和特征
                for (BluetoothGattService service : services) {
                    // OPUS notifications are queued for CCCD setup like the others; the OPUS write
                    // characteristic is only stored.
                    if (service.getUuid() != null
                            && UUID.fromString(OPUS_SERVICE_UUID).equals(service.getUuid())) {
                        mWriteOpusCharacteristic = service.getCharacteristic(UUID.fromString("F6B26AAE-41A5-93F5-F640-AC3BA3C73597"));
                        mReadOpusCharacteristic = service.getCharacteristic(UUID.fromString("F6B26AAF-41A5-93F5-F640-AC3BA3C73597"));
                        // 设置OPUS响应通知
                        if (mReadOpusCharacteristic != null) {
                            setBleCCCCOnfig(mReadOpusCharacteristic);
                        }
                        android.util.Log.e("_test_", "AR99 OPUS: write=" + (mWriteOpusCharacteristic != null)
                                + ", notify=" + (mReadOpusCharacteristic != null));
                        break;
                    }
                }
                // logsrv：单独开启 TX 通知
                for (BluetoothGattService service : services) {
                    // Only the logsrv TX characteristic gets a CCCD write; RX is only kept for
                    // writeLogSrvCommand.
                    if (service.getUuid() != null
                            && UUID.fromString(LOGSRV_SERVICE_UUID).equals(service.getUuid())) {
                        mLogSrvRxCharacteristic = service.getCharacteristic(UUID.fromString(LOGSRV_RX_CHAR_UUID));
                        mLogSrvTxCharacteristic = service.getCharacteristic(UUID.fromString(LOGSRV_TX_CHAR_UUID));
                        if (mLogSrvTxCharacteristic != null) {
                            setBleCCCCOnfig(mLogSrvTxCharacteristic);
                        }
                        android.util.Log.e("_test_", "AR99 logsrv: rx="
                                + (mLogSrvRxCharacteristic != null)
                                + ", tx=" + (mLogSrvTxCharacteristic != null));
                        break;
                    }
                }
                // The state turns ready even when the configured write characteristic was not
                // found, but isGattReadyForWrite still fails in that case, so the main queue does
                // not drain.
                setState(STATE_SERVICES_READY);
                // Runs after every OTA characteristic is assigned, so a resumed OTA finds the new
                // link's characteristics.
                Ar99OtaManager.getInstance().tryResumeOtaAfterGattReady();
                // 服务就绪后恢复发送队列；须待 CCCD 写完成后再写业务特征
                boolean shouldDrainQueue = false;
                // Drains now only when no CCCD write is pending. Otherwise onDescriptorWrite
                // restarts the queue once the count falls to zero.
                synchronized (mWriteQueue) {
                    shouldDrainQueue = mPendingCccDescriptorWrites == 0
                            && !mWriteQueue.isEmpty()
                            && !mIsWriting;
                }
                if (shouldDrainQueue) {
                    postProcessNextWriteFromGattCallback();
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        // Routes each write completion by characteristic UUID to the OTA, logsrv or main queue,
        // and in every case starts that queue's next write.
        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Any UUID other than the OTA or logsrv write characteristic falls through to the
            // main-queue branch.
            String writtenUuid = characteristic.getUuid().toString();
            // OTA write characteristic
            if (mOtaWriteCharacteristic != null
                    && writtenUuid.equalsIgnoreCase(mOtaWriteCharacteristic.getUuid().toString())) {
                android.util.Log.e("_test_", "onCharacteristicWrite OTA status=" + status + ", otaQueue=" + mOtaQueue.size());
                // The flag is cleared and the next packet started under the same lock, so at most
                // one OTA write is outstanding. status is only logged here, and the queue moves on
                // whatever it is.
                synchronized (mOtaQueue) {
                    mIsOtaWriting = false;
                    if (!mOtaQueue.isEmpty()) {
                        processNextOtaWrite();
                    }
                }
                return;
            }
            // logsrv Rx write characteristic
            if (mLogSrvRxCharacteristic != null
                    && writtenUuid.equalsIgnoreCase(mLogSrvRxCharacteristic.getUuid().toString())) {
                synchronized (mLogSrvWriteQueue) {
                    mIsLogSrvWriting = false;
                    if (!mLogSrvWriteQueue.isEmpty()) {
                        processNextLogSrvWrite();
                    }
                }
                return;
            }
            // The TP2 bridge gets the status only for the write that processNextWrite started. The
            // current-write fields are cleared and the next frame goes out whatever the status
            // was.
            synchronized (mWriteQueue) {
                if (mCurrentWriteData != null
                        && gatt == mCurrentWriteGatt
                        && characteristic.getUuid().equals(mCurrentWriteCharacteristic)) {
                    Tp2TransferBridge.dispatchWriteResult(mCurrentWriteData, status);
                }
                clearCurrentWrite();
                mIsWriting = false;
                if (!mWriteQueue.isEmpty()) {
                    processNextWrite();
                }
            }
            // The listener hears about main-path writes only when they succeed.
            if (mBluetoothListener != null && status == BluetoothGatt.GATT_SUCCESS) {
                ((BluetoothLEListener) mBluetoothListener).onWriteData(characteristic);
            }
            // 写完成后再串行发起待写的 CCCD
            mHandler.post(() -> {
                if (mBluetoothGatt != null && !mCcDescriptorWriteInFlight && !mCcConfigQueue.isEmpty()) {
                    tryStartNextCcDescriptorWrite();
                }
            });
        }

        // Dispatch order is OTA, logsrv, OPUS, each of which returns, then the fixed file and LC3
        // UUIDs, then the configured read UUID.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            String changedUuid = characteristic.getUuid().toString();
            // OTA 通知特征：交给 Ar99OtaManager 解析
            if (mOtaNotifyCharacteristic != null
                    && changedUuid.equalsIgnoreCase(mOtaNotifyCharacteristic.getUuid().toString())) {
                // OTA notifications go straight to Ar99OtaManager, whatever their length.
                byte[] data = characteristic.getValue();
                if (data != null) {
                    Ar99OtaManager.getInstance().handleOTAResponse(data);
                }
                return;
            }
            // logsrv 设备→APP 日志流通知
            if (mLogSrvTxCharacteristic != null
                    && changedUuid.equalsIgnoreCase(mLogSrvTxCharacteristic.getUuid().toString())) {
                byte[] data = characteristic.getValue();
                // Empty logsrv notifications are dropped; only non-empty data reaches the
                // listener.
                if (data != null && data.length > 0 && mBluetoothListener != null) {
                    ((BluetoothLEListener) mBluetoothListener).onReadLogSrvData(data);
                }
                return;
            }
            // OPUS音频通知特征
            if (mReadOpusCharacteristic != null
                    && changedUuid.equalsIgnoreCase(mReadOpusCharacteristic.getUuid().toString())) {
                byte[] data = characteristic.getValue();
                if (data != null && mBluetoothListener != null) {
                    ((BluetoothLEListener) mBluetoothListener).onReadOpusData(data);
                }
                return;
            }
            //  读取特征文件
            if (changedUuid
                    .equalsIgnoreCase("000072FF-0000-1000-8000-00805f9b34fb")) {
                // Raw notification bytes go to the file reassembler, which buffers them as hex
                // text until a whole frame is present.
                subScribeToFileCharacteristic(characteristic.getValue());
            } else {
                if (changedUuid.equalsIgnoreCase("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")) {
                    if (characteristic.getValue() != null)
                        ((BluetoothLEListener) mBluetoothListener).onReadLc3Data(characteristic.getValue());
                }
            }
            // This check runs even after the file or LC3 branch, so if readCharacteristicUUID
            // equals one of those UUIDs, both handlers get the same value.
            if (mBluetoothListener != null && changedUuid.equalsIgnoreCase(readCharacteristicUUID)) {
                ((BluetoothLEListener) mBluetoothListener).onReadData(characteristic.getValue());
            }
        }

        // Moves the CCCD queue on, records OTA notification state, and counts down pending
        // descriptor writes, restarting the main queue when the count hits zero.
        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // 释放串行 CCCD 队列，并尝试写下一条（不论写入状态）
            if (mCcDescriptorWriteInFlight && !mCcConfigQueue.isEmpty()) {
                BluetoothGattCharacteristic armed = mCcConfigQueue.peekFirst();
                if (armed != null && descriptor.getCharacteristic().getUuid().toString()
                        .equalsIgnoreCase(armed.getUuid().toString())) {
                    mCcDescriptorWriteInFlight = false;
                    mCcDescriptorWriteFailCount = 0;
                    mCcConfigQueue.pollFirst();
                    tryStartNextCcDescriptorWrite();
                }
            }
            // OTA通知描述符写入完成
            if (mOtaNotifyCharacteristic != null
                    && descriptor.getCharacteristic().getUuid().equals(mOtaNotifyCharacteristic.getUuid())
                    && status == BluetoothGatt.GATT_SUCCESS) {
                isOtaNotificationEnabled = true;
                Ar99OtaManager.getInstance().onOtaNotifyEnabled();
            }
            // OPUS通知描述符写入完成
            if (mReadOpusCharacteristic != null
                    && descriptor.getCharacteristic().getUuid().equals(mReadOpusCharacteristic.getUuid())) {
                android.util.Log.e("_test_", "AR99 OPUS CCCD written status=" + status);
            }
            // logsrv TX 通知描述符写入完成
            if (mLogSrvTxCharacteristic != null
                    && descriptor.getCharacteristic().getUuid().equals(mLogSrvTxCharacteristic.getUuid())) {
                android.util.Log.e("_test_", "AR99 logsrv TX CCCD written status=" + status);
            }
            // Each descriptor callback takes one off the pending count, floored at zero, whatever
            // its status or which path started it. At zero, with the link ready and the main queue
            // idle and non-empty, sending resumes.
            boolean shouldKickQueue = false;
            synchronized (mWriteQueue) {
                if (mPendingCccDescriptorWrites > 0) {
                    mPendingCccDescriptorWrites--;
                }
                if (mPendingCccDescriptorWrites == 0
                        && mState == STATE_SERVICES_READY
                        && !mWriteQueue.isEmpty()
                        && !mIsWriting) {
                    shouldKickQueue = true;
                }
            }
            if (shouldKickQueue) {
                postProcessNextWriteFromGattCallback();
            }
        }

        // Records the MTU, lets Ar99OtaManager take OTA-driven results, and otherwise either
        // starts service discovery or schedules another MTU request.
        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Only a success on the current handle updates the payload limit. For example, an MTU
            // of 247 makes getMaxWritePayloadBytes return 244.
            if (gatt == mBluetoothGatt && status == BluetoothGatt.GATT_SUCCESS) {
                mNegotiatedMtu = mtu;
            }
            Log.e("_test_", "onMtuChanged mtu="+mtu+",status="+status);
            // OTA 流程中的 MTU 协商结果由 Ar99OtaManager 处理
            if (Ar99OtaManager.getInstance().handleGattMtuChangedForOta(status)) {
                return;
            }
            // Success stops the handler loop, since handleMessage checks !mbMtuSet. Failure asks
            // again after 500 ms.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mbMtuSet=true;
                gatt.discoverServices();
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_SET_MTU,500);
            }
        }
    };

    /**
     * Forgets the write now in flight. Every caller holds the mWriteQueue lock, so
     * onCharacteristicWrite never sees these fields half cleared.
     */
    private void clearCurrentWrite() {
        mCurrentWriteData = null;
        mCurrentWriteGatt = null;
        mCurrentWriteCharacteristic = null;
    }

    /**
     * Uses the same monitor as setState, so a listener swap does not interleave with a state
     * notification.
     */
    public synchronized void setBluetoothLEListener(BaseListener listener) {
        mBluetoothListener = listener;
    }

    public synchronized void setAiFileListener(AiFileListener listener) {
        this.aiFileListener = listener;
    }

    /**
     * Only a repeated DISCONNECTING is dropped; every other call notifies the listener, even if
     * the value is unchanged. The listener runs while this monitor is held.
     */
    private synchronized void setState(int state) {
        if (state == STATE_DISCONNECTING && mState == STATE_DISCONNECTING) {
            return;
        }
        mState = state;
        if (mBluetoothListener != null) {
            mBluetoothListener.onBluetoothServiceStateChanged(state);
        }
    }

    /**
     * Does nothing before the first connect (STATE_ESTABLISHING) or while the link is already
     * going down. In any other state it resets everything locally and disconnects and closes the
     * handle itself, without waiting for a callback.
     */
    public void onAdapterDisabled() {
        synchronized (this) {
            if (mState == STATE_ESTABLISHING) {
                return;
            }
            if (mState == STATE_DISCONNECTING || mState == STATE_DISCONNECTED) {
                return;
            }
        }
        mbMtuSet = false;
        mHandler.removeMessages(MSG_SET_MTU);
        // The handle is read before the reset so it can still be disconnected and closed after the
        // characteristic fields are nulled.
        BluetoothGatt g = mBluetoothGatt;
        setState(STATE_DISCONNECTING);
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
            clearCurrentWrite();
            mIsWriting = false;
            mWriteRetryScheduled = false;
            mWriteRetryCount = 0;
            mPendingCccDescriptorWrites = 0;
        }
        mCcConfigQueue.clear();
        mCcDescriptorWriteInFlight = false;
        mCcDescriptorWriteFailCount = 0;
        mWriteCharacteristic = null;
        mReadCharacteristic = null;
        mReadCharacteristicToFile = null;
        mReadLc3Characteristic = null;
        mReadOpusCharacteristic = null;
        mWriteOpusCharacteristic = null;
        mOtaWriteCharacteristic = null;
        mOtaNotifyCharacteristic = null;
        mLogSrvRxCharacteristic = null;
        mLogSrvTxCharacteristic = null;
        synchronized (mOtaQueue) {
            mOtaQueue.clear();
            mIsOtaWriting = false;
        }
        synchronized (mLogSrvWriteQueue) {
            mLogSrvWriteQueue.clear();
            mIsLogSrvWriting = false;
        }
        isOtaNotificationEnabled = false;
        if (g != null) {
            try {
                g.disconnect();
            } catch (Exception ignored) {
                // ignore
            }
            try {
                g.close();
            } catch (Exception ignored) {
                // ignore
            }
            // After this, a disconnect callback for the closed handle sees mBluetoothGatt null, so
            // it skips the old-handle branch and runs the full reset again.
            mBluetoothGatt = null;
        }
    }

    /**
     * Returns one of the STATE_ codes, read without locking.
     */
    public int getState() {
        return mState;
    }

    /**
     * 当前连接下单次 GATT 写的最大有效载荷字节数（ATT_MTU-3，上限 512），单帧更大时自行分片。
     */
    public int getMaxWritePayloadBytes() {
        // ATT_MTU minus the 3-byte ATT write header, kept between 0 and 512. For example, 23 gives
        // 20 and 517 gives 512.
        int fromMtu = mNegotiatedMtu - 3;
        return Math.max(0, Math.min(fromMtu, 512));
    }

    @SuppressLint("MissingPermission")
    public void connect(final Context context, BluetoothDevice device) {
        // Until the new link's onMtuChanged succeeds, callers of getMaxWritePayloadBytes get 20.
        mNegotiatedMtu = 23;
        // 必须先 removeMessages：上一连接可能已发送 MSG_SET_MTU，
        // 避免新连接尚未产生 onConnectionStateChange 前就执行 requestMtu。
        mHandler.removeMessages(MSG_SET_MTU);
        mbMtuSet = false;
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
            clearCurrentWrite();
            mIsWriting = false;
            mWriteRetryScheduled = false;
            mWriteRetryCount = 0;
            mPendingCccDescriptorWrites = 0;
        }
        mCcConfigQueue.clear();
        mCcDescriptorWriteInFlight = false;
        mCcDescriptorWriteFailCount = 0;
        synchronized (mOtaQueue) {
            mOtaQueue.clear();
            mIsOtaWriting = false;
        }
        isOtaNotificationEnabled = false;
        mOtaWriteCharacteristic = null;
        mOtaNotifyCharacteristic = null;
        mLogSrvRxCharacteristic = null;
        mLogSrvTxCharacteristic = null;
        synchronized (mLogSrvWriteQueue) {
            mLogSrvWriteQueue.clear();
            mIsLogSrvWriting = false;
        }
        // The previous handle, if any, is overwritten without being closed here; its own
        // disconnect callback closes it, because it is no longer mBluetoothGatt.
        setState(STATE_CONNECTING);
        // autoConnect is false and the transport is forced to LE. Results arrive in
        // mBTGattCallback.
        mBluetoothGatt = device.connectGatt(context, false, mBTGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    @SuppressLint("MissingPermission")
    public void reConnect() {
        // Only acts while a handle is held. The disconnect callback for the current handle nulls
        // it, so after that this does nothing and connect is needed.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.connect();
        }
    }

    @SuppressLint("MissingPermission")
    public void disConnect() {
        mHandler.removeMessages(MSG_SET_MTU);
        mbMtuSet = false;
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
            clearCurrentWrite();
            mIsWriting = false;
            mWriteRetryScheduled = false;
            mWriteRetryCount = 0;
            mPendingCccDescriptorWrites = 0;
        }
        mCcConfigQueue.clear();
        mCcDescriptorWriteInFlight = false;
        mCcDescriptorWriteFailCount = 0;
        synchronized (mOtaQueue) {
            mOtaQueue.clear();
            mIsOtaWriting = false;
        }
        isOtaNotificationEnabled = false;
        synchronized (mLogSrvWriteQueue) {
            mLogSrvWriteQueue.clear();
            mIsLogSrvWriting = false;
        }
        mLogSrvRxCharacteristic = null;
        mLogSrvTxCharacteristic = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    @SuppressLint("MissingPermission")
    public void close() {
        // The handle is closed and nulled at once, so write, writeFirst and the OTA and logsrv
        // paths return early until the next connect.
        disConnect();
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
            clearCurrentWrite();
            mIsWriting = false;
            mWriteRetryScheduled = false;
            mWriteRetryCount = 0;
            mPendingCccDescriptorWrites = 0;
        }
        mCcConfigQueue.clear();
        mCcDescriptorWriteInFlight = false;
        mCcDescriptorWriteFailCount = 0;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        mBluetoothGatt = null;
        mOtaWriteCharacteristic = null;
        mOtaNotifyCharacteristic = null;
        mLogSrvRxCharacteristic = null;
        mLogSrvTxCharacteristic = null;
        synchronized (mLogSrvWriteQueue) {
            mLogSrvWriteQueue.clear();
            mIsLogSrvWriting = false;
        }
        mReadOpusCharacteristic = null;
        mWriteOpusCharacteristic = null;
        isOtaNotificationEnabled = false;

    }

    private boolean isGattReadyForWrite() {
        // Writing needs a live handle, a discovered write characteristic and completed service
        // discovery all at once.
        return mBluetoothGatt != null && mWriteCharacteristic != null && mState == STATE_SERVICES_READY;
    }

    @SuppressLint("MissingPermission")
    public void write(byte[] data) {
        // Has three outcomes: queued and started when ready; only queued while CONNECTED (for
        // example during MTU negotiation, to be drained by onServicesDiscovered); dropped with a
        // log in any other state, including CONNECTING.
        if (data == null || data.length == 0) {
            Log.e("_test_", "write failed: data is null or empty");
            return;
        }
        if (mBluetoothGatt == null) {
            return;
        }

        if (isGattReadyForWrite()) {
            synchronized (mWriteQueue) {
                mWriteQueue.offer(data);
                // With a retry pending, the posted retry takes the queue head, so starting here
                // would run a second attempt early.
                if (!mIsWriting && !mWriteRetryScheduled) {
                    processNextWrite();
                }
            }
            return;
        }

        // 服务尚未发现完成（如 BLE 刚 requestMtu 成功）：入队，onServicesDiscovered 内会 postProcessNextWriteFromGattCallback 发出
        if (mState == STATE_CONNECTED) {
            synchronized (mWriteQueue) {
                mWriteQueue.offer(data);
                Log.i("_test_", "BLE enqueue pending-ready " + packetBrief(data) + ", queue=" + mWriteQueue.size());
            }
            Log.d("_test_", "write queued (MTU/services not ready yet), state=" + mState);
            return;
        }

        Log.e("_test_", "write failed: gatt not ready for write, state=" + mState);
    }

    /**
     * 注入：队列最前插入，先于其他请求写出。
     */
    @SuppressLint("MissingPermission")
    public void writeFirst(byte[] data) {
        // Unlike write, this queues the frame in any state while a handle exists. Several calls
        // come out in reverse order, the last one first. The frame is sent right away only if the
        // link is ready and nothing is writing or retrying.
        if (data == null || data.length == 0) {
            Log.e("_test_", "writeFirst failed: data is null or empty");
            return;
        }
        if (mBluetoothGatt == null) {
            return;
        }
        synchronized (mWriteQueue) {
            mWriteQueue.addFirst(data);
            Log.i("_test_", "BLE enqueue first " + packetBrief(data) + ", queue=" + mWriteQueue.size());
            if (!mIsWriting && !mWriteRetryScheduled && isGattReadyForWrite()) {
                processNextWrite();
            }
        }
    }

    /**
     * 清空当前 BLE 发送队列中的全部待写帧。
     */
    public void clearPendingWriteQueue() {
        // Only frames not yet handed to GATT are dropped. An in-flight write keeps its
        // current-write fields and still reports through onCharacteristicWrite, and an already
        // posted retry just finds the queue empty.
        synchronized (mWriteQueue) {
            if (mWriteQueue.isEmpty()) {
                return;
            }
            mWriteQueue.clear();
            mWriteRetryScheduled = false;
            mWriteRetryCount = 0;
            Log.i("_test_", "clearPendingWriteQueue done, queue remaining=0");
        }
    }

    /**
     * 仅清理队列中尚未写入 GATT 的 TELEPROMPTER2 文档分包与样式/滚动/跟随控制帧。
     */
    public void clearPendingTp2TransferQueue() {
        // Frames whose header cannot be parsed are kept; only parsed TELEPROMPTER2 frames with one
        // of the listed commands are removed.
        synchronized (mWriteQueue) {
            if (mWriteQueue.isEmpty()) {
                return;
            }
            mWriteQueue.removeIf(this::isPendingTp2TransferPacket);
            Log.i("_test_", "clearPendingTp2TransferQueue done, queue remaining=" + mWriteQueue.size());
        }
    }

    /**
     * 清理队列中尚未写入 GATT 的全部 TELEPROMPTER2 帧。
     */
    public void clearPendingTp2AllQueue() {
        // Removes every parsed TELEPROMPTER2 frame whatever its command; frames that do not parse
        // stay queued.
        synchronized (mWriteQueue) {
            if (mWriteQueue.isEmpty()) {
                return;
            }
            mWriteQueue.removeIf(this::isPendingTp2Packet);
            Log.i("_test_", "clearPendingTp2AllQueue done, queue remaining=" + mWriteQueue.size());
        }
    }

    private boolean isPendingTp2TransferPacket(byte[] packet) {
        // parseEnvelope returning null counts as "not this kind of frame", so such frames are
        // never removed.
        XyBase.MessageHeader hd = XyPayloadRegistry.parseEnvelope(packet, 0, packet.length);
        if (hd == null) {
            return false;
        }
        if (hd.getFunction() != XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber()) {
            return false;
        }
        int cmd = hd.getCmd();
        return cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_BEGIN.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_GET_STYLE.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CHUNK.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_FINISH.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_SPEED.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL_PAUSED.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW_PAUSED.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_FOLLOW_UPDATE.getNumber()
                || cmd == XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_STYLE.getNumber();
    }

    private boolean isPendingTp2Packet(byte[] packet) {
        // Same parse as above, matching on the function code alone.
        XyBase.MessageHeader hd = XyPayloadRegistry.parseEnvelope(packet, 0, packet.length);
        if (hd == null) {
            return false;
        }
        return hd.getFunction() == XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber();
    }

    /**
     * Sends the queue head. It returns without sending when a write is already in flight, when the
     * queue is empty, or when the link is not ready; the frames stay queued for the next trigger.
     * Pending CCCD setup puts the frame back and polls every 100 ms.
     */
    @SuppressLint("MissingPermission")
    private void processNextWrite() {
        synchronized (mWriteQueue) {
            if (mIsWriting) {
                Log.d("_test_", "processNextWrite: already writing, skip");
                return;
            }
            mWriteRetryScheduled = false;
            if (mWriteQueue.isEmpty()) {
                Log.d("_test_", "processNextWrite: queue empty");
                return;
            }
            // Not ready means no automatic retry; onServicesDiscovered or onDescriptorWrite
            // restarts the queue later.
            if (!isGattReadyForWrite()) {
                Log.e("_test_", "processNextWrite: gatt not connected/ready, state=" + mState + ", skip retry");
                return;
            }
            byte[] data = mWriteQueue.poll();
            if (data == null) {
                Log.e("_test_", "processNextWrite: poll returned null");
                return;
            }
            // CCCD 配置未完成前不写业务特征，放回队首稍后重试
            if (mCcDescriptorWriteInFlight || !mCcConfigQueue.isEmpty()) {
                mWriteQueue.addFirst(data);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processNextWrite();
                    }
                }, 100L);
                return;
            }
            // The flag and the current-write fields are set before writeCharacteristic, so a
            // completion callback, which needs this lock, always finds them in place.
            mIsWriting = true;
            try {
                mCurrentWriteData = data;
                mCurrentWriteGatt = mBluetoothGatt;
                mCurrentWriteCharacteristic = mWriteCharacteristic.getUuid();
                // The write type is not set on this path, so the characteristic's current write
                // type applies.
                mWriteCharacteristic.setValue(data);
                boolean result = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
                // A rejected frame goes back to the head with the retry count raised. Failures 1
                // to 10 post a 50 ms retry; failure 11 drops the frame.
                if (!result) {
                    clearCurrentWrite();
                    mWriteQueue.addFirst(data);
                    mIsWriting = false;
                    mWriteRetryCount++;
                    if (mWriteRetryCount > WRITE_RETRY_MAX) {
                        // The dropped frame is reported to the TP2 bridge with status -1, the
                        // counter is reset, and the rest of the queue goes on through the handler.
                        byte[] dropped = mWriteQueue.poll();
                        Tp2TransferBridge.dispatchWriteResult(dropped, -1);
                        Log.w("_test_", "writeCharacteristic returned false too many times, drop "
                                + packetBrief(dropped) + ", queue=" + mWriteQueue.size());
                        mWriteRetryCount = 0;
                        if (!mWriteQueue.isEmpty()) {
                            postProcessNextWriteFromGattCallback();
                        }
                    } else {
                        Log.w("_test_", "writeCharacteristic returned false, retry " + mWriteRetryCount + "/" + WRITE_RETRY_MAX + ", " + packetBrief(data) + ", queue=" + mWriteQueue.size());
                        postRetryNextWrite();
                    }
                } else {
                    // Any accepted write resets the counter, so the limit counts only consecutive
                    // failures.
                    mWriteRetryCount = 0;
                }
            } catch (Exception e) {
                // An exception is handled like a false return: the frame goes back, the count
                // rises, and the same retry or drop rule applies.
                clearCurrentWrite();
                Log.e("_test_", "writeCharacteristic exception", e);
                mWriteQueue.addFirst(data);
                mIsWriting = false;
                mWriteRetryCount++;
                if (mWriteRetryCount > WRITE_RETRY_MAX) {
                    byte[] dropped = mWriteQueue.poll();
                    Tp2TransferBridge.dispatchWriteResult(dropped, -1);
                    Log.w("_test_", "writeCharacteristic exception too many times, drop "
                            + packetBrief(dropped) + ", queue=" + mWriteQueue.size());
                    mWriteRetryCount = 0;
                    if (!mWriteQueue.isEmpty()) {
                        postProcessNextWriteFromGattCallback();
                    }
                } else {
                    Log.w("_test_", "writeCharacteristic exception, retry " + mWriteRetryCount + "/" + WRITE_RETRY_MAX + ", " + packetBrief(data) + ", queue=" + mWriteQueue.size());
                    postRetryNextWrite();
                }
            }
        }
    }

    /**
     * Keeps at most one delayed retry pending. processNextWrite clears the flag when the retry
     * runs.
     */
    private void postRetryNextWrite() {
        if (mWriteRetryScheduled) {
            return;
        }
        mWriteRetryScheduled = true;
        mHandler.postDelayed(() -> processNextWrite(), WRITE_RETRY_DELAY_MS);
    }

    /**
     * Builds a log summary from the parsed header, falling back to just the length when the frame
     * is empty or does not parse.
     */
    private String packetBrief(@Nullable byte[] packet) {
        if (packet == null || packet.length == 0) {
            return "len=0, envelope=null";
        }
        XyBase.MessageHeader hd = XyPayloadRegistry.parseEnvelope(packet, 0, packet.length);
        if (hd == null) {
            return "len=" + packet.length + ", envelope=null";
        }
        return "func=" + hd.getFunction()
                + ", cmd=" + hd.getCmd()
                + ", seq=" + hd.getSequence()
                + ", len=" + packet.length;
    }

    /**
     * Moves queue processing off the GATT callback onto the main handler.
     */
    private void postProcessNextWriteFromGattCallback() {
        mHandler.post(() -> processNextWrite());
    }

    /**
     * 开启 OTA 通知：写入 CCCD，完成后由 onDescriptorWrite 回调 Ar99OtaManager；已开启时直接回调。
     * @return 已开启或 CCCD 写入已发起时返回 true
     */
    @SuppressLint("MissingPermission")
    public boolean enableOtaNotification() {
        // Skips mCcConfigQueue and writes the OTA CCCD at once, but still adds to the pending
        // count, so the main queue waits for its onDescriptorWrite. A rejected write takes the
        // count back and returns false.
        if (mBluetoothGatt == null || mOtaNotifyCharacteristic == null) {
            android.util.Log.e("_test_", "enableOtaNotification: OTA notify char null");
            return false;
        }
        // When notifications are already on, the manager is called back at once and no descriptor
        // is written.
        if (isOtaNotificationEnabled) {
            Ar99OtaManager.getInstance().onOtaNotifyEnabled();
            return true;
        }
        BluetoothGattDescriptor descriptor = mOtaNotifyCharacteristic.getDescriptor(
            UUID.fromString(CCCD_UUID));
        if (descriptor == null) {
            android.util.Log.e("_test_", "enableOtaNotification: CCC null");
            return false;
        }
        mPendingCccDescriptorWrites++;
        mBluetoothGatt.setCharacteristicNotification(mOtaNotifyCharacteristic, true);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!mBluetoothGatt.writeDescriptor(descriptor)) {
            if (mPendingCccDescriptorWrites > 0) {
                mPendingCccDescriptorWrites--;
            }
            android.util.Log.e("_test_", "enableOtaNotification: writeDescriptor failed");
            return false;
        }
        return true;
    }

    /**
     * 发送OTA数据
     */
    @SuppressLint("MissingPermission")
    public void sendOtaData(byte[] data) {
        // Data is silently dropped unless the OTA characteristics exist and enableOtaNotification
        // has completed successfully.
        if (data == null || data.length == 0) {
            return;
        }
        if (mBluetoothGatt == null || mOtaWriteCharacteristic == null) {
            android.util.Log.e("_test_", "sendOtaData: OTA write null");
            return;
        }
        if (!isOtaNotificationEnabled) {
            android.util.Log.e("_test_", "sendOtaData: OTA notify not enabled");
            return;
        }
        synchronized (mOtaQueue) {
            mOtaQueue.offer(data);
            if (!mIsOtaWriting) {
                processNextOtaWrite();
            }
        }
    }

    /**
     * Sends one OTA packet. With-response writes wait for onCharacteristicWrite; no-response
     * writes go on at once on the handler. A rejected packet goes back to the head and is tried
     * again every 15 ms, with no limit on attempts, while the handle and characteristic exist.
     */
    @SuppressLint("MissingPermission")
    private void processNextOtaWrite() {
        synchronized (mOtaQueue) {
            if (mIsOtaWriting) return;
            if (mOtaQueue.isEmpty()) return;
            if (mBluetoothGatt == null || mOtaWriteCharacteristic == null) return;
            byte[] data = mOtaQueue.poll();
            if (data == null) return;
            // 特征支持无响应写时使用 WRITE_TYPE_NO_RESPONSE，否则 WRITE_TYPE_DEFAULT
            int properties = mOtaWriteCharacteristic.getProperties();
            // No-response writes are preferred whenever the characteristic supports them, whether
            // or not it also supports with-response writes.
            int writeType = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            mIsOtaWriting = true;
            mOtaWriteCharacteristic.setWriteType(writeType);
            mOtaWriteCharacteristic.setValue(data);
            boolean result = mBluetoothGatt.writeCharacteristic(mOtaWriteCharacteristic);
            if (!result) {
                mIsOtaWriting = false;
                mOtaQueue.addFirst(data);
                // 写入未被接受，短延迟后从队首重试
                if (mBluetoothGatt != null && mOtaWriteCharacteristic != null) {
                    mHandler.postDelayed(() -> processNextOtaWrite(), 15L);
                }
            } else if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
                // 无响应写不等待 onCharacteristicWrite，直接放开锁
                mIsOtaWriting = false;
                mHandler.post(() -> processNextOtaWrite());
            }
            // WRITE_TYPE_DEFAULT：等待 onCharacteristicWrite 回调后再处理下一包
        }
    }

    /**
     * 请求MTU协商
     */
    @SuppressLint("MissingPermission")
    public void requestMtuForOta(int mtuSize) {
        // The result comes to onMtuChanged, where Ar99OtaManager decides first. If it does not
        // take the result, a success also starts service discovery again.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.requestMtu(mtuSize);
        }
    }

    /**
     * 检查是否已准备好进行OTA操作
     */
    public boolean isGattReadyForOta() {
        // Does not check isOtaNotificationEnabled; enableOtaNotification still has to be called
        // before sendOtaData accepts data.
        return isGattReadyForWrite() && mOtaWriteCharacteristic != null && mOtaNotifyCharacteristic != null;
    }

    /** logsrv 命令写特征与日志通知特征是否就绪（连接已完成服务发现）。 */
    public boolean isLogSrvReady() {
        // Needs both logsrv characteristics and completed discovery, but not the main write
        // characteristic.
        return mBluetoothGatt != null
                && mState == STATE_SERVICES_READY
                && mLogSrvRxCharacteristic != null
                && mLogSrvTxCharacteristic != null;
    }

    /**
     * APP→设备 logsrv 命令通道。
     * 独立写队列，不与业务写发送队列混排。
     */
    @SuppressLint("MissingPermission")
    public void writeLogSrvCommand(byte[] data) {
        // Commands are dropped unless discovery has completed and the RX characteristic exists.
        // The main queue's CCCD gating does not apply here.
        if (data == null || data.length == 0) {
            return;
        }
        if (mBluetoothGatt == null || mLogSrvRxCharacteristic == null) {
            return;
        }
        if (mState != STATE_SERVICES_READY) {
            return;
        }
        synchronized (mLogSrvWriteQueue) {
            mLogSrvWriteQueue.offer(data);
            if (!mIsLogSrvWriting) {
                processNextLogSrvWrite();
            }
        }
    }

    /**
     * Sends one logsrv command, with the same one-in-flight and 15 ms requeue behaviour as the OTA
     * path.
     */
    @SuppressLint("MissingPermission")
    private void processNextLogSrvWrite() {
        synchronized (mLogSrvWriteQueue) {
            if (mIsLogSrvWriting) {
                return;
            }
            if (mLogSrvWriteQueue.isEmpty()) {
                return;
            }
            if (mBluetoothGatt == null || mLogSrvRxCharacteristic == null) {
                return;
            }
            byte[] data = mLogSrvWriteQueue.poll();
            if (data == null) {
                return;
            }
            int props = mLogSrvRxCharacteristic.getProperties();
            // Unlike the OTA path, a with-response write is preferred when both types are
            // supported; no-response is used only when it is the sole write property.
            int writeType = (props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : ((props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            mIsLogSrvWriting = true;
            mLogSrvRxCharacteristic.setWriteType(writeType);
            mLogSrvRxCharacteristic.setValue(data);
            boolean result = mBluetoothGatt.writeCharacteristic(mLogSrvRxCharacteristic);
            if (!result) {
                mIsLogSrvWriting = false;
                mLogSrvWriteQueue.addFirst(data);
                if (mBluetoothGatt != null && mLogSrvRxCharacteristic != null) {
                    mHandler.postDelayed(() -> processNextLogSrvWrite(), 15L);
                }
            } else if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
                mIsLogSrvWriting = false;
                mHandler.post(() -> processNextLogSrvWrite());
            }
        }
    }

    /**
     * 设置服务UUID
     */
    public void setServiceUUid(String serviceUuid) {
        // Compared with equalsIgnoreCase against UUID.toString, so either letter case works; it
        // must be set before discovery.
        this.serviceCharacteristicUUID = serviceUuid;
    }

    /**
     * Matched during discovery only inside the service named by setServiceUUid.
     */
    public void setWriteCharacteristic(String uuid) {
        this.writeCharacteristicUUID = uuid;
    }

    /**
     * Also the UUID whose notifications onCharacteristicChanged passes to onReadData.
     */
    public void setReadCharacteristic(String uuid) {
        this.readCharacteristicUUID = uuid;
    }

    /**
     * A characteristic without a CCCD is skipped and not counted as pending. Otherwise the count
     * rises and the characteristic joins the serial CCCD queue.
     */
    @SuppressLint("MissingPermission")
    private void setBleCCCCOnfig(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null || mBluetoothGatt == null) {
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(UUID.fromString(CCCD_UUID));
        if (descriptor == null) {
            android.util.Log.e("_test_", "setBleCCCCOnfig: CCCD descriptor null, char=" + characteristic.getUuid());
            return;
        }
        mPendingCccDescriptorWrites++;
        mCcConfigQueue.addLast(characteristic);
        tryStartNextCcDescriptorWrite();
    }

    /**
     * 串行下发 CCCD：上一条 onDescriptorWrite 到达后再写下一条，避免多 writeDescriptor 并行 false。
     */
    @SuppressLint("MissingPermission")
    private void tryStartNextCcDescriptorWrite() {
        // Writes the CCCD of the queue head. The head stays queued until its onDescriptorWrite,
        // and a new write starts only when none is in flight.
        if (mBluetoothGatt == null || mCcDescriptorWriteInFlight) {
            return;
        }
        if (mCcConfigQueue.isEmpty()) {
            return;
        }
        BluetoothGattCharacteristic c = mCcConfigQueue.peekFirst();
        if (c == null) {
            return;
        }
        BluetoothGattDescriptor descriptor = c.getDescriptor(UUID.fromString(CCCD_UUID));
        // A head without a CCCD is removed and its pending count taken back, then the next one is
        // tried.
        if (descriptor == null) {
            android.util.Log.e("_test_", "tryStartNextCcDescriptorWrite: CCCD null, dequeue char=" + c.getUuid());
            mCcConfigQueue.pollFirst();
            if (mPendingCccDescriptorWrites > 0) {
                mPendingCccDescriptorWrites--;
            }
            tryStartNextCcDescriptorWrite();
            return;
        }
        mCcDescriptorWriteInFlight = true;
        mBluetoothGatt.setCharacteristicNotification(c, true);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean r = mBluetoothGatt.writeDescriptor(descriptor);
        // A rejection is retried after 100 ms on the handler. After 40 retries the head is given
        // up and removed from the pending count, so the main queue is not blocked for good.
        if (! r) {
            mCcDescriptorWriteInFlight = false;
            mCcDescriptorWriteFailCount++;
            if (mCcDescriptorWriteFailCount > CC_DESCRIPTOR_RETRY_MAX) {
                android.util.Log.e("_test_", "writeDescriptor(CCCD) abandoned after "
                        + CC_DESCRIPTOR_RETRY_MAX + " retries, char=" + c.getUuid());
                mCcDescriptorWriteFailCount = 0;
                mCcConfigQueue.pollFirst();
                if (mPendingCccDescriptorWrites > 0) {
                    mPendingCccDescriptorWrites--;
                }
                tryStartNextCcDescriptorWrite();
            } else {
                android.util.Log.e("_test_", "writeDescriptor(CCCD) busy, retry "
                        + mCcDescriptorWriteFailCount + "/" + CC_DESCRIPTOR_RETRY_MAX + ", char=" + c.getUuid());
                mHandler.postDelayed(this::tryStartNextCcDescriptorWrite, CC_DESCRIPTOR_RETRY_DELAY_MS);
            }
            return;
        }
        mCcDescriptorWriteFailCount = 0;
    }

    /**
     * Turns notification bytes into uppercase hex, adds them to the buffer, and cuts out whole
     * frames. Frame layout in hex characters: prefix 0-3, type 4-5, payload length 6-9, index
     * 10-13, total length 14-21, source 22-53, extra 54-57, then payload, 2-character checksum and
     * 4-character suffix.
     */
    private void subScribeToFileCharacteristic(byte[] rawHex) {
        StringBuilder outHex = new StringBuilder();
        for (byte b : rawHex) {
            outHex.append(String.format("%02X", b));
        }
        Log.e("_test_", "=======" + outHex);
        _fileReceiveData += outHex;
        // The flag is set and cleared inside each pass, so the loop runs until the buffer is empty
        // or a break waits for more data.
        while (!_fileReceiveData.isEmpty() && !_isFileDealing) {
            _isFileDealing = true;
            if (_fileReceiveData.startsWith(_blePrefix)) {
                // 包头 29byte(58字符) + 校验码 1byte(2字符) + 包尾 2byte(4字符)
                if (_fileReceiveData.length() < 64) {
                    // 获取完整请求后继续.
                    _isFileDealing = false;
                    break;
                }
                String tempBuf = _fileReceiveData;
                // The length field is read as hexadecimal and counts payload bytes. For example,
                // 0190 is 400 bytes, so the frame is 400 * 2 + 64 = 864 characters.
                String lenBcd = _fileReceiveData.substring(6, 10);
                int bdcLength = Integer.parseInt(lenBcd, 16);
                int packLength = bdcLength * 2 + 64;
                if (tempBuf.length() < packLength) {
                    // 获取完整请求后继续.
                    _isFileDealing = false;
                    break;
                }

                String completeMessage = tempBuf.substring(0, packLength);
                // If the suffix is missing, the buffered text is discarded.
                if (!completeMessage.endsWith(_bleSuffix)) {
                    // 未在结尾找到结束.
                    _fileReceiveData = "";
                    _isFileDealing = false;
                    break;
                }
                // 拿到一个完整包,截断返回.
                _fileReceiveData = _fileReceiveData.substring(packLength);
                // 后续解析.

                // 类型 1byte(2字符)
                String cmdType = completeMessage.substring(4, 6);
                // 包序号 2byte(4字符)
                String packIndex = completeMessage.substring(10, 14);
                // 总长度 4byte(8字符)
                String totalLenHex = completeMessage.substring(14, 22);
                // 数据源标识 16byte(32字符)
                String srcCode = completeMessage.substring(22, 54);
                // 2byte(4字符)
                String extra = completeMessage.substring(54, 58);

                String packData = completeMessage.substring(58, completeMessage.length()-6);
                // 校验码 1byte(2字符)
                String crc8 = completeMessage.substring(completeMessage.length()-6, completeMessage.length()-4);
                int curIndex = Integer.parseInt(packIndex, 16);

                // crc 校验
                int crCal = 0;
                // The checksum is the sum of the payload bytes modulo 256; masking the sum of
                // signed bytes gives the same low 8 bits. For example, bytes FF and 02 sum to -1 +
                // 2 = 1, which matches 0x01.
                byte[] tempByte = hexToBytes(packData);
                for (byte t: tempByte) {
                    crCal += t;
                }
                crCal = crCal & 0xff;
                if (crCal == Integer.parseInt(crc8, 16)) {
                    Log.e("_test_", "crc校验成功");

                    // Payloads are added in arrival order; the index is used only to spot the
                    // final frame.
                    _fileData += packData;

                    int length = Integer.parseInt(totalLenHex, 16);
                    // The packet count is the total divided by 400, rounded up. For example, a
                    // total of 1000 gives (1000 + 399) / 400 = 3, so the frame with index 2
                    // completes the file.
                    int packNum = (length + 399)/400;

                    Log.e("_test_", "总包数：$packNum" +
                            "====索引：$packIndex");
                    // Completion depends on the index of the last packet, and the file is delivered
                    // only if its size matches the total. Both buffers are reset either way.
                    if (packNum == (curIndex + 1)) {
                        Log.e("_test_", "文件传输完成，当前文件传输大小："+_fileData.length()/2 + "，总文件大小：" + length);
                        // The rebuilt file reaches the listener only when its byte count equals
                        // the total length field.
                        if (aiFileListener != null && _fileData.length() / 2 == length) {
                            byte[] file = hexToBytes(_fileData);
                            aiFileListener.onAiFileResult(file);
                        }
                        _fileReceiveData = "";
                        _fileData = "";
                    } else {
                        Log.e("_test_", "獲取下一包: " + (curIndex + 1));
                    }

                } else {
                    // A frame that fails the checksum is dropped and only logged; nothing here
                    // asks for it again.
                    Log.e("_test_", "獲取下一包11: " + curIndex);
                }
                _isFileDealing = false;
            } else {
                // Buffered text that does not start with the prefix is thrown away whole, along
                // with any later frame text joined onto it.
                _fileReceiveData = "";
                _isFileDealing = false;
                break;
            }
        }
    }

    /**
     * Turns each pair of hex characters into one byte using Character.digit. The input needs an
     * even length, since an odd one makes the last charAt(i + 1) throw.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

}
