/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash report and
 * then ends the process. init must run first: it stores the context and tag, wires up FileLog and
 * LLog, keeps the previous default handler and starts a background log check. On a crash, app
 * version and device model go into the infos map. saveCrashInfo2File writes them with the stack
 * traces to a .txt file in the FileLog directory, unless the trace matches the one skipped
 * pattern.
 */
package com.xy.arglasses.device.bt.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "crash_error";
    private static final String CRASH_REPORTER_EXTENSION = ".txt";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Created lazily by getInstance; the constructor is private, so this holds the only instance.
     */
    private static CrashHandler INSTANCE;

    private Context mContext;
    private Map<String, String> infos = new HashMap<String, String>();
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private String mTag = "_log_";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init(Context context, String tag) {
        mContext = context;
        mTag = tag;

        FileLog.setContext(context);
        LLog.setLogConfig(mTag);

        // The previous handler has to be read before it is replaced, or uncaughtException would
        // have nothing to delegate to.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        checkLogManager();
    }

    private void checkLogManager() {
        new Thread() {

            @Override
            public void run() {
                LogManager.checkLog(mContext);
            }

        }.start();
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true once it has tried to write the report, so the usual path is
        // the else branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            LLog.e("uncaughtException error:" + ex.getMessage());
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                LLog.e("uncaughtException try to close:" + ex.getMessage());
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误捕获
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        LLog.e("handleException error:" + ex.getMessage());
        if (ex == null) {
            return false;
        }

        collectDeviceInfo(mContext);
        saveCrashInfo2File(ex);
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionCode = pi.versionCode + "";
                infos.put("apk_version", versionCode);
                infos.put("phone_type_version", Build.MODEL + "  Android "
                        + android.os.Build.VERSION.RELEASE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, infos keeps whatever it held before, possibly nothing,
            // and the report is still written.
            Log.e(TAG, "an error occured when collect package info", e);
        }
    }

    /**
     * 保存错误信息到文件中
     */
    private void saveCrashInfo2File(Throwable ex) {

        // Report layout: each infos entry as key=value followed by a blank line, in HashMap order,
        // then exception_msg= and the trace text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the top-level trace, each cause down the chain is printed as its own full trace
        // until getCause returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();

        if (!isSkipCrashLog(result)) {

            sb.append("exception_msg=" + result + "\n\n");

            try {
                long timestamp = System.currentTimeMillis();
                String time = formatter.format(new Date());
                // The name is Crash-xy-, the yyyy-MM-dd-HH-mm-ss time, a dash, the epoch
                // milliseconds, then .txt, so two crashes in one second get different names unless
                // they share a millisecond.
                String fileName = "Crash-xy-" + time + "-" + timestamp
                        + CRASH_REPORTER_EXTENSION;

                // Nothing is written when external storage isn't mounted. Write errors are logged
                // and swallowed, so uncaughtException still goes on to kill the process.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File dir = FileLog.getAppLogDirectory(mContext);
                    if (dir != null) {
                        FileOutputStream fos = new FileOutputStream(
                                dir.getAbsolutePath() + "/" + fileName);
                        fos.write(sb.toString().getBytes());
                        fos.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "an error occured while writing file...", e);
            }

        }
    }

    private boolean isSkipCrashLog(String crashLog) {
        if (crashLog != null) {
            // A trace is skipped only when it contains both the NullPointerException class name
            // and the CameraSurface.destorySurface() frame text; then no file is written.
            if (crashLog.contains("java.lang.NullPointerException")) {
                if (crashLog.contains("CameraSurface.destorySurface()")) {
                    return true;
                }
            }
        }

        return false;
    }

    private String[] getCrashReportFiles() {
        File dir = FileLog.getAppLogDirectory(mContext);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        };

        // Matches every name ending in .txt, which includes FileLog's xy_ files as well as crash
        // reports. File.list gives null if the directory can't be read.
        return dir.list(filter);
    }

    private String readFile(File file) {
        StringBuffer sb = new StringBuffer();
        // A missing file, or a read error partway through, yields whatever text was read so far,
        // possibly empty; each line gets a "\n" added back.
        if (file.exists()) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(file));

                String s;
                while ((s = in.readLine()) != null) {
                    sb.append(s + "\n");
                }
                in.close();
            } catch (IOException e) {
                Log.e("tag", "IOException ", e);
            }
        }
        return sb.toString();
    }

}
