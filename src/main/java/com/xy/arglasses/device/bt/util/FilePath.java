/*
 * Builds absolute paths under one app-specific base folder and makes sure each folder exists
 * before returning it. Every path getter calls getBasePath first, which picks the external files
 * directory or, when that is unavailable, the internal files directory, and creates the base
 * folder; the getter then appends its subfolder name and creates that too. The create methods only
 * compose File objects with prefixed, time-based names inside those folders and do not create the
 * files on disk. clearShareTextPath empties the share-text folder through a depth-first delete
 * that keeps the folder itself.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;

import com.xy.ksdk.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件目录管理。
 * 负责：
 * - 基础目录管理
 * - 文件创建管理
 * - 清理策略管理
 */
public class FilePath {
    /** 文件统一存储路径 */
    private static final String BASE_DIR = "xysmart";
    /** APP日志路径 */
    private static final String FILE_LOG = "/log";
    /** APP音乐路径 */
    private static final String FILE_MUSIC = "/music";
    /** APP图片路径 */
    private static final String FILE_PHOTO = "/photo";
    /** APP BLE图片路径 */
    private static final String FILE_PHOTO_BLE = "/photo_ble";
    /** APP BT图片路径 */
    private static final String FILE_PHOTO_BT = "/photo_bt";
    /** APP视频路径 */
    private static final String FILE_VIDEO = "/video";
    /** APP视频封面路径 */
    private static final String FILE_VIDEO_COVER = "/video_cover";
    /** APP录音路径 */
    private static final String FILE_AUDIO = "/audio";
    /** APP翻译仪录音路径 */
    private static final String FILE_AUDIO_TRANSLATION = "/translation";
    /** APP转写录音路径 */
    private static final String FILE_AUDIO_TRANSCRIPTION = "/transcription";
    /** APP对话录音路径 */
    private static final String FILE_AUDIO_DIALOGUE = "/dialogue";
    /** APP更新路径 */
    private static final String FILE_UPDATE = "/update";
    /** APP缓存路径 */
    private static final String FILE_TEMP = "/temp";
    /** APP文本分享路径 */
    private static final String FILE_SHARE_TEXT = "/share_text";
    /** 录音文件名前缀：翻译仪 */
    private static final String AUDIO_NAME_PREFIX_TRANSLATION = "TBFY";
    /** 录音文件名前缀：转写 */
    private static final String AUDIO_NAME_PREFIX_TRANSCRIPTION = "REC";
    /** 录音文件名前缀：对话 */
    private static final String AUDIO_NAME_PREFIX_DIALOGUE = "DHFY";
    /** 文本分享文件名前缀：AI */
    private static final String SHARE_TEXT_NAME_PREFIX_AI = "AI_";

    /**
     * getExternalFilesDir returns null when shared storage is not available, and the fallback
     * keeps the result non-null; since the choice is made again on every call, a path saved
     * earlier may point at a different root than a later call returns.
     */
    public static String getBasePath(Context context){
        File baseFile;
        File externalDirectoryFile = context.getExternalFilesDir(null);
        if (externalDirectoryFile != null) {
            baseFile = externalDirectoryFile;
        } else {
            baseFile = context.getFilesDir();
        }
        String filePath = new File(baseFile, BASE_DIR).getAbsolutePath();
        FileUtil.mkdirs(filePath);
        return filePath;
    }

    public static String getLogPath(Context context) {
        // Subfolder constants start with a slash and getAbsolutePath leaves no trailing one, so
        // plain concatenation yields base plus /log with exactly one separator.
        String filePath = getBasePath(context) + FILE_LOG;
        // Checking the folder on every call costs a file-system lookup per call but lets the
        // caller write into the returned path straight away.
        ensureExist(filePath);
        return filePath;
    }

    public static String getMusicPath(Context context) {
        String filePath = getBasePath(context) + FILE_MUSIC;
        ensureExist(filePath);
        return filePath;
    }

    public static String getPhotoPath(Context context) {
        String filePath = getBasePath(context) + FILE_PHOTO;
        ensureExist(filePath);
        return filePath;
    }

    public static String getPhotoBlePath(Context context) {
        String filePath = getBasePath(context) + FILE_PHOTO_BLE;
        ensureExist(filePath);
        return filePath;
    }

    public static String getPhotoBTPath(Context context) {
        String filePath = getBasePath(context) + FILE_PHOTO_BT;
        ensureExist(filePath);
        return filePath;
    }

    public static String getVideoCoverPath(Context context) {
        String filePath = getBasePath(context) + FILE_VIDEO_COVER;
        ensureExist(filePath);
        return filePath;
    }

    public static String getVideoPath(Context context) {
        String filePath = getBasePath(context) + FILE_VIDEO;
        ensureExist(filePath);
        return filePath;
    }

    public static String getAudioPath(Context context) {
        String filePath = getBasePath(context) + FILE_AUDIO;
        ensureExist(filePath);
        return filePath;
    }

    public static String getTranslationAudioPath(Context context) {
        String filePath = getBasePath(context) + FILE_AUDIO_TRANSLATION;
        ensureExist(filePath);
        return filePath;
    }

    public static String getTranscriptionAudioPath(Context context) {
        String filePath = getBasePath(context) + FILE_AUDIO_TRANSCRIPTION;
        ensureExist(filePath);
        return filePath;
    }

    public static String getDialogueAudioPath(Context context) {
        String filePath = getBasePath(context) + FILE_AUDIO_DIALOGUE;
        ensureExist(filePath);
        return filePath;
    }

    /**
     * Returns a File for a new .pcm name without creating it on disk; the caller opens and writes
     * it. The pcm and wav methods each build their own suffix, so nothing here ties a pcm name to
     * its wav name.
     */
    public static File createTranslationAudioPcmFile(Context context) {
        return new File(getTranslationAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_TRANSLATION, ".pcm"));
    }

    public static File createTranslationAudioWavFile(Context context) {
        return new File(getTranslationAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_TRANSLATION, ".wav"));
    }

    public static File createTranscriptionAudioPcmFile(Context context) {
        return new File(getTranscriptionAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_TRANSCRIPTION, ".pcm"));
    }

    public static File createTranscriptionAudioWavFile(Context context) {
        return new File(getTranscriptionAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_TRANSCRIPTION, ".wav"));
    }

    public static File createDialogueAudioPcmFile(Context context) {
        return new File(getDialogueAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_DIALOGUE, ".pcm"));
    }

    public static File createDialogueAudioWavFile(Context context) {
        return new File(getDialogueAudioPath(context), buildAudioFileName(AUDIO_NAME_PREFIX_DIALOGUE, ".wav"));
    }

    public static String getUpdatePath(Context context) {
        String filePath = getBasePath(context) + FILE_UPDATE;
        ensureExist(filePath);
        return filePath;
    }

    public static String getTempPath(Context context) {
        String filePath = getBasePath(context) + FILE_TEMP;
        ensureExist(filePath);
        return filePath;
    }

    /**
     * This folder is both where the share-text files are made and what clearShareTextPath empties,
     * so any file made here is removed by the next clear.
     */
    public static String getShareTextPath(Context context) {
        String filePath = getBasePath(context) + FILE_SHARE_TEXT;
        ensureExist(filePath);
        return filePath;
    }

    /**
     * 创建翻译仪临时分享文本文件。
     *
     * @param context Context
     * @return 本次分享使用的临时文本文件
     */
    public static File createTranslationShareTextFile(Context context) {
        // Share-text names reuse the audio prefixes, so a translation share file is TBFY plus a
        // millisecond timestamp plus .txt.
        return createShareTextFile(context, AUDIO_NAME_PREFIX_TRANSLATION);
    }

    /**
     * 创建转写临时分享文本文件。
     *
     * @param context Context
     * @return 本次分享使用的临时文本文件
     */
    public static File createTranscriptionShareTextFile(Context context) {
        return createShareTextFile(context, AUDIO_NAME_PREFIX_TRANSCRIPTION);
    }

    /**
     * 创建对话临时分享文本文件。
     *
     * @param context Context
     * @return 本次分享使用的临时文本文件
     */
    public static File createDialogueShareTextFile(Context context) {
        return createShareTextFile(context, AUDIO_NAME_PREFIX_DIALOGUE);
    }

    /**
     * 创建 AI 分享文本文件。
     *
     * @param context Context
     * @return 本次分享使用的临时文本文件
     */
    public static File createAiShareTextFile(Context context) {
        return createShareTextFile(context, SHARE_TEXT_NAME_PREFIX_AI);
    }

    /**
     * 清空文本分享缓存目录。
     *
     * @param context Context
     */
    public static void clearShareTextPath(Context context) {
        // getShareTextPath creates the folder first, so clearDirectory finds an existing directory
        // unless that creation failed.
        clearDirectory(new File(getShareTextPath(context)));
    }

    /**
     * 确保目录存在。
     *
     * @param filePath 目录路径
     */
    private static void ensureExist(String filePath){
        // mkdirs also creates missing parents; its boolean result is ignored, so a failure shows
        // only when a caller later tries to write into the folder.
        File dir = new File(filePath);
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    /**
     * 创建文本分享临时文件对象。
     *
     * @param context Context
     * @param prefix 文件名前缀
     * @return 临时文本文件对象
     */
    private static File createShareTextFile(Context context, String prefix) {
        return new File(getShareTextPath(context), buildShareTextFileName(prefix));
    }

    /**
     * 生成录音文件名。
     *
     * @param prefix 文件名前缀
     * @param extension 文件后缀
     * @return 录音文件名
     */
    private static String buildAudioFileName(String prefix, String extension) {
        // The suffix comes from TimeUtil; this method only places it between the prefix and the
        // extension, which carries its own dot.
        return prefix + TimeUtil.generateRecordIdCompactTimeSuffix() + extension;
    }

    /**
     * 生成文本分享临时文件名。
     *
     * @param prefix 文件名前缀
     * @return 文本分享临时文件名
     */
    private static String buildShareTextFileName(String prefix) {
        // Locale.US keeps the digits ASCII whatever the device locale. The pattern is 17
        // characters long and SSS means milliseconds, so AI_ plus 17 digits plus .txt gives a
        // 24-character name.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        // Two calls in the same millisecond with the same prefix produce the same name, so both
        // File objects point at one file.
        return prefix + timestamp + ".txt";
    }

    /**
     * 清空目录下的全部内容，但保留目录本身。
     *
     * @param directory 目标目录
     */
    private static void clearDirectory(File directory) {
        // Returns quietly on null, missing or non-directory input, so a path that points at a
        // plain file leaves that file in place.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or when the path is not a directory; the method
        // then does nothing.
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        // Each child is deleted rather than the directory itself, so the folder remains and the
        // next getter call finds it already there.
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    /**
     * 递归删除文件或目录。
     *
     * @param file 待删除文件或目录
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Directories are emptied before their own delete, since File.delete fails on a non-empty
        // directory; for share_text/a/b.txt, b.txt goes first, then a.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // The result of delete is ignored, so an entry that cannot be removed stays behind and the
        // caller's loop carries on with its siblings.
        file.delete();
    }
}
