package sk.pelrira.crp.client.xml.adapter;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import org.joda.time.DateTime;

public class CJsonDateTimeSerializer extends JsonSerializer<DateTime> {

    @Override
    public void serialize(DateTime pDateTime, JsonGenerator pGenerator, SerializerProvider pProvider) throws IOException {
        pGenerator.writeString(pDateTime.toString());
    }
}
