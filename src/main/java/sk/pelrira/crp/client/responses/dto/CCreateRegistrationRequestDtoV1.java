/*
 * Request bean for creating a registration. It holds names, tax and company identifiers, a pin,
 * four CFullAddressDTO addresses, an itinerant trade type, a reception value and a Joda signing
 * time. Its fields are protected, so CCreateRegistrationRequestDtoV2 reads them directly in its
 * own validation. isValid adds one rule linking two fields before the inherited check. It reports
 * that rule's failure by throwing, not by returning false.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EReception;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;

public class CCreateRegistrationRequestDtoV1 extends ADTO {

  /**
   * The addresses are held by reference. Only posAddress is checked, and only for presence, and
   * only when itinerantTrade is STANDARD.
   */
  protected CFullAddressDTO delegateAddress;
  protected String delegateName;
  protected String dic;
  protected String icDph;
  protected String ico;
  protected EItinerantTradeType itinerantTrade;
  protected String name;
  protected String pin;
  protected CFullAddressDTO placeOfBusiness;
  protected CFullAddressDTO posAddress;
  protected String posName;
  protected EReception reception;
  protected String registrationAuthority;
  protected CFullAddressDTO residence;
  /**
   * A Joda DateTime, which carries its own time zone, unlike the java.util.Date fields used in
   * CClosureReportDataDto.
   */
  protected DateTime signedDate;

  public CFullAddressDTO getDelegateAddress() {
    return delegateAddress;
  }

  public String getDelegateName() {
    return delegateName;
  }

  public String getDic() {
    return dic;
  }

  public String getIcDph() {
    return icDph;
  }

  public String getIco() {
    return ico;
  }

  public EItinerantTradeType getItinerantTrade() {
    return itinerantTrade;
  }

  public String getName() {
    return name;
  }

  public String getPin() {
    return pin;
  }

  public CFullAddressDTO getPlaceOfBusiness() {
    return placeOfBusiness;
  }

  public CFullAddressDTO getPosAddress() {
    return posAddress;
  }

  public String getPosName() {
    return posName;
  }

  public EReception getReception() {
    return reception;
  }

  public String getRegistrationAuthority() {
    return registrationAuthority;
  }

  public CFullAddressDTO getResidence() {
    return residence;
  }

  public DateTime getSignedDate() {
    return signedDate;
  }

  /**
   * The STANDARD rule runs first, so when it fails super.isValid() is never reached. Example:
   * itinerantTrade STANDARD with posAddress null throws. Any other itinerantTrade value, including
   * null, skips the check and goes straight to the inherited validation.
   */
  @Override
  public boolean isValid() {
    // The constant is on the left of ==, so a null itinerantTrade just compares false. The
    // exception carries a message key, not an EErrorCode.
    if (EItinerantTradeType.STANDARD == itinerantTrade && posAddress == null) {
      throw new CBadParamsCustomMsgException(
          "CCreateRegistrationRequestDto.standard.posAddress");
    }
    return super.isValid();
  }

  public void setDelegateAddress(CFullAddressDTO delegateAddress) {
    this.delegateAddress = delegateAddress;
  }

  public void setDelegateName(String delegateName) {
    this.delegateName = delegateName;
  }

  public void setDic(String dic) {
    this.dic = dic;
  }

  public void setIcDph(String icDph) {
    this.icDph = icDph;
  }

  public void setIco(String ico) {
    this.ico = ico;
  }

  public void setItinerantTrade(EItinerantTradeType itinerantTrade) {
    this.itinerantTrade = itinerantTrade;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public void setPlaceOfBusiness(CFullAddressDTO placeOfBusiness) {
    this.placeOfBusiness = placeOfBusiness;
  }

  public void setPosAddress(CFullAddressDTO posAddress) {
    this.posAddress = posAddress;
  }

  public void setPosName(String posName) {
    this.posName = posName;
  }

  public void setReception(EReception reception) {
    this.reception = reception;
  }

  public void setRegistrationAuthority(String registrationAuthority) {
    this.registrationAuthority = registrationAuthority;
  }

  public void setResidence(CFullAddressDTO residence) {
    this.residence = residence;
  }

  public void setSignedDate(DateTime signedDate) {
    this.signedDate = signedDate;
  }
}
