/*
 * Shows the signed-in user's host key, personal meeting ID and "always use PMI" setting, and lets
 * the user toggle that setting or open the ID editor. On each resume it registers a
 * meeting-manager listener and refreshes both the PMI text and the host key; the listener is
 * removed again on pause, so list-meeting results refresh the PMI only while the screen is
 * resumed. Clicks on the back button, checkbox and PMI row all pass through one onClick
 * dispatcher. The checkbox always redisplays whatever the meeting helper reports after a save, not
 * the value the user clicked.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.ConfNumberFormat;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ResourceUtils;
import us.zoom.androidlib.widget.ZmAlertDialog;
import us.zoom.videomeetings.R;

public class RCMyProfileFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "RCMyProfileFragment";
    
    private Button mBtnBack;
    
    private TextView mTxtHostKey;
    
    private CheckedTextView mChkUsePMI;
    
    private View mBtnPMI;
    
    private TextView mTxtPMI;
    
    private PTUI.IMeetingMgrListener mMeetingMgrListener = null;
    
    /**
     * Opens this fragment in a SimpleActivity with an empty argument bundle; a null caller is
     * ignored.
     */
    public static void showAsActivity(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.show(fragment,  RCMyProfileFragment.class.getName(), args, 0, 0, 0);
    }
    
    /**
     * Returns whatever fragment the manager holds under this class's name as its tag, cast to this
     * type, or null when there is none.
     */
    public static RCMyProfileFragment findMyProfileFragment(FragmentManager fm) {
        return (RCMyProfileFragment)fm.findFragmentByTag(RCMyProfileFragment.class.getName());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied. The checkbox and PMI row are null-checked because the layout may lack them.
        View view = inflater.inflate(R.layout.zm_rc_my_profile, null);
        
        mBtnBack = view.findViewById(R.id.btnBack);
        mTxtHostKey = view.findViewById(R.id.txtUserHostKey);
        mChkUsePMI = view.findViewById(R.id.chkSettingUsePMI);
        mBtnPMI = view.findViewById(R.id.btnSettingPMI);
        mTxtPMI = view.findViewById(R.id.txtSettingPMI);
        
        mBtnBack.setOnClickListener(this);
        if (mChkUsePMI != null) {
            mChkUsePMI.setOnClickListener(this);
            mChkUsePMI.setChecked(getEnableUsePMI());
        }
        if (mBtnPMI != null) {
            mBtnPMI.setOnClickListener(this);
        }
        
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        PTUI.getInstance().removeMeetingMgrListener(mMeetingMgrListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // The listener is created once and reused, so the instance removed in onPause is the same
        // one added here.
        if (mMeetingMgrListener == null) {
            mMeetingMgrListener = new PTUI.SimpleMeetingMgrListener() {

                @Override
                public void onListMeetingResult(int meetingStatus) {
                    updatePMI();
                }
            };
        }
        PTUI.getInstance().addMeetingMgrListener(mMeetingMgrListener);
        
        updatePMI();
        updateHostKey();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onClickBtnBack();
        } else if (id == R.id.chkSettingUsePMI) {
            onClickChkUsePMI();
        } else if (id == R.id.btnSettingPMI) {
            onClickBtnPMI();
        }
    }
    
    private void onClickBtnBack() {
        Activity act = getActivity();
        if (act != null) {
            act.finish();
        }
    }
    
    private void onClickChkUsePMI() {
        // CheckedTextView does not toggle itself on click, so the inverse of the shown state is
        // what gets saved.
        saveEnableUsePMI(!mChkUsePMI.isChecked());
    }
    
    private void onClickBtnPMI() {
        // An empty PMI text means no PMI was loaded, so the click does nothing; if the text view
        // is missing, the check is skipped.
        if( mTxtPMI != null ){
          String pmi = String.valueOf(mTxtPMI.getText());
          if(pmi.length()==0 )
            return;
        }

        if (!PTApp.getInstance().isPaidUser()) {
            showMessageOnlyPaidUserCanModifyId();
            return;
        }
        SimpleActivity.show(this, PMIModifyIDFragment.class.getName(), null, 0, false);
    }

    /**
     * A null helper or PMI item clears the text and returns before the visibility switch, so the
     * edit button keeps its previous visibility in that case.
     */
    private void updatePMI() {
        if (mTxtPMI == null || mBtnPMI == null)
            return;
        
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if(meetingHelper == null) {
            mTxtPMI.setText("");
            return;
        }
        MeetingInfoProtos.MeetingInfoProto pmiMeeting = meetingHelper.getPmiMeetingItem();
        if (pmiMeeting == null) {
            mTxtPMI.setText("");
            return;
        } else {
            long pmiMeetingNum = pmiMeeting.getMeetingNumber();
            int longMeetingIDFormatType = 0;
            String meetingNumStr = String.valueOf(pmiMeetingNum);
            // Only numbers longer than ten digits read the configured long-ID format: 12345678901
            // (11 digits) uses the resource value, while 1234567890 (10 digits) keeps format type
            // 0.
            if (meetingNumStr != null && meetingNumStr.length() > 10) {
                longMeetingIDFormatType = ResourceUtils.getInteger(getActivity(), 
                        R.integer.zm_config_long_meeting_id_format_type, 0);
            }
            mTxtPMI.setText(ConfNumberFormat.formatConfNumber(pmiMeetingNum, longMeetingIDFormatType));
        }
        
        int loginType = getLoginType();
        // Only these login types may modify the PMI
        switch (loginType) {
            case 0:
            case 2:
            case 98:
            case 100:
            case 101:
                mBtnPMI.setVisibility(View.VISIBLE);
                break;
            default:
                mBtnPMI.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Reports type 100 as 102 when no saved account exists; 102 is not in updatePMI's allowed
     * list, so the edit button is hidden. Other types pass through unchanged.
     */
    private int getLoginType() {
        int loginType = PTApp.getInstance().getPTLoginType();
        if (loginType == 100) {
            if (PTApp.getInstance().getSavedZoomAccount() == null) {
                return 102;
            }
        }
        return loginType;
    }
    
    private void updateHostKey() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // Without a profile the host key text is left as it was.
        if (profile != null && mTxtHostKey != null ) {
            mTxtHostKey.setText(profile.getUserHostKey());
        }
    }
    
    /**
     * Reads false when no meeting helper exists.
     */
    private boolean getEnableUsePMI() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper != null) {
            return meetingHelper.alwaysUsePMI();
        }
        return false;
    }
    
    private void saveEnableUsePMI(boolean isEnable) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper != null) {
            meetingHelper.setAlwaysUsePMI(isEnable);
        }
        // Re-reads from the helper so the checkbox matches what was actually stored; if the helper
        // is null this unchecks it.
        mChkUsePMI.setChecked(getEnableUsePMI());
    }
    
    private void showMessageOnlyPaidUserCanModifyId() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null)
            return;
        
        // The OK button only dismisses the dialog.
        new ZmAlertDialog.Builder(activity)
            .setTitleRes(R.string.zm_msg_only_paid_user_can_modify_pmi)
            .setPositiveButtonRes(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .create().show();
    }
}
