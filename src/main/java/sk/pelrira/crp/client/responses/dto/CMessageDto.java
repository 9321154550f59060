/*
 * Carries a message with a validity window, body, id, priority, subject and unread flag. isValid
 * rejects a window whose start lies after its end, then defers to ADTO's check. CFsMessageDto
 * inherits this rule.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EMessagePriority;

public class CMessageDto extends ADTO {

    private DateTime availableFrom;
    private DateTime availableTo;

    /**
     * body, id and unread are dropped from the JSON when null; the window, priority and subject
     * have no such rule.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String body;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long id;

    private EMessagePriority priority;
    private String subject;

    /**
     * Boxed Boolean, so it can be true, false or null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean unread;

    public CMessageDto() {
        super();
    }

    public DateTime getAvailableFrom() {
        return availableFrom;
    }

    public DateTime getAvailableTo() {
        return availableTo;
    }

    public String getBody() {
        return body;
    }

    public Long getId() {
        return id;
    }

    public EMessagePriority getPriority() {
        return priority;
    }

    public String getSubject() {
        return subject;
    }

    public Boolean getUnread() {
        return unread;
    }

    @Override
    public boolean isValid() {
        // Throws only when both ends are set and availableFrom is strictly later. For example,
        // 10:00 to 09:00 fails, while equal instants or a missing end pass.
        if (availableFrom != null && availableTo != null && availableFrom.isAfter(availableTo)) {
            throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
        }
        // Reached only when the window is acceptable; the parent check then decides the result.
        return super.isValid();
    }

    public void setAvailableFrom(DateTime availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setAvailableTo(DateTime availableTo) {
        this.availableTo = availableTo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPriority(EMessagePriority priority) {
        this.priority = priority;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }
}
