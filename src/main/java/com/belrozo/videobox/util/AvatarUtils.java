/*
 * Builds the file path of an avatar image as AppUtil.getDataPath() plus "/avatar_" or, with
 * isConf, "/conf_avatar_", then an id part, '_' and the type. The two-argument overload is the
 * non-conference case, and a null or empty id gives null.
 */
package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;

public class AvatarUtils {

    @Nullable
    public static String getAvatarPath(int type, String nodeId) {
        return getAvatarPath(type, nodeId, false);
    }

    @Nullable
    public static String getAvatarPath(int type, @Nullable String nodeId, boolean isConf) {
        if (nodeId == null || nodeId.length() == 0) {
            return null;
        }
        int index = -1;
        String number;

        if (type == 0) {
            // take the part between '-' and '@'
            int indexm = nodeId.indexOf('-');
            index = nodeId.indexOf('@');
            // For type 0, "a-123@x" has '-' at 1 and '@' at 5, so the id part is "123" and the
            // path ends in "/avatar_123_0". Without both characters, or with '@' before '-', the
            // whole id is kept.
            if (indexm < 0 || index < 0 || index <= indexm) {
                number = nodeId;
            } else {
                number = nodeId.substring(indexm + 1, index);
            }
        } else {
            number = nodeId;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppUtil.getDataPath());
        if (isConf) {
            buffer.append("/conf_avatar_");
        } else {
            buffer.append("/avatar_");
        }
        // A leading '-' of number is dropped. For type 1, "-abc" gives "…_abc_1".
        if (number.startsWith("-")) {
            // drop the first character
            buffer.append(number.substring(1));
        } else {
            buffer.append(number);
        }
        buffer.append('_');
        buffer.append(type);
        return buffer.toString();
    }

}
