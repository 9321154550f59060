/*
 * Fills, once when the class loads, an array indexed by EReceiptTypeNameDto ordinal that maps six
 * receipt types to case numbers 1 to 6.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;

// Ordinal lookup table used by switches over EReceiptTypeNameDto.
public final class ReceiptTypeSwitchMap2 {
    /**
     * Sized to all enum constants, so any constant not assigned below keeps the default 0.
     */
    public static final int[] WhenMappings = new int[EReceiptTypeNameDto.values().length];

    static {
        WhenMappings[EReceiptTypeNameDto.VALID.ordinal()] = 1;
        WhenMappings[EReceiptTypeNameDto.INVOICE.ordinal()] = 2;
        WhenMappings[EReceiptTypeNameDto.ADVANCE_PAYMENT.ordinal()] = 3;
        WhenMappings[EReceiptTypeNameDto.INVALID.ordinal()] = 4;
        WhenMappings[EReceiptTypeNameDto.DEPOSIT.ordinal()] = 5;
        WhenMappings[EReceiptTypeNameDto.WITHDRAW.ordinal()] = 6;
    }
}
