/*
 * Builds the content of a bottom sheet that shows the running meeting's number. The text is read
 * from the conference context each time the content view is created. Placement comes from
 * BaseBottomSheet, which gives a titleless, full-width dialog along the bottom edge.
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

import com.belrozo.videobox.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.BaseBottomSheet;

/**
 * The sheet of the running meeting's info: its number, as the meeting's link gives it.
 */
public class InMeetingInfoSheet extends BaseBottomSheet {
    public static final String TAG = "InMeetingInfoSheet";

    /**
     * shouldShow is false for a null manager or when a fragment already sits under TAG, so calling
     * this while the sheet is up adds nothing; showNow commits the fragment at once.
     */
    public static void show(@Nullable FragmentManager manager) {
        if (BaseBottomSheet.shouldShow(manager, TAG, null)) {
            new InMeetingInfoSheet().showNow(manager, TAG);
        }
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_in_meeting_info_sheet, container, false);
        // Without a conference context the number view keeps whatever text the layout gives it.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            ((TextView) view.findViewById(R.id.txtMeetingNumber))
                    .setText(confContext.getJoinMeetingConfirmInfo().getDescription());
        }
        return view;
    }
}
