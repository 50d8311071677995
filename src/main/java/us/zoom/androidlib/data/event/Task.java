package us.zoom.androidlib.data.event;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.Target;

/**
 * A piece of UI work queued on an EventTaskManager and run once its target is attached.
 */
public abstract class Task {
    private final String name;

    public Task() {
        this(null);
    }

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void run(@NonNull Target target);
}
