/*
 * Wraps a list of CReceiptWithDkpDtoV4 entries. It declares no constructor, so the implicit
 * no-argument one is used.
 */
package sk.pelrira.crp.client.responses.dto;

import java.util.List;

public class CGetReceiptItemListDtoV4 extends AEntityDTO {

    private List<CReceiptWithDkpDtoV4> receipts;

    public List<CReceiptWithDkpDtoV4> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<CReceiptWithDkpDtoV4> receipts) {
        this.receipts = receipts;
    }

}
