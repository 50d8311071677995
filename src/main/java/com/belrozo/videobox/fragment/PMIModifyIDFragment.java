package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The screen where a paid account changes its personal meeting ID, opened from the profile page:
 * the field holds the account's PMI, Save sets it on the account and closes, Back closes. A PMI the
 * account server refuses keeps the screen open with the reason on the field.
 */
public class PMIModifyIDFragment extends ZMDialogFragment implements View.OnClickListener {
    private EditText edtPMI;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pmi_modify_id, container, false);
        edtPMI = view.findViewById(R.id.edtPMI);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto pmiMeeting = meetingHelper == null ? null : meetingHelper.getPmiMeetingItem();
        if (savedInstanceState == null && pmiMeeting != null) {
            edtPMI.setText(String.valueOf(pmiMeeting.getMeetingNumber()));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave && !savePmi()) {
            edtPMI.setError(getString(R.string.zm_msg_pmi_invalid));
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private boolean savePmi() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        String pmi = edtPMI.getText().toString();
        return meetingHelper != null && pmi.matches("\\d{10}") && meetingHelper.modifyPmi(Long.parseLong(pmi));
    }
}
