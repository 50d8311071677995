package com.belrozo.cmmlib;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Where the app keeps its own data files.
 */
public class AppUtil {

    /** The app's private files folder, without a trailing '/'. */
    @NonNull
    public static String getDataPath() {
        return VideoBoxApplication.getNonNullInstance().getFilesDir().getAbsolutePath();
    }
}
