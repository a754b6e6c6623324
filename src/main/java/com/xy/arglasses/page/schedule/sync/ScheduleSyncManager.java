/*
 * Reads the system calendar on one background thread and uploads the resulting snapshot to the
 * connected device through ScheduleSyncTransaction, reporting State changes and Results to a
 * Listener. Public entry points post onto the main looper, so the flags and snapshot fields below
 * are changed on that thread. A read result comes back via readToken into queuedSnapshot;
 * tryUpload then moves it into activeSnapshot and starts the transaction. Device responses are fed
 * in through onProtocolMessage, and the transaction result returns to finishUpload, which retries,
 * uploads a newer snapshot, or completes. onConnected must run first, because reads and uploads
 * are ignored while not connected.
 */
package com.xy.arglasses.page.schedule.sync;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateFormat;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.ScheduleError;
import com.xy.ksdk.protos.ScheduleSnapshot;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyComm;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

/**
 * 日程业务调度器。
 *
 * 负责串行化系统日历的读取与上传，并监听日历变化和时间变化。
 */
public final class ScheduleSyncManager implements AutoCloseable {

    // region 常量与外部接口

    /** 同步管理器可发布的业务状态。 */
    public enum State {
        DISCONNECTED,
        READING,
        /**
         * Published when a snapshot is ready but canSend reports the command channel unavailable;
         * onDeviceReady or a later read resumes from here.
         */
        WAITING_DEVICE,
        UPLOADING,
        SYNCED,
        /**
         * Also published after a successful upload while permission is missing, which is the path
         * that pushes an empty snapshot to clear the device.
         */
        NO_PERMISSION,
        FAILED,
        CLOSED
    }

    /** 上传最多尝试的次数。 */
    private static final int MAX_SYNC_ATTEMPTS = 3;

    /** 同步状态与结果回调。 */
    public interface Listener {
        /**
         * Invoked through state(), whose callers all run on the main looper; the same state can be
         * delivered several times in a row because nothing filters repeats.
         */
        default void onStateChanged(State state) {}
        /**
         * Receives one Result for each finished upload and for each failure reported by
         * reportFailure; the latter always carries itemCount 0 and an empty transferId.
         */
        void onCompleted(Result result);
        /**
         * 首个日程分片被SDK接受时通知调用方。
         */
        default void onDataTransferStarted() {}
    }

    /** 完整上传结果或失败结果。 */
    public static final class Result {
        public final boolean success;
        public final int itemCount;
        /**
         * Copied from the transaction result on success and always false on failure.
         */
        public final boolean changed;
        /**
         * True only when at least one schedule chunk was accepted by the sender during this
         * upload.
         */
        public final boolean dataSent;
        /**
         * "NONE" on success; otherwise a transaction failure name or a code such as READ_FAILED or
         * NO_PERMISSION.
         */
        public final String error;
        public final String detail;
        /**
         * Hex form of the transaction id, or empty when the failure happened before any transfer
         * existed.
         */
        public final String transferId;

        /**
         * Only the manager builds results, so the field combinations above are the only ones
         * produced.
         */
        private Result(boolean success, int itemCount, boolean changed, boolean dataSent,
                       String error, String detail, String transferId) {
            this.success = success;
            this.itemCount = itemCount;
            this.changed = changed;
            this.dataSent = dataSent;
            this.error = error;
            this.detail = detail;
            this.transferId = transferId;
        }
    }
    // endregion

    // region 字段

    /** 所有状态变更都投递到主线程执行。 */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** 单线程读取系统日历。 */
    private final ExecutorService reader = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "schedule-calendar"));

    /**
     * Application context, used for permission checks, preferences, the content observer and the
     * time receiver.
     */
    private final Context context;
    private final ScheduleSyncTransaction transfer;
    /**
     * Polled before each upload and each command; a false value leads to WAITING_DEVICE and does
     * not count as a failed attempt.
     */
    private final BooleanSupplier canSend;
    private final Listener listener;
    private final SharedPreferences preferences;
    private final SystemCalendarReader calendarReader;
    private final ScheduleLogger logger = new ScheduleLogger();
    private final ScheduleCommandSender commandSender = new ScheduleCommandSender();

    private boolean connected;
    private boolean closed;
    /**
     * True from submitting a read until its result is applied on the main thread; tryUpload does
     * nothing while it is set.
     */
    private boolean reading;
    private boolean watchingTime;
    private boolean observing;
    /**
     * Set when an unconditional read request arrives during a read; the running result is then
     * discarded and a fresh read starts.
     */
    private boolean readAgain;

    /** 单调版本号只用于丢弃已取消轮次的结果。 */
    private long readToken;
    /**
     * Kept only so discardWork can cancel and interrupt a running read.
     */
    private Future<?> readTask;
    /** 已读取但尚未开始上传的最新业务快照。 */
    private ScheduleSnapshot queuedSnapshot;
    /** 已提交给传输通道、等待设备确认的本轮快照。 */
    private ScheduleSnapshot activeSnapshot;
    /**
     * Transfer id of the in-flight upload; finishUpload ignores results carrying any other id.
     */
    private ByteString activeId = ByteString.EMPTY;
    /**
     * Id already logged by sendCommand, so a BEGIN repeated under the same id is logged once.
     */
    private ByteString loggedId = ByteString.EMPTY;
    /** true表示本轮快照确实进入日程分片发送；false表示固件确认已有日程未变化。 */
    private boolean dataSent;
    /**
     * Failed attempts for the current queued snapshot; reset to 0 whenever a new snapshot is read,
     * a newer one supersedes it, or an upload succeeds.
     */
    private int attempts;
    /**
     * Set when the latest read failed, so a later successful upload does not overwrite the failure
     * state with SYNCED.
     */
    private boolean readFailed;

    /** 日历可能连续多次变化，合并为一次业务读取。 */
    private final Runnable calendarChanged = () -> requestRead(false);

    /** 延迟重试上传。 */
    private final Runnable retryUpload = this::tryUpload;

    // endregion

    public ScheduleSyncManager(Context context,
                               BooleanSupplier canSend,
                               String untitledTitle,
                               Listener listener) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.canSend = Objects.requireNonNull(canSend);
        this.listener = Objects.requireNonNull(listener);
        // The title is trimmed first, so a whitespace-only title is rejected just like an empty
        // one.
        String title = Objects.requireNonNull(untitledTitle).trim();
        if (title.isEmpty()) {
            throw new IllegalArgumentException("untitled must not be empty");
        }
        // Holds the had_permission and needs_clear flags and is also handed to
        // SystemCalendarReader.
        preferences = this.context.getSharedPreferences("calendar_schedule", Context.MODE_PRIVATE);
        calendarReader = new SystemCalendarReader(this.context, preferences, title, logger);
        // The transaction sends through sendCommand, times out on the main handler, posts its
        // result back to finishUpload on the main thread, and sizes frames from commandSender.
        transfer = new ScheduleSyncTransaction(
                this::sendCommand,
                new ScheduleSyncTransaction.Timer() {
                    // At most one timer task is outstanding; it is the one that stop() removes.
                    private Runnable pending;

                    @Override
                    public void start(Runnable task, int delayMs) {
                        // Starting again first cancels the previous task, so a restarted timer
                        // replaces the old deadline instead of adding a second one.
                        stop();
                        pending = task;
                        main.postDelayed(task, delayMs);
                    }

                    @Override
                    public void stop() {
                        if (pending != null) {
                            main.removeCallbacks(pending);
                        }
                        pending = null;
                    }
                },
                (transferId, result) -> main.post(() -> finishUpload(result)),
                commandSender::maxFrameBytes);
    }

    // region 页面生命周期与状态参与者

    public void setDebugLogging(boolean enabled) {
        logger.setEnabled(enabled);
    }

    /** 设置诊断信息回调。 */
    public void setDiagnosticListener(Consumer<String> listener) {
        logger.setDiagnosticListener(listener);
    }

    /** 连接后执行初始同步。 */
    public void onConnected() {
        main.post(() -> {
            // Repeated connect notifications are ignored until onDisconnected clears the flag.
            if (closed || connected) {
                return;
            }
            connected = true;
            logger.diagnostic("CONNECTED android_sdk=" + android.os.Build.VERSION.SDK_INT);
            // Clears anything left from an earlier session before the first read of this
            // connection.
            discardWork(true);
            requestRead(false);
        });
    }

    /** 设备命令通道就绪后重试已读取的待传数据。 */
    public void onDeviceReady() {
        main.post(() -> {
            if (!closed) {
                // Acts only if a snapshot is queued and no upload is active; otherwise tryUpload
                // returns without effect.
                tryUpload();
            }
        });
    }

    /** 日程页打开时请求读取日历。 */
    public void onPageOpened() {
        main.post(() -> {
            logger.diagnostic("PAGE_OPENED connected=" + connected + " permission=" + hasPermission());
            // A conditional request: if a read is already running, it neither restarts it nor
            // cancels a pending debounced calendar read.
            requestRead(true);
        });
    }

    /** 立即重新读取系统日历并上传。 */
    public void syncNow() {
        // Unconditional: if a read is running, readAgain makes it repeat so the newest calendar
        // data wins.
        main.post(() -> requestRead(false));
    }

    /** 权限变化后重新注册监听并读取日历。 */
    public void onPermissionChanged() {
        main.post(() -> {
            if (closed) {
                return;
            }
            // Cancels with CANCELLED rather than DISCONNECTED, because the connection is still up.
            discardWork(false);
            try {
                // Registration can throw; such errors are reported as READ_FAILED and no read is
                // started.
                ensureObservers();
            } catch (RuntimeException exception) {
                reportFailure("READ_FAILED", exception.toString());
                return;
            }
            requestRead(false);
        });
    }

    /** 只把日程和设置时间的设备响应交给当前传输事务。 */
    public void onProtocolMessage(XyBase.MessageHeader header,
                                  MessageLite response,
                                  boolean fromDevice) {
        // Filtering happens on the caller's thread, so unrelated traffic is never posted to the
        // main looper.
        if (header == null || response == null || !fromDevice) {
            return;
        }
        int function = header.getFunction();
        int cmd = header.getCmd();
        boolean scheduleResponse = function == 0x0E;
        boolean setTimeResponse = function == 0x01 && cmd == 31;
        if (!scheduleResponse && !setTimeResponse) {
            return;
        }
        main.post(() -> {
            // 只在有进行中的上传时记录并转发响应。
            if (closed || !connected || activeSnapshot == null) {
                return;
            }
            logger.logResponse(header, response);
            // The transaction matches function, cmd and sequence against its own pending request.
            transfer.onResponse(function, cmd, header.getSequence(), response);
        });
    }

    /** 断开时丢弃当前读取和上传。 */
    public void onDisconnected() {
        main.post(() -> {
            if (closed) {
                return;
            }
            connected = false;
            // The connection is gone, so the transaction is cancelled with the DISCONNECTED
            // reason.
            discardWork(true);
            state(State.DISCONNECTED);
        });
    }

    /** 关闭后注销监听并停止读取线程。 */
    @Override
    public void close() {
        main.post(() -> {
            if (closed) {
                return;
            }
            closed = true;
            // If the manager is still connected at close, the transaction is cancelled as
            // CANCELLED; otherwise as DISCONNECTED.
            discardWork(!connected);
            connected = false;
            // Unregistering is guarded by the flags, because unregistering a receiver that was
            // never registered throws.
            if (observing) {
                context.getContentResolver().unregisterContentObserver(calendarObserver);
            }
            if (watchingTime) {
                context.unregisterReceiver(timeReceiver);
            }
            watchingTime = false;
            observing = false;
            // Interrupts a running read; its posted result is then dropped by the closed check.
            reader.shutdownNow();
            state(State.CLOSED);
        });
    }

    // endregion

    // region 私有辅助方法

    /** 是否已获得读取日历权限。 */
    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 注册时间广播，并按权限注册或注销日历监听，同时记录权限变化。 */
    private void ensureObservers() {
        // The time receiver is registered once and stays registered regardless of calendar
        // permission.
        if (!watchingTime) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // On API 33 and newer the overload taking an export flag is used, keeping the receiver
            // not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(timeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(timeReceiver, filter);
            }
            watchingTime = true;
        }
        if (hasPermission()) {
            if (!observing) {
                // Descendant notifications are enabled, so a change under any calendar URI reaches
                // the observer.
                context.getContentResolver().registerContentObserver(
                        CalendarContract.CONTENT_URI, true, calendarObserver);
                observing = true;
            }
            preferences.edit().putBoolean("had_permission", true)
                    .putBoolean("needs_clear", false).apply();
        } else {
            if (observing) {
                context.getContentResolver().unregisterContentObserver(calendarObserver);
            }
            observing = false;
            // Only the granted-to-revoked transition sets needs_clear, because had_permission is
            // reset in the same edit.
            if (preferences.getBoolean("had_permission", false)) {
                preferences.edit().putBoolean("had_permission", false)
                        .putBoolean("needs_clear", true).apply();
            }
        }
    }

    /** 请求读取系统日历；读取进行中时按需标记再次读取。 */
    private void requestRead(boolean onlyWhenAbsent) {
        if (closed || !connected) {
            return;
        }
        // Pending debounced reads are cancelled unless this is a conditional request arriving
        // during a running read.
        if (!reading || !onlyWhenAbsent) {
            main.removeCallbacks(calendarChanged);
        }
        // A fresh read supersedes any scheduled retry of an older snapshot.
        main.removeCallbacks(retryUpload);
        try {
            ensureObservers();
        } catch (RuntimeException exception) {
            reportFailure("READ_FAILED", exception.toString());
            return;
        }
        if (!hasPermission()) {
            discardWork(false);
            reportFailure("NO_PERMISSION", "请由宿主App申请READ_CALENDAR权限");
            // After permission loss, an empty snapshot is uploaded once to clear the device;
            // finishUpload resets needs_clear when that upload succeeds.
            if (preferences.getBoolean("needs_clear", false)) {
                queuedSnapshot = SystemCalendarReader.emptySnapshot(Instant.now(), ZoneId.systemDefault());
                attempts = 0;
                tryUpload();
            }
            return;
        }
        if (reading) {
            if (!onlyWhenAbsent) {
                readAgain = true;
            }
            return;
        }
        reading = true;
        readFailed = false;
        // 清除尚未上传的旧快照。
        queuedSnapshot = null;
        // The token captured here lets the posted result detect that discardWork or a newer read
        // has invalidated it.
        long token = ++readToken;
        state(State.READING);
        readTask = reader.submit(() -> {
            ScheduleSnapshot result = null;
            Exception error = null;
            try {
                // Runs on the reader thread with the current instant and the system time zone.
                result = calendarReader.readCalendar(Instant.now(), ZoneId.systemDefault());
            } catch (Exception exception) {
                error = exception;
            }
            Exception finalError = error;
            ScheduleSnapshot finalResult = result;
            main.post(() -> {
                // Stale results are dropped when the manager is closed, disconnected, or the token
                // has moved on.
                if (closed || !connected || token != readToken) {
                    return;
                }
                reading = false;
                readTask = null;
                if (readAgain) {
                    readAgain = false;
                    // The result is dropped and a new read started, because the calendar changed
                    // while this one was running.
                    requestRead(false);
                    return;
                }
                if (finalError != null) {
                    readFailed = true;
                    logger.diagnostic("READ_FAILED exception=" + finalError.getClass().getSimpleName());
                    // A SecurityException from the provider is reported as missing permission; any
                    // other exception is reported as a read failure.
                    reportFailure(finalError instanceof SecurityException
                            ? "NO_PERMISSION" : "READ_FAILED", finalError.toString());
                    return;
                }
                queuedSnapshot = finalResult;
                attempts = 0;
                tryUpload();
            });
        });
    }

    private void tryUpload() {
        // Only one upload runs at a time, and nothing starts while a read is pending or nothing is
        // queued.
        if (closed || !connected || reading || queuedSnapshot == null || activeSnapshot != null) {
            return;
        }
        if (!canSend.getAsBoolean()) {
            state(State.WAITING_DEVICE);
            return;
        }
        ScheduleSnapshot snapshot = queuedSnapshot;
        queuedSnapshot = null;
        // The SetTimeRequest is built lazily from the snapshot's display time zone; the offset is
        // in minutes, e.g. a zone at UTC+8 gives 28800 seconds / 60 = 480.
        int status = transfer.start(snapshot, () -> {
            Instant now = Instant.now();
            ZoneId zone = ZoneId.of(snapshot.getDisplayTimeZone());
            return XyComm.SetTimeRequest.newBuilder()
                    .setTimestamp(now.getEpochSecond())
                    .setPhoneOs(1)
                    .setIs24H(DateFormat.is24HourFormat(context))
                    .setTimezone(zone.getId())
                    .setTimezoneOffset(zone.getRules().getOffset(now).getTotalSeconds() / 60)
                    .build();
        });
        // Status 0 means the start was not accepted, so the snapshot is put back in the queue.
        if (status == 0) {
            queuedSnapshot = snapshot;
            if (!canSend.getAsBoolean()) {
                state(State.WAITING_DEVICE);
            } else {
                // The channel looks ready but refused the command, so a retry is scheduled after
                // 10 seconds until the attempt limit is reached.
                retryOrFail("SEND_FAILED", "SDK未接受日程命令，请确认SDK初始化及连接状态", 10_000);
            }
            return;
        }
        // From here activeSnapshot marks the upload as in flight and blocks further tryUpload
        // calls until finishUpload clears it.
        activeSnapshot = snapshot;
        activeId = transfer.getActiveTransferId();
        loggedId = ByteString.EMPTY;
        dataSent = false;
        state(State.UPLOADING);
    }

    private int sendCommand(MessageLite message) {
        // Returns 0, which the transaction treats as refused, without touching the sender when
        // disconnected or when the channel is unavailable.
        if (!connected || !canSend.getAsBoolean()) {
            return 0;
        }
        int status = commandSender.send(message);
        // Chunk requests skip this diagnostic line, so it only records the non-chunk commands.
        if (!(message instanceof ScheduleSyncChunkRequest)) {
            logger.diagnostic("SEND command=" + message.getClass().getSimpleName()
                    + " accepted=" + (status != 0));
        }
        if (message instanceof ScheduleSyncBeginRequest) {
            // BEGIN被接受后，每个传输ID只记录一次上传日志。
            ScheduleSyncBeginRequest begin = (ScheduleSyncBeginRequest) message;
            if (status != 0 && activeSnapshot != null && !loggedId.equals(begin.getTransferId())) {
                logger.logUpload(activeSnapshot, activeId);
                loggedId = begin.getTransferId();
            }
        } else if (message instanceof ScheduleSyncChunkRequest) {
            // 首个分片被接受时通知数据传输开始。
            if (status != 0) {
                // The listener hears only about the first accepted chunk of an upload; dataSent is
                // reset before the next one.
                if (!dataSent) {
                    listener.onDataTransferStarted();
                }
                dataSent = true;
            }
        }
        logger.logRequest(message, status, transfer.getActiveTransferId());
        return status;
    }

    private void finishUpload(ScheduleSyncTransaction.Result transferResult) {
        // Ignores late results for other transfers, and results arriving after discardWork has
        // cleared the active upload.
        if (closed || !transferResult.getTransferId().equals(activeId) || activeSnapshot == null) {
            return;
        }
        ScheduleSnapshot snapshot = activeSnapshot;
        // Captured before the reset below, because it selects the detail text and goes into the
        // Result.
        boolean snapshotDataSent = dataSent;
        logger.diagnostic("UPLOAD_RESULT success=" + transferResult.getSuccess()
                + " item_count=" + snapshot.getItemsCount()
                + " data_sent=" + snapshotDataSent
                + " failure=" + transferResult.getFailure() + " device_error=" + transferResult.getDeviceError());
        logger.logUploadResult(snapshot, transferResult, snapshotDataSent);
        // Active state is cleared before deciding what comes next, so tryUpload can start another
        // upload.
        activeSnapshot = null;
        activeId = ByteString.EMPTY;
        loggedId = ByteString.EMPTY;
        dataSent = false;
        if (transferResult.getSuccess()) {
            attempts = 0;
            // An empty upload without permission means the device has been cleared, so the clear
            // request is done.
            if (!hasPermission() && snapshot.getItemsCount() == 0) {
                preferences.edit().putBoolean("needs_clear", false).apply();
            }
            if (!readFailed) {
                state(hasPermission() ? State.SYNCED : State.NO_PERMISSION);
            }
            listener.onCompleted(new Result(true, snapshot.getItemsCount(), transferResult.getChanged(),
                    snapshotDataSent, "NONE",
                    snapshotDataSent ? "固件已确认提交" : "已发送BEGIN，固件直接确认相同快照已提交",
                    ScheduleLogger.hex(transferResult.getTransferId())));
            // Starts any snapshot that was queued while this upload was running.
            tryUpload();
            return;
        }
        if (connected && !canSend.getAsBoolean()) {
            // The failed snapshot is requeued only if no newer read or snapshot exists; no attempt
            // is counted while waiting.
            if (!reading && queuedSnapshot == null) {
                queuedSnapshot = snapshot;
            }
            state(State.WAITING_DEVICE);
            return;
        }
        // Newer data makes the failed snapshot obsolete, so it is dropped and the attempt count
        // starts over.
        if (reading || queuedSnapshot != null) {
            // 已有新的读取或待传快照时，直接上传新快照。
            attempts = 0;
            tryUpload();
            return;
        }
        // Only these failures are retried; the delay is at least 1000 ms, e.g. retryAfterMs 0
        // gives 1000 and 2500 gives 2500.
        if ((transferResult.getFailure() == ScheduleSyncTransaction.Failure.TIMEOUT
                || transferResult.getFailure() == ScheduleSyncTransaction.Failure.DISCONNECTED
                || transferResult.getFailure() == ScheduleSyncTransaction.Failure.BUSY
                || transferResult.getDeviceError() == ScheduleError.SCHEDULE_DATA_MISMATCH)
                && connected) {
            queuedSnapshot = snapshot;
            if (canSend.getAsBoolean()) {
                retryOrFail(transferResult.getFailure().name(), transferResult.getDetail(),
                        Math.max(1_000L, transferResult.getRetryAfterMs()));
            } else {
                state(State.WAITING_DEVICE);
            }
            return;
        }
        // Every other failure is final for this snapshot and is reported without retrying.
        state(State.FAILED);
        logger.log("[失败] " + transferResult.getFailure() + " " + transferResult.getDeviceError()
                + " " + transferResult.getDetail());
        listener.onCompleted(new Result(false, snapshot.getItemsCount(), false, snapshotDataSent,
                transferResult.getFailure().name(),
                transferResult.getDeviceError() + ": " + transferResult.getDetail(),
                ScheduleLogger.hex(transferResult.getTransferId())));
    }

    private void retryOrFail(String error, String detail, long delayMs) {
        // With a limit of 3: the first failure makes attempts 1 and logs attempt=2/3, the second
        // makes it 2 and logs attempt=3/3, and the third reaches 3, drops the snapshot and
        // reports.
        if (++attempts < MAX_SYNC_ATTEMPTS) {
            logger.log("[上传日程][重试] attempt=" + (attempts + 1) + "/" + MAX_SYNC_ATTEMPTS
                    + " | delay_ms=" + delayMs + " | error=" + error + " | "
                    + ScheduleLogger.oneLine(detail));
            // Removing first keeps at most one retry pending.
            main.removeCallbacks(retryUpload);
            main.postDelayed(retryUpload, delayMs);
            return;
        }
        queuedSnapshot = null;
        reportFailure(error, detail);
    }

    /** 取消当前读取、重试和上传，清空快照状态。 */
    private void discardWork(boolean connectionLost) {
        // The cancellation is logged only when an upload was actually in flight.
        if (activeSnapshot != null) {
            logger.log("[上传结果] success=false | transfer_id=" + ScheduleLogger.hex(activeId)
                    + " | reason=" + (connectionLost ? "蓝牙断开" : "本轮取消")
                    + " | 本轮未确认提交");
        }
        // Bumping the token drops the pending read result even if cancel does not stop the read in
        // time.
        readToken++;
        main.removeCallbacks(calendarChanged);
        main.removeCallbacks(retryUpload);
        Future<?> task = readTask;
        if (task != null) {
            task.cancel(true);
        }
        readTask = null;
        readFailed = false;
        reading = false;
        readAgain = false;
        activeSnapshot = null;
        queuedSnapshot = null;
        activeId = loggedId = ByteString.EMPTY;
        dataSent = false;
        attempts = 0;
        // The transaction is cancelled even when idle, carrying the reason that matches
        // connectionLost.
        transfer.cancel(connectionLost
                ? ScheduleSyncTransaction.Failure.DISCONNECTED
                : ScheduleSyncTransaction.Failure.CANCELLED);
    }

    private void state(State next) {
        // Logs and notifies on every call; nothing compares against the previous state.
        logger.diagnostic("STATE " + next);
        listener.onStateChanged(next);
    }

    private void reportFailure(String error, String detail) {
        // Only the NO_PERMISSION code maps to State.NO_PERMISSION; every other code maps to
        // FAILED.
        state("NO_PERMISSION".equals(error) ? State.NO_PERMISSION : State.FAILED);
        logger.diagnostic("FAILURE error=" + error);
        logger.log("[失败] " + error + " " + detail);
        listener.onCompleted(new Result(false, 0, false,
                false, error, detail, ""));
    }

    /**
     * Bound to the main handler, so onChange runs on the same thread as the fields it checks.
     */
    private final ContentObserver calendarObserver = new ContentObserver(main) {
        @Override
        public void onChange(boolean selfChange) {
            if (!closed && connected) {
                // Each change restarts the delay, so changes arriving 100 ms apart produce a
                // single read 600 ms after the last one.
                main.removeCallbacks(calendarChanged);
                // 日历数据库在短时间内可能连续提交多个变化，延迟合并可减少频繁读取。
                main.postDelayed(calendarChanged, 600);
            }
        }
    };

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (!closed && connected) {
                // A date, time or zone change drops current work, including an active upload, and
                // reads again with the new time and zone.
                discardWork(false);
                requestRead(false);
            }
        }
    };
    // endregion
}
