package us.zoom.androidlib.app;

import android.app.Dialog;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base dialog fragment of the app.
 */
public class ZMDialogFragment extends DialogFragment implements Target {

    /**
     * What a dialog is shown for, kept in its arguments.
     */
    public static class Params implements Parcelable {
        public int intValue;

        public Params(int intValue) {
            this.intValue = intValue;
        }

        protected Params(@NonNull Parcel in) {
            intValue = in.readInt();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(intValue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }

    /**
     * Whether a dialog may be shown under the tag: not while one is already there, whatever it
     * was shown for.
     */
    public static boolean shouldShow(@Nullable FragmentManager fragmentManager, @NonNull String tag, @Nullable Params params) {
        return fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * The dialog of a fragment that has nothing to show.
     */
    @NonNull
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }

    /**
     * Closes the dialog fragment; with allowStateLoss also after its activity saved its state.
     */
    public void finishFragment(boolean allowStateLoss) {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    private final FragmentTaskManager taskManager = new FragmentTaskManager(this);

    /**
     * The fragment's own task manager: its tasks run against this fragment while it is resumed.
     *
     * @throws IllegalStateException before the fragment is created or after it is destroyed
     */
    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return taskManager.getOrThrow();
    }
}
