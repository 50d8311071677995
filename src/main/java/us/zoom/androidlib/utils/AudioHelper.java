/*
 * Puts the device audio back in normal mode with the speakerphone off, using the application's
 * global context.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;

public final class AudioHelper {
    private AudioHelper() {
    }

    /**
     * Gives the audio back to the system: normal mode, loudspeaker off.
     */
    public static void reset() {
        Context context = VideoBoxApplication.getGlobalContext();
        // With no global context set yet, it returns and leaves the audio as it is.
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
