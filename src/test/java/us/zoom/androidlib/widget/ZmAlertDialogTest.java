/*
 * Robolectric tests of ZmAlertDialog and its Builder inside a real ZMActivity: title, message and
 * three buttons; an adapter list and a single-choice list; a custom view, cancelability and the
 * title flag. Each listener from record appends its name and the "which" value it gets to clicks,
 * so one list assertion at the end of a test checks both which listeners ran and their order.
 * Views are reached by their layout ids; listOf takes the last child of contentPanel as the
 * dialog's list.
 */
package us.zoom.androidlib.widget;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class ZmAlertDialogTest {
    private ZMActivity activity;
    /**
     * JUnit makes a new instance per test, so clicks starts empty in each test but collects the
     * clicks of every dialog within one test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    private DialogInterface.OnClickListener record(String name) {
        // Buttons report Android's constants, so positive gives "p-1", negative "n-2" and neutral
        // "u-3"; list clicks report the row index, as in "list1".
        return (dialog, which) -> clicks.add(name + which);
    }

    private static String text(ZmAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ListView listOf(ZmAlertDialog dialog) {
        ViewGroup content = dialog.findViewById(R.id.contentPanel);
        // This relies on the list being the last view added to contentPanel.
        return (ListView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void titleMessageAndThreeButtonsEachCallTheirListenerAndClose() {
        // Each button click closes its dialog, so every button gets a newly built dialog.
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            ZmAlertDialog dialog = new ZmAlertDialog.Builder(activity).setTitleRes(R.string.zm_app_name)
                    .setMessage("Body").setPositiveButton("Yes", record("p"))
                    .setNegativeButtonRes(R.string.zm_btn_cancel, record("n"))
                    .setNeutralButton("Later", record("u")).create();
            dialog.show();
            // The title comes from a string resource, and the negative button's label too; both
            // resolve to their text here.
            assertEquals("VideoBox", text(dialog, R.id.alertTitle));
            assertEquals("Body", text(dialog, R.id.alertdialogmsg));
            assertEquals("Cancel", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(which).performClick();
            // The dismissal runs only after the main looper is idled, so isShowing is checked
            // after that.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("p-1", "n-2", "u-3"), clicks);
    }

    @Test
    public void listClickReportsAndClosesSingleChoiceMovesCheckAndStays() {
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(activity).setTitle("Pick")
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                        new String[]{"a", "b", "c"}), record("list"));
        // Builder.show creates and shows the dialog without returning it, so the test takes it
        // from ShadowDialog.
        builder.show();
        ZmAlertDialog list = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        // With a list, the title goes to alertOptionTitle, not alertTitle.
        assertEquals("Pick", text(list, R.id.alertOptionTitle));
        shadowOf(listOf(list)).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());

        ZmAlertDialog single = new ZmAlertDialog.Builder(activity)
                .setSingleChoiceItems(new CharSequence[]{"x", "y", "z"}, 0, record("one")).create();
        single.show();
        ListView listView = listOf(single);
        // A single-choice click reports "one2" but keeps the dialog open, unlike the plain adapter
        // click above.
        shadowOf(listView).performItemClick(2);
        assertTrue(single.isShowing());
        // Asking the adapter for new rows (null convertView) shows the checked state the adapter
        // holds now: row 2 checked, the initial row 0 unchecked.
        CheckedTextView row = (CheckedTextView) listView.getAdapter().getView(2, null, listView);
        assertEquals("z", row.getText().toString());
        assertTrue(row.isChecked());
        assertFalse(((CheckedTextView) listView.getAdapter().getView(0, null, listView)).isChecked());
        assertEquals(Arrays.asList("list1", "one2"), clicks);
    }

    @Test
    public void customViewIsShownAndCancelableAndTitleFlagsActAsNamed() {
        View custom = new TextView(activity);
        ZmAlertDialog dialog = new ZmAlertDialog.Builder(activity).setTitleRes(R.string.zm_app_name)
                .setView(custom).setCancelable(false).create();
        dialog.show();
        assertSame(custom, ((ViewGroup) dialog.findViewById(R.id.customView)).getChildAt(0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.topPanel).getVisibility());
        // A dialog that isn't cancelable stays open on back press.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        ZmAlertDialog hidden = new ZmAlertDialog.Builder(activity).setTitleRes(R.string.zm_app_name)
                .setMessage("Body").setShowTitle(false).setCancelable(true).create();
        hidden.show();
        // setShowTitle(false) hides the whole top panel even though a title was set.
        assertEquals(View.GONE, hidden.findViewById(R.id.topPanel).getVisibility());
        hidden.onBackPressed();
        assertFalse(hidden.isShowing());
    }
}
