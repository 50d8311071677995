/*
 * Checks the two buttons of EncryptDbDialog shown over an open meeting for a signed-in account.
 * show() adds the dialog under its class name, idles and returns the alert Robolectric saw last.
 * The negative button only closes it. The positive button marks the messenger for migration, signs
 * out of the web session, starts WelcomeActivity from the application and finishes the meeting
 * activity.
 */
package com.belrozo.videobox.fragment.im;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.ptapp.mm.TestMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EncryptDbDialogTest {

    private static ZmAlertDialog show(ConfActivityNormal activity) {
        // Tagged with the class name; the same helper is called again after the first dialog is
        // closed.
        EncryptDbDialog.newInstance().show(activity.getSupportFragmentManager(), EncryptDbDialog.class.getName());
        // Idling lets the fragment show its alert, so getLatestDialog returns this dialog.
        ShadowLooper.idleMainLooper();
        return (ZmAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void encryptNowMigratesSignsOutAndRestartsRemindLaterOnlyCloses() {
        TestAccounts.signIn("chat-e@example.com", "13900005502");
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ConfActivityNormal activity = controller.get();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();

        ZmAlertDialog later = show(activity);
        later.getButton(BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(later.isShowing());
        // Remind-later changes nothing in the messenger's migration state.
        assertFalse(TestMessenger.needsMigration(messenger));

        show(activity).getButton(BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TestMessenger.needsMigration(messenger));
        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Close and sign-out undo this test's setup, since the class has no @After hook.
        TestMeetings.close(controller);
        TestAccounts.signOut();
    }
}
