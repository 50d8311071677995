package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The screen where the meeting's original host edits its topic, opened from the security page.
 * Nothing names its content, so it holds none.
 */
public class MeetingTopicFragment extends ZMDialogFragment {

    public static void show(@NonNull Fragment fragment) {
        SimpleActivity.show(fragment, MeetingTopicFragment.class.getName(), null, 0, false);
    }
}
