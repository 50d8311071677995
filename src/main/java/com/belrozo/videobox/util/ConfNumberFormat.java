/*
 * Formats a conference number for display, using a formatter class named in a string resource when
 * one is configured and StringUtil.formatNumber otherwise. Overloads default the group separator
 * to '-' and the country code to 0, and the long versions convert through String.valueOf before
 * reaching the same string method.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.VideoBoxApplication;

import app.buildinfo.R;
import us.zoom.androidlib.utils.ResourceUtils;
import us.zoom.androidlib.utils.StringUtil;

public class ConfNumberFormat {

    public static String formatConfNumber(String confNumber) {
        return formatConfNumber(confNumber, 0);
    }

    public static String formatConfNumber(String confNumber, int countryCode) {
        return formatConfNumber(confNumber, '-', countryCode);
    }

    public static String formatConfNumber(String confNumber, char groupSeparator) {
        return formatConfNumber(confNumber, groupSeparator, 0);
    }

    public static String formatConfNumber(String confNumber, char groupSeparator, int countryCode) {
        // The class name is read and the class loaded on every call; it needs an accessible
        // no-argument constructor and must implement NumberFormatter.
        String formatterImplClsStr = ResourceUtils
                .getString(VideoBoxApplication.getInstance(), R.string.zm_config_ext_client_conf_number_format_impl);
        if (!StringUtil.isEmptyOrNull(formatterImplClsStr)) {
            try {
                Class<?> clsFormatterImpl = Class.forName(formatterImplClsStr);
                NumberFormatter formatter = (NumberFormatter) clsFormatterImpl.newInstance();
                return formatter.format(confNumber, groupSeparator, countryCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return StringUtil.formatNumber(confNumber, groupSeparator, countryCode);
    }

    public static String formatConfNumber(long confNumber) {
        return formatConfNumber(confNumber, 0);
    }

    public static String formatConfNumber(long confNumber, int countryCode) {
        return formatConfNumber(confNumber, '-', countryCode);
    }

    public static String formatConfNumber(long confNumber, char groupSeparator) {
        return formatConfNumber(confNumber, groupSeparator, 0);
    }

    public static String formatConfNumber(long confNumber, char groupSeparator, int countryCode) {
        return formatConfNumber(String.valueOf(confNumber), groupSeparator, countryCode);
    }
}
