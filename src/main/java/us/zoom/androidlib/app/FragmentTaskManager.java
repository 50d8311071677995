package us.zoom.androidlib.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * A fragment's own EventTaskManager: made when the fragment is created, running its tasks against
 * the fragment while it is resumed, dropped with them when it is destroyed.
 */
final class FragmentTaskManager implements LifecycleEventObserver {
    @NonNull
    private final Fragment fragment;
    @Nullable
    private EventTaskManager eventTaskManager;

    <T extends Fragment & Target> FragmentTaskManager(@NonNull T fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            eventTaskManager = new EventTaskManager();
        } else if (eventTaskManager == null) {
            return;
        } else if (event == Lifecycle.Event.ON_RESUME) {
            eventTaskManager.attach((Target) fragment);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            eventTaskManager.detach((Target) fragment);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            eventTaskManager.cancelAll();
            eventTaskManager = null;
        }
    }

    /**
     * @throws IllegalStateException before the fragment is created or after it is destroyed
     */
    @NonNull
    EventTaskManager getOrThrow() {
        if (eventTaskManager == null) {
            throw new IllegalStateException("no EventTaskManager: " + fragment);
        }
        return eventTaskManager;
    }
}
