/*
 * Extends the settable registration data with last-change timestamp and author and a full
 * CTaxOfficeDTO. No validation is added, and nothing keeps taxOffice consistent with the inherited
 * taxOfficeCode string.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CRegistrationGetDataDto extends CRegistrationSetDataDto {

  private DateTime     changeDate;
  private String       changedBy;
  private CTaxOfficeDTO taxOffice;

  public DateTime getChangeDate () {
    return changeDate;
  }

  public String getChangedBy () {
    return changedBy;
  }

  public CTaxOfficeDTO getTaxOffice () {
    return taxOffice;
  }

  public void setChangeDate (final DateTime changeDate) {
    this.changeDate = changeDate;
  }

  public void setChangedBy (final String changedBy) {
    this.changedBy = changedBy;
  }

  public void setTaxOffice (final CTaxOfficeDTO taxOffice) {
    this.taxOffice = taxOffice;
  }

}
