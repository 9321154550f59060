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
import org.joda.time.base.BaseDateTime;

@SuppressLint("ValidFragment")
public final class DatePickerFragment extends DialogFragment {
	private HashMap viewCache;

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if(initialDate != null) {
			DatePickerDialog dialogDate = new DatePickerDialog(requireContext(), dateSetListener, initialDate.getYear(), initialDate.getMonthOfYear() - 1, initialDate.getDayOfMonth());
			BaseDateTime res;
			DatePicker datePicker;
			if(maxDate != null) {
				datePicker = dialogDate.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				res = maxDate;
				datePicker.setMaxDate(res.getMillis());
			}

			if(minDate != null) {
				datePicker = dialogDate.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				res = minDate;
				datePicker.setMinDate(res.getMillis());
			}

			return dialogDate;
		} else {
			Calendar c = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this.requireContext(), this.dateSetListener, c.get(1), c.get(2), c.get(5));
			BaseDateTime d;
			DatePicker datePicker;
			if(maxDate != null) {
				datePicker = dialog.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				d = maxDate;
				datePicker.setMaxDate(d.getMillis());
			}

			if(minDate != null) {
				datePicker = dialog.getDatePicker();
				Intrinsics.checkExpressionValueIsNotNull(datePicker, "dialog.datePicker");
				d = minDate;
				datePicker.setMinDate(d.getMillis());
			}

			return (dialog);
		}
	}

	// Default-argument constructor: mask bits 4 and 8 default maxDate and minDate to null
	public DatePickerFragment(DateTime initialDate, DatePickerDialog.OnDateSetListener dateSetListener, DateTime maxDate, DateTime minDate, int defDateMaskValue, DefaultConstructorMarker marker) {
		this(initialDate, dateSetListener, (defDateMaskValue & 4) != 0 ? null : maxDate, (defDateMaskValue & 8) != 0 ? null : minDate);
	}

	public DatePickerFragment() {
		this(null, null, null, null);
	}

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
		new DatePickerFragment.Companion((DefaultConstructorMarker)null);
	}

	public void clearViewCache() {
		if(viewCache != null) {
			viewCache.clear();
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}
}
