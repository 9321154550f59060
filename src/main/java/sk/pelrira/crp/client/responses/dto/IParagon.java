package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public interface IParagon {

    DateTime getIssueDate();

    String getParagonNumber();
}
