/*
 * Stand-in for the native engine's message holders of a user's audio and video status: plain
 * classes with the getters the app reads, filled by the engine stand-in.
 */
package com.belrozo.videobox.confapp;

public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    public static final class CmmAudioStatus {
        /** 0: the meeting's own voice audio. */
        long audiotype = 0;
        boolean muted = true;

        public long getAudiotype() {
            return audiotype;
        }

        public boolean getIsMuted() {
            return muted;
        }
    }

    public static final class CmmVideoStatus {
        boolean sending = false;

        public boolean getIsSending() {
            return sending;
        }
    }

    /** A closed-caption message of the meeting's live transcript. */
    public static class CCMessage {
    }
}
