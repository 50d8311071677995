package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * File checks and file size texts.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** True for a path naming a file or folder that exists; false for null or "". */
    public static boolean isFileExist(@Nullable String path) {
        return !NullSafe.isEmptyOrNull(path) && new File(path).exists();
    }

    /** The size in bytes as the system writes it, such as "2.00 kB"; "" without a context. */
    @NonNull
    public static String formatFileSize(@Nullable Context context, long size) {
        return context == null ? "" : Formatter.formatFileSize(context, size);
    }
}
