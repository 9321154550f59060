/*
 * Wraps a single dic string. The no-argument constructor leaves it null until setDic runs.
 */
package sk.pelrira.crp.client.responses.dto;

public class CDicDto extends ADTO {

  private String dic;

  public CDicDto() {}

  public CDicDto(String dic) {
    this.dic = dic;
  }

  public String getDic() {
    return dic;
  }

  public void setDic(String dic) {
    this.dic = dic;
  }
}
