/*
 * JAXB adapter that writes a Joda `DateTime` as ISO-8601 text with `toString` and reads it back
 * with `DateTime.parse`. A null value in either direction throws.
 */
package sk.pelrira.crp.client.xml.adapter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;

public class CXMLDateTimeAdapter extends XmlAdapter<String, DateTime> {

    @Override
    public String marshal(DateTime pDateTime) throws Exception {
        return pDateTime.toString();

    }

    @Override
    public DateTime unmarshal(String pDateTime) throws Exception {
        return DateTime.parse(pDateTime);
    }
}
