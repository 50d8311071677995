/*
 * Shows the date dialog on a ZMActivity and checks the picker, the title and what the set callback
 * receives. dialog() wires the callback of each dialog into reported. title() builds the expected
 * title text with DateUtils, so the comparison follows whatever locale the test runs in.
 */
package us.zoom.androidlib.widget;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {
    private ZMActivity activity;
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    private DatePickerDialog dialog(int year, int month, int day) {
        // The listener appends year, month and day in that order. Months are zero-based, as in
        // Calendar.
        return new DatePickerDialog(activity, (view, y, m, d) -> reported.addAll(Arrays.asList(y, m, d)),
                year, month, day);
    }

    private String title(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set changes only the date fields and keeps the current time of day, which a
        // date-only format does not show.
        calendar.set(year, month, day);
        return DateUtils.formatDateTime(activity, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_ABBREV_WEEKDAY);
    }

    @Test
    public void showsTheDateInPickerAndTitleAndSetReportsIt() {
        // Month 1 is February, so day 29 is the leap day of 2024.
        DatePickerDialog dialog = dialog(2024, 1, 29);
        dialog.show();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(Arrays.asList(2024, 1, 29), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        TextView titleView = dialog.findViewById(R.id.alertTitle);
        assertEquals(title(2024, 1, 29), titleView.getText().toString());

        // updateDate rewrites the title as well as the picker.
        dialog.updateDate(2025, 11, 31);
        assertEquals(title(2025, 11, 31), titleView.getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the reported date and the dismissal are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(2025, 11, 31), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showWithRangeKeepsTheDateInsideAndCancelReportsNothing() {
        Calendar min = Calendar.getInstance();
        min.set(2024, 0, 10);
        Calendar max = Calendar.getInstance();
        max.set(2024, 0, 20);
        DatePickerDialog dialog = dialog(2024, 0, 15);
        // The maximum is passed first and the minimum second.
        dialog.showWithRange(max.getTimeInMillis(), min.getTimeInMillis());
        assertTrue(dialog.isShowing());
        DatePicker picker = dialog.getDatePicker();
        // A date after the range is clamped to its last day, 20 January. A date before it goes to
        // the first day, 10 January.
        dialog.updateDate(2024, 5, 1);
        assertEquals(20, picker.getDayOfMonth());
        assertEquals(0, picker.getMonth());
        dialog.updateDate(2023, 0, 1);
        assertEquals(10, picker.getDayOfMonth());

        // The neutral button closes the dialog without calling the set callback.
        dialog.getButton(BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(reported.isEmpty());
    }
}
