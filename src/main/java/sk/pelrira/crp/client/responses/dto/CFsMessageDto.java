/*
 * Extends CMessageDto with who last changed the message, when it was created and changed, and a
 * notification counter. The subclass adds only plain accessors, so it inherits CMessageDto's
 * isValid date check and its JSON inclusion rules for body, id and unread unchanged.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CFsMessageDto extends CMessageDto {

    private String changeBy;
    private DateTime changeDate;

    private DateTime createDate;

    /**
     * Boxed Long, so it is null rather than 0 until set.
     */
    private Long notificationCounter;

    public String getChangeBy() {
        return changeBy;
    }

    public DateTime getChangeDate() {
        return changeDate;
    }

    public DateTime getCreateDate() {
        return createDate;
    }

    public Long getNotificationCounter() {
        return notificationCounter;
    }

    public void setChangeBy(String changeBy) {
        this.changeBy = changeBy;
    }

    public void setChangeDate(DateTime changeDate) {
        this.changeDate = changeDate;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setNotificationCounter(Long notificationCounter) {
        this.notificationCounter = notificationCounter;
    }
}
