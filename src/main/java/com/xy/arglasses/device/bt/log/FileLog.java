/*
 * Appends timestamped log lines to a text file in the app log directory, starting a new file for
 * each four-hour slot of the day. All state is static and shared by every caller: the open stream,
 * its path and the time the next file is due. Every method is synchronized on the class, so calls
 * from different threads run one at a time. setContext must run before the first write, because
 * opening a file passes the context to FilePath to find the directory.
 */
package com.xy.arglasses.device.bt.log;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.xy.arglasses.device.bt.util.FilePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 文件日志
 */
public class FileLog {
    private static final String PREFIX_NAME = "xy_";

    private static Context mContext = null;
    private static FileOutputStream fos = null;
    private static String mFileName = null;
    /**
     * Starts at 0, so the first write always finds the deadline passed and opens a file.
     */
    private static long mNextCreateFileTime = 0;
    // 每4小时产生一个log
    private static final int LOG_DELAY_HOUR = 4;
    private static String TAG = "_log_";

    private static SimpleDateFormat timelogFormatter = new SimpleDateFormat("HH:mm:ss");


    public static File getAppLogDirectory(Context context){
        String strPath = FilePath.getLogPath(context);
        return new File(strPath);
    }
    public static void setContext(Context context) {
        mContext = context;
    }

    public static synchronized void setLogConfig(String tag) {
        TAG = tag;
    }

    public static synchronized void write(String tag, String msg) {
        if (msg == null || msg.equals("")) {
            Log.v(TAG, "Ubi writeLog failed1");
            return;
        }

        long now = System.currentTimeMillis();
        long totalTime = SystemClock.elapsedRealtime();
        // Once the clock reaches the next slot boundary, the stream is closed and reopened, which
        // also picks the new slot's file name.
        if ((now - mNextCreateFileTime) >= 0) {
            closeLogFile();
            openLogFile();
        }
        try {
            if (fos != null) {

                File f = new File(mFileName);
                // If the file was removed while open, it is reopened so later lines go to a file
                // that exists again.
                if (!f.exists()) {
                    closeLogFile();
                    openLogFile();
                }

                String timelog = timelogFormatter.format(new Date()) + "   ";
                StringBuffer sb = new StringBuffer();
                sb.append(timelog).append(" ");
                // Line layout: HH:mm:ss, four spaces, milliseconds since boot, tag, message, CRLF,
                // for example "14:30:10    532119 BT connected".
                sb.append(totalTime).append(" ").append(tag).append(" ").append(msg).append("\r\n");
                if (fos != null) {
                    fos.write((sb.toString()).getBytes());
                }
            } else {
                // With no stream, one open is tried, and the call repeats only if that open
                // succeeded. The repeat finds the new deadline in the future and the stream open,
                // so it writes instead of recursing again.
                openLogFile();
                if (fos != null) {
                    write(tag, msg);
                }
            }
        } catch (IOException e) {
            Log.v(TAG, "writeLogToFile err111");
        }
    }


    /**
     * 专用于记录崩溃时的写入，标签与内容分行写入
     */
    public static synchronized void writeCrashLog( String tag, String msg) {
        if (msg == null || msg.equals("")) {
            Log.v(TAG, "writeLogToFile failed1");
            return;
        }

        long now = System.currentTimeMillis();
        long totalTime = SystemClock.elapsedRealtime();
        if ((now - mNextCreateFileTime) >= 0) {
            closeLogFile();
            openLogFile();
        }
        try {
            if (fos != null) {
                File f = new File(mFileName);
                if (!f.exists()) {
                    closeLogFile();
                    openLogFile();
                }

                String timelog = timelogFormatter.format(new Date()) + "   ";
                StringBuffer sb = new StringBuffer();
                sb.append(timelog).append(" ");
                // Same rotation as write, but the tag ends its own line and the message, such as a
                // multi-line trace, follows on the next.
                sb.append(totalTime).append(" ").append(tag).append("\r\n").append(msg).append("\r\n");
                if (fos != null) {
                    fos.write((sb.toString()).getBytes());
                }
            } else {
                openLogFile();
                if (fos != null) {
                    writeCrashLog( tag, msg);
                }
                return;
            }
        } catch (IOException e) {
            Log.v(TAG, "writeLogToFile err111");
        }
    }


    private static synchronized void openLogFile() {
        try {
            // The next deadline is set before the open is tried. When storage isn't mounted or
            // opening fails, fos stays null and the following write retries through its own open
            // branch.
            mNextCreateFileTime = calcTime(System.currentTimeMillis());
            String fname = PREFIX_NAME + genrateFileName() + ".txt";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File dir = getAppLogDirectory(mContext);
                if(null != dir){
                    mFileName = dir.getAbsolutePath() + "/" + fname;
                    // Opened in append mode, so reopening within the same slot adds to the
                    // existing file.
                    fos = new FileOutputStream(mFileName, true);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static synchronized String genrateFileName() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 100);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1. The hour is floored to the slot start, so
        // 14:30 goes to the file ending -12 and 16:05 to the one ending -16.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hour = (hour / LOG_DELAY_HOUR) * LOG_DELAY_HOUR;
        return String.format("%04d-%02d-%02d-%02d", year, month, day, hour);
    }

    /**
     * Adds 4 hours, then floors the hour and clears minutes and seconds. 14:30:10 gives 16:00:00.
     * 22:30:10 gives 00:00:00 the next day.
     */
    private static synchronized long calcTime(long time) {
        long nexttime = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.HOUR_OF_DAY, LOG_DELAY_HOUR); // 下一个log点
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hour = (hour / LOG_DELAY_HOUR) * LOG_DELAY_HOUR;
        calendar.set(Calendar.HOUR_OF_DAY, hour); // 下一个log点
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        nexttime = calendar.getTimeInMillis();
        return nexttime;
    }

    private static synchronized void closeLogFile() {
        try {
            if (fos != null) {
                fos.flush();
                fos.close();
                fos = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void close() {
        closeLogFile();
    }
}
