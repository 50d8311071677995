package us.zoom.androidlib.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/**
 * Hands texts such as a saved password on as bytes, to the app's own package only.
 */
public final class PackageTextUtil {
    private PackageTextUtil() {
    }

    /** The UTF-8 bytes of the value when the context belongs to the given package, else null. */
    @Nullable
    public static byte[] getBytesForPackage(@Nullable Context context, @Nullable String value, @Nullable String packageName) {
        if (context == null || NullSafe.isEmptyOrNull(value) || !context.getPackageName().equals(packageName)) {
            return null;
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
