/*
 * Both reading and writing the topic go through ConfMgr's conference context, fetched anew each
 * time, so with no context the field starts empty and Save changes nothing.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The screen where the meeting's original host edits its topic, opened from the security page:
 * the field holds the running meeting's topic, Save sets it in the meeting and closes, Back closes.
 */
public class MeetingTopicFragment extends ZMDialogFragment implements View.OnClickListener {
    private EditText edtTopic;

    public static void show(@NonNull Fragment fragment) {
        // Opens the fragment as a screen of its own hosted by SimpleActivity, not as a dialog.
        SimpleActivity.show(fragment, MeetingTopicFragment.class.getName(), null, 0, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_meeting_topic, container, false);
        edtTopic = view.findViewById(R.id.edtTopic);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Filled only on first creation: after recreation the EditText restores what the user
        // typed, which the meeting topic would otherwise overwrite.
        if (savedInstanceState == null && confContext != null) {
            edtTopic.setText(confContext.getMeetingTopic());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Any click other than Save finishes without saving; with no conference context Save also
        // just closes and the edit is lost.
        if (v.getId() == R.id.btnSave && confContext != null) {
            // Trimmed, so leading and trailing spaces never reach the meeting; an empty field
            // passes an empty string.
            confContext.setMeetingTopic(edtTopic.getText().toString().trim());
        }
        // getActivity is null once the fragment is detached, and the finish is then skipped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
