package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;

/**
 * Request na vytvorenie faktúry.
 * 
 *
 */
public class CCreateInvoiceReceiptRequestV3 extends ACreateReceiptRequestV3 implements ICreateInvoiceCommonData {

    /**
     * <pre>
     * Paragón na ktorý je daná faktúra naviazaná. POZOR tu nastavovaný iba základne údaje o paragóne.
     * STRING = reťazcová formulácia. V príklade fiškálneho záznamu by parameter vyzeral takto: F 12345678901234567890123456
     * </pre>
     */
    private CChitStringDto chit;

    /**
     * Číslo faktúry uložené k internom čísle.
     */
    private String invoiceNumber;

    /**
     * @return <pre>
     * Paragón na ktorý je daná faktúra naviazaná. POZOR tu nastavovaný iba základne údaje o paragóne.
     * STRING = reťazcová formulácia. V príklade fiškálneho záznamu by parameter vyzeral takto: F 12345678901234567890123456
     * </pre>
     */
    @Override
    public CChitStringDto getChit() {
        return chit;
    }

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvoiceCommonData#getCustomer()
     */
    @JsonIgnore
    @Override
    public CCustomerDto getCustomer() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvoiceCommonData#getInvoiceNumber()
     */
    @Override
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ARequest#isValid()
     */
    @Override
    public boolean isValid() {
        if (getChit() != null) {
            if (!getChit().isValid()) {
                return false;
            }
        }
        return super.isValid();
    }

    /**
     * @param chit <pre>
     * Paragón na ktorý je daná faktúra naviazaná. POZOR tu nastavovaný iba základne údaje o paragóne.
     * STRING = reťazcová formulácia. V príklade fiškálneho záznamu by parameter vyzeral takto: F 12345678901234567890123456
     * </pre>
     */
    public void setChit(CChitStringDto chit) {
        this.chit = chit;
    }

    /**
     * @param invoiceNumber Číslo faktúry uložené k internom čísle.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}
