package sk.pelrira.crp.client.xml.adapter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * Writes only the time of day with offset, such as "14:30:05.250+01:00". The date is dropped.
 */
public class CXMLDateTimeToLocalTimePrintAdapter extends XmlAdapter<String, DateTime> {

    public static final String TIME_WITH_TIME_ZONE = "HH:mm:ss.SSSZZ";

    @Override
    public String marshal(DateTime pDateTime) throws Exception {
        return pDateTime.toString(TIME_WITH_TIME_ZONE);
    }

    @Override
    public DateTime unmarshal(String pDateTime) throws Exception {
        // The date comes from today in the default time zone, so a round trip does not keep the
        // original date.
        return LocalTime.parse(pDateTime).toDateTimeToday();
    }
}
