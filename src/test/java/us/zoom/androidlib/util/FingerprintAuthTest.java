/*
 * Tests the FingerprintAuth singleton against Robolectric's fingerprint and keyguard shadows.
 * setUp makes the device fully able to authenticate and calls init. Each test then changes one
 * shadow setting, or drives authentication through the shadow. The callback turns every
 * notification into a string in events, so the whole sequence can be compared. tearDown calls
 * release because the singleton outlives each test.
 */
package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthTest {
    private final List<String> events = new ArrayList<>();
    private ShadowFingerprintManager fingerprints;
    private ShadowKeyguardManager keyguard;
    private FingerprintAuth auth;
    /**
     * Read by the callback's isActive. A test sets it to false to make the callback report itself
     * inactive.
     */
    private boolean active = true;

    @Before
    public void setUp() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The fingerprint shadow is reached through Shadow.extract and the keyguard one through
        // shadowOf. Both let the test set what the services report.
        fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint and a secure keyguard are conditions canAuthenticate needs, as
        // the second test shows by removing each.
        fingerprints.setDefaultFingerprints(1);
        keyguard = shadowOf(activity.getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(true);
        auth = FingerprintAuth.getInstance();
        auth.init(activity);
    }

    @After
    public void tearDown() {
        auth.release();
    }

    private final FingerprintAuth.AuthCallback callback = new FingerprintAuth.AuthCallback() {
        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void onHardwareUnavailable() {
            events.add("no hardware");
        }

        @Override
        public void onNoEnrolledFingerprints() {
            events.add("none enrolled");
        }

        @Override
        public void onKeyguardNotSecure() {
            events.add("keyguard not secure");
        }

        @Override
        public void onPrepare() {
            events.add("prepare");
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onError(int errorCode, CharSequence errorMessage) {
            events.add("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void onHelp(int helpCode, CharSequence helpMessage) {
            events.add("help " + helpCode);
        }

        @Override
        public void onFailed() {
            events.add("failed");
        }

        @Override
        public void onSucceeded(FingerprintManager.AuthenticationResult result) {
            events.add("succeeded");
        }
    };

    @Test
    public void reportsTheDeviceAndPassesResultsToTheCallback() {
        assertTrue(auth.isHardwareDetected());
        assertTrue(auth.canAuthenticate());
        auth.authenticate(callback);
        // The shadow delivers a failure and then a success to the callback registered by the first
        // authenticate.
        fingerprints.authenticationFails();
        fingerprints.authenticationSucceeds();
        auth.authenticate(callback);
        // The shadow's pending callback is read from its static field, so the test can deliver an
        // error directly to it.
        FingerprintManager.AuthenticationCallback device =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        // FINGERPRINT_ERROR_LOCKOUT is 7 on the platform, which is where the expected text "error
        // 7" comes from.
        device.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        active = false;
        // Once isActive returns false, the success the shadow delivers adds no event.
        fingerprints.authenticationSucceeds();
        assertEquals(Arrays.asList("prepare", "start", "failed", "succeeded", "prepare", "start",
                "error 7 Too many attempts"), events);
    }

    @Test
    public void missingHardwareEnrolmentOrSecureKeyguardEndsEarly() {
        keyguard.setIsKeyguardSecure(false);
        assertFalse(auth.canAuthenticate());
        // An insecure keyguard ends authentication with its own message, and no prepare or start
        // follows.
        auth.authenticate(callback);
        fingerprints.setDefaultFingerprints(0);
        assertFalse(auth.canAuthenticate());
        // With no fingerprint enrolled while the keyguard is still insecure, the enrolment message
        // is the one given, so enrolment is checked before the keyguard.
        auth.authenticate(callback);
        fingerprints.setIsHardwareDetected(false);
        // Missing hardware is in turn reported ahead of both other conditions.
        auth.authenticate(callback);
        assertEquals(Arrays.asList("keyguard not secure", "none enrolled", "no hardware"), events);
        auth.release();
        assertFalse(auth.isHardwareDetected());
        // After release, a further attempt still reports missing hardware, as the fourth event.
        auth.authenticate(callback);
        assertEquals("no hardware", events.get(3));
    }

    @Test
    public void listenersAreNotifiedOnceEach() {
        final List<String> heard = new ArrayList<>();
        FingerprintAuth.AuthListener listener = new FingerprintAuth.AuthListener() {
            @Override
            public void onStopped() {
                heard.add("stopped");
            }

            @Override
            public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                heard.add("succeeded");
            }
        };
        auth.addListener(listener);
        // Adding the same listener twice and adding null leave a single listener, so each
        // notification is heard once.
        auth.addListener(listener);
        auth.addListener(null);
        auth.notifySucceeded(null);
        auth.notifyStopped();
        auth.removeListener(listener);
        // After removal, the second stop notification reaches no one.
        auth.notifyStopped();
        assertEquals(Arrays.asList("succeeded", "stopped"), heard);
    }
}
