/*
 * Declares the data that every receipt-creation request shares, such as the chit, the customer,
 * the payments, the total price with VAT and a version timestamp. The advance payment, invalid,
 * invoice and valid contracts in this package extend it. Each of them adds the fields of its own
 * kind of receipt.
 */
package sk.pelrira.crp.client.requests;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.IParagon;

public interface ICreateReceiptCommonData {

    public IParagon getChit();

    public CCustomerDto getCustomer();

    public String getDynamicText();

    public List<CPaymentDto> getPayments();

    public BigDecimal getPriceWithVat();

    public DateTime getVersion();
}
