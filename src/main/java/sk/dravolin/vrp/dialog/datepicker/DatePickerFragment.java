/*
 * Builds a platform DatePickerDialog preset to a given Joda DateTime, or to the current date when
 * none is given, and wires in the supplied date-set listener. Optional max and min dates are
 * applied to the dialog's DatePicker as millisecond bounds. All four values come through
 * constructors and stay fixed for the fragment's life, and the no-argument constructor leaves
 * every one of them null.
 */
package sk.dravolin.vrp.dialog.datepicker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.DateTime;

@SuppressLint("ValidFragment")
public final class DatePickerFragment extends DialogFragment {
	private HashMap viewCache;

	/**
	 * The two branches differ only in the start date, and bounds are applied the same way to
	 * whichever dialog is built.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if(initialDate != null) {
			// Joda months run from 1 to 12 while the dialog expects 0 to 11, so March gives 3 - 1
			// = 2.
			DatePickerDialog dialogDate = new DatePickerDialog(requireContext(), dateSetListener, initialDate.getYear(), initialDate.getMonthOfYear() - 1, initialDate.getDayOfMonth());
			DatePicker datePicker;
			// Only a bound that is non-null is set, so with both null the picker is unbounded.
			if(maxDate != null) {
				datePicker = dialogDate.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				datePicker.setMaxDate(maxDate.getMillis());
			}

			if(minDate != null) {
				datePicker = dialogDate.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				datePicker.setMinDate(minDate.getMillis());
			}

			return dialogDate;
		} else {
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is already 0-based, so it is passed on unchanged.
			DatePickerDialog dialog = new DatePickerDialog(this.requireContext(), this.dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			DatePicker datePicker;
			if(maxDate != null) {
				datePicker = dialog.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				datePicker.setMaxDate(maxDate.getMillis());
			}

			if(minDate != null) {
				datePicker = dialog.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				datePicker.setMinDate(minDate.getMillis());
			}

			return (dialog);
		}
	}

	// Default-argument constructor: mask bits 4 and 8 default maxDate and minDate to null
	public DatePickerFragment(DateTime initialDate, DatePickerDialog.OnDateSetListener dateSetListener, DateTime maxDate, DateTime minDate, int defDateMaskValue, DefaultConstructorMarker marker) {
		this(initialDate, dateSetListener, (defDateMaskValue & 4) != 0 ? null : maxDate, (defDateMaskValue & 8) != 0 ? null : minDate);
	}

	/**
	 * Leaves the listener and all dates null, so the dialog opens on today with no bounds and no
	 * listener.
	 */
	public DatePickerFragment() {
		this(null, null, null, null);
	}

	/**
	 * Sets the initial date and the listener only, and both bounds stay null.
	 */
	public DatePickerFragment(DateTime initialDate, DatePickerDialog.OnDateSetListener dateSetListener) {
		this(initialDate, dateSetListener, null, null);
	}

	public DatePickerFragment(DateTime initialDate, DatePickerDialog.OnDateSetListener dateSetListener, DateTime maxDate, DateTime minDate) {
		this.initialDate = initialDate;
		this.dateSetListener = dateSetListener;
		this.maxDate = maxDate;
		this.minDate = minDate;
	}


	private final DateTime initialDate;
	private final DatePickerDialog.OnDateSetListener dateSetListener;
	private final DateTime maxDate;
	private final DateTime minDate;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	static {
		// Creates a Companion instance and discards it; the class has no members besides its
		// constructors.
		new DatePickerFragment.Companion((DefaultConstructorMarker)null);
	}

	public void clearViewCache() {
		if(viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * Empties the view cache after the superclass has torn down the view.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}
}
