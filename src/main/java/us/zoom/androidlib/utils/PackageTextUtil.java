package us.zoom.androidlib.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/**
 * Reads texts kept by the app for its own package.
 */
public final class PackageTextUtil {
    private PackageTextUtil() {
    }

    /** The UTF-8 bytes of a value kept for the given package, or null when there is none. */
    @Nullable
    public static byte[] getBytesForPackage(@Nullable Context context, @Nullable String value, @Nullable String packageName) {
        if (context == null || NullSafe.isEmptyOrNull(value) || !context.getPackageName().equals(packageName)) {
            return null;
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
