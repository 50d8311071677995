package com.belrozo.videobox.confapp.bo;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.BOMgr;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * What the meeting's breakout rooms say about the local user.
 */
public final class BOUtil {
    /** getMyBOMeetingName: the room the host assigned the user to. */
    public static final int BO_MEETING_ASSIGNED = 0;
    /** getMyBOMeetingName: the room the user is in now. */
    public static final int BO_MEETING_CURRENT = 1;

    private BOUtil() {
    }

    /**
     * @param which {@link #BO_MEETING_ASSIGNED} or {@link #BO_MEETING_CURRENT}
     * @return the room's name, or null without such a room or out of a meeting
     */
    @Nullable
    public static String getMyBOMeetingName(int which) {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return null;
        }
        return which == BO_MEETING_CURRENT ? boMgr.getCurrentRoomName() : boMgr.getAssignedRoomName();
    }

    /**
     * True while the local user is in a breakout room rather than in the main meeting.
     */
    public static boolean isInBOMeeting() {
        return getMyBOMeetingName(BO_MEETING_CURRENT) != null;
    }
}
