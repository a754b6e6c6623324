/*
 * Formats durations and clock times, and builds time-based file names and record IDs. The three
 * history ID builders share one atomic last-used millisecond, so IDs they hand out in this process
 * never repeat.
 */
package com.xy.arglasses.device.bt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 时间格式化与基于时间的文件名、记录 ID。
 */
public class TimeUtil {

    /**
     * Last millisecond used for a record ID. It starts at 0 and only grows.
     */
    private static final AtomicLong lastRecordMillis = new AtomicLong();

    /** 音频时长：不足一小时为 mm:ss，否则 h:mm:ss。 */
    public static String formatAudioDuration(long ms) {
        // Negative input counts as 0. For example, 3725000 ms is 3725 s, which gives h=1, m=2, s=5
        // and "1:02:05", while 65000 ms gives "01:05".
        long totalSec = Math.max(0, ms) / 1000;
        long h = totalSec / 3600;
        long m = totalSec % 3600 / 60;
        long s = totalSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatAudioDuration(int ms) {
        return formatAudioDuration((long) ms);
    }

    /** 月/日 时:分 */
    public static String formatTime_MMDD_DDHH(long timeMs) {
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /** 分:秒（分钟不封顶）。 */
    public static String formatWaitTime_mmss(long ms) {
        long totalSec = Math.max(0, ms) / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", totalSec / 60, totalSec % 60);
    }

    /** 发给眼镜的录制文件名（本地时间 yyyyMMdd_HHmmss）。 */
    public static String generateTimeStr() {
        // The name has one-second resolution, so two calls within the same second return the same
        // name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** 紧凑时间后缀 yyyyMMddHHmmssSSS，同一毫秒内重复调用时顺延 1 ms，保证唯一。 */
    public static String generateRecordIdCompactTimeSuffix() {
        long now = System.currentTimeMillis();
        // If two calls both read now=N, the first gets N and the second gets N+1. If the clock
        // steps back, the value still rises, so the suffix can run slightly ahead of wall time.
        long t = lastRecordMillis.updateAndGet(last -> Math.max(last + 1, now));
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(t));
    }

    public static String generateTranslationHistoryRecordId() {
        return "translation_" + generateRecordIdCompactTimeSuffix();
    }

    public static String generateTranscriptionHistoryRecordId() {
        return "transcription_" + generateRecordIdCompactTimeSuffix();
    }

    public static String generateDialogueHistoryRecordId() {
        return "dialogue_" + generateRecordIdCompactTimeSuffix();
    }
}
