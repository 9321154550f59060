/*
 * Extends the shared receipt contract with advance payment receipt items and a nullable VAT payer
 * flag.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CAdvancePaymentReceiptItemDto;

public interface ICreateAdvancedPaymentCommonData extends ICreateReceiptCommonData {

    public List<CAdvancePaymentReceiptItemDto> getItems();

    public Boolean getVatPayer();

}
