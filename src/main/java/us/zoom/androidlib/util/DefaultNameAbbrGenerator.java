package us.zoom.androidlib.util;

import java.util.Locale;

/**
 * Initials of a name: the first letters of its first and last words ("Ann Lee Smith" gives "AS"),
 * or the first letter of a one-word name, upper-cased in the given locale. A null or blank name
 * gives "".
 */
public class DefaultNameAbbrGenerator implements NameAbbreviator {

    @Override
    public String getNameAbbreviation(String name, Locale locale) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        String abbreviation = words[0].substring(0, 1);
        if (words.length > 1) {
            abbreviation += words[words.length - 1].substring(0, 1);
        }
        return abbreviation.toUpperCase(locale);
    }
}
