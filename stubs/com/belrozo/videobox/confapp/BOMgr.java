/*
 * Stand-in for the native engine's breakout-room manager of the running meeting: the room the host
 * assigned the local user to, the room it is in and why it joined, kept in memory. Each change is
 * reported back as the engine's breakout-room event, handed to ConfControllerMgr on the main
 * thread.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

public class BOMgr {
    /** Breakout-room events the engine reports. */
    static final int BO_EVENT_ROOMS_STOPPING = 12;
    static final int BO_EVENT_ROOMS_ENDED = 14;
    static final int BO_EVENT_JOINED = 21;
    static final int BO_EVENT_LEFT = 22;

    @Nullable
    private String assignedRoom;
    @Nullable
    private String currentRoom;
    private int joinReason = 0;

    BOMgr() {
    }

    /**
     * The host puts the local user into a room; it joins only when it is moved or accepts.
     */
    void assignMe(@Nullable String roomName) {
        assignedRoom = roomName;
    }

    /**
     * Moves the local user into the room it was assigned to.
     *
     * @param reason why it joins, as the engine reports it to the app
     * @return false without an assigned room or when it is in a room already
     */
    boolean joinAssignedRoom(int reason) {
        if (assignedRoom == null || currentRoom != null) {
            return false;
        }
        currentRoom = assignedRoom;
        joinReason = reason;
        ConfMgr.getInstance().reportBOEvent(BO_EVENT_JOINED);
        return true;
    }

    /**
     * Takes the local user back to the main meeting; the assignment stays.
     */
    boolean leaveRoom() {
        if (currentRoom == null) {
            return false;
        }
        currentRoom = null;
        joinReason = 0;
        ConfMgr.getInstance().reportBOEvent(BO_EVENT_LEFT);
        return true;
    }

    /**
     * The host closes the rooms: users in a room stay there until they leave it.
     */
    void stopRooms() {
        ConfMgr.getInstance().reportBOEvent(BO_EVENT_ROOMS_STOPPING);
    }

    /**
     * The breakout session ends at once: everyone is back in the main meeting, unassigned.
     */
    void endRooms() {
        assignedRoom = null;
        currentRoom = null;
        joinReason = 0;
        ConfMgr.getInstance().reportBOEvent(BO_EVENT_ROOMS_ENDED);
    }

    @Nullable
    public String getAssignedRoomName() {
        return assignedRoom;
    }

    /**
     * Null while the local user is in the main meeting.
     */
    @Nullable
    public String getCurrentRoomName() {
        return currentRoom;
    }

    public int getJoinReason() {
        return joinReason;
    }
}
