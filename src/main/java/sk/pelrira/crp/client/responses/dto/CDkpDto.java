/*
 * Carries a dkp string on top of AEntityDTO. Its constructors set the dkp alone or together with
 * the inherited id.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CDkpDto extends AEntityDTO {

  private String dkp;

  public CDkpDto() {}

  public CDkpDto(String dkp) {
    this.dkp = dkp;
  }

  public CDkpDto(String dkp, Long id) {
    this.dkp = dkp;
    this.setId(id);
  }

  public String getDkp() {
    return dkp;
  }

  /**
   * Runs CDkpRegexValidator.match on dkp before the inherited check. The boolean returned comes
   * only from super.isValid().
   */
  @Override
  public boolean isValid() {
    CDkpRegexValidator.match(dkp);
    return super.isValid();
  }

  public void setDkp(String dkp) {
    this.dkp = dkp;
  }
}
