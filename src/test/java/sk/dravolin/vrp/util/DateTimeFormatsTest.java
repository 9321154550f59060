package sk.dravolin.vrp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dates are shown and read in the register's time zone (R.string.timezone). */
@RunWith(RobolectricTestRunner.class)
public class DateTimeFormatsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        JodaTimeAndroid.init(context);
    }

    @Test
    public void dateAndTimeAreShownInBratislavaAndReadBack() {
        DateTime utc = new DateTime(2026, 12, 10, 8, 15, 30, DateTimeZone.UTC);
        assertEquals("10.12.2026", DateTimeFormats.formatDate(context, utc));
        assertEquals("10.12.2026 | 09:15", DateTimeFormats.formatDateTime(context, utc));
        assertEquals("10.12.2026 09:15:30", DateTimeFormats.formatDateTimeWithSeconds(context, utc, " "));

        DateTime read = DateTimeFormats.parseDateTime(context, "10.12.2026 | 09:15");
        assertEquals(utc.withSecondOfMinute(0).getMillis(), read.getMillis());
        assertEquals(new DateTime(2026, 12, 9, 23, 0, DateTimeZone.UTC).getMillis(),
                DateTimeFormats.parseDate(context, "10.12.2026").getMillis());
    }

    @Test
    public void generalLedgerMonthComesFromTheMonthsArray() {
        DateTime date = new DateTime(2026, 3, 1, 12, 0, DateTimeZone.UTC);
        String[] months = context.getResources().getStringArray(sk.dravolin.vrp.R.array.months);
        assertEquals(months[2] + " 2026", DateTimeFormats.formatMonthYear(context, new java.util.Locale("sk"), date, true));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMistypedTimeIsRefused() {
        DateTimeFormats.parseDateTime(context, "10.12.2026 | 09-15");
    }
}
