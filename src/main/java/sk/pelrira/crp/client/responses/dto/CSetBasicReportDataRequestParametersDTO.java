/*
 * Carries the parameters of a basic report request: a date range and two organization identifiers.
 * isValid rejects a range whose end falls before its start and then defers to the parent check.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CSetBasicReportDataRequestParametersDTO extends ADTO {

    private DateTime dateFrom;

    private DateTime dateTo;

    private String dic;

    private String ico;

    public DateTime getDateFrom() {
        return dateFrom;
    }

    public DateTime getDateTo() {
        return dateTo;
    }

    public String getDic() {
        return dic;
    }

    public String getIco() {
        return ico;
    }

    /**
     * The range is checked only when both dates are set; an open range passes. Equal dates pass,
     * since isBefore is strict. With dateFrom on the 10th and dateTo on the 9th, it throws with
     * message key dateFrom.before.dateTo instead of returning false.
     */
    @Override
    public boolean isValid() {
        if ((this.dateFrom != null) && (this.dateTo != null)) {
            if (this.dateTo.isBefore(this.dateFrom)) {
                throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
            }
        }
        return super.isValid();
    }

    public void setDateFrom(DateTime dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(DateTime dateTo) {
        this.dateTo = dateTo;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

}
