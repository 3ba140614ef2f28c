/*
 * Measures and deletes the app's cache and files directories. Sizes are summed recursively over
 * every file. Deletion empties a directory but keeps the directory itself. External storage is
 * touched only when it is mounted.
 */
package com.cylario.qdxhy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache folders (settings screen). */
public class DataCleanManager {

    /** Internal plus external cache size, in megabytes like the screen's "0.0M", e.g. "1.3M". */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        // Bytes are divided by 1024 twice, so 1,363,149 bytes gives "1.3M". Locale.US keeps the
        // decimal separator a dot.
        return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion with that entry's length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete() because File.delete only removes an empty
            // directory.
            deleteContents(child);
            child.delete();
        }
    }
}
