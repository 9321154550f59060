/*
 * Extends the V1 registration request with an organization type and a skNace string, and adds
 * rules in front of V1's validation.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.utils.EErrorCode;

public class CCreateRegistrationRequestDtoV2 extends CCreateRegistrationRequestDtoV1 {

  private EOrganizationType organizationType;
  private String skNace;

  public EOrganizationType getOrganizationType() {
    return organizationType;
  }

  public String getSkNace() {
    return skNace;
  }

  /**
   * Checks run in order. A null dic makes isValid return false without throwing and without
   * running V1's checks. Next, organization type PO with a null ico throws
   * CBadParamsCustomMsgException with the BAD_PARAMS code. Example: PO with dic set and ico null
   * throws, while any other type with a null ico passes this step. Only then do V1's posAddress
   * rule and the inherited check run.
   */
  @Override
  public boolean isValid() {
    if (this.dic == null) {
      return false;
    }
    if (EOrganizationType.PO == this.organizationType && this.ico == null) {
      throw new CBadParamsCustomMsgException(EErrorCode.BAD_PARAMS.getCode());
    }
    return super.isValid();
  }


  public void setOrganizationType(EOrganizationType organizationType) {
    this.organizationType = organizationType;
  }

  public void setSkNace(String skNace) {
    this.skNace = skNace;
  }
}
