/*
 * Holds one queued file's send parameters, fixed at creation, plus a cancel flag that removeFile
 * sets from another thread and the send loop reads.
 */
package com.xy.ksdk.api.cmd;

/**
 * 单个文件的发送任务
 */
public class FileTask {
    // 原始任务参数，发送流程中不变
    final int sessionId;
    final int receiver;
    final int fileType;
    final String fileName;
    final int fileSize;
    final int chunkSize;
    final int totalChunks;
    final int replyChunkGap;
    final String filePath;
    final String fileDes;
    // 取消标记，可在发送过程中被 removeFile 置为 true
    volatile boolean cancelled;

    FileTask(int sessionId, int receiver, int fileType, String fileName, int fileSize,
             int chunkSize, int replyChunkGap, String filePath, String fileDes) {
        this.sessionId = sessionId;
        this.receiver = receiver;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.chunkSize = chunkSize;
        // Ceiling division: 1000 bytes at 460 per chunk gives 3. An empty file gives 0 chunks and
        // is sent as a start request followed by a stop request.
        this.totalChunks = (fileSize + chunkSize - 1) / chunkSize;
        this.replyChunkGap = replyChunkGap;
        this.filePath = filePath;
        this.fileDes = fileDes;
        this.cancelled = false;
    }
}
