/*
 * Loads the SparkChain native libraries and initializes the SDK on one background thread. It keeps
 * a volatile flag that XFLLMManager checks before each request. initSDK can be called again: it
 * first tears down an earlier successful init, along with the LLM model, then initializes again
 * with a log file in app storage and the serial number as user id. The auth supplier is checked
 * before and after teardown, and any thrown error leaves the flag false.
 */
package com.xy.arglasses.service.iflytek;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.iflytek.sparkchain.core.LogLvl;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.xy.arglasses.common.log.XySdkLogReporter;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

public class XFManager {
    private static final String TAG = "XFManager";
    /**
     * Set only on the init executor; true only while the last init returned 0 and no later
     * teardown or failure has cleared it.
     */
    private static volatile boolean isInit = false;
    private static volatile boolean nativeLoaded = false;
    /**
     * One thread, so overlapping initSDK calls run their teardown and init one after another.
     */
    private static final Executor sparkChainExecutor =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "SparkChain-Init");
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            });

    public static boolean isSparkChainInitialized() {
        return isInit;
    }

    private static void loadNativeLibraries() {
        // Loaded once per process; a failed load leaves the flag false, so the next initSDK tries
        // again.
        if (nativeLoaded) {
            return;
        }
        synchronized (XFManager.class) {
            if (nativeLoaded) {
                return;
            }
            String abis = Build.SUPPORTED_ABIS == null ? "" : String.join(",", Build.SUPPORTED_ABIS);
            try {
                System.loadLibrary("spark");
                System.loadLibrary("SparkChain");
                nativeLoaded = true;
                Log.d(TAG, "SparkChain native loaded, abis=" + abis);
            } catch (Throwable t) {
                nativeLoaded = false;
                Log.e(TAG, "SparkChain native load failed, abis=" + abis, t);
                // Rethrown so the Throwable handler in initSDK reports it and init is skipped.
                throw t;
            }
        }
    }

    public static void initSDK(Context context, String sn) {
        initSDK(context, sn, () -> true);
    }

    public static void initSDK(Context context, String sn, BooleanSupplier authStatusSupplier) {
        Log.e(TAG, "initSDK sn=====" + sn);
        final Context appContext = context.getApplicationContext();
        sparkChainExecutor.execute(() -> {
            try {
                if (!authStatusSupplier.getAsBoolean()) {
                    return;
                }
                loadNativeLibraries();
                if (isInit) {
                    // A result of 0 also discards the LLM model, and 18301 clears the flag without
                    // that step; any other code leaves isInit true, so the return below skips
                    // init.
                    int uninit = SparkChain.getInst().unInit();
                    if (uninit == 0) {
                        XFLLMManager.getInstance().cleanup();
                        isInit = false;
                    }
                    if (uninit == 18301) {
                        isInit = false;
                    }
                }
                if (isInit) {
                    return;
                }
                // Checked again after teardown, so if the supplier now returns false the SDK stays
                // uninitialized.
                if (!authStatusSupplier.getAsBoolean()) {
                    return;
                }

                SparkChainConfig config = SparkChainConfig.builder();

                File externalRoot = appContext.getExternalFilesDir(null);
                // getExternalFilesDir returns null when external storage is unavailable; internal
                // storage is used then.
                File baseDir = (externalRoot == null) ? appContext.getFilesDir() : externalRoot;
                File logDir = new File(baseDir, "AI");
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                File logFile = new File(logDir, "SparkChain.log");
                config.appID("YOUR_APP_ID")
                        .apiKey("YOUR_API_KEY")
                        .apiSecret("YOUR_API_SECRET")
                        .logPath(logFile.getAbsolutePath())
                        .logLevel(LogLvl.DEBUG.getValue())
                        .uid(sn);

                int initResult = SparkChain.getInst().init(appContext, config);
                if (initResult == 0) {
                    isInit = true;
                    Log.d(TAG, "SDK初始化成功");
                } else {
                    isInit = false;
                    Log.e(TAG, "SDK初始化失败，错误码:" + initResult);
                    XySdkLogReporter.sparkChainInitFailed(initResult, "");
                }

            } catch (Throwable t) {
                isInit = false;
                Log.e(TAG, "SparkChain initSDK 异常", t);
                XySdkLogReporter.sparkChainInitThrowable(t);
            }
        });
    }

}
