/*
 * Drives RCMyProfileFragment and the PMI edit screen it opens, each hosted in SimpleActivity
 * through its fragment-class extra. open() registers an account, logs in, then builds the profile
 * activity; close() destroys it and signs out after every test. Tests toggle accounts between paid
 * and unpaid with TestAccounts.setPaid, and check three things: what the profile shows, what
 * MeetingHelper stores, and which screen or alert a tap brings up. Every test calls open(), which
 * close() relies on to set controller.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TestAccounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RCMyProfileFragmentTest {
    private ActivityController<SimpleActivity> controller;

    /**
     * rememberMe is passed to the login; the third test shows that with it false the PMI row is
     * hidden.
     */
    private SimpleActivity open(String email, String phone, boolean rememberMe) {
        TestAccounts.register(email, phone, "Secret-f1");
        PTApp.getInstance().loginZoom(email, "Secret-f1".getBytes(StandardCharsets.UTF_8), rememberMe);
        // Idling lets the login finish before the profile fragment reads the current user.
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, RCMyProfileFragment.class.getName());
        // setup() shows the fragment at once; the controller is kept so close() can destroy it.
        controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        TestAccounts.signOut();
    }

    @Test
    public void showsHostKeyAndPmiTogglesAlwaysUsePmiAndOnlyAPaidAccountModifiesThePmi() {
        SimpleActivity activity = open("profile-f@example.com", "13900006601", true);
        MeetingHelper meetings = PTApp.getInstance().getMeetingHelper();
        String hostKey = ((TextView) activity.findViewById(R.id.txtUserHostKey)).getText().toString();
        // The host key is six digits and matches the profile's stored value.
        assertTrue(hostKey.matches("\\d{6}"));
        assertEquals(PTApp.getInstance().getCurrentUserProfile().getUserHostKey(), hostKey);
        String pmi = ((TextView) activity.findViewById(R.id.txtSettingPMI)).getText().toString();
        assertTrue(pmi.matches("\\d{3}-\\d{3}-\\d{4}"));
        // The displayed PMI is grouped 3-3-4, so 9876543210 reads 987-654-3210; removing the
        // dashes must give the stored meeting number.
        assertEquals(String.valueOf(meetings.getPmiMeetingItem().getMeetingNumber()), pmi.replace("-", ""));

        CheckedTextView usePmi = activity.findViewById(R.id.chkSettingUsePMI);
        assertFalse(usePmi.isChecked());
        // Each click flips both the box and the stored always-use-PMI setting; two clicks bring
        // both back to off.
        usePmi.performClick();
        assertTrue(usePmi.isChecked() && meetings.alwaysUsePMI());
        usePmi.performClick();
        assertFalse(usePmi.isChecked() || meetings.alwaysUsePMI());

        View pmiRow = activity.findViewById(R.id.btnSettingPMI);
        assertEquals(View.VISIBLE, pmiRow.getVisibility());
        pmiRow.performClick();
        ShadowLooper.idleMainLooper();
        // An unpaid account gets an alert and no started activity.
        ZmAlertDialog alert = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Only paid users can change the Personal Meeting ID.", ((TextView) alert.findViewById(R.id.alertdialogmsg)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Dismissed so the next click is not checked against this alert.
        alert.dismiss();

        TestAccounts.setPaid(true);
        pmiRow.performClick();
        // A paid account opens the modify screen, identified by its fragment-class extra.
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(PMIModifyIDFragment.class.getName(), modify.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
        // Reset so later tests start unpaid.
        TestAccounts.setPaid(false);

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidAccountSavesANewPmiOfTenDigitsOnTheModifyScreen() {
        SimpleActivity activity = open("profile-h@example.com", "13900006603", true);
        MeetingHelper meetings = PTApp.getInstance().getMeetingHelper();
        long before = meetings.getPmiMeetingItem().getMeetingNumber();
        TestAccounts.setPaid(true);
        activity.findViewById(R.id.btnSettingPMI).performClick();
        // The modify screen is built from the intent the profile started.
        SimpleActivity modify = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText field = modify.findViewById(R.id.edtPMI);
        // The field starts with the current PMI.
        assertEquals(String.valueOf(before), field.getText().toString());

        // Rejected: ten digits but a leading 0, so the screen stays open, the field shows an error
        // and the PMI is unchanged.
        field.setText("0123456789");
        modify.findViewById(R.id.btnSave).performClick();
        assertFalse(modify.isFinishing());
        assertEquals("A Personal Meeting ID has 10 digits and can't start with 0.", field.getError().toString());
        assertEquals(before, meetings.getPmiMeetingItem().getMeetingNumber());

        // Accepted: ten digits, no leading 0; the screen finishes and the new number is stored.
        field.setText("9876543210");
        modify.findViewById(R.id.btnSave).performClick();
        assertTrue(modify.isFinishing());
        assertEquals(9876543210L, meetings.getPmiMeetingItem().getMeetingNumber());
        // Pause and resume make the profile show the new number, formatted as 987-654-3210.
        controller.pause().resume();
        assertEquals("987-654-3210", ((TextView) activity.findViewById(R.id.txtSettingPMI)).getText().toString());
        TestAccounts.setPaid(false);
    }

    @Test
    public void withoutASavedAccountThePmiRowIsHidden() {
        SimpleActivity activity = open("profile-g@example.com", "13900006602", false);
        assertEquals(View.GONE, activity.findViewById(R.id.btnSettingPMI).getVisibility());
    }
}
