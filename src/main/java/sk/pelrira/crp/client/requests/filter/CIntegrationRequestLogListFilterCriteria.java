/*
 * Holds filter values for integration request logs: a create-date range, a service name and a
 * request state. isValid checks only that createDateFrom is set and lies in the past, throwing
 * CBadParamsCustomMsgException otherwise. createDateTo, serviceName and state are not checked.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CIntegrationRequestLogListFilterCriteria extends AFilterCriteria {

	private DateTime createDateFrom;

	private DateTime createDateTo;

	private String serviceName;

	private ERequestState state;

	public CIntegrationRequestLogListFilterCriteria() {
		super();
	}

	public DateTime getCreateDateFrom() {
		return createDateFrom;
	}

	public DateTime getCreateDateTo() {
		return createDateTo;
	}

	public String getServiceName() {
		return serviceName;
	}

	public ERequestState getState() {
		return state;
	}

	@Override
	public boolean isValid() {
		// isBeforeNow is strict, so a start equal to the current instant also throws, as do a null
		// start and a future one.
		if (createDateFrom == null || !createDateFrom.isBeforeNow()) {
			throw new CBadParamsCustomMsgException("CReportClosureFilterCriteria.dateCreateTo.past");
		}

		return true;
	}

	public void setCreateDateFrom(DateTime createDateFrom) {
		this.createDateFrom = createDateFrom;
	}

	public void setCreateDateTo(DateTime createDateTo) {
		this.createDateTo = createDateTo;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setState(ERequestState state) {
		this.state = state;
	}

}
