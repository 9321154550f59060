/*
 * Adds an invoice number to the shared receipt data for invoice receipts.
 */
package sk.pelrira.crp.client.requests;

public interface ICreateInvoiceCommonData extends ICreateReceiptCommonData {

    public String getInvoiceNumber();

}
