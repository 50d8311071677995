/*
 * Checks that the no-browser dialog shows a one-button notice or a two-button download prompt,
 * depending on its type. It also checks that a second request under a tag already showing is
 * ignored. Finally, confirming the download prompt opens the expected store page while the notice
 * stays open.
 */
package app.nobrowser;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoBrowserDialogFragmentTest {

    @Test
    public void noticeOffersOkDownloadOpensTheStoreAndATagShowsOnce() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ConfActivityNormal activity = controller.get();
        NoBrowserDialogFragment.showNoBrowserDialog(activity.getSupportFragmentManager(), "no-browser-notice", NoBrowserDialogFragment.TYPE_NOTICE);
        ZmAlertDialog notice = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, notice.getButton(BUTTON_NEGATIVE).getVisibility());
        // The same tag comes back with the download type, yet no new dialog appears, so the latest
        // dialog is still the notice.
        NoBrowserDialogFragment.showNoBrowserDialog(activity.getSupportFragmentManager(), "no-browser-notice", NoBrowserDialogFragment.TYPE_GO_TO_DOWNLOAD);
        assertSame(notice, ShadowDialog.getLatestDialog());

        NoBrowserDialogFragment.showNoBrowserDialog(activity.getSupportFragmentManager(), "no-browser-download", NoBrowserDialogFragment.TYPE_GO_TO_DOWNLOAD);
        ZmAlertDialog download = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, download.getButton(BUTTON_NEGATIVE).getVisibility());
        download.getButton(BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.android.chrome", shadowOf(activity).getNextStartedActivity().getDataString());
        // The download prompt, shown under its own tag, left the notice untouched.
        assertTrue(notice.isShowing());
        TestMeetings.close(controller);
    }
}
