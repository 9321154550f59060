/*
 * Chit with a numeric id and an issue date, exposed through IParagon so that the id also serves as
 * the paragon number in text form.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTime;

public class CChitLongDto extends ADTO implements IParagon {
    private Long chitId;
    private DateTime issueDate;

    public Long getChitId() {
        return chitId;
    }

    @Override
    public DateTime getIssueDate() {
        return issueDate;
    }

    /**
     * Converts chitId to text, so 42 gives "42", and returns null when chitId is null. JsonIgnore
     * keeps this derived value out of the JSON.
     */
    @Override
    @JsonIgnore
    public String getParagonNumber() {
        if (this.getChitId() != null) {
            return this.getChitId().toString();
        }

        return null;
    }

    public void setChitId(Long chitId) {
        this.chitId = chitId;
    }

    public void setIssueDate(DateTime issueDate) {
        this.issueDate = issueDate;
    }
}
