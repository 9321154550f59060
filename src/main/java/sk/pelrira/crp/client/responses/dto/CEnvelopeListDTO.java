/*
 * Row of an envelope listing built on AEntityDTO. It holds change and creation data, two record
 * numbers, a user id, a name, a print batch file string, a reception value, an EEnvelopeDataState
 * and a registration date. It has no behaviour beyond getters and setters. Every field starts
 * null. The time fields are Joda DateTime values kept by reference.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EEnvelopeDataState;
import sk.pelrira.crp.client.model.domain.enumerates.EReception;

public class CEnvelopeListDTO extends AEntityDTO {

  /**
   * changeBy and changeDate are separate fields. Nothing ties them together, so setting one leaves
   * the other as it was.
   */
  private String changeBy;
  private DateTime changeDate;
  private DateTime createDate;
  /**
   * Both record numbers are strings, so leading zeros or letters in them are kept exactly as
   * given.
   */
  private String envRecordNumber;
  private Long idUser;
  private String name;
  private String printBatchFile;
  private EReception reception;
  private String regRecordNumber;
  /**
   * No transitions are enforced: any EEnvelopeDataState can be set at any time, and null is
   * allowed.
   */
  private EEnvelopeDataState state;
  /**
   * Null until set. It is independent of createDate and changeDate, and no order among the three
   * dates is checked.
   */
  private DateTime vrpRegistrationDate;

  public String getChangeBy() {
    return changeBy;
  }

  public DateTime getChangeDate() {
    return changeDate;
  }

  public DateTime getCreateDate() {
    return createDate;
  }

  public String getEnvRecordNumber() {
    return envRecordNumber;
  }

  public Long getIdUser() {
    return idUser;
  }

  public String getName() {
    return name;
  }

  public String getPrintBatchFile() {
    return printBatchFile;
  }

  public EReception getReception() {
    return reception;
  }

  public String getRegRecordNumber() {
    return regRecordNumber;
  }

  public EEnvelopeDataState getState() {
    return state;
  }

  public DateTime getVrpRegistrationDate() {
    return vrpRegistrationDate;
  }

  public void setChangeBy(String changeBy) {
    this.changeBy = changeBy;
  }

  public void setChangeDate(DateTime changeDate) {
    this.changeDate = changeDate;
  }

  public void setCreateDate(DateTime createDate) {
    this.createDate = createDate;
  }

  public void setEnvRecordNumber(String envRecordNumber) {
    this.envRecordNumber = envRecordNumber;
  }

  public void setIdUser(Long idUser) {
    this.idUser = idUser;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPrintBatchFile(String printBatchFile) {
    this.printBatchFile = printBatchFile;
  }

  public void setReception(EReception reception) {
    this.reception = reception;
  }

  public void setRegRecordNumber(String regRecordNumber) {
    this.regRecordNumber = regRecordNumber;
  }

  public void setState(EEnvelopeDataState state) {
    this.state = state;
  }

  public void setVrpRegistrationDate(DateTime vrpRegistrationDate) {
    this.vrpRegistrationDate = vrpRegistrationDate;
  }

}
