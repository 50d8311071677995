/*
 * Exercises DialogUtils against a live ZMActivity. It covers two-button dialogs and their
 * cancelable flag, the refusal to show dialogs on a finishing activity, item list dialogs, header
 * views, and a vertical three-action dialog. record() builds listeners that append a name plus the
 * button or item index to clicks, so a single list shows which listener fired, for which button
 * and in what order. latest() returns the last dialog Robolectric saw shown.
 */
package com.belrozo.videobox.util;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrozo.videobox.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private ZMActivity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it counts as valid for
        // showing dialogs.
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    private DialogInterface.OnClickListener record(String name) {
        // Button ids are negative (positive is -1, negative is -2), so an entry such as "second-2"
        // names both the listener and the button.
        return (dialog, which) -> clicks.add(name + which);
    }

    private static ZmAlertDialog latest() {
        return (ZmAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void twoButtonDialogsPairListenersAndHonourCancelable() {
        DialogUtils.showTwoButtonTitledDialog(activity, R.string.zm_app_name, R.string.zm_btn_ok,
                R.string.zm_btn_cancel, false, record("first"), record("second"));
        ZmAlertDialog fixed = latest();
        // The titled dialog puts its text resource into the message view.
        assertEquals("VideoBox", ((TextView) fixed.findViewById(R.id.alertdialogmsg)).getText().toString());
        // Not cancelable, so the back key leaves it showing and only a button closes it.
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        fixed.getButton(BUTTON_NEGATIVE).performClick();
        // Idling the looper runs the posted click handling before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(fixed.isShowing());

        DialogUtils.showTwoButtonMessageDialog(activity, "Title", "Message", R.string.zm_btn_ok,
                R.string.zm_btn_cancel, true, record("first"), record("second"));
        ZmAlertDialog cancelable = latest();
        assertEquals("Message", ((TextView) cancelable.findViewById(R.id.alertdialogmsg)).getText().toString());
        assertEquals(View.VISIBLE, cancelable.findViewById(R.id.topPanel).getVisibility());
        cancelable.getButton(BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DialogUtils.showCancelableMessageDialog(activity, "Title", "Message", R.string.zm_btn_ok, true, null);
        // The cancelable dialog closes on back and, having a null listener, adds nothing to
        // clicks.
        latest().onBackPressed();
        assertFalse(latest().isShowing());
        // The negative button of the first dialog went to the second listener, and the positive
        // button of the second dialog went to the first.
        assertEquals(Arrays.asList("second-2", "first-1"), clicks);
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        // A separate activity is finished so that the shared one stays usable; neither helper
        // shows anything on it.
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        controller.get().finish();
        assertNull(DialogUtils.showTitledDialog(controller.get(), R.string.zm_app_name, R.string.zm_app_name,
                R.string.zm_btn_ok));
        DialogUtils.showItemsDialog(controller.get(), "Pick", new CharSequence[]{"a"}, record("item"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(DialogUtils.isActivityValid(null));
    }

    @Test
    public void itemsDialogReportsTheItemAndKeepsOpen() {
        DialogUtils.showItemsDialog(activity, "Pick", new CharSequence[]{"a", "b"}, record("item"));
        // The item list is the last child of the content panel.
        ViewGroup content = latest().findViewById(R.id.contentPanel);
        shadowOf((ListView) content.getChildAt(content.getChildCount() - 1)).performItemClick(1);
        // Clicking item 1 reports index 1 and leaves the dialog open.
        assertTrue(latest().isShowing());
        assertEquals(Arrays.asList("item1"), clicks);
    }

    @Test
    public void headersShowNameAvatarAndAddresses() {
        // A path to no file still gets an initials drawable from the name; a null path hides the
        // avatar, and an empty name yields no header at all.
        View header = DialogUtils.createAvatarHeader(activity, "Ann Lee", "/no/such/file");
        assertEquals("Ann Lee", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        ImageView avatar = header.findViewById(R.id.avatarView);
        assertTrue(avatar.getDrawable() instanceof AbbrAvatarDrawable);
        View noAvatar = DialogUtils.createAvatarHeader(activity, "Ann Lee", null);
        assertEquals(View.GONE, noAvatar.findViewById(R.id.avatarView).getVisibility());
        assertNull(DialogUtils.createAvatarHeader(activity, "", null));

        View list = DialogUtils.createListHeader(activity, Arrays.asList("a@example.com", "b@example.com"), "To");
        ListView addresses = list.findViewById(R.id.headSmallTitles);
        // The adapter holds the given addresses in order, and a null list leaves the adapter
        // unset.
        assertEquals("b@example.com", addresses.getAdapter().getItem(1));
        assertNull(((ListView) DialogUtils.createListHeader(activity, null, "To")
                .findViewById(R.id.headSmallTitles)).getAdapter());
    }

    @Test
    public void verticalActionDialogCarriesTextsAndClicks() {
        List<String> tapped = new ArrayList<>();
        ZmAlertDialog dialog = DialogUtils.createVerticalActionDialog(activity, "Title", "Message",
                "Yes", v -> tapped.add("yes"), "Maybe", v -> tapped.add("maybe"), "No", v -> tapped.add("no"));
        // The helper only creates the dialog, so it must be shown before its views are checked.
        dialog.show();
        // The top panel is hidden even though a title was passed.
        assertEquals(View.GONE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.btnNeutral).performClick();
        dialog.findViewById(R.id.btnNegative).performClick();
        // Each button calls its own View listener, in click order.
        assertEquals(Arrays.asList("maybe", "no"), tapped);
    }
}
