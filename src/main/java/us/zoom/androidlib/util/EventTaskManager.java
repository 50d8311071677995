/*
 * Runs Task callbacks against a Target while one is attached and queues them while none is. Each
 * public dispatch call posts to a Handler when asked to or when called off the main thread.
 * dispatch then runs the task at once if a target is present and queues it otherwise, and attach
 * sets the target and runs the queue in order. A tagged task replaces an earlier queued task with
 * the same tag. cancelAll empties the queue and drops every later task until attach is called
 * again.
 */
package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.Vector;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;

public final class EventTaskManager {
    private static final String TAG = "EventTaskManager";
    private Target target;
    private Handler handler;

    private Vector<PendingTask> pending;
    /**
     * Set by cancelAll and cleared by attach; while it is set, dispatchTask and dispatch drop
     * incoming tasks.
     */
    private boolean released = false;

    static class PendingTask {
        String tag;
        Task task;

        PendingTask(String tag, Task task) {
            this.tag = tag;
            this.task = task;
        }
    }

    public EventTaskManager() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the manager
        // must be built on a thread that has one, and posted tasks run there.
        handler = new Handler();
        pending = new Vector<>();
    }

    public void attach(Target target) {
        released = false;
        // The target is stored before flushing so runTask finds it; queued tasks then run in the
        // order they were added.
        this.target = target;
        flushPending();
    }

    public boolean hasTarget() {
        return target != null;
    }

    public void onTargetReady(Target target) {
    }

    public void detach(Target target) {
        // With no target, later tasks are queued instead of run until attach is called.
        this.target = null;
    }

    public void onTargetDestroyed(Target target) {
        this.target = null;
    }

    private void runTask(Task task) {
        // A fragment target that is not added gets no call, and the task is not queued again, so
        // it is dropped.
        if ((target instanceof Fragment) && !((Fragment)target).isAdded()) {
            return;
        }
        if (target == null)
            return;
        task.run(target);
    }

    private void dispatch(String tag, final Task task) {
        if (released) {
            return;
        }
        if (hasTarget()) {
            runTask(task);
        } else {
            enqueue(tag, task);
        }
    }

    public void cancelAll() {
        pending.clear();
        released = true;
        target = null;
    }

    public boolean hasPending() {
        return pending.size() > 0;
    }

    public void clearTarget(Target target) {
        this.target = null;
    }

    // ========== dispatch methods. ============
    public void runOnMain(Task task) {
        dispatchTask(null, task, true);
    }

    private void enqueue(String tag, Task task) {
        PendingTask pt = new PendingTask(tag, task);
        // Untagged tasks, and tasks with an empty tag, always append, so any number of them can
        // wait in the queue.
        if (tag == null || tag.length() == 0) {
            pending.add(pt);
            return;
        }

        // A tagged task replaces an earlier pending task with the same tag.
        removePending(tag);

        pending.add(pt);
    }

    private void flushPending() {
        // flushPending does not check released; attach has just cleared it, and runTask may still
        // drop each task for a fragment that is not added.
        for (PendingTask p : pending) {
            runTask(p.task);
        }
        pending.clear();
    }

    public void schedule(final Task task) {
        dispatchTask(null, task, false);
    }

    public void runOnMainTagged(final String tag, final Task task) {
        dispatchTask(tag, task, true);
    }

    public void scheduleTagged(final String tag, final Task task) {
        dispatchTask(tag, task, false);
    }

    // Posts to the handler when alwaysPost is set or off the main thread, otherwise dispatches at once.
    private void dispatchTask(final String tag, final Task task, boolean alwaysPost) {
        if (task == null) {
            return;
        }
        if (released) {
            return;
        }

        if (alwaysPost || Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // released and the target are read again when the posted runnable runs, since
                    // either may have changed after posting.
                    dispatch(tag, task);
                }
            });
        } else {
            dispatch(tag, task);
        }
    }

    private void removePending(String tag) {
        // Only the first match is removed; enqueue removes before it adds, so at most one task per
        // tag is ever queued.
        for (int i = 0; i < pending.size(); i++) {
            if (tag.equals(pending.get(i).tag)) {
                pending.remove(i);
                break;
            }
        }
    }
}
