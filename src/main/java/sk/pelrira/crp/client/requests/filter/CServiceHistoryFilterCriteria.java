/*
 * Holds service history filters. isValid rejects a validity range whose start is after its end and
 * otherwise defers to the parent check.
 */
package sk.pelrira.crp.client.requests.filter;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

@Getter
@Setter
public class CServiceHistoryFilterCriteria extends AFilterCriteria {

    private String code;

    private String codeCustom;

    private String ean;

    private String name;

    private DateTime validFrom;

    private DateTime validTo;

    // Written out: the Kotlin filter view (ServiceHistoryFilterView) is compiled before Lombok runs and cannot see its accessors
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    @Override
    public boolean isValid() {
        // The order check runs only when both bounds are set, so an open-ended range passes. Equal
        // bounds also pass, because isAfter is false for them.
        if (validFrom != null && validTo != null) {
            if (validFrom.isAfter(validTo)) {
                // A reversed range throws instead of returning false, so callers get the message
                // key rather than a quiet rejection.
                throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
            }
        }
        return super.isValid();
    }
}
