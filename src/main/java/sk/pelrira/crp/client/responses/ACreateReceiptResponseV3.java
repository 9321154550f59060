/*
 * Extends the receipt creation response with organization detail and merchant unit objects.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CMerchantUnitDto;
import sk.pelrira.crp.client.responses.dto.COrganizationDetailDTO;

@Getter
@Setter
public abstract class ACreateReceiptResponseV3 extends ACreateReceiptResponse {

    private COrganizationDetailDTO organization;
    private CMerchantUnitDto unit;

}
