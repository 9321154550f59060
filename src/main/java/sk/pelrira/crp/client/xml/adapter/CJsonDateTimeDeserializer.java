package sk.pelrira.crp.client.xml.adapter;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import org.joda.time.DateTime;

public class CJsonDateTimeDeserializer extends JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonParser pParser, DeserializationContext pContext) throws IOException {
        String text = pParser.getValueAsString();
        return text == null || text.isEmpty() ? null : DateTime.parse(text);
    }
}
