/*
 * Checks in isValid that the search date range is allowed. Both bounds must be set and must fall
 * in one calendar month. The range must then either span 1439 whole minutes or cover that month
 * from its first instant to within a minute of its end.
 */
package sk.pelrira.crp.client.requests.filter;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import sk.pelrira.crp.client.model.enumerates.EReceiptSearchStatus;

@Getter
@Setter
public class CSearchFilterCriteria extends AFilterCriteria {

    private String organizationDic;

    private String receiptDic;

    private String receiptId;

    private EReceiptSearchStatus searchStatus;

    private DateTime searchedDateFrom;

    private DateTime searchedDateTo;

    @Override
    public boolean isValid() {
        if (searchedDateFrom == null || searchedDateTo == null || searchedDateTo.isBefore(searchedDateFrom)) {
            return false;
        }

        // This is the last millisecond of the month of searchedDateFrom. A searchedDateTo past it
        // would cross into the next month.
        DateTime endOfMonth = new DateTime(searchedDateFrom.getYear(), searchedDateFrom.getMonthOfYear(), 1, 0, 0)
                .plusMonths(1)
                .minusMillis(1);

        if (searchedDateTo.isAfter(endOfMonth)) {
            return false;
        }

        // Whole minutes are truncated, so a range from 00:00 to 23:59:00 and one to 23:59:59.999
        // both give 1439 and pass, whatever the start hour.
        if (1439 == new Duration(searchedDateFrom, searchedDateTo).getStandardMinutes()) {
            return true;
        }
        DateTime firstDayOfSearchedDateFrom = new DateTime(searchedDateFrom.getYear(), searchedDateFrom.getMonthOfYear(), 1, 0, 0);
        DateTime lastDayOfSearchedDateFrom = firstDayOfSearchedDateFrom.plusMonths(1).minusMillis(1);

        // A result of 0 minutes means searchedDateTo is less than 60 seconds before the month end,
        // for example 23:59:30 on the last day. The start must be midnight of the first exactly.
        return searchedDateFrom.isEqual(firstDayOfSearchedDateFrom) &&
                0 == new Duration(searchedDateTo, lastDayOfSearchedDateFrom).getStandardMinutes();
    }
}
