/*
 * Extends the shared receipt contract with valid-receipt items and a VAT payer flag. The wildcard
 * list accepts any item subtype.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.IValidReceiptItemCommonData;

public interface ICreateValidCommonData extends ICreateReceiptCommonData {

    public List<? extends IValidReceiptItemCommonData> getItems();

    public Boolean getVatPayer();

}
