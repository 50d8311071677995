/*
 * Wraps the platform FingerprintManager and KeyguardManager in a lazily created singleton. init
 * fetches both managers from an activity and has to run before the checks or authenticate; before
 * that the checks hit null managers and their catch blocks report false. authenticate tests
 * hardware, enrolled fingerprints and a secure lock screen in that order, and reports the first
 * failure to the callback. Otherwise it starts a scan and passes each result on only while the
 * callback reports itself active. A separate listener list is told of results only when callers
 * invoke notifySucceeded or notifyStopped.
 */
package us.zoom.androidlib.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ListenerList;

public class FingerprintAuth {
    @Nullable
    private static FingerprintAuth instance;

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;

    /**
     * Kept between authenticate calls; cancel stops the current scan and clears this, so the next
     * authenticate creates a new signal.
     */
    private CancellationSignal cancellationSignal;

    @NonNull
    private ListenerList listeners = new ListenerList();

    private FingerprintAuth() {

    }

    @NonNull
    public synchronized static FingerprintAuth getInstance() {
        if (instance == null) {
            instance = new FingerprintAuth();
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean hasEnrolledFingerprints() {
        // Any exception, including the one from a null manager before init or after release,
        // counts as no enrolled fingerprints.
        try {
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean isKeyguardSecure() {
        // An exception here, such as from a null manager, counts as an insecure lock screen.
        try {
            return keyguardManager.isKeyguardSecure();
        } catch (Exception e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init(@NonNull ZMActivity activity) {
        this.activity = activity;

        // Managers fetched earlier are kept; release clears them so that a later init fetches them
        // again.
        if (null == fingerprintManager) {
            fingerprintManager = activity.getSystemService(FingerprintManager.class);
        }

        if (null == keyguardManager) {
            keyguardManager = (KeyguardManager) this.activity.getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isHardwareDetected() {
        // A null manager before init throws inside the try, so this returns false rather than
        // crashing.
        try {
            return fingerprintManager.isHardwareDetected();
        } catch (Exception e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean canAuthenticate() {
        // All three must hold, and && stops at the first false, so later checks are skipped once
        // one fails.
        return isHardwareDetected() && isKeyguardSecure() && hasEnrolledFingerprints();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void release() {
        // The running scan is cancelled before the managers are cleared, so cancel still has its
        // signal to stop.
        cancel();

        keyguardManager = null;
        fingerprintManager = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void authenticate(@Nullable AuthCallback callback) {
        // The checks run in a fixed order, so a device without hardware reports only
        // onHardwareUnavailable, even if it also has no fingerprints or lock screen.
        if (!isHardwareDetected()) {
            if (null != callback) {
                callback.onHardwareUnavailable();
            }
            return;
        }

        if (!hasEnrolledFingerprints()) {
            if (null != callback) {
                callback.onNoEnrolledFingerprints();
            }
            return;
        }

        if (!isKeyguardSecure()) {
            if (null != callback) {
                callback.onKeyguardNotSecure();
            }
            return;
        }

        if (null != callback) {
            callback.onPrepare();
        }

        // onPrepare and onStart are called one after the other, both before the scan begins.
        if (null != callback) {
            callback.onStart();
        }

        // A signal left from an earlier call is reused unless cancel has cleared it.
        if (null == cancellationSignal) {
            cancellationSignal = new CancellationSignal();
        }

        try {
            // The scan starts with no crypto object, flags 0 and no handler, and results arrive
            // through the anonymous callback below.
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // isActive is checked on every event, so a callback can stop receiving events
                    // without the scan being cancelled.
                    if (null != callback && callback.isActive()) {
                        callback.onError(errMsgId, errString);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (null != callback && callback.isActive()) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (null != callback && callback.isActive()) {
                        callback.onHelp(helpMsgId, helpString);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (null != callback && callback.isActive()) {
                        callback.onSucceeded(result);
                    }
                }
            }, null);
        } catch (Exception e) {
            // A failure to start the scan is only printed; the callback has already had onStart
            // and gets no error call.
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void cancel() {
        if (null != cancellationSignal) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Set by init and used there for the keyguard service lookup.
     */
    private ZMActivity activity;

    public void removeListener(final AuthListener listener) {
        listeners.remove(listener);
    }

    public void addListener(final AuthListener listener) {
        if (listener == null) {
            return;
        }
        // Drop an earlier registration of the same listener before adding it again.
        for (Listener ls : listeners.getAll()) {
            // Listeners are matched by identity, so an equal but distinct listener object is added
            // as a separate entry.
            if (ls == listener) {
                removeListener(listener);
            }
        }
        listeners.add(listener);
    }

    public void notifySucceeded(final FingerprintManager.AuthenticationResult result) {
        Listener[] listenerArray = listeners.getAll();
        for (int i = 0; i < listenerArray.length; i++) {
            // Each entry is cast to AuthListener; addListener accepts only AuthListener, so every
            // entry added through this class passes the cast.
            AuthListener l = (AuthListener) listenerArray[i];
            l.onSucceeded(result);
        }
    }

    public void notifyStopped() {
        Listener[] listenerArray = listeners.getAll();
        for (int i = 0; i < listenerArray.length; i++) {
            AuthListener l = (AuthListener) listenerArray[i];
            l.onStopped();
        }
    }

    /**
     * Listener notified through notifySucceeded and notifyStopped rather than by the scan itself.
     */
    public interface AuthListener extends Listener {
        void onStopped();
        void onSucceeded(FingerprintManager.AuthenticationResult result);
    }

    /**
     * For each authenticate call it gets one of the three unavailable calls, or onPrepare and
     * onStart followed by scan events sent only while isActive returns true.
     */
    public interface AuthCallback {
        boolean isActive();
        void onHardwareUnavailable();
        void onNoEnrolledFingerprints();
        void onKeyguardNotSecure();
        void onPrepare();
        void onStart();
        void onError(int errorCode, CharSequence errorMessage);
        void onHelp(int helpCode, CharSequence helpMessage);
        void onFailed();
        void onSucceeded(FingerprintManager.AuthenticationResult result);
    }
}
