/*
 * Stand-in for the voice engine's device helper: the audio mode the voice engine is set to play
 * in (normal unless set otherwise; the meeting's own audio does not change it), whether Bluetooth
 * SCO may be used, and the telephony feature read from the system.
 */
package org.webrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.annotation.Nullable;

public final class VoiceEngineCompat {
    private static int audioMode = AudioManager.MODE_NORMAL;
    private static boolean bluetoothScoBlacklisted = false;

    private VoiceEngineCompat() {
    }

    public static int getAudioMode() {
        return audioMode;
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
