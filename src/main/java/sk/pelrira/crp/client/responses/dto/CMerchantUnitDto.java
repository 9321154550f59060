/*
 * Carries a merchant unit's address, dkp, email, itinerant trade type, location, name and phone.
 * isValid checks dkp with CDkpRegexValidator and email with CEmailValidator before delegating to
 * AEntityDTO. Both checks therefore run even when the inherited check would fail.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;
import sk.pelrira.crp.client.utils.CEmailValidator;

/**
 * Datový objekt obsahujúci základné údaje o prevádzkarni.
 *
 */
public class CMerchantUnitDto extends AEntityDTO {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CAddressOutputDTO address;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String dkp;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String email;

    /**
     * The only field without NON_NULL, so it follows the mapper's default inclusion even when
     * null.
     */
    private EItinerantTradeType itinerantTrade;

    /**
     * Typed as CCashRegisterLocationOutputDto, separate from the plain address field.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CCashRegisterLocationOutputDto locationAddress;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String name;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String phone;

    public CMerchantUnitDto() {
        super();
    }

    public CAddressOutputDTO getAddress() {
        return address;
    }

    public String getDkp() {
        return dkp;
    }

    public String getEmail() {
        return email;
    }

    public EItinerantTradeType getItinerantTrade() {
        return itinerantTrade;
    }

    public CCashRegisterLocationOutputDto getLocationAddress() {
        return locationAddress;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean isValid() {

        // The results of both validators are not used, so each can affect validity only by
        // throwing. dkp is checked before email, so if both would throw, the dkp exception is the
        // one raised.
        CDkpRegexValidator.match(dkp);
        CEmailValidator.isValid(email);

        // Runs after the two validators, and its result alone decides the return value.
        return super.isValid();
    }

    public void setAddress(CAddressOutputDTO address) {
        this.address = address;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setItinerantTrade(EItinerantTradeType itinerantTrade) {
        this.itinerantTrade = itinerantTrade;
    }

    public void setLocationAddress(CCashRegisterLocationOutputDto locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
