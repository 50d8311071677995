/*
 * Stand-in for the log-upload service that takes the app's event logs for the analytics server.
 * It keeps each event it receives in memory, in the order received.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;

import com.belrozo.videobox.eventlog.EventLog;

import java.util.ArrayList;
import java.util.List;

public class MonitorLogService {
    static final List<EventLog> trackedEvents = new ArrayList<>();

    public static boolean eventTrack(@NonNull EventLog eventLog) {
        trackedEvents.add(eventLog);
        return true;
    }
}
