/*
 * Holds filter fields for suspected requests: a creation date range, text identifiers, a reason
 * and a service name, all with Lombok accessors and no added validation.
 */
package sk.pelrira.crp.client.requests.filter;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ESuspectedRequestReason;
import sk.pelrira.crp.client.model.enumerates.EServiceName;

@Getter
@Setter
public class CSuspectedRequestFilterCriteria extends AFilterCriteria {

    private DateTime createDateFrom;

    private DateTime createDateTo;

    private String dic;

    private String dkp;

    private String ip;

    private ESuspectedRequestReason reason;

    private EServiceName serviceName;
}
