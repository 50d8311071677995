/*
 * Builds an uppercase abbreviation of a name split on single whitespace characters. Two leading
 * Latin-letter tokens give their initials. Other multi-token names give the last two characters of
 * the final token, and a single token gives its first character. Examples: "anna lee" gives "AL",
 * "李 小明" gives "小明", "bob" gives "B", and null gives an empty string.
 */
package com.fenratia.zhumu.util;

import java.util.Locale;

import us.zoom.androidlib.util.NameAbbreviator;
import us.zoom.androidlib.utils.NullSafe;

public class ZhumuCNNameAbbrGenerator implements NameAbbreviator {

    public ZhumuCNNameAbbrGenerator() {
    }

    /**
     * The start is clamped at 0, so a one-character token such as "明" is returned whole.
     */
    private String getLast2Chars(String name) {
        int start = name.length() - 2;
        if (start < 0) {
            start = 0;
        }
        return name.substring(start);
    }

    @Override
    public String getNameAbbreviation(String name, Locale locale) {
        if (name == null) {
            return "";
        } else {
            String result = "";
            // Splits on each single whitespace character, so a leading or doubled space produces
            // empty tokens that count toward the length; for example, " bob" gives two tokens, ""
            // and "bob".
            String[] nameArray = name.split("\\s");
            if(nameArray.length >= 2){
                if(NullSafe.isLatinLetters(nameArray[0]) && NullSafe.isLatinLetters(nameArray[1])){
                    String firstInitial = "";
                    // These length checks guard against the empty tokens that split can yield.
                    if(nameArray[0].length() > 0){
                        firstInitial = String.valueOf(nameArray[0].charAt(0));
                    }
                    String secondInitial = "";
                    if(nameArray[1].length() > 0){
                        secondInitial = String.valueOf(nameArray[1].charAt(0));
                    }
                    result = firstInitial + secondInitial;
                }else {
                    // When either of the first two tokens is not Latin letters, the abbreviation is the last
                    // two characters of the final token.
                    result = getLast2Chars(nameArray[nameArray.length - 1]);
                }

            }else {
                int nameLength = name.length();
                if (nameLength == 0) {
                    result = name;
                } else {
                   result =  name.substring(0, 1);
                }
            }

            // Uppercasing uses the device default locale, so the result for Latin letters can
            // differ by locale, for example for i in a Turkish locale.
            return result.toUpperCase(Locale.getDefault());
        }
    }

}
