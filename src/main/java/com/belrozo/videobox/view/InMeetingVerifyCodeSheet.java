/*
 * Bottom sheet that shows the end-to-end meeting security code split across eight text views, plus
 * a label saying how long ago the code was updated. onViewCreated binds the back button and time
 * label, then bindCodeViews collects the eight code views, and refreshSecurityCode fills them from
 * ConfMgr. refreshSecurityCode does nothing until binding has happened, because codeViews is still
 * null before that. The back button opens InMeetingInfoSheet and dismisses this sheet by its TAG.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.buildinfo.R;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.BaseBottomSheet;

public class InMeetingVerifyCodeSheet extends BaseBottomSheet {
    public static final String TAG = "InMeetingVerifyCodeSheet";
    private List<TextView> codeViews;
    private TextView timeView;
    private TextView backButton;

    /**
     * The insertion order sets the list index, and the index decides which slice of the code each
     * view shows. num11 to num14 take indexes 0 to 3, and num21 to num24 take indexes 4 to 7.
     */
    private void bindCodeViews(View contentView) {
        TextView textView11 = contentView.findViewById(R.id.num11);
        TextView textView12 = contentView.findViewById(R.id.num12);
        TextView textView13 = contentView.findViewById(R.id.num13);
        TextView textView14 = contentView.findViewById(R.id.num14);
        TextView textView21 = contentView.findViewById(R.id.num21);
        TextView textView22 = contentView.findViewById(R.id.num22);
        TextView textView23 = contentView.findViewById(R.id.num23);
        TextView textView24 = contentView.findViewById(R.id.num24);
        codeViews = new ArrayList<TextView>() {
        };
        codeViews.add(textView11);
        codeViews.add(textView12);
        codeViews.add(textView13);
        codeViews.add(textView14);
        codeViews.add(textView21);
        codeViews.add(textView22);
        codeViews.add(textView23);
        codeViews.add(textView24);
    }

    /**
     * A new sheet is created only when BaseBottomSheet.shouldShow allows it for TAG. showNow
     * commits the fragment transaction immediately rather than queuing it.
     */
    public static void show(@Nullable FragmentManager manager) {
        if (BaseBottomSheet.shouldShow(manager, TAG, null)) {
            InMeetingVerifyCodeSheet sheet = new InMeetingVerifyCodeSheet();
            sheet.showNow(manager, TAG);
        }
    }

    /**
     * Can be called again at any time to update the display, but only when exactly eight views are
     * bound. Each view is cleared first, so a shorter code leaves no stale characters behind.
     */
    public void refreshSecurityCode() {
        if (codeViews != null && codeViews.size() == 4 * 2) {
            String code = ConfMgr.getInstance().getE2EMeetingSecurityCode();
            // each view shows the next five characters of the code
            for (int i = 0; i < codeViews.size(); i++) {
                codeViews.get(i).setText("");
                // View i shows characters from 5i up to 5i+5, clipped to the code length. With a
                // 12-character code, view 2 gets characters 10 to 12, and view 3 has s=15 and
                // e=12, so it stays blank.
                int s = i * 5;
                int e = Math.min(s + 5, code.length());
                if (e >= s) {
                    codeViews.get(i).setText(code.substring(s, e));
                }
            }

            // The code views are already updated at this point, so a negative elapsed time only
            // leaves the time label unchanged. For example, 150 seconds falls into the
            // plural-minutes bucket with quantity 2, and 7200 seconds falls into the plural-hours
            // bucket with quantity 2.
            int time = ConfMgr.getInstance().getE2EMeetingSecurityCodePassedSeconds();
            if (time < 0) {
                return;
            } else if (time < 60) {
                timeView.setText(R.string.zm_e2e_code_update_time_seconds_204709);
            } else if (time < 60 * 2) {
                timeView.setText(R.string.zm_e2e_code_update_time_minute_one_204709);
            } else if (time < 60 * 60) {
                timeView.setText(
                        getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_minute_204709, time / 60,
                                time / 60));
            } else if (time < 60 * 60 * 2) {
                timeView.setText(R.string.zm_e2e_code_update_time_hour_one_204709);
            } else {
                timeView.setText(
                        getResources().getQuantityString(R.plurals.zm_e2e_code_update_time_hour_204709, time / 3600,
                                time / 3600));
            }
        }
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_verify_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.back);
        timeView = view.findViewById(R.id.time);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a host activity there is no fragment manager, so the click does nothing.
                if (getActivity() != null) {
                    InMeetingInfoSheet.show(getActivity().getSupportFragmentManager());
                    BaseBottomSheet.dismiss(getActivity().getSupportFragmentManager(), InMeetingVerifyCodeSheet.TAG);
                }
            }
        });

        bindCodeViews(view);
        refreshSecurityCode();
    }
}
