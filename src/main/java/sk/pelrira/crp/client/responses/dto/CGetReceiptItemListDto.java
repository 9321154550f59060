/*
 * Wraps a list of CReceiptWithDkpDto entries on top of the entity fields from AEntityDTO. The list
 * is stored and returned by reference and stays null until set.
 */
package sk.pelrira.crp.client.responses.dto;

import java.util.List;

/**
 *
 * Zoznam pokladničných dokladov.
 *
 */
@Deprecated
public class CGetReceiptItemListDto extends AEntityDTO {

    private List<CReceiptWithDkpDto> receipts;

    public CGetReceiptItemListDto() {
        super();
    }

    public List<CReceiptWithDkpDto> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<CReceiptWithDkpDto> receipts) {
        this.receipts = receipts;
    }

}
