package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CChitLongDto;

/**
 * Request na vytvorenie faktúry s uhrádzanými platbami.
 */
public class CCreateInvoiceReceiptRequestV4 extends ACreateReceiptWithPaymentsRequestV4 implements ICreateInvoiceCommonData {

    /**
     * <pre>
     * Paragón na ktorý je daná faktúra naviazaná. POZOR tu nastavovaný iba základne údaje o paragóne.
     * STRING = reťazcová formulácia. V príklade fiškálneho záznamu by parameter vyzeral takto: F 12345678901234567890123456
     * </pre>
     */
    private CChitLongDto chit;

    /**
     * Číslo faktúry uložené k internom čísle.
     */
    private String invoiceNumber;

    /**
     * {@inheritDoc}
     */
    @Override
    public CChitLongDto getChit() {
        return chit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * {@inheritDoc}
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
     * @param chit Paragón na ktorý je daná faktúra naviazaná.
     */
    public void setChit(CChitLongDto chit) {
        this.chit = chit;
    }

    /**
     * @param invoiceNumber Číslo faktúry uložené k internom čísle.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

}
