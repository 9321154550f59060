package sk.dravolin.vrp.util2;

import android.content.Context;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;

public final class ReceiptItemFormatter {

    /**
     * Builds the name line of a receipt item: the item name, for a refunded or corrected item preceded by the
     * item type in the receipt language.
     */
    public static final String format(CReceiptItemOutDto $receiver, Context context, LocaleManager localeManager) {
        String name = $receiver.getItemName() != null ? $receiver.getItemName() : "";
        if ($receiver.getType() == EReceiptItemTypeDto.REFUND) {
            return localeManager.getReceiptString(context, R.string.text_new_receipt_refund_item) + ": " + name;
        } else if ($receiver.getType() == EReceiptItemTypeDto.CORRECTION) {
            return localeManager.getReceiptString(context, R.string.text_new_receipt_correction_item) + ": " + name;
        }
        return name;
    }

}
