/*
 * Resolves one root folder when the class first loads and derives every cache, voice, record and
 * chat path from it, and init creates those folders. The other methods are small file helpers:
 * recursive delete, copy, creating files and timestamped temp files in the cache folder, saving
 * bitmaps as JPEG, and keeping a device id as UTF-8 text in the root folder. They report failure
 * through false, null or an empty string instead of throwing.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用的文件目录和文件操作；目录都在应用的外部文件目录下(没有时用内部目录)
 */
public class FileUtil {

    public enum FileType {IMG, AUDIO, VIDEO}

    /**
     * Computed once during class initialisation and declared first, because the fields below are
     * built from it in order. The path ends with / so names can be appended directly.
     */
    private static final String ROOT = rootDir();
    public static final String ES = ROOT;
    public static final String CACHE_PATH = ROOT + "cache/";
    public static final String cacheDir = CACHE_PATH;
    public static final String VOICE_DIR = ROOT + "voice/";
    public static final String SOUND_DIR = ROOT + "sound/";
    public static final String HEAD_PHOTO_PATH = ROOT + "headpho.jpg";
    public static final String keywordFilePath = ROOT + "keyword.txt";
    public static final String liveCoverPath = ROOT + "livecover.jpg";
    public static final String MP3_FILE_PATH = ROOT + "record.mp3";
    public static final String PCM_FILE_PATH = ROOT + "record.pcm";
    public static final String RECORD_PATH_PREFIX = ROOT + "record_";
    /**
     * chatDir is not in the createDirs list, but it is created as the parent of voiceDir and
     * videoDir.
     */
    public static final File chatDir = new File(ROOT + "chat");
    public static final String voiceDir = ROOT + "chat/voice/";
    public static final String videoDir = ROOT + "chat/video/";
    private static final String UDID_FILE = ROOT + "udid";

    private static String rootDir() {
        // Tries the app's external files folder, then its internal files folder. Only when no
        // application instance exists yet does it fall back to a folder on shared external
        // storage.
        Context context = MiChatApplication.getInstance();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "michat");
        }
        return base.getPath() + "/";
    }

    public static void init() {
        createDirs();
    }

    public static void createDirs() {
        // mkdirs creates missing parents and leaves existing folders alone, and its results are
        // ignored.
        for (String dir : new String[]{ROOT, CACHE_PATH, VOICE_DIR, SOUND_DIR, voiceDir, videoDir}) {
            new File(dir).mkdirs();
        }
    }

    public static File getFile(String path) {
        return path == null || path.length() == 0 ? null : new File(path);
    }

    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because a directory must be empty before it can be deleted,
        // and listFiles gives null for a plain file. A child that fails to delete keeps the
        // directory in place, so the final result is false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            // Creates the target's folders first. An existing target is overwritten, and a failure
            // partway through returns false and can leave a partial target.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even when opening either of them failed.
            close(in);
            close(out);
        }
    }

    public static File createFile(File file) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // An existing file is left untouched, and the same File is returned whether or not
            // creation succeeded.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createFile(FileType type) {
        return createFile(getTempFile(type));
    }

    /**
     * 缓存目录下按时间命名的新文件
     */
    public static File getTempFile(FileType type) {
        // IMG gives .jpg, AUDIO gives .mp3, and any other value, null included, gives .mp4. The
        // name is the current time in milliseconds followed by the suffix.
        String suffix = type == FileType.IMG ? ".jpg" : type == FileType.AUDIO ? ".mp3" : ".mp4";
        new File(CACHE_PATH).mkdirs();
        return new File(CACHE_PATH + System.currentTimeMillis() + suffix);
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name. dir/photo.jpg gives jpg, while
        // a.b/file and name. both give an empty string.
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    public static String getCachePath(String name) {
        return CACHE_PATH + name;
    }

    /**
     * 存为缓存目录下的 jpg，返回路径；失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        // name is given without an extension. The image is written as JPEG at quality 90, and
        // createFile makes the cache folder if it is missing.
        File file = new File(CACHE_PATH + name + ".jpg");
        OutputStream out = null;
        try {
            createFile(file);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readUdid() {
        if (!fileExists(UDID_FILE)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(UDID_FILE);
            // The buffer is sized to the file's length and filled by one read. An empty file gives
            // an empty string.
            byte[] data = new byte[(int) new File(UDID_FILE).length()];
            int n = in.read(data);
            return n <= 0 ? "" : new String(data, 0, n, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    public static void saveUdid(String udid) {
        OutputStream out = null;
        try {
            // createFile makes the folder, and FileOutputStream truncates any old content, so only
            // the new id remains.
            out = new FileOutputStream(createFile(new File(UDID_FILE)));
            out.write(udid.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Accepts null and swallows errors from close.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
