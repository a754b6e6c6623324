/*
 * Queues files and sends each one to a receiver through XyProtSender on a single background
 * thread, one file at a time. For each file the worker sends a start request and waits for the
 * peer's start response. It then reads the file in fixed-size chunks and sends them, pausing after
 * every replyChunkGap chunks for a data response that may move the send position back, and
 * finishes with a stop request and a wait for its response. The on*Response methods are called
 * from outside with peer replies; they record results in fields guarded by mAckLock, match them by
 * session id and wake the worker. Listeners hear the outcome of each file, and destroy stops the
 * worker until init is called again.
 */
package com.xy.ksdk.api.cmd;

import android.content.Context;
import android.util.Log;

import com.xy.ksdk.prot.XyProtManager;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.util.FileUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FileSendManager {
	private static final String TAG = "FileSendManager";
	public static final int DEFAULT_CHUNK_SIZE = 460;
	/**
	 * Maximum waits, in milliseconds, for the start, data and stop responses; a start or data
	 * timeout fails the file, while a stop timeout is only logged.
	 */
	private static final long START_ACK_TIMEOUT_MS = 3000L;
	private static final long DATA_ACK_TIMEOUT_MS = 10000L;
	private static final long STOP_ACK_TIMEOUT_MS = 6000L;

	private static FileSendManager mInstance;
	protected Context mContext = null;
	protected XyProtManager mProtManager = null;
	protected XyProtSender mSender = null;

	/**
	 * mQueueLock guards mSendQueue and is what the worker waits on when the queue is empty;
	 * mAckLock guards every waiting, arrived and result field below and is what the ack waits
	 * block on.
	 */
	private final Object mQueueLock = new Object();
	private final Object mAckLock = new Object();
	private final Deque<FileTask> mSendQueue = new ArrayDeque<>();
	/**
	 * A single thread, so files are sent strictly in queue order; init replaces it after destroy
	 * has shut it down, which is why the field is volatile.
	 */
	private volatile ExecutorService mWorker = Executors.newSingleThreadExecutor();
	/**
	 * Starts at 1, so the first id handed out by nextSessionId is 2.
	 */
	private final AtomicInteger mSessionIdGenerator = new AtomicInteger(1);
	private final List<FileSendListener> mListeners = new CopyOnWriteArrayList<>();
	private volatile boolean mDestroyed = false;
	private volatile boolean mWorkerStarted = false;
	/**
	 * Task the worker is sending now, read by removeFile from other threads; null between files.
	 */
	private volatile FileTask mCurrentTask = null;
	/**
	 * Each group below, for start, stop and data responses, holds the session id a reply must
	 * carry to be accepted, whether it arrived, and its result; a prepareWait method resets the
	 * group before its request is sent, and the matching on*Response method fills it in.
	 */
	private int mWaitingStartSessionId = -1;
	private boolean mStartAckArrived = false;
	private boolean mStartAllowTransfer = false;
	private int mWaitingStopSessionId = -1;
	private boolean mStopAckArrived = false;
	private boolean mStopTransferSuccess = false;
	private int mWaitingDataSessionId = -1;
	private boolean mDataAckArrived = false;
	private boolean mDataTransferSuccess = false;
	/**
	 * Preset by prepareWaitDataAck to the expected next chunk and overwritten by the peer's reply;
	 * used as the resume index when a data response reports failure.
	 */
	private int mDataAckNextChunkIndex = -1;

	/**
	 * 文件发送列表监听
	 */
	public interface FileSendListener {
		/**
		 * 文件发送完成回调
		 * @param filePath 文件路径
		 * @param isSuccess true:发送成功, false:发送失败
		 */
		void onFileSendCompleted(String filePath, boolean isSuccess);
	}

	/**
	 * Lazily creates the one shared instance, with a double-checked lock on the class.
	 */
	public static FileSendManager getInstance() {
		if (mInstance == null) {
			synchronized (FileSendManager.class) {
				if (mInstance == null) {
					mInstance = new FileSendManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Fetches the sender that sendSingleFile uses and clears the destroyed flag that addFile
	 * checks; after destroy it also replaces the shut-down executor and clears mWorkerStarted, so
	 * startWorkerIfNeeded submits a fresh runLoop.
	 */
	public void init(Context context) {
		mContext = context;
		mProtManager = XyProtManager.getInstance();
		mSender = mProtManager.getSender();
		mDestroyed = false;
		// Locks this, as startWorkerIfNeeded does, so a worker start cannot interleave with the
		// executor swap.
		synchronized (this) {
			if (mWorker.isShutdown()) {
				mWorker = Executors.newSingleThreadExecutor();
				mWorkerStarted = false;
			}
		}
		startWorkerIfNeeded();
	}

	/**
	 * Wakes the worker from either wait so it sees mDestroyed, and shutdownNow also interrupts it;
	 * queued tasks are dropped without any listener callback.
	 */
	public void destroy() {
		mDestroyed = true;
		synchronized (mQueueLock) {
			mSendQueue.clear();
			mQueueLock.notifyAll();
		}
		synchronized (mAckLock) {
			mAckLock.notifyAll();
		}
		mWorker.shutdownNow();
		mSender = null;
	}

	/**
	 * Ignores null and any listener already present; the copy-on-write list lets
	 * notifyFileSendCompleted iterate while listeners are added or removed.
	 */
	public void addListener(FileSendListener listener) {
		if (listener == null) {
			return;
		}
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(FileSendListener listener) {
		if (listener == null) {
			return;
		}
		mListeners.remove(listener);
	}

	/**
	 * Returns true once the task is queued, not once it is sent; the outcome arrives later through
	 * FileSendListener. Rejects calls after destroy, an empty or missing path, a directory, and
	 * files longer than Integer.MAX_VALUE bytes, since the size is carried as an int. chunkSize
	 * must be above zero, because FileTask divides by it.
	 */
	public boolean addFile(int receiver, int fileType, String filePath, int chunkSize,
			int replyChunkGap, String fileDes) {
		if (mDestroyed) {
			return false;
		}
		if (filePath == null || filePath.length() == 0) {
			return false;
		}
		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			Log.e(TAG, "addFile: file invalid path=" + filePath);
			return false;
		}
		long fileLength = file.length();
		if (fileLength > Integer.MAX_VALUE) {
			Log.e(TAG, "addFile: file too large (int overflow) path=" + filePath + ", size=" + fileLength);
			return false;
		}
		int fileSize = (int) fileLength;
		String fileName = FileUtil.getFname(filePath);
		int sessionId = nextSessionId();
		FileTask task = new FileTask(sessionId, receiver, fileType, fileName, fileSize, chunkSize, replyChunkGap, filePath, fileDes);
		synchronized (mQueueLock) {
			mSendQueue.addLast(task);
			// Wakes the worker if it is waiting on an empty queue.
			mQueueLock.notifyAll();
		}
		// Starts the loop on first use, even before init; a file sent while no sender is set is
		// reported as failed.
		startWorkerIfNeeded();
		Log.i(TAG, "addFile: queued path=" + filePath + ", fileType=" + fileType);
		return true;
	}

	/**
	 * Removes only the first queued task with this path, and marks the in-flight task cancelled
	 * when its path matches; returns true if either happened. Once the chunk loop sees the flag,
	 * the file ends with a stop request and a failure callback.
	 */
	public boolean removeFile(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return false;
		}
		// 标记是否找到并移除了任务
		boolean removed = false;
		synchronized (mQueueLock) {
			Iterator<FileTask> iterator = mSendQueue.iterator();
			while (iterator.hasNext()) {
				FileTask task = iterator.next();
				if (filePath.equals(task.filePath)) {
					iterator.remove();
					removed = true;
					break;
				}
			}
		}
		// 若该文件正在发送，置取消标记，发送循环会在下一包前检测到并终止
		FileTask current = mCurrentTask;
		if (current != null && filePath.equals(current.filePath)) {
			current.cancelled = true;
			removed = true;
		}
		if (removed) {
			synchronized (mAckLock) {
				mAckLock.notifyAll();
			}
			Log.i(TAG, "removeFile: removed path=" + filePath);
		}
		return removed;
	}

	/**
	 * Double-checked on the volatile flag so only one runLoop is submitted per executor.
	 */
	private void startWorkerIfNeeded() {
		if (mWorkerStarted) {
			return;
		}
		synchronized (this) {
			if (mWorkerStarted) {
				return;
			}
			mWorkerStarted = true;
			mWorker.execute(new Runnable() {
				@Override
				public void run() {
					runLoop();
				}
			});
		}
	}

	/**
	 * Runs on the worker thread until destroy or an interrupt, taking tasks from the head of the
	 * queue and sending each one fully before taking the next. An exception escaping
	 * sendSingleFile is reported as a failed send, and mCurrentTask is cleared either way so
	 * removeFile stops matching it.
	 */
	private void runLoop() {
		while (!mDestroyed && !Thread.currentThread().isInterrupted()) {
			FileTask task = null;
			synchronized (mQueueLock) {
				// Rechecks after every wakeup, because wait can return spuriously or because
				// destroy called notifyAll.
				while (!mDestroyed && mSendQueue.isEmpty()) {
					try {
						mQueueLock.wait();
					} catch (InterruptedException e) {
						// Restores the interrupt flag before leaving, since shutdownNow from
						// destroy interrupts this thread.
						Thread.currentThread().interrupt();
						return;
					}
				}
				if (mDestroyed) {
					return;
				}
				task = mSendQueue.pollFirst();
			}
			if (task == null) {
				continue;
			}
			// 任务在等待期间被 removeFile 标记为已取消，直接丢弃，不发送文件头
			if (task.cancelled) {
				continue;
			}
			mCurrentTask = task;
			try {
				sendSingleFile(task);
			} catch (Exception ex) {
				Log.e(TAG, "send file exception: " + task.filePath, ex);
				notifyFileSendCompleted(task.filePath, false);
			} finally {
				mCurrentTask = null;
			}
		}
	}

	/**
	 * Drives one file through the start, data and stop phases and reports the outcome to listeners
	 * on each exit. mSender is read once, so destroy clearing the field mid-send does not affect
	 * this file.
	 */
	private void sendSingleFile(FileTask task) {
		boolean sendSuccess = false;
		final XyProtSender sender = mSender;
		if (sender == null) {
			Log.w(TAG, "sendSingleFile: sender is null");
			notifyFileSendCompleted(task.filePath, false);
			return;
		}
		final long sendBeginTime = System.currentTimeMillis();
		File file = new File(task.filePath);
		// Checked again because the file may have been deleted while queued. The size used below
		// is the one recorded by addFile, so if the file has since shrunk, readFully throws and
		// the catch below fails the send.
		if (!file.exists() || !file.isFile()) {
			Log.e(TAG, "sendSingleFile: file invalid path=" + task.filePath);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}

		final int fileSize = task.fileSize;
		final int chunkSize = task.chunkSize;
		final int totalChunks = task.totalChunks;
		// Negative gaps count as zero, which means no data responses are awaited; the raw value is
		// still sent in the start request.
		final int replyChunkGap = Math.max(0, task.replyChunkGap);
		final int sessionId = task.sessionId;
		final String fileName = task.fileName;
		final String fileDes = task.fileDes;
		final int receiver = task.receiver;

		// Armed before sending, so a response that arrives before waitStartAck runs already
		// matches this session and is not dropped.
		prepareWaitStartAck(sessionId);
		final long startAckWaitBeginTime = System.currentTimeMillis();
		int writeStartSize = sender.sendFileStartTransfer(receiver, sessionId, task.fileType, fileName, fileSize, chunkSize, task.replyChunkGap, fileDes);
		// A non-positive write result means failure; no stop is sent at this point.
		if (writeStartSize <= 0) {
			Log.e(TAG, "send start transfer failed: " + task.filePath);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}
		if (!waitStartAck(START_ACK_TIMEOUT_MS)) {
			Log.e(TAG, "start ack timeout: sessionId=" + sessionId + ", file=" + task.filePath);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}
		Log.i(TAG, "startAckCost: sessionId=" + sessionId
				+ ", waitCostMs=" + (System.currentTimeMillis() - startAckWaitBeginTime)
				+ ", allowTransfer=" + mStartAllowTransfer
				+ ", file=" + task.filePath);
		if (!mStartAllowTransfer) {
			Log.e(TAG, "peer denied transfer: sessionId=" + sessionId + ", file=" + task.filePath);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}

		// One reusable buffer of chunkSize bytes; full chunks are sent straight from it.
		byte[] buffer = new byte[chunkSize];
		boolean dataSendFailed = false;
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			int sentChunkAfterLastAck = 0;
			// chunkIndex advances inside the body, because a rejected data response can move it
			// back.
			for (int chunkIndex = 0; chunkIndex < totalChunks; ) {
				if (task.cancelled) {
					break;
				}
				// Computed in long so the product cannot overflow int. With fileSize 1000 and
				// chunkSize 460 there are 3 chunks; the last has offset 920 and packetSize 80.
				long offset = (long) chunkIndex * (long) chunkSize;
				long remain = fileSize - offset;
				int packetSize = (int) Math.min((long) chunkSize, Math.max(0L, remain));
				if (packetSize <= 0) {
					break;
				}
				raf.seek(offset);
				raf.readFully(buffer, 0, packetSize);

				// Counts this packet toward the gap. With replyChunkGap 3, the first wait follows
				// chunk 2 (counter 2, plus 1, reaches 3) and later waits follow every third
				// packet; a gap of 0 never waits.
				boolean needAck = replyChunkGap > 0 && (sentChunkAfterLastAck + 1) >= replyChunkGap;
				int nextChunkIndex = chunkIndex + 1;
				if (needAck) {
					// Armed before the packet goes out, for the same reason as the start wait.
					prepareWaitDataAck(sessionId, nextChunkIndex);
				}

				// The shorter last chunk is copied, so the array length equals packetSize.
				byte[] data = (packetSize == chunkSize) ? buffer : Arrays.copyOf(buffer, packetSize);
				int checksum = calcChecksum(data, packetSize);
				final long packetSendBeginTime = System.currentTimeMillis();
				Log.i(TAG, "sendFileData: sessionId=" + sessionId
						+ ", packet=" + nextChunkIndex + "/" + totalChunks
						+ ", chunkIndex=" + chunkIndex
						+ ", packetBytes=" + packetSize
						+ ", offset=" + offset
						+ ", file=" + task.filePath);
				int dataSeq = sender.sendFileTransferData(receiver, sessionId, chunkIndex, packetSize, checksum, data);
				final long packetSendEndTime = System.currentTimeMillis();
				// A failed chunk write ends the loop, and the file is reported as failed without a
				// stop request.
				if (dataSeq <= 0) {
					Log.e(TAG, "send chunk failed: sessionId=" + sessionId + ", index=" + chunkIndex);
					dataSendFailed = true;
					break;
				}
				Log.i(TAG, "sendFileDataCost: sessionId=" + sessionId
						+ ", packet=" + nextChunkIndex + "/" + totalChunks
						+ ", sendCostMs=" + (packetSendEndTime - packetSendBeginTime)
						+ ", dataSeq=" + dataSeq);
				sentChunkAfterLastAck++;

				// 每发送 replyChunkGap 包后等待一次对端的数据应答
				if (!needAck) {
					chunkIndex++;
					continue;
				}

				final long dataAckWaitBeginTime = System.currentTimeMillis();
				// On timeout the session is closed with a stop request before the failure is
				// reported.
				if (!waitDataAck(DATA_ACK_TIMEOUT_MS)) {
					Log.e(TAG, "data ack timeout: sessionId=" + sessionId
							+ ", expectedNextChunkIndex=" + nextChunkIndex
							+ ", sentChunkAfterLastAck=" + sentChunkAfterLastAck);
					sendStopAndWaitAck(receiver, sessionId, false);
					notifyFileSendCompleted(task.filePath, false);
					return;
				}
				Log.i(TAG, "dataAckCost: sessionId=" + sessionId
						+ ", afterPacket=" + nextChunkIndex + "/" + totalChunks
						+ ", waitCostMs=" + (System.currentTimeMillis() - dataAckWaitBeginTime)
						+ ", success=" + mDataTransferSuccess
						+ ", nextChunkIndex=" + mDataAckNextChunkIndex);
				// A rejected response resends from the index the peer gave, clamped into
				// 0..totalChunks. If onFileTransferResultRequest ended the wait, success stays
				// false and the index is still the preset one, so sending resumes at
				// nextChunkIndex.
				if (!mDataTransferSuccess) {
					int retryChunkIndex = normalizeChunkIndex(mDataAckNextChunkIndex, totalChunks);
					Log.w(TAG, "data ack rejected, retry from chunk: sessionId=" + sessionId
							+ ", expectedNextChunkIndex=" + nextChunkIndex
							+ ", retryChunkIndex=" + retryChunkIndex);
					chunkIndex = retryChunkIndex;
				} else {
					chunkIndex = nextChunkIndex;
				}
				// The gap counter restarts after every response, accepted or rejected.
				sentChunkAfterLastAck = 0;
			}
		} catch (Exception ex) {
			Log.e(TAG, "read/send file failed: " + task.filePath, ex);
			sendStopAndWaitAck(receiver, sessionId, false);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}

		if (dataSendFailed) {
			notifyFileSendCompleted(task.filePath, false);
			return;
		}
		// A removeFile cancellation lands here after the loop breaks.
		if (task.cancelled) {
			sendStopAndWaitAck(receiver, sessionId, false);
			Log.w(TAG, "file cancelled during sending: " + task.filePath);
			notifyFileSendCompleted(task.filePath, false);
			return;
		}
		// The stop result is only logged; the file counts as sent even if the stop response is
		// missing or reports failure.
		sendStopAndWaitAck(receiver, sessionId, true);
		sendSuccess = true;

		final long sendEndTime = System.currentTimeMillis();
		Log.i(TAG, "---- sendSingleFileCost: sessionId=" + sessionId
				+ ", totalChunks=" + totalChunks
				+ ", fileSize=" + fileSize
				+ ", totalCostMs=" + (sendEndTime - sendBeginTime)
				+ ", file=" + task.filePath);
		notifyFileSendCompleted(task.filePath, sendSuccess);
	}

	/**
	 * 通知文件发送完成
	 * @param filePath 文件路径
	 * @param isSuccess true:发送成功, false:发送失败
	 */
	private void notifyFileSendCompleted(String filePath, boolean isSuccess) {
		// Runs on the worker thread; a listener that throws is logged, and the remaining listeners
		// are still called.
		for (FileSendListener listener : mListeners) {
			try {
				listener.onFileSendCompleted(filePath, isSuccess);
			} catch (Exception e) {
				Log.w(TAG, "notifyFileSendCompleted listener error, path=" + filePath, e);
			}
		}
	}

	/**
	 * Sends the stop request and waits up to STOP_ACK_TIMEOUT_MS for its response. isSuccess is
	 * used only in logs, and failures here are logged without changing the caller's result.
	 */
	private void sendStopAndWaitAck(int receiver, int sessionId, boolean isSuccess) {
		prepareWaitStopAck(sessionId);
		final long stopSendBeginTime = System.currentTimeMillis();
		XyProtSender sender = mSender;
		if (sender == null) {
			Log.w(TAG, "sendStopAndWaitAck: sender is null, sessionId=" + sessionId);
			return;
		}
		int writeStopSize = sender.sendFileStopTransfer(receiver, sessionId);
		if (writeStopSize <= 0) {
			Log.e(TAG, "send stop transfer failed: sessionId=" + sessionId + ", isSuccess=" + isSuccess);
			return;
		}
		if (!waitStopAck(STOP_ACK_TIMEOUT_MS)) {
			Log.e(TAG, "stop ack timeout: sessionId=" + sessionId);
			return;
		}
		Log.i(TAG, "stop ack: sessionId=" + sessionId
				+ ", transferSuccess=" + mStopTransferSuccess
				+ ", waitCostMs=" + (System.currentTimeMillis() - stopSendBeginTime));
	}

	/**
	 * Keeps ids positive: when the counter overflows into negatives it is reset, so the id after
	 * Integer.MAX_VALUE is 1.
	 */
	private int nextSessionId() {
		int id = mSessionIdGenerator.incrementAndGet();
		if (id <= 0) {
			id = 1;
			mSessionIdGenerator.set(1);
		}
		return id;
	}

	/**
	 * Sums the first len bytes as unsigned values and keeps the low 16 bits; bytes 0xFF and 0x01
	 * give 256, which is 0x0100.
	 */
	private int calcChecksum(byte[] data, int len) {
		int sum = 0;
		for (int i = 0; i < len; i++) {
			sum += data[i] & 0xFF;
		}
		return sum & 0xFFFF;
	}

	/**
	 * Sets the session id the matching handler will accept and clears the arrived flag and result
	 * left by any earlier wait.
	 */
	private void prepareWaitStartAck(int sessionId) {
		synchronized (mAckLock) {
			mWaitingStartSessionId = sessionId;
			mStartAckArrived = false;
			mStartAllowTransfer = false;
		}
	}

	private void prepareWaitStopAck(int sessionId) {
		synchronized (mAckLock) {
			mWaitingStopSessionId = sessionId;
			mStopAckArrived = false;
			mStopTransferSuccess = false;
		}
	}

	private void prepareWaitDataAck(int sessionId, int nextChunkIndex) {
		synchronized (mAckLock) {
			mWaitingDataSessionId = sessionId;
			mDataAckArrived = false;
			mDataTransferSuccess = false;
			mDataAckNextChunkIndex = nextChunkIndex;
		}
	}

	/**
	 * Waits against a fixed deadline and recomputes the time left after each wakeup, since
	 * mAckLock is also notified for other responses and by removeFile and destroy. Returns false
	 * on timeout or on interrupt, after restoring the interrupt flag.
	 */
	private boolean waitStartAck(long timeoutMs) {
		long deadline = System.currentTimeMillis() + timeoutMs;
		synchronized (mAckLock) {
			while (!mStartAckArrived) {
				long left = deadline - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				try {
					mAckLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * The same deadline loop as waitStartAck, on the stop flag.
	 */
	private boolean waitStopAck(long timeoutMs) {
		long deadline = System.currentTimeMillis() + timeoutMs;
		synchronized (mAckLock) {
			while (!mStopAckArrived) {
				long left = deadline - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				try {
					mAckLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * The same deadline loop as waitStartAck, on the data flag.
	 */
	private boolean waitDataAck(long timeoutMs) {
		long deadline = System.currentTimeMillis() + timeoutMs;
		synchronized (mAckLock) {
			while (!mDataAckArrived) {
				long left = deadline - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				try {
					mAckLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Replies whose session id differs from the armed start session are ignored.
	 */
	public void onFileStartTransferResponse(boolean allowTransfer, int sessionId) {
		synchronized (mAckLock) {
			if (sessionId != mWaitingStartSessionId) {
				return;
			}
			mStartAllowTransfer = allowTransfer;
			mStartAckArrived = true;
			mAckLock.notifyAll();
		}
	}

	/**
	 * Accepts only replies for the armed data session; nextChunkIndex is where the peer wants
	 * sending to continue, and it is used when success is false.
	 */
	public void onFileTransferDataResponse(boolean success, int sessionId, int nextChunkIndex) {
		synchronized (mAckLock) {
			if (sessionId != mWaitingDataSessionId) {
				return;
			}
			mDataTransferSuccess = success;
			mDataAckNextChunkIndex = nextChunkIndex;
			mDataAckArrived = true;
			mAckLock.notifyAll();
		}
	}

	/**
	 * Replies whose session id differs from the armed stop session are ignored.
	 */
	public void onFileStopTransferResponse(boolean success, int sessionId) {
		synchronized (mAckLock) {
			if (sessionId != mWaitingStopSessionId) {
				return;
			}
			mStopTransferSuccess = success;
			mStopAckArrived = true;
			mAckLock.notifyAll();
		}
	}

	/**
	 * Ignores the session id and leaves the success flags untouched, so a waiting data step takes
	 * the rejected branch with its preset index, and a stop wait simply ends.
	 */
	public void onFileTransferResultRequest(int receiver, boolean success, int sessionId) {
		synchronized (mAckLock) {
			// 设备主动汇报本次文件发送结果，主端按成功处理并回复应答，
			// 同时唤醒可能正在等待 data/stop ack 的发送线程避免超时
			mDataAckArrived = true;
			mStopAckArrived = true;
			mAckLock.notifyAll();
		}
		XyProtSender sender = mSender;
		if (sender != null) {
			// 回复结果应答
			sender.replyFileTransferResult(receiver, true, sessionId);
		}
		Log.i(TAG, "onFileTransferResultRequest: success=" + success + ", sessionId=" + sessionId);
	}

	/**
	 * Clamps a peer-reported index into 0..totalChunks; totalChunks ends the chunk loop, and the
	 * file then goes to the stop phase as sent.
	 */
	private int normalizeChunkIndex(int chunkIndex, int totalChunks) {
		if (chunkIndex < 0) {
			return 0;
		}
		if (chunkIndex > totalChunks) {
			return totalChunks;
		}
		return chunkIndex;
	}
}
