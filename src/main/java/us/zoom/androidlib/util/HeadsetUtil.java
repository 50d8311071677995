/*
 * A singleton that reads headset state from AudioManager's output devices and passes system audio
 * broadcasts on to its listeners. The receiver is registered by addListener through the
 * application's global context, and again when that context changes. removeListener never
 * unregisters it. SCO broadcasts report the state carried in their extra. Plug and Bluetooth
 * connection broadcasts instead trigger a fresh check of both wired and Bluetooth outputs, and
 * every listener gets both results.
 */
package us.zoom.androidlib.util;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.HashSet;

/**
 * Reads the headsets the system reports and tells its listeners when one is plugged or unplugged
 * and when Bluetooth SCO audio goes on or off. It watches the system from its first listener on.
 */
public class HeadsetUtil {

    private static final HeadsetUtil instance = new HeadsetUtil();

    /**
     * Being a set, a listener added twice is notified only once, and the notification order is not
     * fixed.
     */
    private final HashSet<IHeadsetConnectionListener> listeners = new HashSet<>();
    /**
     * The context the system's headset broadcasts are received through.
     */
    @Nullable
    private Context watchedContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                // A missing extra defaults to disconnected, so only an explicit CONNECTED gives
                // true; a connecting state gives false.
                boolean on = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                        == AudioManager.SCO_AUDIO_STATE_CONNECTED;
                // The loop runs over a copy, so a listener may add or remove listeners inside its
                // callback without a ConcurrentModificationException.
                for (IHeadsetConnectionListener listener : new HashSet<>(listeners)) {
                    listener.onBluetoothScoChanged(on);
                }
            } else {
                // Any other action reads the current device list rather than the intent's extras.
                boolean bluetooth = isBluetoothHeadsetOn();
                boolean wired = isWiredHeadsetOn();
                for (IHeadsetConnectionListener listener : new HashSet<>(listeners)) {
                    listener.onHeadsetPlugged(bluetooth, wired);
                }
            }
        }
    };

    private HeadsetUtil() {
    }

    @NonNull
    public static HeadsetUtil getInstance() {
        return instance;
    }

    /**
     * Watches through the application's current context, moving over when it changed since the
     * last call.
     */
    public void addListener(@NonNull IHeadsetConnectionListener listener) {
        listeners.add(listener);
        Context context = VideoBoxApplication.getGlobalContext();
        // With no context yet, the listener is stored but nothing is registered until a later call
        // finds one. An unchanged context registers nothing again.
        if (context != null && context != watchedContext) {
            if (watchedContext != null) {
                try {
                    // Unregistering throws IllegalArgumentException when the receiver is not
                    // registered on that context; this is caught and ignored.
                    watchedContext.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    // not registered there any more
                }
            }
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
            watchedContext = context;
        }
    }

    public void removeListener(@NonNull IHeadsetConnectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isWiredHeadsetOn() {
        // A USB headset counts as wired, alongside wired headsets and headphones.
        return hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_USB_HEADSET);
    }

    public boolean isBluetoothHeadsetOn() {
        // Either an SCO or an A2DP output counts as a Bluetooth headset.
        return hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
    }

    public boolean isBluetoothScoAudioOn() {
        AudioManager audioManager = audioManager();
        // Reports whether SCO audio is on, not merely whether a Bluetooth device is present.
        return audioManager != null && audioManager.isBluetoothScoOn();
    }

    private boolean hasOutput(int... types) {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return false;
        }
        // Returns true on the first output of any listed type; without an AudioManager the answer
        // is false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    private static AudioManager audioManager() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public interface IHeadsetConnectionListener {
        void onHeadsetPlugged(boolean bluetoothConnected, boolean normalHeadsetPlugged);

        void onBluetoothScoChanged(boolean isOn);
    }
}
