package us.zoom.androidlib.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.widget.ZMTip;

/**
 * A fragment that lays a tip over its activity's content. Subclasses make the tip in onCreateTip;
 * the tip's view state is saved under "tipState". Its own EventTaskManager runs tasks against the
 * tip while it is resumed.
 */
public abstract class ZMTipFragment extends Fragment implements Target {
    private static final String KEY_TIP_STATE = "tipState";

    @Nullable
    private ZMTip tip;

    public abstract ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tip = onCreateTip(inflater.getContext(), inflater, savedInstanceState);
        return tip;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tip != null) {
            SparseArray<Parcelable> tipState = new SparseArray<>();
            tip.saveHierarchyState(tipState);
            outState.putSparseParcelableArray(KEY_TIP_STATE, tipState);
        }
    }

    @Override
    public void onDestroyView() {
        tip = null;
        super.onDestroyView();
    }

    /**
     * Lays the tip over the content of the fragment manager's activity.
     */
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        fragmentManager.beginTransaction().add(android.R.id.content, this, tag).commit();
    }

    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private final FragmentTaskManager taskManager = new FragmentTaskManager(this);

    /**
     * @throws IllegalStateException before the tip is created or after it is destroyed
     */
    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return taskManager.getOrThrow();
    }
}
