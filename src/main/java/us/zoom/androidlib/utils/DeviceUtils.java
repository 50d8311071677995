package us.zoom.androidlib.utils;

import android.content.Context;
import android.os.Vibrator;

import com.belrozo.videobox.VideoBoxApplication;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The ringer can be turned to vibrate during a meeting only on a device that vibrates;
     * elsewhere vibrate would silence it.
     */
    public static boolean isRingerModeControlNeeded() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return false;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }
}
