/*
 * Stand-in for the voice engine's device helper: the audio mode the device's audio is in, whether
 * Bluetooth SCO may be used, and the telephony feature read from the system.
 */
package org.webrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

public final class VoiceEngineCompat {
    private static boolean bluetoothScoBlacklisted = false;

    private VoiceEngineCompat() {
    }

    public static int getAudioMode() {
        Context context = VideoBoxApplication.getGlobalContext();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }

    public static boolean isFeatureTelephonySupported(@Nullable Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isBluetoothScoSupported() {
        return !bluetoothScoBlacklisted;
    }

    /**
     * A blocked SCO is used again only once the app lifts the block.
     */
    public static void blacklistBluetoothSco(boolean blacklisted) {
        bluetoothScoBlacklisted = blacklisted;
    }
}
