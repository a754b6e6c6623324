/*
 * Receives a file sent in numbered chunks and writes each chunk at offset index times chunkSize
 * into a preallocated RandomAccessFile. A start request asks FileRecvListener for the target path
 * and opens the task. Data requests are checked for order, size and a 16-bit byte sum. The final
 * chunk or a stop request closes the task and sends a result through XyProtSender. All task state
 * is guarded by mTaskLock and shared with a window timeout task on its own thread. Until init
 * runs, or after destroy, every request is dropped.
 */
package com.xy.ksdk.api.cmd;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.prot.XyProtManager;
import com.xy.ksdk.prot.XyProtSender;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FileRecvManager {

    private static final String TAG = "_test_";
    /**
     * Delay before an incomplete window is retried; it starts when the window's first chunk
     * arrives and is not restarted by later chunks.
     */
    private static final long LAST_CHUNK_TIMEOUT_MS = 2000;

    private static FileRecvManager mInstance = null;

    protected Context mContext = null;

    protected XyProtManager mProtManager = null;
    protected XyProtSender mSender = null;

    private final Object mTaskLock = new Object();

    private volatile boolean mDestroyed = false;


    // 当前接收任务。
    private FileTask mCurrentTask = null;
    // 当前输出文件，按chunk seek写入。
    private RandomAccessFile mCurrentOutput = null;
    // 当前期望的下一个 chunk 序号。
    private int mExpectedChunkIndex = 0;

    /**
     * Set by a rejected or unwritten chunk, and a stop reports failure while it is true; in no-gap
     * mode the next good chunk clears it.
     */
    private boolean mTransferFailed = false;
    // Session that last completed with a success result, or null.
    private Integer mCompletedSessionId = null;
    /**
     * Inclusive window bounds; mWindowLastChunkIndex of -1 means no window is active, and
     * mWindowExpectedChunkIndex is the next index the window accepts.
     */
    private int mWindowStartChunkIndex = 0;
    private int mWindowLastChunkIndex = -1;
    private int mWindowExpectedChunkIndex = 0;
    private boolean mWindowHasInvalid = false;
    private final ScheduledExecutorService mWindowTimeoutExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mWindowTimeoutFuture = null;
    /**
     * Bumped on every arm and cancel, so a timeout task that already started or fires late sees a
     * mismatch and does nothing.
     */
    private long mWindowTimeoutToken = 0;


    private FileRecvListener mFileRecvListener = null;

    public static FileRecvManager getInstance() {
        if (mInstance == null) {
            synchronized (FileRecvManager.class) {
                if (mInstance == null) {
                    mInstance = new FileRecvManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before any request: it sets the sender that every entry point checks, and it clears
     * mDestroyed so the manager works again after destroy.
     */
    public void init(Context context) {
        mContext = context;
        mProtManager = XyProtManager.getInstance();
        mSender = mProtManager.getSender();
        mDestroyed = false;
    }

    public void registerFileRecvListener(FileRecvListener listener) {
        mFileRecvListener = listener;
    }

    /**
     * Clears the open file, task and window under the lock, then nulls the sender so later
     * requests fail their guard until init runs again.
     */
    public void destroy() {
        mDestroyed = true;
        synchronized (mTaskLock) {
            closeCurrentTaskLocked();
            mCurrentTask = null;
            mExpectedChunkIndex = 0;
            mTransferFailed = false;
            resetWindowLocked(0, false);
        }
        mSender = null;
    }

    public void onFileStartTransferRequest(int receiver, int sessionId, int fileType, String fileName,
                                           long fileSize, int chunkSize, int replyChunkGap,String extra) {
        if (mDestroyed || mSender == null) {
            Log.e(TAG, "not init");
            return;
        }

        // 0) 尺寸范围检查，保证可安全转为 int。
        if (fileSize < 0 || fileSize > Integer.MAX_VALUE) {
            Log.e(TAG, "onFileStartTransferRequest: invalid file size, sessionId=" + sessionId + ", fileSize=" + fileSize);
            mSender.replyFileStartTransfer(receiver, false, sessionId);
            return;
        }

        if(mFileRecvListener == null){
            Log.e(TAG,"file recv listener not set");
            mSender.replyFileStartTransfer(receiver, false, sessionId);
            return;
        }
        String filePath= mFileRecvListener.onFileStartRequest(fileType,fileName,extra);
        File file = new File(filePath);

        Log.e(TAG,"fileType="+fileType+",file path="+file.getAbsolutePath());

        synchronized (mTaskLock) {
            RandomAccessFile output = null;
            try {
                output = new RandomAccessFile(file, "rw");
                // Truncating first discards an existing file's bytes; the file is then sized to
                // fileSize so chunks can land at any offset.
                output.setLength(0);
                if (fileSize > 0) {
                    output.setLength(fileSize);
                }

                // A chunkSize below 1 becomes 1, so the offset and per-chunk size arithmetic never
                // works with zero or a negative size.
                int safeChunkSize = Math.max(1, chunkSize);
                int safeReplyChunkGap = Math.max(0, replyChunkGap);
                int size = (int) fileSize;
                // 窗口确认模式未启用：任务的 replyChunkGap 固定为 0。
                mCurrentTask = new FileTask(sessionId, receiver, fileType, fileName, size, safeChunkSize, 0,
                        file.getAbsolutePath(), extra);

                // mCurrentTask already holds the new task, but this closes the previous task's
                // file and cancels its timer; the new file is attached only on the next line.
                closeCurrentTaskLocked();
                mCurrentOutput = output;
                mExpectedChunkIndex = 0;
                mTransferFailed = false;
                // A new start forgets the last completed session, so a later stop for that session
                // no longer reports success.
                mCompletedSessionId = null;
                resetWindowLocked(0, true);

                Log.i(TAG, "start recv task: sessionId=" + sessionId
                        + ", file=" + file.getAbsolutePath()
                        + ", size=" + fileSize
                        + ", chunkSize=" + safeChunkSize
                        + ", replyChunkGap=0");
                mSender.replyFileStartTransfer(receiver, true, sessionId);
            } catch (Exception e) {
                Log.e(TAG, "onFileStartTransferRequest: create file failed, sessionId=" + sessionId, e);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignore) {
                    }
                }
                // A failed start also closes and clears whatever task was running before it.
                closeCurrentTaskLocked();
                mCurrentTask = null;
                mSender.replyFileStartTransfer(receiver, false, sessionId);
                return;
            }
        }
    }

    /**
     * Entry point for each chunk: under mTaskLock it drops packets when no task is open or the
     * session is not the current one, answers chunks older than the resume point with a false
     * reply carrying that point, and sends the rest to the no-gap or window path according to
     * replyChunkGap.
     */
    public void onFileTransferDataRequest(int receiver, int sessionId, int index, int dataSize, int checkSum, byte[] data) {
        if (mSender == null || mDestroyed) {
            Log.e(TAG, "mSender=" + mSender + ",mDestroyed=" + mDestroyed);
            return;
        }

        synchronized (mTaskLock) {
            // 2) 非空校验：没有 start 或已被覆盖时直接丢弃。
            if (mCurrentTask == null || mCurrentOutput == null) {
                Log.e(TAG, "mCurrentTask=" + mCurrentTask + ",mCurrentOutput=" + mCurrentOutput);
                return;
            }

            // 3) 非当前 sessionId 的 data 直接丢弃，不回包。
            if (sessionId != mCurrentTask.sessionId) {
                Log.e(TAG, "session error sessionId="+sessionId+",mCurrent="+mCurrentTask.sessionId);
                return;
            }

            // Example: with window 4..7, index 2 gets a false reply carrying 4, telling the sender
            // where to resend from.
            if(mCurrentTask.replyChunkGap > 0 && index < mWindowStartChunkIndex){
                mSender.replyFileTransferData(receiver, false, sessionId, mWindowStartChunkIndex);
                return;
            }

            // 旧的 chunk：回复 false 并告知下一个期望的序号。
            if(mCurrentTask.replyChunkGap <= 0 && index < mExpectedChunkIndex) {
                mSender.replyFileTransferData(receiver, false, sessionId, mExpectedChunkIndex);
                return;
            }

            Log.e(TAG,"chunkIndex="+index+",gap="+mCurrentTask.replyChunkGap+",total="+mCurrentTask.totalChunks);
            if(mCurrentTask.replyChunkGap <= 0) {
                receiveChunkNoGapLocked(receiver, sessionId, index, dataSize, checkSum, data);
            } else {
                receiveChunkWithGapLocked(receiver, sessionId, index, dataSize, checkSum, data);
            }
        }
    }

    /**
     * Strict in-order path: only index == mExpectedChunkIndex with a matching size and checksum is
     * written. No per-chunk reply is sent, so the sender learns of a rejection only from a later
     * stale-index reply or from the stop result.
     */
    private void receiveChunkNoGapLocked(int receiver, int sessionId, int index, int dataSize, int checkSum, byte[] data) {
        byte[] safeData = data == null ? new byte[0] : data;
        // 无效包：标记失败，不写盘。
        if(!isChunkValidLocked(index, dataSize, checkSum, safeData)){
            // mExpectedChunkIndex is left unchanged, so the same index must be sent again.
            mTransferFailed = true;
            return;
        }

        try {
            // 4) chunk 写入：按 seek(index*chunkSize) 写。
            long offset = (long) index * mCurrentTask.chunkSize;
            mCurrentOutput.seek(offset);
            mCurrentOutput.write(safeData, 0, dataSize);

            mExpectedChunkIndex++;
            mTransferFailed = false;

            // 5) 接收完成：回发 true 并清空当前任务。
            if (index + 1 >= mCurrentTask.totalChunks) {
                if(mFileRecvListener != null){
                    mFileRecvListener.onFileRecvResult(true, mCurrentTask.fileType,mCurrentTask.filePath, mCurrentTask.fileSize);
                }

                replyFileTransferResultRequest(receiver, sessionId, true);
                closeCurrentTaskLocked();
            }
        } catch (Exception e) {
            Log.e(TAG, "receiveChunkNoGapLocked: write failed, sessionId=" + sessionId + ", chunk=" + index, e);
            mTransferFailed = true;
        }
    }

    /**
     * Window path: the chunks of the current window must arrive in order. When the window's last
     * index arrives, the reply is true with the next index if every chunk was good, or false with
     * the window start so that the whole window is resent.
     */
    private void receiveChunkWithGapLocked(int receiver, int sessionId, int index, int dataSize, int checkSum, byte[] data) {
        if (mExpectedChunkIndex >= mCurrentTask.totalChunks) {
            return;
        }
        int windowStart = mWindowStartChunkIndex;
        int windowLast = mWindowLastChunkIndex;

        // Indices past the window are dropped without a reply; when no window is active, last is
        // -1 and every index ends here.
        if (index < windowStart || index > windowLast) {
            Log.e(TAG,"receiveChunkWithGapLocked "+"chunkIndex="+index+",total="+mCurrentTask.totalChunks);
            return;
        }

        byte[] safeData = data == null ? new byte[0] : data;
        // A chunk out of window order counts as bad: it is not written and it marks the window for
        // a resend.
        boolean chunkValid = index == mWindowExpectedChunkIndex
                && isChunkContentValidForIndexLocked(index, dataSize, checkSum, safeData);

        if (chunkValid) {
            try {
                long offset = (long) index * mCurrentTask.chunkSize;
                mCurrentOutput.seek(offset);
                mCurrentOutput.write(safeData, 0, dataSize);

                mExpectedChunkIndex++;
                mWindowExpectedChunkIndex++;

                if (index + 1 >= mCurrentTask.totalChunks) {
                    if(mFileRecvListener != null){
                        mFileRecvListener.onFileRecvResult(true, mCurrentTask.fileType,mCurrentTask.filePath, mCurrentTask.fileSize);
                    }
                    replyFileTransferResultRequest(receiver, sessionId, true);
                    closeCurrentTaskLocked();
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "receiveChunkWithGapLocked: write failed, sessionId=" + sessionId + ", chunk=" + index, e);
                chunkValid = false;
            }
        }
        if (!chunkValid) {
            mWindowHasInvalid = true;
        }
        // Only the first call in a window schedules the timer, which then covers a window whose
        // last chunk is lost.
        armWindowTimeoutLocked(receiver, sessionId, windowStart);


        if (index == windowLast) {
            // Example: gap 4, window 4..7; if chunks 4 to 7 all passed, the window expected index
            // is 8, the reply is true with 8, and window 8..11 opens, or a shorter one at the end
            // of the file.
            if (!mWindowHasInvalid && mWindowExpectedChunkIndex == windowLast + 1) {
                mTransferFailed = false;
                mSender.replyFileTransferData(receiver, true, sessionId, mExpectedChunkIndex);
                resetWindowLocked(mExpectedChunkIndex, true);
            } else {
                mTransferFailed = true;
                mSender.replyFileTransferData(receiver, false, sessionId, windowStart);
                // The counter is rewound to the window start because every chunk of this window
                // will be sent and written again.
                mExpectedChunkIndex = windowStart;
                resetWindowLocked(windowStart, true);
            }
        }
    }

    /**
     * Success means either a session already completed through replyFileTransferResultRequest or
     * an open task with no failed chunk and all chunks counted. All state is then cleared, so a
     * repeated stop for the same session reports failure.
     */
    public void onFileStopTransferRequest(int receiver, int sessionId) {
        if (mDestroyed || mSender == null) {
            return;
        }

        synchronized (mTaskLock) {
            // 6) stop 校验：必须是当前任务、传输无失败、并且 chunk 收满。
            boolean success = (mCurrentTask == null && mCompletedSessionId != null
                    && mCompletedSessionId == sessionId)
                    || (mCurrentTask != null
                    && sessionId == mCurrentTask.sessionId
                    && !mTransferFailed
                    && mExpectedChunkIndex == mCurrentTask.totalChunks);

            if (!success) {
                Log.w(TAG, "onFileStopTransferRequest: transfer failed, sessionId=" + sessionId
                        + ", expectedChunkIndex=" + mExpectedChunkIndex
                        + ", totalChunks=" + (mCurrentTask == null ? -1 : mCurrentTask.totalChunks));
            } else {
                Log.i(TAG, "onFileStopTransferRequest: transfer success, sessionId=" + sessionId
                        + ", file=" + (mCurrentTask == null ? null : mCurrentTask.filePath));
            }

            // 6.1) 先关文件并清空任务。
            mCompletedSessionId = null;
            closeCurrentTaskLocked();
            mCurrentTask = null;
            mExpectedChunkIndex = 0;
            mTransferFailed = false;
            resetWindowLocked(0, false);

            // 6.2) 再发送传输结果。
            mSender.replyFileStopTransfer(receiver, true, sessionId);
            // The outcome computed above goes here; the stop acknowledgement before it always
            // carries true.
            mSender.sendFileTransferResult(receiver, success, sessionId);
        }
    }


    /**
     * Ends the current task and sends a result. On success for the open task's session it records
     * that session, so a following stop still reports success; both receive paths also end through
     * this method.
     */
    public void replyFileTransferResultRequest(int receiver, int sessionId, boolean success) {
        if (mDestroyed || mSender == null) {
            return;
        }
        synchronized (mTaskLock) {
            // Compared before the task is cleared; a false result or a different session leaves
            // null.
            mCompletedSessionId = success && mCurrentTask != null && sessionId == mCurrentTask.sessionId
                    ? Integer.valueOf(sessionId) : null;
            closeCurrentTaskLocked();
            mCurrentTask = null;
            mExpectedChunkIndex = 0;
            mTransferFailed = false;
            resetWindowLocked(0, false);
            // 7) 回发传输结果。
            mSender.sendFileTransferResult(receiver, success, sessionId);
        }
    }

    private boolean isChunkValidLocked(int index, int dataSize, int checkSum, byte[] data) {
        // 8) 顺序校验：不允许乱序、跳包、重复包。
        if (index != mExpectedChunkIndex) {
            Log.w(TAG, "chunk invalid index, expect=" + mExpectedChunkIndex + ", got=" + index);
            return false;
        }
        return isChunkContentValidForIndexLocked(index, dataSize, checkSum, data);
    }

    private boolean isChunkContentValidForIndexLocked(int index, int dataSize, int checkSum, byte[] data) {
        // 8.1) 长度校验：dataSize>0，且与实际数据一致，且不超过 chunkSize。
        if (dataSize <= 0 || dataSize != data.length || dataSize > mCurrentTask.chunkSize) {
            Log.w(TAG, "chunk invalid size, dataSize=" + dataSize + ", real=" + data.length
                    + ", chunkSize=" + mCurrentTask.chunkSize);
            return false;
        }

        // This also rejects an index that is negative or at or beyond totalChunks, for which -1
        // comes back.
        int expectedSize = expectedDataSizeForChunk(mCurrentTask, index);
        if (expectedSize <= 0 || dataSize != expectedSize) {
            Log.w(TAG, "chunk invalid expected size, expected=" + expectedSize
                    + ", got=" + dataSize + ", chunkIndex=" + index);
            return false;
        }

        // 8.2) 和校验：仅累加本次 chunk 的字节，校验位长度 2。
        int width = calcChecksum(data, dataSize);
        if (width != checkSum) {
            Log.w(TAG, "chunk invalid checksum, expect=" + checkSum + ", calc=" + width + ", chunkIndex=" + index);
            return false;
        }

        return true;
    }

    /**
     * Cancels any pending timeout and moves the window to startChunk, rounded down to a multiple
     * of replyChunkGap. Example: gap 4 and 10 chunks; start 5 gives window 4..7, and start 8 gives
     * 8..9. Start and expected are set even when the window stays disabled.
     */
    private void resetWindowLocked(int startChunk, boolean enableGapWindow) {
        cancelWindowTimeoutLocked();
        mWindowHasInvalid = false;
        int safeStart = Math.max(0, startChunk);
        if (mCurrentTask != null && mCurrentTask.replyChunkGap > 0) {
            safeStart = (safeStart / mCurrentTask.replyChunkGap) * mCurrentTask.replyChunkGap;
        }
        mWindowStartChunkIndex = safeStart;
        mWindowExpectedChunkIndex = safeStart;
        // No task, a disabled reset or a gap of 0 leaves last at -1, which the arm and receive
        // steps read as no window.
        if (mCurrentTask == null || !enableGapWindow || mCurrentTask.replyChunkGap <= 0) {
            mWindowLastChunkIndex = -1;
            return;
        }

        if (mWindowStartChunkIndex >= mCurrentTask.totalChunks) {
            mWindowLastChunkIndex = -1;
            return;
        }

        mWindowLastChunkIndex = Math.min(
                mCurrentTask.totalChunks - 1,
                mWindowStartChunkIndex + mCurrentTask.replyChunkGap - 1);
    }

    /**
     * At most one timer per window. When it fires with the same session, token and window start,
     * it marks failure, asks the sender to resend from windowStart and resets the window there,
     * just as a failed last chunk does.
     */
    private void armWindowTimeoutLocked(int receiver, int sessionId, int windowStart) {
        if (mWindowLastChunkIndex < mWindowStartChunkIndex) {
            return;
        }
        if (mWindowTimeoutFuture != null) {
            return;
        }

        final long token = ++mWindowTimeoutToken;
        mWindowTimeoutFuture = mWindowTimeoutExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (mTaskLock) {
                    if (mDestroyed || mSender == null || mCurrentTask == null) {
                        return;
                    }
                    if (sessionId != mCurrentTask.sessionId) {
                        return;
                    }
                    if (token != mWindowTimeoutToken) {
                        return;
                    }
                    if (mCurrentTask.replyChunkGap <= 0) {
                        return;
                    }
                    if (mWindowStartChunkIndex != windowStart) {
                        return;
                    }

                    Log.w(TAG, "window timeout: sessionId=" + sessionId
                            + ", retryFrom=" + windowStart);
                    mTransferFailed = true;
                    mSender.replyFileTransferData(receiver, false, sessionId, windowStart);
                    mExpectedChunkIndex = windowStart;
                    resetWindowLocked(windowStart, true);
                }
            }
        }, LAST_CHUNK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * The token is bumped even when no future is pending, and cancel(false) does not interrupt a
     * running task; the token check inside the task covers that case.
     */
    private void cancelWindowTimeoutLocked() {
        ++mWindowTimeoutToken;
        if (mWindowTimeoutFuture != null) {
            mWindowTimeoutFuture.cancel(false);
            mWindowTimeoutFuture = null;
        }
    }

    /**
     * Example: fileSize 1000 and chunkSize 256, with index 3 in range, leave a remainder of 232,
     * so 232 comes back; indexes 0 to 2 give 256.
     */
    private int expectedDataSizeForChunk(FileTask task, int chunkIndex) {
        if (chunkIndex < 0 || chunkIndex >= task.totalChunks) {
            return -1;
        }
        int remain = task.fileSize - (chunkIndex * task.chunkSize);
        if (remain <= 0) {
            return -1;
        }
        return Math.min(task.chunkSize, remain);
    }

    /**
     * Example: bytes 0xFF and 0x02 sum to 257, which comes back as 0x0101; bytes are read as
     * unsigned values.
     */
    private int calcChecksum(byte[] data, int dataSize) {
        // 累加收到的数据字节，再做 0xFFFF 模运算。
        int checksum = 0;
        for (int i = 0; i < dataSize; i++) {
            checksum += (data[i] & 0xFF);
        }
        return (checksum & 0xFFFF);
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so the literal "-1" cannot be told apart
     * from a failed parse.
     */
    private int parseFileDes(String fileDes) {
        if (fileDes == null || fileDes.length() == 0) {
            return -1;
        }
        try {
            return Integer.parseInt(fileDes);
        } catch (Exception ignore) {
            return -1;
        }
    }

    /**
     * Leaves mCurrentTask set; callers that end the task clear it themselves. Close errors are
     * ignored.
     */
    private void closeCurrentTaskLocked() {
        cancelWindowTimeoutLocked();
        if (mCurrentOutput != null) {
            try {
                mCurrentOutput.close();
            } catch (Exception ignore) {
            }
            mCurrentOutput = null;
        }
    }

    /**
     * onFileStartRequest supplies the path the file is written to. onFileRecvResult is called only
     * with true, while mTaskLock is held.
     */
    public interface FileRecvListener {
        String onFileStartRequest(int fileType,String fileName,String extra);
        void onFileRecvResult(boolean success, int fileType, String filePath, int fileSize);

    }
}
