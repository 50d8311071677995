/*
 * Stand-in for the conference engine's breakout-room state: whether the local user is in a
 * breakout room.
 */
package com.belrozo.videobox.confapp.bo;

public class BOUtil {
    private static boolean inBOMeeting;

    /**
     * Stands in for the engine moving the local user into a breakout room, or back to the main
     * meeting.
     */
    public static void setInBOMeeting(boolean inBreakoutRoom) {
        inBOMeeting = inBreakoutRoom;
    }

    public static boolean isInBOMeeting() {
        return inBOMeeting;
    }
}
