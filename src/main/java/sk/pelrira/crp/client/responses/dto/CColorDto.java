/*
 * Mutable bean built on AEntityDTO that holds a background hex code, a font hex code and an
 * optional ordering number.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

public class CColorDto extends AEntityDTO {

  /**
   * Both hex strings are stored as given, without any format check.
   */
  private String backgroundHexCode;
  private String fontHexCode;
  /**
   * When Jackson serializes this bean, order is left out of the JSON while it is null. The two
   * colour strings get no such annotation here.
   */
  @JsonInclude(value = JsonInclude.Include.NON_NULL)
  private Integer order;

  public String getBackgroundHexCode() {
    return backgroundHexCode;
  }

  public String getFontHexCode() {
    return fontHexCode;
  }

  public Integer getOrder() {
    return order;
  }

  public void setBackgroundHexCode(String backgroundHexCode) {
    this.backgroundHexCode = backgroundHexCode;
  }

  public void setFontHexCode(String fontHexCode) {
    this.fontHexCode = fontHexCode;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }
}
