/*
 * Stand-in for the native engine's user of a meeting: its node id, name, audio and video status,
 * whether it records the meeting and its role (host, breakout-room moderator).
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CmmUser {
    private final long nodeId;
    @Nullable
    private final String screenName;
    private final ConfAppProtos.CmmAudioStatus audioStatus = new ConfAppProtos.CmmAudioStatus();
    private final ConfAppProtos.CmmVideoStatus videoStatus = new ConfAppProtos.CmmVideoStatus();
    private boolean recording = false;

    /**
     * The camera starts off; the video session starts it.
     */
    CmmUser(long nodeId, @Nullable String screenName, boolean audioOn) {
        this.nodeId = nodeId;
        this.screenName = screenName;
        audioStatus.muted = !audioOn;
    }

    public long getNodeId() {
        return nodeId;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    @NonNull
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }

    @NonNull
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return videoStatus;
    }

    public boolean isRecording() {
        return recording;
    }

    // ---- feedback and raised hand ----

    /** The non-verbal feedback the user gives: 0 none, 1 a raised hand, 2 yes, 3 no, 4 faster, 5 slower. */
    int feedback = 0;
    boolean handRaised = false;

    public int getFeedback() {
        return feedback;
    }

    public boolean getRaiseHandState() {
        return handRaised;
    }

    // ---- role in the meeting ----
    /** The user who starts a meeting hosts it. */
    boolean host;
    boolean boModerator;

    public boolean isHostCoHost() {
        return host;
    }

    public boolean isBOModerator() {
        return boModerator;
    }
}
