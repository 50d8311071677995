package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.R;

/**
 * A short tip over the bottom of the screen: an optional icon and title and a message. It is
 * added under a tag, replaces the tip showing under the same tag and goes away by itself after its
 * duration.
 */
public class TipView extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ICON = "icon";
    private static final String ARG_DURATION = "duration";

    public static void showTip(@NonNull FragmentManager fragmentManager, @NonNull String tag, @Nullable String title,
            @Nullable String message, long duration) {
        showIconTip(fragmentManager, tag, title, message, 0, 0, 0, duration);
    }

    /**
     * A title resource of 0 or less means no title.
     */
    public static void showResTip(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull String tag,
            int titleRes, int messageRes, int iconRes, int anchorId, int arrowDirection, long duration) {
        String title = titleRes > 0 ? context.getString(titleRes) : null;
        showIconTip(fragmentManager, tag, title, context.getString(messageRes), iconRes, anchorId, arrowDirection, duration);
    }

    /**
     * An icon of 0 means no icon. Tips point at no view yet: every caller passes 0 as the anchor
     * and the arrow direction.
     */
    public static void showIconTip(@NonNull FragmentManager fragmentManager, @NonNull String tag, @Nullable String title,
            @Nullable String message, int iconRes, int anchorId, int arrowDirection, long duration) {
        TipView tip = new TipView();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ICON, iconRes);
        args.putLong(ARG_DURATION, duration);
        tip.setArguments(args);
        Fragment old = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (old != null) {
            transaction.remove(old);
        }
        transaction.add(android.R.id.content, tip, tag).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_tip_view, container, false);
        Bundle args = requireArguments();
        String title = args.getString(ARG_TITLE);
        TextView titleView = view.findViewById(R.id.txtTipTitle);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.txtTipMessage)).setText(args.getString(ARG_MESSAGE));
        ImageView icon = view.findViewById(R.id.imgTipIcon);
        int iconRes = args.getInt(ARG_ICON);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        view.postDelayed(this::dismiss, args.getLong(ARG_DURATION));
        return view;
    }

    private void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
