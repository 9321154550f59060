/*
 * Holds the parameters for one organization data report, an end timestamp and two identifier
 * strings, with no validation beyond ADTO.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CReportSetOrganizationDataRequestParametersDTO extends ADTO {

  private DateTime dateTo;
  private String   dic;
  private String   ico;

  public DateTime getDateTo () {
    return dateTo;
  }

  public String getDic () {
    return dic;
  }

  public String getIco () {
    return ico;
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }

  public void setDic (final String dic) {
    this.dic = dic;
  }

  public void setIco (final String ico) {
    this.ico = ico;
  }

}
