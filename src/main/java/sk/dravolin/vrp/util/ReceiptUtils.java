/*
 * Static helpers for receipt work: BigDecimal arithmetic for item totals, sums, VAT, exchange
 * rates and percentages; mapping between receipt type discriminators, item kinds and localized
 * labels from Android string resources; building the list of payment DTOs; and building a purchase
 * URI carrying an amount in cents. calculateTotalPrice sums getItemTotal over the items through
 * ItemTotalFunction. buildPaymentList turns domestic and foreign-currency schedule items into
 * payment DTOs, then appends a payment from createExpensePayment when the expense sum is negative.
 * No state is kept between calls.
 */
package sk.dravolin.vrp.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.AReceiptItemWithQuantityAndDiscountDtoV2;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.DomesticPaymentItem;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.ForeignCurrencyItem;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.PaymentScheduleItem;

public final class ReceiptUtils {

    /**
     * The amount goes through NumberFormatter.formatAsCents. A null or empty variable symbol is
     * sent as an empty parameter rather than left out, so the query always holds four parameters.
     */
    public static final Uri buildPurchaseUri(BigDecimal amount,
                                             String currencyCode,
                                             String variableSymbol) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(currencyCode, "currencyCode");

        Uri result = new Uri.Builder()
                .scheme("com.aevi.payment")
                .authority("purchase")
                .appendQueryParameter("amount", NumberFormatter.formatAsCents(amount))
                .appendQueryParameter("currencyCode", currencyCode)
                .appendQueryParameter(
                        "variableSymbol",
                        TextUtils.isEmpty(variableSymbol)
                                ? ""
                                : variableSymbol)
                .appendQueryParameter("backUrl", "sk.dravolin.vrp.app://response")
                .build();

        // Kotlin null check on the built Uri; it throws if build() returned null.
        Intrinsics.checkExpressionValueIsNotNull(result, "Uri.Builder()\n          \u2026URL)\n            .build()");

        return result;
    }

    /**
     * Compares the discriminator with six receipt types in turn, using the null-aware
     * Intrinsics.areEqual. A null discriminator gives an empty string, and any other unmatched
     * value throws IllegalStateException.
     */
    public static final String getReceiptTypeLabelByDiscriminator(Context context,
                                                                  String receiptTypeDiscriminator) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        int stringId;

        if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.VALID.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_valid;
        } else if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.DEPOSIT.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_deposit;
        } else if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.WITHDRAW.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_withdraw;
        } else if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.INVOICE.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_invoice;
        } else if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.INVALID.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_invalid;
        } else if (Intrinsics.areEqual(
                receiptTypeDiscriminator,
                EReceiptTypeNameDto.ADVANCE_PAYMENT.getDiscriminator())) {
            stringId = R.string.enum_receipt_type_advance_payment;
        } else if (receiptTypeDiscriminator != null) {
            throw new IllegalStateException("Unknown or nonexistent receipt type.");
        } else {
            return "";
        }
        return context.getString(stringId);
    }

    /**
     * Correction and refund items share the valid-receipt label. A null kind, or any kind not
     * listed in the switch, falls through to the IllegalStateException below.
     */
    public static final String getReceiptTypeLabel(Context context,
                                                   ReceiptItemKind receiptItemType) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        int stringId;
        String label;

        if (receiptItemType != null) {
            switch (receiptItemType) {
                case DEPOSIT:
                    stringId = R.string.enum_receipt_type_deposit;
                    label = context.getString(stringId);
                    Intrinsics.checkExpressionValueIsNotNull((Object) label, "context.getString(R.stri\u2026num_receipt_type_deposit)");
                    return label;
                case INVALID:
                    stringId = R.string.enum_receipt_type_invalid;
                    label = context.getString(stringId);
                    Intrinsics.checkExpressionValueIsNotNull((Object) label, "context.getString(R.stri\u2026num_receipt_type_invalid)");
                    return label;
                case INVOICE:
                    stringId = R.string.enum_receipt_type_invoice;
                    label = context.getString(stringId);
                    Intrinsics.checkExpressionValueIsNotNull((Object) label, "context.getString(R.stri\u2026num_receipt_type_invoice)");
                    return label;
                case WITHDRAW:
                    stringId = R.string.enum_receipt_type_withdraw;
                    label = context.getString(stringId);
                    Intrinsics.checkExpressionValueIsNotNull((Object) label, "context.getString(R.stri\u2026um_receipt_type_withdraw)");
                    return label;
                case VALID:
                case CORRECTION:
                case REFUND:
                    stringId = R.string.enum_receipt_type_valid;
                    label = context.getString(stringId);
                    Intrinsics.checkExpressionValueIsNotNull((Object) label, "context.getString(R.stri\u2026.enum_receipt_type_valid)");
                    return label;
            }
        }
        throw new IllegalStateException("Unknown or nonexistent receipt type.");
    }

    /**
     * Zero-pads to a width of four, using the locale from NumberFormatter.getFormattingLocale. For
     * example, 42 gives 0042, 12345 stays 12345, and -7 gives -007 because the sign counts toward
     * the width.
     */
    public static final String formatFourDigits(Locale locale,
                                                long value) {
        Intrinsics.checkParameterIsNotNull(locale, "locale");

        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format(
                NumberFormatter.getFormattingLocale(locale),
                "%04d",
                Arrays.copyOf(new Object[]{Long.valueOf(value)}, 1));

        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    /**
     * Gives foreign units per domestic unit. The foreign sum is rounded to two decimals, then
     * divided by the domestic sum; the 4 is the HALF_UP rounding mode, not a scale, so the result
     * keeps scale 2. For example, foreign 10 and domestic 3 give 10.00 / 3 = 3.33. A null, zero or
     * negative input on either side returns zero.
     */
    public static final BigDecimal calculateExchangeRate(BigDecimal domesticSum,
                                                         BigDecimal foreignSum) {
        return domesticSum != null
                && foreignSum != null
                && (domesticSum.compareTo(BigDecimal.ZERO) > 0)
                && (foreignSum.compareTo(BigDecimal.ZERO) > 0)

                ? foreignSum
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .divide(domesticSum, 4)
                : BigDecimal.ZERO;
    }

    /**
     * Takes the VAT rate as a fraction: net = gross × 100 / (100 + rate × 100), rounded half up to
     * four decimals. For example, gross 120 at rate 0.20 gives 12000 / 120 = 100.0000.
     * calculateVatAmount, by contrast, takes its rate as a percentage. A null gross amount or null
     * vat returns null.
     */
    public static final BigDecimal getAmountWithoutVat(BigDecimal totalWithVAT,
                                                       CVatWithIdDto vat) {
        return totalWithVAT != null && vat != null
                ? (totalWithVAT
                .multiply(new BigDecimal(100))
                .divide(
                        new BigDecimal(100).add(
                                vat.getVatRate()
                                        .multiply(new BigDecimal(100))),
                        4,
                        BigDecimal.ROUND_HALF_UP))
                : null;
    }

    /**
     * A null or empty list returns null, not zero. Otherwise each item goes through getItemTotal
     * lazily. An item whose total is null makes add throw a NullPointerException, so every item
     * needs a DTO and a quantity.
     */
    public static final BigDecimal calculateTotalPrice(List<ReceiptItem> receiptItems) {
        if (receiptItems == null || receiptItems.isEmpty()) {
            return null;
        } else {
            BigDecimal total = BigDecimal.ZERO;
            for (Iterator iterator = SequencesKt.map(
                    CollectionsKt.asSequence((Iterable) receiptItems),
                    ItemTotalFunction.INSTANCE).iterator(); iterator.hasNext(); ) {
                total = total.add((BigDecimal) iterator.next());
            }
            return total;
        }
    }

    /**
     * Computes quantity × price − discount × quantity, so the discount is per unit, and rounds
     * half up to two decimals. For example, quantity 3, price 2.50 and discount 0.10 give 7.50 −
     * 0.30 = 7.20. A null item, DTO or quantity returns null, while a null price throws inside
     * multiply.
     */
    public static final BigDecimal getItemTotal(ReceiptItem receiptItem) {
        if (receiptItem != null) {
            AReceiptItemWithQuantityAndDiscountDtoV2 receiptItemDto = receiptItem.getReceiptItemDto();
            if (receiptItemDto != null) {
                BigDecimal quantity = receiptItemDto.getQuantity();
                if (quantity != null) {
                    BigDecimal first = quantity.multiply(receiptItem.getReceiptItemDto().getPriceWithVat());
                    if (first != null) {
                        BigDecimal second = receiptItem.getReceiptItemDto().getDiscount() != null
                                ? receiptItem.getReceiptItemDto().getDiscount().multiply(receiptItem.getReceiptItemDto().getQuantity())
                                : BigDecimal.ZERO;
                        BigDecimal itemTotal = first.subtract(second);
                        if (itemTotal != null) {
                            return itemTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Domestic items become payments in the domestic currency with their payment type code and the
     * same value as both amount and sum. Foreign-currency items become VALUT payments: amount is
     * the domestic equivalent, sum is the foreign amount, and they carry the item's exchange rate.
     * Missing values become zero, and items of any other class are skipped.
     */
    public static final List<CPaymentDto> buildPaymentList(List<? extends PaymentScheduleItem> paymentScheduleItems,
                                                           BigDecimal expenseSum,
                                                           String domesticCurrencyCode) {
        ArrayList<CPaymentDto> payments = new ArrayList<>(paymentScheduleItems != null
                ? paymentScheduleItems.size()
                : 0);

        if (paymentScheduleItems != null) {
            for (PaymentScheduleItem item : paymentScheduleItems) {
                CPaymentDto payment = null;
                if (item instanceof DomesticPaymentItem) {
                    payment = new CPaymentDto();
                    payment.setType(((DomesticPaymentItem) item).getPaymentType() == null ?
                            null :
                            ((DomesticPaymentItem) item).getPaymentType().getCode());

                    payment.setCurrency(domesticCurrencyCode);

                    BigDecimal amount = ((DomesticPaymentItem) item).getValue() != null
                            ? ((DomesticPaymentItem) item).getValue()
                            : BigDecimal.ZERO;
                    payment.setAmount(amount);

                    BigDecimal sum = ((DomesticPaymentItem) item).getValue() != null
                            ? ((DomesticPaymentItem) item).getValue()
                            : BigDecimal.ZERO;
                    payment.setSum(sum);
                } else if (item instanceof ForeignCurrencyItem) {

                    payment = new CPaymentDto();
                    payment.setType("VALUT");

                    payment.setCurrency(((ForeignCurrencyItem) item).getCurrencyRate() != null
                            ? ((ForeignCurrencyItem) item).getCurrencyRate().getCurrencyCode()
                            : null);

                    payment.setExchangeRate(((ForeignCurrencyItem) item).getExchangeRate());

                    BigDecimal amount = ((ForeignCurrencyItem) item).getDomesticAmount() != null
                            ? ((ForeignCurrencyItem) item).getDomesticAmount()
                            : BigDecimal.ZERO;
                    payment.setAmount(amount);

                    BigDecimal sum = ((ForeignCurrencyItem) item).getCurrencyAmount() != null
                            ? ((ForeignCurrencyItem) item).getCurrencyAmount()
                            : BigDecimal.ZERO;
                    payment.setSum(sum);
                }

                if (payment != null) {
                    payments.add(payment);
                }
            }
        }

        // A null expense sum compares as 0, so only a strictly negative sum adds an EXPENSE
        // payment, placed after the schedule payments.
        if((expenseSum != null
                ? expenseSum.compareTo(BigDecimal.ZERO)
                : 0) < 0) {
            payments.add(createExpensePayment(expenseSum, domesticCurrencyCode));
        }

        // An empty list is returned as null, for example when there are no schedule items and no
        // negative expense.
        return payments.isEmpty() ? null : payments;
    }

    /**
     * Puts the expense sum unchanged into both amount and sum, so a negative value stays negative.
     * No exchange rate is set.
     */
    public static final CPaymentDto createExpensePayment(BigDecimal expenseSum,
                                                         String domesticCurrencyCode) {
        CPaymentDto payment = new CPaymentDto();
        payment.setType("EXPENSE");
        payment.setCurrency(domesticCurrencyCode);
        payment.setAmount(expenseSum);
        payment.setSum(expenseSum);
        return payment;
    }

    /**
     * Reverses getReceiptTypeLabelByDiscriminator by comparing the text with each label read from
     * the current resources. Null gives null, and unmatched text throws IllegalStateException. A
     * label produced under a different resource configuration may not match.
     */
    public static final String getDiscriminatorFromLabel(Context context, String receiptItemType) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        EReceiptTypeNameDto result;

        if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_valid))) {
            result = EReceiptTypeNameDto.VALID;
        } else if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_deposit))) {
            result = EReceiptTypeNameDto.DEPOSIT;
        } else if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_withdraw))) {
            result = EReceiptTypeNameDto.WITHDRAW;
        } else if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_invoice))) {
            result = EReceiptTypeNameDto.INVOICE;
        } else if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_invalid))) {
            result = EReceiptTypeNameDto.INVALID;
        } else if (Intrinsics.areEqual(
                receiptItemType,
                context.getString(R.string.enum_receipt_type_advance_payment))) {
            result = EReceiptTypeNameDto.ADVANCE_PAYMENT;
        } else if (receiptItemType != null) {
            throw new IllegalStateException("Unknown or nonexistent receipt type.");
        } else {
            return null;
        }
        return result.getDiscriminator();
    }

    /**
     * Takes the VAT as a percentage. The rate is scaled to four decimals and divided by 100 with
     * HALF_UP, keeping scale 4; it is then multiplied by the net sum and rounded to four decimals.
     * For example, 20 and 50.00 give 0.2000 × 50.00 = 10.000000, which becomes 10.0000. A null
     * input returns null.
     */
    public static final BigDecimal calculateVatAmount(BigDecimal vat,
                                                      BigDecimal withoutVatSum) {
        return vat != null && withoutVatSum != null
                ? vat
                .setScale(4, BigDecimal.ROUND_HALF_UP)
                .divide(new BigDecimal("100"), 4)
                .multiply(withoutVatSum)
                .setScale(4, BigDecimal.ROUND_HALF_UP)
                : null;
    }

    /**
     * Returns price minus the per-unit discount, or the price alone when there is no discount. A
     * null item or DTO returns null. Unlike getItemTotal, the result is neither multiplied by
     * quantity nor rounded; for example, price 2.50 and discount 0.10 give 2.40.
     */
    public static final BigDecimal getUnitPriceAfterDiscount(ReceiptItem receiptItem) {
        BigDecimal result = null;

        BigDecimal discount = receiptItem != null
                && receiptItem.getReceiptItemDto() != null
                ? receiptItem.getReceiptItemDto().getDiscount()
                : null;

        if (discount != null) {
            result = receiptItem.getReceiptItemDto().getPriceWithVat()
                    .subtract(receiptItem.getReceiptItemDto().getDiscount());
        } else if (receiptItem != null
                && receiptItem.getReceiptItemDto() != null) {
            result = receiptItem.getReceiptItemDto().getPriceWithVat();
        }

        return result;
    }

    /**
     * Expresses value as a whole-number percentage of partialValue. The value is scaled to four
     * decimals and divided with HALF_UP, keeping scale 4 (the 4 is the rounding mode); it is then
     * multiplied by 100 and rounded to an integer. For example, 1 and 3 give 0.3333 × 100 =
     * 33.3300, which becomes 33. A null input or zero partialValue returns null.
     */
    public static final BigDecimal calculatePercentage(BigDecimal value,
                                                       BigDecimal partialValue) {
        if (value == null
                || partialValue == null
                || partialValue.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        } else {
            return value
                    .setScale(4, BigDecimal.ROUND_HALF_UP)
                    .divide(partialValue, 4)
                    .multiply(new BigDecimal("100"))
                    .setScale(0, BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * Computes value × percentage / 100, rounded half up to four decimals. For example, value 80
     * at 15 gives 1200 / 100 = 12.0000. Either input null returns null.
     */
    public static final BigDecimal calculateDiscountFromPercentage(BigDecimal percentage,
                                                                   BigDecimal value) {
        if (percentage == null || value == null) {
            return null;
        } else {
            return value
                    .multiply(percentage)
                    .divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
        }
    }
}
