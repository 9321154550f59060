package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;

/**
 * Request na vytvorenie faktúry.
 * 
 *
 */
public class CCreateInvoiceReceiptRequest extends ACreateReceiptRequest {

    /**
     * <pre>
     * Paragón na ktorý je daná faktúra naviazaná. POZOR tu nastavovaný iba základne údaje o paragóne.
     * STRING = reťazcová formulácia. V príklade fiškálneho záznamu by parameter vyzeral takto: F 12345678901234567890123456
     * </pre>
     */
    private CChitStringDto chit;

    /**
     * Cudzozmná mena.
     */
    private CForeignCurrencyDto foreignCurrency;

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
    public CChitStringDto getChit() {
        return chit;
    }

    /**
     * @return Cudzozmná mena.
     */
    public CForeignCurrencyDto getForeignCurrency() {
        return foreignCurrency;
    }

    /**
     * @return Číslo faktúry uložené k internom čísle.
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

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
     * @param foreignCurrency Cudzozmná mena.
     */
    public void setForeignCurrency(CForeignCurrencyDto foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    /**
     * @param invoiceNumber Číslo faktúry uložené k internom čísle.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}
