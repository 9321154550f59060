/*
 * Holds the editable data of a registration: the inherited ARegistrationDto fields plus id, trade
 * type, request code, signed timestamp, state and tax office code. It is the parent of
 * CRegistrationGetDataDto, which adds audit fields on top. It does not override isValid, so the
 * STANDARD and postal pair rules of CRegistrationCreateDto are not applied to it.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ERegistrationState;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;

public class CRegistrationSetDataDto extends ARegistrationDto {

  /**
   * Boxed Long, so the id may be null; nothing in this class requires it.
   */
  private Long                id;
  private EItinerantTradeType itinerantTrade;
  private String              requestCode;
  private DateTime            signedDate;
  /**
   * State is carried here but not in CRegistrationCreateDto, so only this type and its subclass
   * can pass a registration state along.
   */
  private ERegistrationState  state;
  private String              taxOfficeCode;

  public Long getId () {
    return id;
  }

  public EItinerantTradeType getItinerantTrade () {
    return itinerantTrade;
  }

  public String getRequestCode () {
    return requestCode;
  }

  public DateTime getSignedDate () {
    return signedDate;
  }

  public ERegistrationState getState () {
    return state;
  }

  public String getTaxOfficeCode () {
    return taxOfficeCode;
  }

  public void setId (final Long id) {
    this.id = id;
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

  public void setState (final ERegistrationState state) {
    this.state = state;
  }

  public void setTaxOfficeCode (final String taxOfficeCode) {
    this.taxOfficeCode = taxOfficeCode;
  }

}
