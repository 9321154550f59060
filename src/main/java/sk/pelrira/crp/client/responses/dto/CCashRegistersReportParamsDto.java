/*
 * Parameters for a report over several cash registers: a list of register identifiers and a
 * from/to date range. They are read and written through plain accessors, and ADTO's validation
 * applies unchanged.
 */
package sk.pelrira.crp.client.responses.dto;

import java.util.List;

import org.joda.time.DateTime;

public class CCashRegistersReportParamsDto extends ADTO {
    private List<String> cashregisters;
    private DateTime dateFrom;
    private DateTime dateTo;

    public List<String> getCashregisters() {
        return cashregisters;
    }

    public DateTime getDateFrom() {
        return dateFrom;
    }

    public DateTime getDateTo() {
        return dateTo;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through this object.
     */
    public void setCashregisters(List<String> cashregisters) {
        this.cashregisters = cashregisters;
    }

    public void setDateFrom(DateTime dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(DateTime dateTo) {
        this.dateTo = dateTo;
    }
}
