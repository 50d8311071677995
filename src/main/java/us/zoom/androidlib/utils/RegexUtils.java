/*
 * Full-match check: the regex must match the whole input, and null input never matches.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean matches(String regex, @Nullable CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
