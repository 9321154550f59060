/*
 * Extends the login user data with the ids of a cash register, an organization and a unit. All
 * three are nullable Long values; nothing here checks that they belong together.
 */
package sk.pelrira.crp.client.responses.dto;

public class CVrpUserDto extends CUserLoginDto {

    private Long cashRegisterId;

    private Long organizationId;

    private Long unitId;

    public Long getCashRegisterId() {
        return cashRegisterId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setCashRegisterId(Long cashRegisterId) {
        this.cashRegisterId = cashRegisterId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

}
