package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers.
 */
public final class NullSafe {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern LATIN_LETTERS = Pattern.compile("^[A-Za-z]*$");

    private NullSafe() {
    }

    public static boolean isEmptyOrNull(@Nullable CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isEmptyOrBlank(@Nullable String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(@Nullable CharSequence s) {
        return isEmptyOrNull(s);
    }

    @NonNull
    public static String nonNull(@Nullable String s) {
        return s == null ? "" : s;
    }

    /**
     * Null becomes the empty string; any other string is returned as it is.
     */
    @NonNull
    public static String safeString(@Nullable String s) {
        return nonNull(s);
    }

    /**
     * True when both are null or both hold the same characters; null and "" differ.
     */
    public static boolean isSameString(@Nullable String s1, @Nullable String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equals(s2);
    }

    public static boolean isValidEmail(@Nullable String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** True for text of Latin letters only, the empty string included. */
    public static boolean isLatinLetters(@Nullable String s) {
        return s != null && LATIN_LETTERS.matcher(s).matches();
    }

    /** UTF-8 bytes of the characters, without making a String of them. */
    @NonNull
    public static byte[] toBytes(@NonNull char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }
}
