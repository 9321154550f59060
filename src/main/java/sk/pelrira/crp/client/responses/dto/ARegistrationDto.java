/*
 * Abstract registration record holding the identifiers dic, icDph, ico and pin, names, record
 * numbers, registration authority, a VAT payer flag and four addresses typed CAddressOutputDTO. It
 * holds data only; validation falls to the inherited isValid, which returns true here. Each
 * address slot is a separate object reference, so one instance may be placed in several slots, and
 * a change made through one getter then shows through all of them.
 */
package sk.pelrira.crp.client.responses.dto;

public abstract class ARegistrationDto extends ADTO {

    /**
     * All four address slots use the output address type, whose property number is a String.
     */
    protected CAddressOutputDTO address;

    protected CAddressOutputDTO businessAddress;

    protected String dic;

    protected String envRecordNumber;

    protected String icDph;

    protected String ico;

    protected String name;

    protected String pin;

    protected CAddressOutputDTO posAddress;

    /**
     * posName pairs with posAddress and postalName with postalAddress, but nothing here requires
     * one of a pair when the other is set.
     */
    protected String posName;

    protected CAddressOutputDTO postalAddress;

    protected String postalName;

    /**
     * Record numbers are Strings, so leading zeros and non-digit characters are kept as received.
     */
    protected String regRecordNumber;

    protected String registrationAuthority;

    /**
     * A Boolean, so it can be null as well as true or false; using getVatPayer() where a boolean
     * is needed throws NullPointerException on null.
     */
    protected Boolean vatPayer;

    public CAddressOutputDTO getAddress() {
        return this.address;
    }

    public CAddressOutputDTO getBusinessAddress() {
        return this.businessAddress;
    }

    public String getDic() {
        return this.dic;
    }

    public String getEnvRecordNumber() {
        return this.envRecordNumber;
    }

    public String getIcDph() {
        return this.icDph;
    }

    public String getIco() {
        return this.ico;
    }

    public String getName() {
        return this.name;
    }

    public String getPin() {
        return this.pin;
    }

    public CAddressOutputDTO getPosAddress() {
        return this.posAddress;
    }

    public String getPosName() {
        return this.posName;
    }

    public CAddressOutputDTO getPostalAddress() {
        return this.postalAddress;
    }

    public String getPostalName() {
        return this.postalName;
    }

    public String getRegRecordNumber() {
        return this.regRecordNumber;
    }

    public String getRegistrationAuthority() {
        return this.registrationAuthority;
    }

    public Boolean getVatPayer() {
        return this.vatPayer;
    }

    public void setAddress(CAddressOutputDTO address) {
        this.address = address;
    }

    public void setBusinessAddress(CAddressOutputDTO businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setEnvRecordNumber(String envRecordNumber) {
        this.envRecordNumber = envRecordNumber;
    }

    public void setIcDph(String icDph) {
        this.icDph = icDph;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPosAddress(CAddressOutputDTO posAddress) {
        this.posAddress = posAddress;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setPostalAddress(CAddressOutputDTO postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setPostalName(String postalName) {
        this.postalName = postalName;
    }

    public void setRegRecordNumber(String regRecordNumber) {
        this.regRecordNumber = regRecordNumber;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }
}
