/*
 * Holds the data for creating a registration: the fields inherited from ARegistrationDto plus
 * itinerant trade type, request code, signed timestamp and tax office code. isValid checks two
 * cross-field rules on inherited address fields, throwing a CBadParamsCustomMsgException with a
 * message key, before deferring to the parent check.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;

public class CRegistrationCreateDto extends ARegistrationDto {

  private EItinerantTradeType itinerantTrade;
  private String              requestCode;
  private DateTime            signedDate;
  private String              taxOfficeCode;

  public EItinerantTradeType getItinerantTrade () {
    return itinerantTrade;
  }

  public String getRequestCode () {
    return requestCode;
  }

  public DateTime getSignedDate () {
    return signedDate;
  }

  public String getTaxOfficeCode () {
    return taxOfficeCode;
  }

  @Override
  public boolean isValid () {
    // Only the STANDARD trade type needs a point-of-sale address; any other type, or a null type,
    // skips this rule.
    if ((EItinerantTradeType.STANDARD == itinerantTrade) && (posAddress == null))
      throw new CBadParamsCustomMsgException("CRegistrationCreateDto.standard.posAddress");
    // Postal name and postal address must both be set or both be null, e.g. a name with a null
    // address throws, while two nulls pass.
    if (((postalName == null) && (postalAddress != null)) || ((postalName != null) && (postalAddress == null)))
      throw new CBadParamsCustomMsgException("CRegistrationCreateDto.postalName.postalAddress");
    return super.isValid();
  }

  public void setItinerantTrade (final EItinerantTradeType itinerantTrade) {
    this.itinerantTrade = itinerantTrade;
  }

  public void setRequestCode (final String requestCode) {
    this.requestCode = requestCode;
  }

  public void setSignedDate (final DateTime signedDate) {
    this.signedDate = signedDate;
  }

  public void setTaxOfficeCode (final String taxOfficeCode) {
    this.taxOfficeCode = taxOfficeCode;
  }

}
