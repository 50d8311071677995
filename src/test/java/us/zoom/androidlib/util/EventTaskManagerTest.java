/*
 * Checks that tasks handed to the manager wait while no target is attached and run against the
 * target once attach is called. With a target attached, schedule runs a task at once, while
 * runOnMain posts it to the main looper. The tagged variants replace a pending task that has the
 * same tag, and cancelAll drops everything.
 */
package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;

@RunWith(RobolectricTestRunner.class)
public class EventTaskManagerTest {
    /**
     * Names of tasks in the order they ran, shared by every task that task() builds.
     */
    private final List<String> ran = new ArrayList<>();
    private final Target target = new Target() {
    };

    private Task task(final String name) {
        return new Task(name) {
            @Override
            public void run(@NonNull Target target) {
                ran.add(getName());
            }
        };
    }

    @Test
    public void queuesWhileDetachedAndRunsInOrderOnAttachTaggedReplacePending() {
        EventTaskManager manager = new EventTaskManager();
        manager.schedule(task("first"));
        // "new" later replaces "old" under the same tag. It runs after "second", so the
        // replacement takes a new place at the end of the queue.
        manager.scheduleTagged("tag", task("old"));
        manager.schedule(task("second"));
        manager.scheduleTagged("tag", task("new"));
        manager.runOnMain(task("posted"));
        assertTrue(manager.hasPending());
        // Idling the main looper runs nothing while detached, not even the posted task.
        ShadowLooper.idleMainLooper();
        assertTrue(ran.isEmpty());

        manager.attach(target);
        assertFalse(manager.hasPending());
        assertEquals(Arrays.asList("first", "second", "new", "posted"), ran);

        // With a target attached, schedule runs the task at once, but runOnMainTagged waits for
        // the looper.
        manager.schedule(task("now"));
        manager.runOnMainTagged("t", task("later"));
        assertEquals("now", ran.get(ran.size() - 1));
        ShadowLooper.idleMainLooper();
        assertEquals("later", ran.get(ran.size() - 1));
    }

    @Test
    public void cancelAllDropsTasksUntilAttachedAgainAndFragmentsNotAddedAreSkipped() {
        EventTaskManager manager = new EventTaskManager();
        manager.schedule(task("dropped"));
        manager.runOnMain(task("posted before cancel"));
        manager.cancelAll();
        // A task scheduled after cancelAll is dropped too, so attach finds nothing to run.
        manager.schedule(task("after cancel"));
        ShadowLooper.idleMainLooper();
        assertFalse(manager.hasPending());
        manager.attach(target);
        assertTrue(ran.isEmpty());

        manager.detach(target);
        manager.schedule(task("queued"));
        // A fragment that was never added does not count as an attached target. Both the queued
        // task and the later one are dropped rather than kept.
        manager.attach(new TargetFragment());
        manager.schedule(task("skipped"));
        assertTrue(ran.isEmpty());
        assertFalse(manager.hasPending());
    }

    public static class TargetFragment extends Fragment implements Target {
    }
}
