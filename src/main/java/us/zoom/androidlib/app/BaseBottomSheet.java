package us.zoom.androidlib.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet over the bottom of the screen: a dialog without a title, as wide as the screen, along
 * its bottom edge, showing the content view the subclass gives.
 */
public abstract class BaseBottomSheet extends ZMDialogFragment {

    /**
     * Closes the sheet shown under the tag; nothing without one.
     */
    public static void dismiss(@Nullable FragmentManager manager, @NonNull String tag) {
        if (manager == null) {
            return;
        }
        Fragment sheet = manager.findFragmentByTag(tag);
        if (sheet instanceof BaseBottomSheet) {
            ((BaseBottomSheet) sheet).dismiss();
        }
    }

    protected abstract View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return onGetContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
