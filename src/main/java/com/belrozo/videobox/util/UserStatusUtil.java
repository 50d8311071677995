/*
 * Looks up per-user state for the meeting UI: question-and-answer buddies from ConfMgr's QA
 * component, audio status objects, and the drawable resource for a user's microphone state. The
 * icon choice runs through getAudioStatusIconRes. It picks between the muted and unmuted helpers,
 * and each helper returns a phone or audio variant based on its userId argument.
 */
package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import app.buildinfo.AppResources;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.RandomUtil;

public class UserStatusUtil {

    @Nullable
    public static ZoomQABuddy getQABuddy(long userId, String userJid) {
        ConfMgr confMgr = ConfMgr.getInstance();
        ZoomQAComponent component = confMgr.getQAComponent();
        if (component == null) {
            return null;
        }
        // Looks up by node ID first. The jid is tried only when that finds nothing and the jid is
        // non-empty; otherwise the null result is returned.
        ZoomQABuddy buddy = component.getBuddyByNodeID(userId);
        if (buddy == null) {
            if (!NullSafe.isEmptyOrNull(userJid)) {
                return component.getBuddyByID(userJid);
            }
        }
        return buddy;
    }

    /**
     * 获得用户的麦克风状态，根据不同场景获得麦克风状态
     *
     * @param randomMicState 是否随机麦克风状态
     * @param showTalkingIfTalking 是否更新麦克风状态
     * @param userId 用户id
     * @param userId1 用户id
     * @return 麦克风状态对应图片
     */
    public static int getAudioStatusIconRes(boolean randomMicState, boolean showTalkingIfTalking, long userId, long userId1) {
        // userId only picks the variant: 1 gives the phone icons, anything else the audio ones.
        // userId1 is the user actually looked up. A missing user or status falls back to the
        // unmuted icon; a muted user gets the muted one.
        if (randomMicState) {
            // With randomMicState the real status is ignored: a RandomUtil value above 0.5 gives
            // the unmuted icon, and anything else gives the muted one.
            return RandomUtil.nextRandom() > 0.5 ? getUnmutedIconRes(userId) : getMutedIconRes(userId);
        }
        // Without showTalkingIfTalking the muted icon is returned before any user lookup.
        if (!showTalkingIfTalking) {
            return getMutedIconRes(userId);
        }
        CmmUser user = ConfMgr.getInstance().getUserById(userId1);
        if (user == null) {
            return getUnmutedIconRes(userId);
        }
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus == null) {
            return getUnmutedIconRes(userId);
        }
        if (audioStatus.getIsMuted()) {
            return getMutedIconRes(userId);
        } else if (audioStatus.getIsTalking()) {
            // A talking user's microphone is on, so the unmuted icon shows.
            return getUnmutedIconRes(userId);
        } else {
            return getUnmutedIconRes(userId);
        }
    }

    private static int getTalkingStringRes(long userId) {
        if (userId == 1) {
            return AppResources.ResourceStringsAlt.zm_talking_phone;
        } else {
            return AppResources.ResourceStringsAlt.zm_talking;
        }
    }

    private static int getMutedIconRes(long userId) {
        if (userId == 1) {
            return AppResources.ResourceIcons.zm_phone_muted;
        } else {
            return AppResources.ResourceIcons.zm_audio_off;
        }
    }

    private static int getUnmutedIconRes(long userId) {
        if (userId == 1) {
            return AppResources.ResourceIcons.zm_phone_unmuted;
        } else {
            return AppResources.ResourceIcons.zm_audio_on;
        }
    }

    @Nullable
    public static ConfAppProtos.CmmAudioStatus getAudioStatus(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // H.323 users are treated like missing users, so a null result can mean either case.
        if (user == null || user.isH323User()) {
            return null;
        }
        return user.getAudioStatusObj();
    }


    @Nullable
    public static ZoomQABuddy getQABuddyByNodeId(long userId) {
        ConfMgr confMgr = ConfMgr.getInstance();
        ZoomQAComponent component = confMgr.getQAComponent();
        if (component == null) {
            return null;
        }
        return component.getBuddyByNodeID(userId);
    }

    @Nullable
    public static ZoomQABuddy getQABuddyById(String userId) {
        ConfMgr confMgr = ConfMgr.getInstance();
        ZoomQAComponent component = confMgr.getQAComponent();
        if (component == null) {
            return null;
        }
        // A null or empty ID returns null without querying the component.
        if (!NullSafe.isEmptyOrNull(userId)) {
            return component.getBuddyByID(userId);
        }
        return null;
    }

}
