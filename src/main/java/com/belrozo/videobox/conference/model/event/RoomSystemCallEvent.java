/*
 * Immutable event holding an int event code, a long result and an activeMeeting flag. All three
 * are set once in the constructor and only read afterward.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class RoomSystemCallEvent {

    private final int event;
    /**
     * Held as a long while the event code is an int; neither value is interpreted here.
     */
    private final long result;
    private final boolean activeMeeting;

    public RoomSystemCallEvent(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    public boolean isActiveMeeting() {
        return activeMeeting;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmRoomSystemCallEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }
}
