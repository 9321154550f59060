/*
 * Chit whose id arrives as a String. It implements IParagon by returning that string as the
 * paragon number, and isValid accepts only ids that parse as a long.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTime;

public class CChitStringDto extends ADTO implements IParagon {
    private String chitId;
    private DateTime issueDate;

    public String getChitId() {
        return chitId;
    }

    @Override
    public DateTime getIssueDate() {
        return issueDate;
    }

    /**
     * Returns chitId as is, without the parse that isValid applies; JsonIgnore keeps it out of the
     * JSON.
     */
    @Override
    @JsonIgnore
    public String getParagonNumber() {
        return getChitId();
    }

    @Override
    public boolean isValid() {
        // Long.parseLong throws for null, for non-digit text such as "12a", and for values past
        // Long.MAX_VALUE such as "9223372036854775808". Each of these is logged and makes
        // validation fail, while "12345" passes on to ADTO.isValid.
        try {
            //noinspection ResultOfMethodCallIgnored
            Long.parseLong(chitId);
        } catch (Exception e) {
            log.error(e.getMessage(), e);

            return false;
        }

        return super.isValid();
    }

    public void setChitId(String chitId) {
        this.chitId = chitId;
    }

    public void setIssueDate(DateTime issueDate) {
        this.issueDate = issueDate;
    }
}
