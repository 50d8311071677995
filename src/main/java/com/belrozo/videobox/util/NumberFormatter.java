package com.belrozo.videobox.util;

/**
 * A formatter of conference numbers that the configuration may name in place of the default
 * grouping; ConfNumberFormat makes one with its public no-argument constructor.
 */
public interface NumberFormatter {
    String format(String number, char groupSeparator, int countryCode);
}
