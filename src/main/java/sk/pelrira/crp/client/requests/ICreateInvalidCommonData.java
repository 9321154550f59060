/*
 * Extends the shared receipt contract with invalid-receipt items and a VAT payer flag. The
 * wildcard lets implementers return lists of any item subtype.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.IInvalidReceiptItemCommonData;

public interface ICreateInvalidCommonData extends ICreateReceiptCommonData {

    public List<? extends IInvalidReceiptItemCommonData> getItems();

    public Boolean getVatPayer();

}
