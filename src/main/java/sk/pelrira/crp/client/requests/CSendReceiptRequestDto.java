package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.AEntityDTO;

/**
 * DTO pre odoslanie dokladu e-mailom. Id je id dokladu.
 */
public class CSendReceiptRequestDto extends AEntityDTO {

    /**
     * E-mailová adresa príjemcu.
     */
    private String emailAddress;

    /**
     * @return E-mailová adresa príjemcu.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @param emailAddress E-mailová adresa príjemcu.
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
