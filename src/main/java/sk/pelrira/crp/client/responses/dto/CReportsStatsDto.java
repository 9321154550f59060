/*
 * Carries counts of unprocessed reports: one overall total and five further counts told apart by
 * their field suffixes. All counts are boxed Long and start as null. There is no validation beyond
 * ADTO, and nothing here keeps the total equal to the sum of the other counts.
 */
package sk.pelrira.crp.client.responses.dto;

public class CReportsStatsDto extends ADTO {

  private Long countUnproccesedReportsAL;
  private Long countUnproccesedReportsFF;
  private Long countUnproccesedReportsFO;
  private Long countUnproccesedReportsMF;
  private Long countUnproccesedReportsMO;
  private Long countUnproccesedReports;

  /**
   * Leaves every count null until set; a no-argument constructor like this is what bean-style
   * mappers use to build the object before calling setters.
   */
  public CReportsStatsDto () {
  }

  /**
   * Sets only the overall total; the five suffixed counts stay null, so callers reading them must
   * handle null, e.g. new CReportsStatsDto(7L) returns 7 from getCountUnproccesedReports and null
   * from the others.
   */
  public CReportsStatsDto (final Long count) {
    countUnproccesedReports = count;
  }

  public Long getCountUnproccesedReports () {
    return countUnproccesedReports;
  }

  public Long getCountUnproccesedReportsAL () {
    return countUnproccesedReportsAL;
  }

  public Long getCountUnproccesedReportsFF () {
    return countUnproccesedReportsFF;
  }

  public Long getCountUnproccesedReportsFO () {
    return countUnproccesedReportsFO;
  }

  public Long getCountUnproccesedReportsMF () {
    return countUnproccesedReportsMF;
  }

  public Long getCountUnproccesedReportsMO () {
    return countUnproccesedReportsMO;
  }

  public void setCountUnproccesedReports (final Long countUnproccesedReports) {
    this.countUnproccesedReports = countUnproccesedReports;
  }

  public void setCountUnproccesedReportsAL (final Long countUnproccesedReportsAL) {
    this.countUnproccesedReportsAL = countUnproccesedReportsAL;
  }

  public void setCountUnproccesedReportsFF (final Long countUnproccesedReportsFF) {
    this.countUnproccesedReportsFF = countUnproccesedReportsFF;
  }

  public void setCountUnproccesedReportsFO (final Long countUnproccesedReportsFO) {
    this.countUnproccesedReportsFO = countUnproccesedReportsFO;
  }

  public void setCountUnproccesedReportsMF (final Long countUnproccesedReportsMF) {
    this.countUnproccesedReportsMF = countUnproccesedReportsMF;
  }

  public void setCountUnproccesedReportsMO (final Long countUnproccesedReportsMO) {
    this.countUnproccesedReportsMO = countUnproccesedReportsMO;
  }

}
