/*
 * Carries one row of a registration listing as plain properties: approval, creation and sent
 * timestamps, approving and changing users, record and request identifiers, a tax office code, the
 * registration state, a reception value and an organization id. Every setter stores its argument
 * as given, with no checks, and there is no isValid override, so validation is only what
 * AEntityDTO performs. Unlike the registration detail types, this row holds the tax office only as
 * a code string and has no creation author field.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EReception;
import sk.pelrira.crp.client.model.domain.enumerates.ERegistrationState;

public class CRegistrationListDto extends AEntityDTO {

  private DateTime      approveDate;
  private String        approvedBy;
  private String        changedBy;
  private DateTime      createDate;
  private String        dic;
  private String        envRecordNumber;
  /**
   * Boxed Long, so a row may carry no organization id at all; callers that unbox it must handle
   * null.
   */
  private Long          idOrganization;
  private EReception    reception;
  private String        recordNumber;
  private String        requestCode;
  private DateTime      sentDate;
  /**
   * State and reception are enum constants; a null here means the value was simply not set.
   */
  private ERegistrationState state;
  private String        taxOfficeCode;

  public DateTime getApproveDate () {
    return approveDate;
  }

  public String getApprovedBy () {
    return approvedBy;
  }

  public String getChangedBy () {
    return changedBy;
  }

  public DateTime getCreateDate () {
    return createDate;
  }

  public String getDic () {
    return dic;
  }

  public String getEnvRecordNumber () {
    return envRecordNumber;
  }

  public Long getIdOrganization () {
    return idOrganization;
  }

  public EReception getReception () {
    return reception;
  }

  public String getRecordNumber () {
    return recordNumber;
  }

  public String getRequestCode () {
    return requestCode;
  }

  public DateTime getSentDate () {
    return sentDate;
  }

  public ERegistrationState getState () {
    return state;
  }

  public String getTaxOfficeCode () {
    return taxOfficeCode;
  }

  public void setApproveDate (final DateTime approveDate) {
    this.approveDate = approveDate;
  }

  public void setApprovedBy (final String approvedBy) {
    this.approvedBy = approvedBy;
  }

  public void setChangedBy (final String changedBy) {
    this.changedBy = changedBy;
  }

  public void setCreateDate (final DateTime createDate) {
    this.createDate = createDate;
  }

  public void setDic (final String dic) {
    this.dic = dic;
  }

  public void setEnvRecordNumber (final String envRecordNumber) {
    this.envRecordNumber = envRecordNumber;
  }

  public void setIdOrganization (final Long idOrganization) {
    this.idOrganization = idOrganization;
  }

  public void setReception (final EReception reception) {
    this.reception = reception;
  }

  public void setRecordNumber (final String recordNumber) {
    this.recordNumber = recordNumber;
  }

  public void setRequestCode (final String requestCode) {
    this.requestCode = requestCode;
  }

  public void setSentDate (final DateTime sentDate) {
    this.sentDate = sentDate;
  }

  public void setState (final ERegistrationState state) {
    this.state = state;
  }

  public void setTaxOfficeCode (final String taxOfficeCode) {
    this.taxOfficeCode = taxOfficeCode;
  }

}
