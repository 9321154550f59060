/*
 * Holds optional filter values for listing messages: an active flag, an available-from date, a
 * creation date, a priority and a subject. There is no isValid override, so the base method
 * returns true and every field may be left null.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EMessagePriority;

public class CFsMessageListFilterCriteria extends AFilterCriteria {

	/**
	 * Boxed, so it has three states: null, true and false.
	 */
	private Boolean active;

	private DateTime availableFrom;

	private DateTime createDate;

	private EMessagePriority priority;

	private String subject;

	public Boolean getActive() {
		return active;
	}

	public DateTime getAvailableFrom() {
		return availableFrom;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public EMessagePriority getPriority() {
		return priority;
	}

	public String getSubject() {
		return subject;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setAvailableFrom(DateTime availableFrom) {
		this.availableFrom = availableFrom;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setPriority(EMessagePriority priority) {
		this.priority = priority;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
