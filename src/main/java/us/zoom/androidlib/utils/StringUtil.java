package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * String helpers: emptiness and the grouping of long numbers for reading.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmptyOrNull(@Nullable String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Splits a number of 9 digits or more into three groups joined by the separator: three digits,
     * then the rest halved with the longer half last (9 digits 3-3-3, 10 digits 3-3-4, 11 digits
     * 3-4-4). Shorter numbers and texts with anything but digits come back unchanged, null as "".
     * The country code is for formatters configured in its place; this grouping does not use it.
     */
    @NonNull
    public static String formatNumber(@Nullable String number, char separator, int countryCode) {
        if (number == null) {
            return "";
        }
        if (number.length() < 9 || !number.matches("\\d+")) {
            return number;
        }
        int second = 3 + (number.length() - 3) / 2;
        return number.substring(0, 3) + separator + number.substring(3, second) + separator
                + number.substring(second);
    }
}
