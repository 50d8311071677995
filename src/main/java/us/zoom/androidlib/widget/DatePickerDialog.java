package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import us.zoom.androidlib.R;

/**
 * A simple dialog containing an {@link android.widget.DatePicker}.
 */
public class DatePickerDialog extends ZmAlertDialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener {

	private static final String KEY_YEAR = "year";
	private static final String KEY_MONTH = "month";
	private static final String KEY_DAY = "day";
	/**
	 * Read once per instance; every version branch below compares against this field.
	 */
	int sdkVersion = Build.VERSION.SDK_INT;


	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface DateSetListener {

		/**
		 * @param view The view associated with this listener.
		 * @param year The year that was set.
		 * @param monthOfYear The month that was set (0-11) for compatibility
		 *  with {@link java.util.Calendar}.
		 * @param dayOfMonth The day of the month that was set.
		 */
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);

	}

	private boolean needsTitleReset = true;
	
	@Nullable
	private DatePicker datePicker;
	@Nullable
	private final DateSetListener dateSetListener;
	@Nullable
	private final Calendar calendar;

	/**
	 * Shows the formatted date as the title only while the calendar view is hidden. While it is
	 * shown, the title is blanked once and stays blank until updateTitle runs again.
	 */
	private void refreshDate(int year, int monthOfYear, int dayOfMonth) {
		if (this.datePicker == null) {
			return;
		}

		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			if (!this.datePicker.getCalendarViewShown()) {
				updateTitle(year, monthOfYear, dayOfMonth);
			} else {
				// The flag keeps setTitle(" ") from running on every date change while the
				// calendar view is visible.
				if (needsTitleReset) {
					needsTitleReset = false;
					setTitle(" ");
				}
			}
		} else {
			updateTitle(year, monthOfYear, dayOfMonth);
		}
	}
	
	/**
	 * Returns the date picker shown in this dialog.
	 * 
	 * @return datepicker if exists
	 */
	public DatePicker getDatePicker() {
		return datePicker;
	}
	
	/**
	 * @param theme the theme to apply to this dialog
	 * @param callBack How the parent is notified that the date is set.
	 * @param year The initial year of the dialog.
	 * @param monthOfYear The initial month of the dialog.
	 * @param dayOfMonth The initial day of the dialog.
	 */
	public DatePickerDialog(Context context, int theme, @Nullable DateSetListener callBack, int year,
							int monthOfYear, int dayOfMonth) {
		super(context, theme);
		this.dateSetListener = callBack;
		this.calendar = Calendar.getInstance();
		// The dialog's own context carries the theme passed to super, so button labels and the
		// inflated layout use that theme.
		final Context themedContext = this.getContext();
		this.setButton(BUTTON_POSITIVE, themedContext.getText(R.string.zm_date_time_set), this);
		this.setButton(BUTTON_NEUTRAL, themedContext.getText(R.string.zm_date_time_cancel),
				this);
		LayoutInflater layoutInflater = (LayoutInflater) themedContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If inflation or init throws, the dialog is still built with datePicker possibly null.
		// Every method checks for that before touching it.
		try {
			View v = layoutInflater.inflate(R.layout.zm_date_picker_dialog, null);
			this.setCustomView(v);
			this.datePicker = v.findViewById(R.id.datePicker);
			// Registers this dialog as the change listener, so onDateChanged keeps the title in
			// step.
			this.datePicker.init(year, monthOfYear, dayOfMonth, this);
			// Hiding the calendar view lets refreshDate put the date in the title.
			if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
				datePicker.setCalendarViewShown(false);
	
			refreshDate(year, monthOfYear, dayOfMonth);
		} catch(Exception ex) {}
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		if (datePicker == null) {
			return;
		}

		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	private void notifyDateSet(){
	    if(this.datePicker == null)
	        return;
	    
		if (dateSetListener != null) {
			// Clearing focus commits a value still being typed into a spinner field before the
			// date is read.
			datePicker.clearFocus();
			dateSetListener.onDateSet(datePicker, datePicker.getYear(),
					datePicker.getMonth(), datePicker.getDayOfMonth());
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button reports the date. Every other button just dismisses.
		if (which == BUTTON_POSITIVE) {
            notifyDateSet();
        } else {
            dismiss();
        }
	}
	
	public void setMinDate(long minDate) {
		if (datePicker != null)
			datePicker.setMinDate(minDate);
	}
	
	public void setMaxDate(long maxDate) {
		if (datePicker != null)
			datePicker.setMaxDate(maxDate);
	}
	
	/**
	 * A value of 0 or below leaves that bound unset. Note the argument order: max first, then min.
	 */
	public void showWithRange(long maxDate, long minDate) {
		if (datePicker != null) {
			if (minDate > 0)
				datePicker.setMinDate(minDate);
			if (maxDate > 0)
				datePicker.setMaxDate(maxDate);
		}
		super.show();
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		if (this.datePicker == null) {
			return;
		}

		this.datePicker.init(year, month, dayOfMonth, this);
		refreshDate(year, month, dayOfMonth);
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Keys match onSaveInstanceState. A missing key reads as 0.
		final int year = savedInstanceState.getInt(KEY_YEAR);
		final int month = savedInstanceState.getInt(KEY_MONTH);
		final int day = savedInstanceState.getInt(KEY_DAY);

		if (this.datePicker == null) {
			return;
		}

		this.datePicker.init(year, month, day, this);
	}

	/**
	 * Return a {@link Bundle} of data representing the state of the dialog.
	 */
	@Override
	@NonNull
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		if (this.datePicker == null) {
			return state;
		}

		state.putInt(KEY_YEAR, this.datePicker.getYear());
		state.putInt(KEY_MONTH, this.datePicker.getMonth());
		state.putInt(KEY_DAY, this.datePicker.getDayOfMonth());
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	/**
	 * @param year The initial year of the dialog.
	 * @param monthOfYear The initial month of the dialog.
	 * @param dayOfMonth The initial day of the dialog.
	 */
	public DatePickerDialog(Context context, @Nullable DateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		this(context, 0, callBack, year, monthOfYear, dayOfMonth);
	}
	private void updateTitle(int year, int month, int day) {
		if (this.calendar == null)
			return;

		// Month is 0-based as in Calendar, so 0 is January.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		setTitle(DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
						| DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY));
		// Re-arms the blank-title reset for the next time the calendar view is shown.
		needsTitleReset = true;
	}
	

}
