/*
 * Carries an organization's identifiers, name, contact data and up to three addresses, and
 * validates them after AEntityDTO's own checks. isValid runs the inherited check first and returns
 * false if it fails. Only after that does it require postalName and postalAddress to be set
 * together, and pass email to CEmailValidator. Most fields have a field-level NON_NULL rule, but
 * address and name do not.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.utils.CEmailValidator;

/**
 * Datový objekt obsahujúci základné údaje o organizácii.
 *
 */
@JsonIgnoreProperties("log, valid")
public class CMerchantDTO extends AEntityDTO {

    /**
     * No NON_NULL rule here, unlike the business and postal addresses, so address follows the
     * mapper's default inclusion.
     */
    private CAddressOutputDTO address;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CAddressOutputDTO bussinessAddress;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String dic;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String email;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String icDph;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String ico;

    private String name;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String phone;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CAddressOutputDTO postalAddress;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String postalName;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String registrationAuthority;

    /**
     * Boxed Boolean, so the value can be true, false or null; with NON_NULL, null is left out of
     * the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean vatPayer;

    public CMerchantDTO() {
        super();
    }

    public CAddressOutputDTO getAddress() {
        return address;
    }

    public CAddressOutputDTO getBussinessAddress() {
        return bussinessAddress;
    }

    public String getDic() {
        return dic;
    }

    public String getEmail() {
        return email;
    }

    public String getIcDph() {
        return icDph;
    }

    public String getIco() {
        return ico;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public CAddressOutputDTO getPostalAddress() {
        return postalAddress;
    }

    public String getPostalName() {
        return postalName;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public Boolean getVatPayer() {
        return vatPayer;
    }

    @Override
    public boolean isValid() {
        // Inherited validation runs first. When it returns false, this method returns false
        // without running the postal or email checks.
        if (super.isValid()) {
            // Fails when exactly one of the pair is set. For example, postalName "Main" with
            // postalAddress null throws, while both null or both set pass.
            if ((postalName == null && postalAddress != null) || (postalName != null && postalAddress == null)) {
                // log is inherited from the superclass, and the warning is written before the
                // exception is thrown.
                log.warn("postalName a postalAddress sú buď zadané alebo nezadané");
                throw new CBadParamsCustomMsgException("CMerchantDTO.postalName.postalAddress");
            }

            // Whatever this call returns is not used, so it can change the outcome only by
            // throwing. If nothing is thrown, the method returns true.
            CEmailValidator.isValid(email);
            return true;
        }
        return false;
    }

    public void setAddress(CAddressOutputDTO address) {
        this.address = address;
    }

    public void setBussinessAddress(CAddressOutputDTO bussinessAddress) {
        this.bussinessAddress = bussinessAddress;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostalAddress(CAddressOutputDTO postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setPostalName(String postalName) {
        this.postalName = postalName;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }
}
