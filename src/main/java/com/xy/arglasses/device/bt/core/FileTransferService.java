/*
 * Receives file-send commands as Intents and hands them to the FileSendManager queue, then
 * finishes. "start" checks that the path names an existing file, clamps the chunk size and
 * enqueues it, while "stop" and "destroy" remove a queued file by path. FileSendManager is
 * initialised in onCreate before any command arrives.
 */
package com.xy.arglasses.device.bt.core;

import android.content.Intent;
import android.util.Log;

import com.xy.bt.base.BaseService;
import com.xy.ksdk.api.cmd.FileSendManager;

import java.io.File;

/**
 * File transfer
 */
public class FileTransferService extends BaseService {

    private static final String TAG = "FileTransferService";

    public final static int DEFAULT_CHUNK_SIZE = 460;

    public final static int DEFAULT_REPLY_CHUNK_GAP = 1;

    public FileTransferService() {
    }

    @Override
    public void onCreate() {
        // Initialised before super.onCreate, so the manager is ready before any command is
        // delivered.
        FileSendManager.getInstance().init(this);
        super.onCreate();
    }

    @Override
    public void onCommand(Intent intent, String command) {
        // A null command is ignored without calling finish.
        if (command == null) {
            return;
        }

        if ("start".equals(command)) {
            String path = intent.getStringExtra("filepath");
            // Without extras the defaults are file type 52, receiver 0 and the class chunk and gap
            // constants. fileDesc stays null unless a caller supplies it.
            int fileType = intent.getIntExtra("fileType", 52);
            int receiver = intent.getIntExtra("receiver", 0);
            int chunkSize = intent.getIntExtra("chunkSize", DEFAULT_CHUNK_SIZE);
            int replyChunkGap = intent.getIntExtra("replyChunkGap", DEFAULT_REPLY_CHUNK_GAP);
            String fileDesc = intent.getStringExtra("fileDesc");
            if (path == null || path.length() == 0) {
                Log.e(TAG, "ble file transfer start fail: filepath empty");
                finish();
                return;
            }

            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                Log.e(TAG, "ble file transfer start fail: file not found, path=" + path);
                finish();
                return;
            }

            // A chunk size of zero or less would be unusable, so for example 0 or -5 becomes 1.
            int normalizedChunkSize = Math.max(1, chunkSize);
            Log.e(TAG, "start ble file transfer, path=" + path
                    + ", fileType=" + fileType
                    + ", chunkSize=" + normalizedChunkSize
                    + ", receiver=" + receiver
                    + ", replyChunkGap=" + replyChunkGap);

            boolean success = FileSendManager.getInstance().addFile(receiver, fileType, path,
                    normalizedChunkSize, replyChunkGap, fileDesc);
            if (!success) {
                Log.e(TAG, "ble file transfer enqueue fail, path=" + path);
            } else {
                Log.i(TAG, "ble file transfer enqueued, path=" + path);
            }
            // The service finishes whether or not the enqueue succeeded, because the transfer
            // continues inside FileSendManager.
            finish();
            return;
        }

        // Both commands do the same thing: they remove the queued entry that matches the given
        // path.
        if ("stop".equals(command) || "destroy".equals(command)) {
            String path = intent.getStringExtra("filepath");
            if (path == null || path.length() <= 0) {
                Log.w(TAG, "stop ble file transfer ignored: filepath empty");
                finish();
                return;
            }
            boolean success = FileSendManager.getInstance().removeFile(path);
            Log.i(TAG, "stop ble file transfer, path=" + path + ", removed=" + success);
            finish();
        }
    }

    @Override
    public String getNotifyString() {
        return "ble_file_transfer";
    }

    @Override
    public int getNotifyId() {
        return 117;
    }
}
