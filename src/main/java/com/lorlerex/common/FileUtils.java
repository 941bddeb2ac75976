package com.lorlerex.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorlerex.boot.BaseEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local files of the app: existence checks, bitmaps saved as JPEG, the report cache file,
 * whole-file reads and writes.
 */
public class FileUtils {
    /**
     * Only this exact prefix is stripped.
     */
    private static final String FILE_SCHEME = "file://";

    private static Context context() {
        return BaseEngine.getInstance().getContext();
    }

    /** True when path names an existing local file. */
    public static boolean fileExists(String path) {
        // isFile is false for directories, so a folder path returns false.
        return !TextUtils.isEmpty(path) && new File(getLocalPath(path)).isFile();
    }

    /** True when path names an existing local file that is not empty. */
    public static boolean isNotEmpty(String path) {
        return fileExists(path) && new File(getLocalPath(path)).length() > 0;
    }

    public static boolean isLocalPath(String path) {
        // Accepts absolute paths and file URIs; a relative path such as "a.jpg" gives false.
        return path != null && (path.startsWith("/") || path.startsWith(FILE_SCHEME));
    }

    public static String getLocalPath(String path) {
        return path != null && path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }

    public static String normalizePath(String path) {
        return path == null ? null : new File(getLocalPath(path)).getPath();
    }

    public static long getFileSize(File file) {
        // Returns 0 for null, missing files and directories alike.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static File getChildDir(File parent, String name) {
        File dir = new File(parent, name);
        // The File is returned whether or not mkdirs succeeds; callers see any failure only when
        // they write into it.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file in the app's external (or internal) cache folder; created empty when asked. */
    public static File getCacheFile(boolean external, String name, boolean create) {
        // The external cache directory can be null, for example when the storage is not mounted,
        // and then the internal cache is used.
        File dir = external ? context().getExternalCacheDir() : null;
        if (dir == null) {
            dir = context().getCacheDir();
        }
        File file = new File(getChildDir(dir, "images"), name);
        if (create) {
            try {
                // createNewFile does nothing when the file exists, so an existing file keeps its
                // content.
                file.createNewFile();
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
        return file;
    }

    /** Saves the bitmap as a new JPEG named after the user; null when it cannot be written. */
    public static File saveBitmap(Bitmap bitmap, int uin) {
        File dir = getChildDir(context().getFilesDir(), "pictures");
        // The name is the uin, an underscore and the current milliseconds, such as
        // "42_<millis>.jpg".
        File file = new File(dir, uin + "_" + System.currentTimeMillis() + ".jpg");
        return saveBitmap(bitmap, file) ? file : null;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the return value of compress is passed on, and the stream is
            // closed either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger2.log(e);
            return false;
        }
    }

    public static String getFilePathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs already hold the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads the MediaStore DATA column; a null cursor or an empty result yields null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    /** Where the report service keeps the reports not yet sent. */
    public static File getReportFile() {
        return new File(context().getFilesDir(), "report.dat");
    }

    public static boolean writeBytes(byte[] data, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates an existing file before writing.
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.log(e);
            return false;
        }
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The buffer is sized from the length at the start; an empty file gives a zero-length
        // array, not null.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full.
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    // End of stream before the buffer is full means the file shrank, and the
                    // partial data is dropped.
                    return null;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            Logger2.log(e);
            return null;
        }
    }
}
