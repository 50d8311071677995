package us.zoom.androidlib.app;

import androidx.fragment.app.DialogFragment;

import us.zoom.androidlib.data.Target;

/**
 * Base dialog fragment of the app.
 */
public class ZMDialogFragment extends DialogFragment implements Target {

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
