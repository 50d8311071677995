/*
 * Reads share state from ConfMgr's share session and conference context, and fills in the sharing
 * title bar. updateSharingTitle writes into views found by ID inside the given title view. The
 * status checks compare the share session's numeric status and return false whenever ConfMgr has
 * no share object. hasCloudFileUrl combines a per-provider enabled check with a non-empty
 * in-meeting file URL.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.buildinfo.AppResources;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import us.zoom.androidlib.utils.NullSafe;

public class ShareUtil {

    /**
     * 更新共享标题
     */
    public static void updateSharingTitle(@NonNull Context context, long userId, View shareTitleView) {
        // The full background is set first and is replaced by the half background only when the
        // caller's own name is also shown. A userId of 0 or less stops after this step and leaves
        // both text views untouched.
        shareTitleView.setBackgroundResource(AppResources.ResourceDrawables.zm_sharing_title_bg);
        if (userId > 0) {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user != null) {
                String screenName = NullSafe.safeString(user.getScreenName());
                TextView txtSharingTitle = shareTitleView.findViewById(AppResources.ResourceIds.txtSharingTitle);
                // A screen name ending in lowercase s selects zm_msg_sharing_s instead of
                // zm_msg_sharing; both take the name as their format argument.
                if (screenName.endsWith("s")) {
                    txtSharingTitle.setText(context.getString(AppResources.ResourceStrings.zm_msg_sharing_s, screenName));
                } else {
                    txtSharingTitle.setText(context.getString(AppResources.ResourceStrings.zm_msg_sharing, screenName));
                }
            }

            TextView txtMyScreenName = shareTitleView.findViewById(AppResources.ResourceIds.txtMyScreenName);
            // The own-name view is hidden first, so it stays hidden when the option is off or
            // getMyself returns null.
            txtMyScreenName.setVisibility(View.GONE);
            if (MeetingActions.isShowMyNameInShareTitle()) {
                shareTitleView.setBackgroundResource(AppResources.ResourceDrawables.zm_sharing_title_half_bg);

                CmmUser my = ConfMgr.getInstance().getMyself();
                if (my != null) {
                    txtMyScreenName.setVisibility(View.VISIBLE);
                    txtMyScreenName.setText(my.getScreenName());
                }
            }

        }
    }

    public static boolean isSharingNow() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }

        // True only for status 3, which neither isSharingStartingOrActive nor isSharingPaused
        // accepts.
        return shareObj.getShareStatus() == 3;
    }

    public static boolean isSharingStartingOrActive() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null) {
            int status = shareObj.getShareStatus();
            // Status 2 makes both this method and isSharingPaused return true.
            return status == 2 || status == 1;
        }
        return false;
    }

    public static boolean isSharingPaused() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }

        return shareObj.getShareStatus() == 2;
    }

    public static boolean isViewingPureComputerAudio() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.isViewingPureComputerAudio();
    }

    public static boolean hasCloudFileUrl(ShareOptionType shareOptionType) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        boolean canShare = false;
        // Only the four cloud providers are handled; any other option type leaves canShare false
        // and returns false before a URL is read.
        switch (shareOptionType) {
            case SHARE_GOOGLE_DRIVE:
                canShare = (!confContext.isShareGoogleDriveOFF() && confContext.isGoogleDriveInMeeting(0));
                break;
            case SHARE_ONE_DRIVE:
                canShare = (!confContext.isShareOneDriveOFF() && confContext.isOneDriveInMeetingOn(0));
                break;
            case SHARE_BOX:
                canShare = (!confContext.isShareBoxComOFF() && confContext.isBoxInMeetingOn(0));
                break;
            case SHARE_DROPBOX:
                canShare = (!confContext.isShareDropBoxOFF() && confContext.isDropBoxInMeetingOn(0));
                break;
        }
        if (!canShare) {
            return false;
        }
        String fileUrl = null;
        // The URL is read only after the provider passes both its off switch and its in-meeting
        // check; a null or empty URL gives false.
        switch (shareOptionType) {
            case SHARE_GOOGLE_DRIVE:
                fileUrl = confContext.getShareGoogleDriveFileInASUrl();
                break;
            case SHARE_ONE_DRIVE:
                fileUrl = confContext.getShareOneDriveFileInASUrl();
                break;
            case SHARE_BOX:
                fileUrl = confContext.getShareBoxFileInASUrl();
                break;
            case SHARE_DROPBOX:
                fileUrl = confContext.getShareDropboxFileInASUrl();
                break;
        }
        return !NullSafe.isEmptyOrNull(fileUrl);
    }
}
