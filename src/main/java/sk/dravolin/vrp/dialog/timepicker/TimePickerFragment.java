package sk.dravolin.vrp.dialog.timepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.DateTime;

public final class TimePickerFragment extends DialogFragment {

    private final DateTime dateTime;
    private final TimePickerDialog.OnTimeSetListener listener;

    private HashMap viewCache;

    public TimePickerFragment(final DateTime dateTime, final TimePickerDialog.OnTimeSetListener listener) {
        super();
        this.dateTime = dateTime;
        this.listener = listener;
    }

    public TimePickerFragment() {
        this(null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimePickerDialog dialog;
        if (dateTime != null) {
            dialog = new TimePickerDialog(getContext(), listener,
                    dateTime.getHourOfDay(),
                    dateTime.getMinuteOfHour(),
                    true);
        } else {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            dialog = new TimePickerDialog(getContext(), listener,
                    c.get(Calendar.HOUR_OF_DAY),
                    c.get(Calendar.MINUTE),
                    true);
        }
        dialog.setTitle(null);
        return dialog;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
