/*
 * Flattens a cash register into a list row. The linked organization and unit appear as raw ids,
 * and audit fields record who created the register, who last changed it, and when it was created.
 * Values are read and written through plain accessors, and isValid runs the dkp check before the
 * inherited AEntityDTO validation.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ECashRegisterState;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterListDto extends AEntityDTO {
    private BigDecimal balance;
    /**
     * No JsonInclude annotation here, so a null cancelationDate or terminationDate follows the
     * mapper's default inclusion, unlike in CCashRegisterDto.
     */
    private DateTime cancelationDate;
    private DateTime createDate;
    private String createdBy;
    /**
     * dic is held directly on the row, next to fkOrganizationId, rather than inside a nested
     * organization object.
     */
    private String dic;
    private String dkp;
    /**
     * fkOrganizationId and fkUnitId are plain Long ids, unlike CCashRegisterDashboardDto, which
     * nests full organization and unit objects; either id may be null.
     */
    private Long fkOrganizationId;
    private Long fkUnitId;
    private String lastChangedBy;
    private DateTime limitDate;
    /**
     * reason is a String here, whereas CCashRegisterDto types it as ERegisterCancelReason, so
     * mapping between the two needs a conversion.
     */
    private String reason;
    private ECashRegisterState state;
    private DateTime terminationDate;

    public BigDecimal getBalance() {
        return balance;
    }

    public DateTime getCancelationDate() {
        return cancelationDate;
    }

    public DateTime getCreateDate() {
        return createDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDic() {
        return dic;
    }

    public String getDkp() {
        return dkp;
    }

    public Long getFkOrganizationId() {
        return fkOrganizationId;
    }

    public Long getFkUnitId() {
        return fkUnitId;
    }

    public String getLastChangedBy() {
        return lastChangedBy;
    }

    public DateTime getLimitDate() {
        return limitDate;
    }

    public String getReason() {
        return reason;
    }

    public ECashRegisterState getState() {
        return state;
    }

    public DateTime getTerminationDate() {
        return terminationDate;
    }

    @Override
    public boolean isValid() {
        CDkpRegexValidator.match(dkp);
        return super.isValid();
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCancelationDate(DateTime cancelationDate) {
        this.cancelationDate = cancelationDate;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setFkOrganizationId(Long fkOrganizationId) {
        this.fkOrganizationId = fkOrganizationId;
    }

    public void setFkUnitId(Long fkUnitId) {
        this.fkUnitId = fkUnitId;
    }

    public void setLastChangedBy(String lastChangedBy) {
        this.lastChangedBy = lastChangedBy;
    }

    public void setLimitDate(DateTime limitDate) {
        this.limitDate = limitDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(ECashRegisterState state) {
        this.state = state;
    }

    public void setTerminationDate(DateTime terminationDate) {
        this.terminationDate = terminationDate;
    }
}
