package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * The application: holds the global context the rest of the app reaches through its statics.
 */
public class VideoBoxApplication extends Application {
    @Nullable
    private static VideoBoxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Nullable
    public static VideoBoxApplication getInstance() {
        return instance;
    }

    @NonNull
    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created");
        }
        return instance;
    }

    @Nullable
    public static Context getGlobalContext() {
        return instance;
    }

    /** True while a meeting runs in this process. */
    public boolean isConfProcessRunning() {
        return PTApp.getInstance().hasActiveCall();
    }
}
