package us.zoom.androidlib.utils;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Nullable;

public final class CallUtils {
    private CallUtils() {
    }

    /**
     * True while an app's voice call holds the audio, rather than a phone call.
     */
    public static boolean isInAppCall(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }
}
