package sk.pelrira.crp.client.model.enumerates;

public enum EReceiptItemTypeDto {

    POSITIVE,
    NEGATIVE,
    REFUND,
    CORRECTION,
    ADVANCE,
    DEDUCTED_ADVANCE,
    VOUCHER_EXCHANGE;
}
