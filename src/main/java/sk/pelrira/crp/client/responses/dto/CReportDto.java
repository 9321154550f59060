/*
 * Describes one report entry for output: creation and processed timestamps, a dic string, a status
 * and a report type. It adds no validation to AEntityDTO, and only processedDate has special
 * serialization handling.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;

public class CReportDto extends AEntityDTO {

  private DateTime      createDate;
  private String        dic;
  /**
   * Jackson leaves processedDate out of the serialized JSON while it is null, whereas the other
   * null fields are written as usual.
   */
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private DateTime      processedDate;
  private EReportStatus state;
  private EReportType   type;

  public DateTime getCreateDate () {
    return createDate;
  }

  public String getDic () {
    return dic;
  }

  public DateTime getProcessedDate () {
    return processedDate;
  }

  public EReportStatus getState () {
    return state;
  }

  public EReportType getType () {
    return type;
  }

  public void setCreateDate (final DateTime createDate) {
    this.createDate = createDate;
  }

  public void setDic (final String dic) {
    this.dic = dic;
  }

  public void setProcessedDate (final DateTime processedDate) {
    this.processedDate = processedDate;
  }

  public void setState (final EReportStatus state) {
    this.state = state;
  }

  public void setType (final EReportType type) {
    this.type = type;
  }

}
