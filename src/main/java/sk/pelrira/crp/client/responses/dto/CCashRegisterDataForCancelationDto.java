/*
 * Holds what is needed to cancel a cash register: the cancel reason and current state as enums,
 * its dkp, and the owning merchant and unit objects. isValid checks dkp through CDkpRegexValidator
 * before the inherited ADTO check.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.domain.enumerates.ECashRegisterState;
import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReason;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterDataForCancelationDto extends ADTO {
    private ERegisterCancelReason cancelReason;
    private String dkp;
    /**
     * Unlike in the dashboard classes, organization here is a CMerchantDTO, not a
     * COrganizationDetailDTO.
     */
    private CMerchantDTO organization;
    private ECashRegisterState state;
    private CMerchantUnitDto unit;

    public ERegisterCancelReason getCancelReason() {
        return cancelReason;
    }

    public String getDkp() {
        return dkp;
    }

    public CMerchantDTO getOrganization() {
        return organization;
    }

    public ECashRegisterState getState() {
        return state;
    }

    public CMerchantUnitDto getUnit() {
        return unit;
    }

    /**
     * Runs the dkp check first, then defers to ADTO.isValid for the result.
     */
    @Override
    public boolean isValid() {
        CDkpRegexValidator.match(dkp);
        return super.isValid();
    }

    public void setCancelReason(ERegisterCancelReason cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setOrganization(CMerchantDTO organization) {
        this.organization = organization;
    }

    public void setState(ECashRegisterState state) {
        this.state = state;
    }

    public void setUnit(CMerchantUnitDto unit) {
        this.unit = unit;
    }
}
