/*
 * Stand-in for the engine's account settings: masking of sensitive user info, which the stand-in's accounts leave off.
 */
package com.belrozo.videobox.ptapp;

public class PTSettingHelper {
    public boolean isEnableMaskInfo() {
        return false;
    }

    /** Keeps the first and last character of each part before and after '@', masking the rest. */
    public String getMaskSensitiveInfo(String info) {
        if (info == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder();
        for (String part : info.split("(?=@)|(?<=@)")) {
            if (part.length() <= 2 || part.equals("@")) {
                masked.append(part);
            } else {
                masked.append(part.charAt(0)).append("***").append(part.charAt(part.length() - 1));
            }
        }
        return masked.toString();
    }
}
