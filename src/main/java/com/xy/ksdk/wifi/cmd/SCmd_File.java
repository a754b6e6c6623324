/*
 * Sends one file over a SocketManager as a series of FileMessage packs, each carrying the file's
 * metadata, its index and up to one pack-size slice of the file's bytes. Packs go out in groups of
 * 32. The future of each group's last pack gets this object as listener, and operationComplete
 * sets mbNext so the sending loop, which polls that flag, may start the next group. Progress goes
 * to a FileSenderProgressListener for some file types.
 */
package com.xy.ksdk.wifi.cmd;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.xy.ksdk.api.wifi.FileSenderProgressListener;
import com.xy.ksdk.api.wifi.SocketManager;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.util.SkConst;
import com.xy.ksdk.util.StringUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SCmd_File extends SCmd_FileBase implements ChannelFutureListener {
    private FileSenderProgressListener mListener;
    /**
     * Set false when a group starts and true when its last write ends or could not be made;
     * volatile because a Netty thread sets it while the sending thread polls it.
     */
    private volatile boolean mbNext = true;
    private int last_percent = 0;

    public void setListener(FileSenderProgressListener l) {
        mListener = l;
    }

    public boolean directSend(SocketManager mgr) {
        sendFile(mgr);
        return true;
    }

    private void sendFile(SocketManager mgr) {
        File file = new File(mFilePath);
        if (!file.exists()) {
            Log.v("_test_", "file not exist,filepath=" + mFilePath);
            return;
        }

        long tlen = file.length();
        Log.v("_test_", "file path=" + mFilePath + ",totallen=" + tlen);

        String fname = StringUtil.getFname(mFilePath);
        int packSize = SkConst.FILE_PACK_MAX_SIZE;
        // Ceiling division: with a pack size of 4096 and a 10000-byte file, packNum is (10000 +
        // 4095) / 4096 = 3. An empty file gives 0 packs and 0 groups, so the loop is skipped and
        // only 100 is reported.
        int packNum = (int) ((tlen + packSize - 1) / packSize);
        // Number of 32-pack groups, rounded up: 70 packs give 3 groups covering packs 0–31, 32–63
        // and 64–69.
        int listenNum = (packNum + 31) / 32;
        byte[] data = new byte[packSize];
        FileInputStream fi = null;

        try {
            fi = new FileInputStream(file);
            Log.v("_test_", "file packNum=" + packNum + ",listenNum=" + listenNum);
            int plen = 0;
            int start = 0, end = 0;
            FileBody.FileMessage.Builder builder = null;

            for (int i = 0; i < listenNum; ) {
                //每组32包，该组最后一包发送完成后再发送下一组
                if (mbNext) {
                    mbNext = false;
                    start = i * 32;
                    end = start + 32;
                    if (end > packNum) {
                        end = packNum;
                    }

                    for (int j = start; j < end; j++) {
                        //↑↑↑发送准备
                        builder = FileBody.FileMessage.newBuilder();
                        builder.setFilename(fname);  //文件名字
                        builder.setFiletype(mFileType);  //文件类型
                        builder.setFileSize((int) tlen);  //文件总长度
                        builder.setPackSize(packSize);  //包大小
                        builder.setPackIndex(j);  //第几包
                        builder.setEncrypt(mEncrypt);
                        builder.setTag(mTag);
                        builder.setDetail(mDetail);
                        builder.setHashcode(mHashcode);

                        // Reads run in sequence, so pack j holds the bytes from j*packSize onward;
                        // the copy below trims the buffer so a short final pack carries only its
                        // real bytes.
                        plen = fi.read(data);  //读包
                        if (plen > 0) {
                            byte[] dest = new byte[plen];
                            System.arraycopy(data, 0, dest, 0, plen);
                            builder.setDataLen(plen);  //该包实际数据大小
                            builder.setData(ByteString.copyFrom(dest));  //该包实际数据
                            Log.v("_test_", "file path=" + mFilePath + ",send cur=" + builder.getPackIndex() + ",len=" + plen + ",packSize=" + builder.getPackSize());
                            ChannelFuture cf = null;
                            if (mgr != null) {
                                cf = mgr.sendFile(builder.build());
                            }

                            // Only the group's last pack waits on its future; Netty calls the
                            // listener when the write ends, whether it succeeded or failed.
                            if(j == end-1){
                                addListener(cf);
                            }
                            notifySendProgress((int) (i * 100L * 1024 * 1024 / tlen));
                        }
                    }
                    i++;
                } else {
                    notifySendProgress((int) (i * 100L * 1024 * 1024 / tlen));
                    try {
                        Thread.sleep(20);  //等待20ms后重新准备这组包
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag and gives up without a final progress
                        // report.
                        Thread.currentThread().interrupt();
                        fi.close();
                        return;
                    }
                }
            }

            //保证最后1个包发送成功
            if (!mbNext) {
                // Waits for the last group's write: at most 51 naps of 30 ms, about 1.5 seconds,
                // before reporting 100 either way.
                int tm = 0;
                do {
                    if (mbNext) {
                        break;
                    } else {
                        tm += 1;
                        try {
                            Thread.sleep(30);  //保证最后1个包发送成功
                        } catch (InterruptedException e) {

                        }
                    }
                } while (tm <= 50);
            }
            notifySendProgress(100);
            fi.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    private void notifySendProgress(int p) {
        // Progress is reported only for these type codes, and only when the percentage differs
        // from the last one reported.
        if (mFileType == 67 || mFileType == 70 || mFileType == 68
                || mFileType == 69 || mFileType == 71) {
            if (last_percent != p) {
                last_percent = p;
                if (mListener != null) {
                    mListener.onFileSendProgress(mFileType, mFilePath, p);
                }
            }
        }
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        mbNext = true;
    }

    private void addListener(ChannelFuture cf) {
        if (cf != null) {
            cf.addListener(this);
        } else {
            // No future means nothing was written, so the next group is released at once instead
            // of waiting.
            mbNext = true;
        }
    }
}
