package us.zoom.androidlib.util;

import java.util.Locale;

/**
 * Generates an abbreviation from a name.
 */

public interface NameAbbreviator {
    /**
     * Generates an abbreviation for the name, using the provided locale.
     */
    String getNameAbbreviation(String name, Locale locale);
}
