/*
 * Opens the auth link screen with hand-made link queries and checks where it goes next. When
 * signed out, a link with a token or an error opens the sign-in screen with those values parsed
 * into an auth result, and the link screen finishes. A link with nothing usable, or one with a
 * back parameter, starts nothing. When signed in, the link is handled without leaving for sign-in.
 */
package com.belrozo.videobox.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JoinByUrlAuthHandlerTest {
    /**
     * Each test starts signed out, so a sign-in left by another test cannot change where a link
     * goes.
     */
    @Before
    public void signOut() {
        TestAccounts.signOut();
    }

    private JoinByURLActivity open(String query) {
        // Every link uses the same scheme, host and path, and only the query differs between
        // cases.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("videobox://client/auth?" + query));
        return Robolectric.buildActivity(JoinByURLActivity.class, intent).setup().get();
    }

    private AuthResult loginOpenedWith(JoinByURLActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return (AuthResult) next.getSerializableExtra(LoginActivity.ARG_AUTH_RESULT);
    }

    @Test
    public void linksWithATokenOrErrorOpenTheSignInScreenWhenSignedOut() {
        JoinByURLActivity activity = open("action=8&token=t8&errormsg=none");
        AuthResult result = loginOpenedWith(activity);
        assertEquals(8, result.getAction());
        assertEquals("t8", result.getToken());
        assertEquals("none", result.getErrorMessage());
        assertTrue(activity.isFinishing());

        activity = open("action=10&errorno=1006&expire=60");
        result = loginOpenedWith(activity);
        assertEquals("1006", result.getErrorCode());
        assertEquals("60", result.getExpire());
        assertTrue(activity.isFinishing());

        activity = open("action=11&token=t11&asToken=as");
        assertEquals("as", loginOpenedWith(activity).getAsToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksWithNothingToTakeOrABackParameterEndWithoutSignIn() {
        // In these cases the screen never starts anything. With action 9 it stays open, and in
        // every other case it finishes. Each query doubles as the assertion message, so a failure
        // names its case.
        for (String query : new String[]{"action=8", "action=10&errormsg=x", "action=11", "action=8&token=t&back=1", "action=9&token=t"}) {
            JoinByURLActivity activity = open(query);
            assertNull(query, shadowOf(activity).getNextStartedActivity());
            assertEquals(query, !query.startsWith("action=9"), activity.isFinishing());
        }
    }

    @Test
    public void whenSignedInTheLinkIsHandledInPlace() {
        TestAccounts.register("auth@example.com", "13600000001", "abc12345");
        // Signs in with the password as UTF-8 bytes, then idles the looper so the login completes
        // before the link opens.
        PTApp.getInstance().loginZoom("auth@example.com", "abc12345".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        JoinByURLActivity activity = open("action=10&token=t10");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
