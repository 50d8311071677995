package us.zoom.androidlib.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.common.lifecycle.ProcessStatusMonitor;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base activity: keeps the in-process activity stack, runs its EventTaskManager while it is
 * shown and reports start, resume and stop to ProcessStatusMonitor.
 */
public class ZMActivity extends FragmentActivity implements Target {
    private static final List<ZMActivity> activityStack = new ArrayList<>();

    private final EventTaskManager eventTaskManager = new EventTaskManager();
    private boolean active;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ProcessStatusMonitor.getInstance().notifyActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        eventTaskManager.attach(this);
        ProcessStatusMonitor.getInstance().notifyActivityResumed(this);
    }

    @Override
    protected void onPause() {
        active = false;
        eventTaskManager.detach(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProcessStatusMonitor.getInstance().notifyActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        eventTaskManager.cancelAll();
        activityStack.remove(this);
        super.onDestroy();
    }

    /** True while the activity is resumed. */
    public boolean isActive() {
        return active;
    }

    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    /** The topmost activity of the given class name, or null. */
    @Nullable
    public static ZMActivity getActivity(String className) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            ZMActivity activity = activityStack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    @Nullable
    public static ZMActivity getFrontActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public static int getInProcessActivityCountInStack() {
        return activityStack.size();
    }

    @Nullable
    public static Activity getInProcessActivityInStackAt(int index) {
        return index >= 0 && index < activityStack.size() ? activityStack.get(index) : null;
    }
}
