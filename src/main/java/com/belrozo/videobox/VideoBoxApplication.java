package com.belrozo.videobox;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.lifecycle.ProcessStatusAdapter;
import com.belrozo.videobox.common.lifecycle.ProcessStatusMonitor;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.List;

/**
 * The application: holds the global context the rest of the app reaches through its statics.
 */
public class VideoBoxApplication extends Application {
    @Nullable
    private static VideoBoxApplication instance;
    private int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ProcessStatusMonitor.getInstance().addListener(new ProcessStatusAdapter() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
            }
        });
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

    /**
     * Makes the application known when the process started without it being created, as the
     * context given is the application.
     */
    public static void initialize(@Nullable Context context, boolean isConfProcess, int processType) {
        if (instance == null && context != null && context.getApplicationContext() instanceof VideoBoxApplication) {
            instance = (VideoBoxApplication) context.getApplicationContext();
        }
    }

    /** Starts the engine in the app's main process. */
    public void initPTMainboard() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (!mainboard.isInitialized()) {
            mainboard.initialize();
        }
    }

    /** True while a meeting runs in this process. */
    public boolean isConfProcessRunning() {
        return PTApp.getInstance().hasActiveCall();
    }

    /** True while one of the app's activities is started, that is visible to the user. */
    public boolean isAppInFront() {
        return startedActivityCount > 0;
    }

    /** True in the app's main process, the one that runs the engine's PT app. */
    public boolean isPTApp() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }
}
