/*
 * Carries one row of a register-cancel request listing: creation author and time, cancel and
 * signed timestamps, a reason from ERegisterCancelReason, and dkp plus two record-number strings.
 * Fields are filled through the setters and read through the getters, and no setter checks or
 * converts its argument. Validation adds one step to the inherited AEntityDTO check: dkp goes to
 * CDkpRegexValidator before the parent's isValid decides the result.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReason;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CRegisterCancelRequestListDto extends AEntityDTO {

  private DateTime         cancelDate;
  private String           createdBy;
  private DateTime         createDate;
  private String           dkp;
  private String           envRecordNumber;
  private ERegisterCancelReason reason;
  private String           regRecordNumber;
  private DateTime         signedDate;

  public DateTime getCancelDate () {
    return cancelDate;
  }

  public DateTime getCreateDate () {
    return createDate;
  }

  public String getCreatedBy () {
    return createdBy;
  }

  public String getDkp () {
    return dkp;
  }

  public String getEnvRecordNumber () {
    return envRecordNumber;
  }

  public ERegisterCancelReason getReason () {
    return reason;
  }

  public String getRegRecordNumber () {
    return regRecordNumber;
  }

  public DateTime getSignedDate () {
    return signedDate;
  }

  @Override
  public boolean isValid () {
    // The return value of match is not used, so the boolean comes only from AEntityDTO.isValid and
    // dkp affects the outcome only through what happens inside the call; a null dkp is passed on
    // unchecked.
    CDkpRegexValidator.match(dkp);
    return super.isValid();
  }

  public void setCancelDate (final DateTime cancelDate) {
    this.cancelDate = cancelDate;
  }

  public void setCreateDate (final DateTime createDate) {
    this.createDate = createDate;
  }

  public void setCreatedBy (final String createdBy) {
    this.createdBy = createdBy;
  }

  public void setDkp (final String dkp) {
    this.dkp = dkp;
  }

  public void setEnvRecordNumber (final String envRecordNumber) {
    this.envRecordNumber = envRecordNumber;
  }

  public void setReason (final ERegisterCancelReason reason) {
    this.reason = reason;
  }

  public void setRegRecordNumber (final String regRecordNumber) {
    this.regRecordNumber = regRecordNumber;
  }

  public void setSignedDate (final DateTime signedDate) {
    this.signedDate = signedDate;
  }

}
