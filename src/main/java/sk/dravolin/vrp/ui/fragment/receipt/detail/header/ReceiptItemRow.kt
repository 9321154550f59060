/*
 * Turns one receipt line item into the same sequence of lines on three outputs: a PDF page through
 * render, a POS printer through execute, and a RecyclerView row through ItemViewHolder.bind. Each
 * output shows, in order, the formatted item text, then the reference receipt id for refunds and
 * corrections, then a four-column row of quantity, unit price, VAT rate or exemption label, and
 * total, then the optional special regulation, voucher, on-behalf label, seller id and seller info
 * lines. The three paths share the private label helpers, which map enums and flags to localized
 * strings through LocaleManager. The conditions that decide which lines appear are repeated in
 * each path and must be changed together.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.layout.Alignment
import sk.dravolin.vrp.layout.PdfDocumentWriter
import sk.dravolin.vrp.layout.section.TextLine
import sk.dravolin.vrp.print.pos.PosPrinter
import sk.dravolin.vrp.print.pos.model.PosLine
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util2.ReceiptItemFormatter
import sk.dravolin.vrp.util.extensions.hasText
import sk.dravolin.vrp.util2.StringUtils2
import java.math.BigDecimal

/**
 * One receipt item plus two exemption flags, passed as view type 2 to ReceiptDetailItem. The flags
 * only have an effect together: exemptionLabel needs both to be true. The nested view holder reads
 * the private members directly.
 */
class ReceiptItemRow(
    private val receiptItem: CReceiptItemOutDto,
    private val hasVatExemption: Boolean,
    private val hasOtherExemption: Boolean
) : ReceiptDetailItem(2) { // view type of the receipt item row

    /**
     * Returns null for a null regulation. Otherwise it maps the constant to a string resource and
     * resolves it through getReceiptString. The when is an expression with no else branch, so
     * every constant must have a case.
     */
    private fun specialRegulationLabel(
        context: Context,
        localeManager: LocaleManager,
        regulation: ESpecialRegulation?
    ): String? {
        return regulation?.let {
            val resId = when (it) {
                ESpecialRegulation.COLLECTIVE_SUBJECTS_AND_ANTIQUES ->
                    R.string.enum_collective_subjects_and_antiques
                ESpecialRegulation.USED_GOODS ->
                    R.string.enum_used_goods
                ESpecialRegulation.ART_WORKS ->
                    R.string.enum_art_works
                ESpecialRegulation.TRAVEL_AGENCIES ->
                    R.string.enum_travel_agencies
                ESpecialRegulation.TAX_EXEMPTION ->
                    R.string.enum_tax_exemption
                ESpecialRegulation.TAX_OBLIGATION_TRANSFER ->
                    R.string.enum_tax_obligation_transfer
            }
            localeManager.getReceiptString(context, resId)
        }
    }

    /**
     * A null type gives null. Any type other than DIC or IC_DPH hits `return null`, which returns
     * from the whole function and not just the let block. Callers then print the bare seller id
     * with no "label: " prefix. Example: DIC with seller id 123 prints "<dic label>: 123", while
     * another type prints "123".
     */
    private fun sellerIdTypeLabel(
        context: Context,
        localeManager: LocaleManager,
        type: ESellerIdType?
    ): String? {
        return type?.let {
            val resId = when (it) {
                ESellerIdType.DIC -> R.string.customer_id_type_dic
                ESellerIdType.IC_DPH -> R.string.customer_id_type_ic_dph
                else -> return null
            }
            localeManager.getReceiptString(context, resId)
        }
    }

    /**
     * Yields the receipt text only when both flags are true and null otherwise. The result is the
     * fallback passed to formatPercentOrDefault for the VAT column in all three outputs.
     */
    private fun exemptionLabel(
        context: Context,
        localeManager: LocaleManager,
        hasVatExemption: Boolean,
        hasOtherExemption: Boolean
    ): String? {
        return if (hasVatExemption && hasOtherExemption) {
            localeManager.getReceiptString(context, R.string.text_osl)
        } else null
    }

    /**
     * The PDF path. The advance runs before any text, so the item block starts below whatever was
     * drawn before it. Every line uses the regular font at size 8 with scale 1.0f.
     */
    override fun render(context: Context, pageWriter: PdfDocumentWriter) {
        // The locale drives number formatting, and localeManager supplies the labels and the
        // currency symbol.
        val locale = pageWriter.localeManager.getLocale(context)
        val localeManager = pageWriter.localeManager
        val itemExemptionLabel = exemptionLabel(context, localeManager, hasVatExemption, hasOtherExemption)

        pageWriter.advance(pageWriter.regularFont, 4)

        pageWriter.drawTextScaled(
            ReceiptItemFormatter.format(receiptItem, context, localeManager),
            pageWriter.regularFont,
            8,
            Alignment.LEFT,
            1.0f
        )

        // The reference id appears only when it has text and the item type is REFUND or
        // CORRECTION. Items of any other type that carry a reference id show nothing. execute and
        // bind repeat this exact condition.
        if (receiptItem.referenceReceiptId.hasText() && (receiptItem.type == EReceiptItemTypeDto.REFUND || receiptItem.type == EReceiptItemTypeDto.CORRECTION)) {
            pageWriter.drawTextScaled(
                localeManager.getReceiptString(context, R.string.text_new_receipt_reference_id) + " " + receiptItem.referenceReceiptId,
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1.0f
            )
        }

        // One line spans the content width starting at the left margin. The four runs added below
        // each pass 0.25f, and those values add up to the 1.0f used for the full-width lines.
        val line = TextLine(pageWriter.contentArea.width, pageWriter.leftMargin)

        // The column order is quantity with "×", unit price (formatWithDigits with 4, 4, true),
        // VAT rate or exemption label, and total (two to four decimals). execute uses the same
        // order, indexed into getColumnWidths.
        line
            .addRun(NumberFormatter.formatDecimal(locale, receiptItem.quantity) + "×", pageWriter.regularFont, 8, Alignment.LEFT, 0.25f)
            .addRun(NumberFormatter.formatWithDigits(locale, receiptItem.unitPriceWithVat, 4, 4, true) + localeManager.currencySymbol, pageWriter.regularFont, 8, Alignment.RIGHT, 0.25f)
            .addRun(NumberFormatter.formatPercentOrDefault(locale, receiptItem.vat.vatRate, itemExemptionLabel), pageWriter.regularFont, 8, Alignment.RIGHT, 0.25f)
            .addRun(NumberFormatter.formatTwoToFourDecimals(locale, receiptItem.totalPriceWithVat) + localeManager.currencySymbol, pageWriter.regularFont, 8, Alignment.RIGHT, 0.25f)

        // Drawn only after all four runs have been added to the line.
        pageWriter.drawBlock(line)

        // compareTo is used instead of equals because BigDecimal.equals depends on scale, so 0.00
        // would not equal ZERO. A null vatRate makes the safe call null, which is not 0, so the
        // regulation line is skipped.
        if (receiptItem.specialRegulation != null && receiptItem.vat.vatRate?.compareTo(BigDecimal.ZERO) == 0) {
            pageWriter.drawTextScaled(
                specialRegulationLabel(context, localeManager, receiptItem.specialRegulation),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1.0f
            )
        }

        // This label comes from context.getString, unlike the other labels, which go through
        // getReceiptString. The voucher number fills the format placeholder.
        if (receiptItem.voucherNumber.hasText()) {
            pageWriter.drawTextScaled(
                String.format(locale, context.getString(R.string.text_new_receipt_voucher_id), receiptItem.voucherNumber),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1.0f
            )
        }

        // The on-behalf heading appears if any of the three seller fields is present. The id and
        // info lines below each check their own field.
        if (receiptItem.sellerIdType != null || receiptItem.sellerId.hasText() || receiptItem.sellerInfo.hasText()) {
            pageWriter.drawTextScaled(
                localeManager.getReceiptString(
                    context,
                    R.string.text_new_receipt_on_behalf_label
                ),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1.0f
            )
        }

        // The seller id is prefixed with "label: " only when sellerIdTypeLabel returns non-null.
        if (receiptItem.sellerId.hasText()) {
            pageWriter.drawTextScaled(
                (sellerIdTypeLabel(
                    context,
                    localeManager,
                    receiptItem.sellerIdType
                )?.let { "$it: " } ?: "") + receiptItem.sellerId,
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1.0f
            )
        }

        // The seller info is filtered through StringUtils2.format against the allowed characters
        // from initRepository. The list view only trims it.
        if (receiptItem.sellerInfo.hasText()) {
            pageWriter.drawTextScaled(
                StringUtils2.format(receiptItem.sellerInfo, pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                1f
            )
        }
    }

    /**
     * The POS path mirrors render step for step. textProvider acts as the LocaleManager, and the
     * wrapped text replaces drawTextScaled. There is no initial advance, and a blank line may be
     * printed at the end.
     */
    override fun execute(context: Context, posWriter: PosPrinter) {
        val locale = posWriter.textProvider.getLocale(context)
        val localeManager = posWriter.textProvider
        val itemExemptionLabel = exemptionLabel(context, localeManager, hasVatExemption, hasOtherExemption)

        posWriter.printWrappedText(ReceiptItemFormatter.format(receiptItem, context, localeManager), Alignment.LEFT, false)

        if (receiptItem.referenceReceiptId.hasText() && (receiptItem.type == EReceiptItemTypeDto.REFUND || receiptItem.type == EReceiptItemTypeDto.CORRECTION)) {
            posWriter.printWrappedText(localeManager.getReceiptString(context, R.string.text_new_receipt_reference_id) + " " + receiptItem.referenceReceiptId, Alignment.LEFT, false)
        }

        // Column widths are recomputed from the printer's lineWidth for each column. Index 0 to 3
        // must match the position of each column in this list.
        posWriter.printColumns(arrayListOf(
            PosLine(NumberFormatter.formatDecimal(locale, receiptItem.quantity)  + "×", getColumnWidths(posWriter.lineWidth)[0], Alignment.LEFT),
            PosLine(NumberFormatter.formatWithDigits(locale, receiptItem.unitPriceWithVat, 4, 4, true) + localeManager.currencySymbol, getColumnWidths(posWriter.lineWidth)[1], Alignment.RIGHT),
            PosLine(NumberFormatter.formatPercentOrDefault(locale, receiptItem.vat.vatRate, itemExemptionLabel), getColumnWidths(posWriter.lineWidth)[2], Alignment.RIGHT),
                PosLine(NumberFormatter.formatTwoToFourDecimals(locale, receiptItem.totalPriceWithVat) + localeManager.currencySymbol, getColumnWidths(posWriter.lineWidth)[3], Alignment.RIGHT)
        ), false)

        // Same zero-rate condition as in render, using compareTo so the scale is ignored.
        if (receiptItem.specialRegulation != null && receiptItem.vat.vatRate?.compareTo(BigDecimal.ZERO) == 0) {
            posWriter.printWrappedText(specialRegulationLabel(context, localeManager, receiptItem.specialRegulation), Alignment.LEFT, false)
        }

        if (receiptItem.voucherNumber.hasText()) {
            posWriter.printWrappedText(
                String.format(
                    locale,
                    context.getString(R.string.text_new_receipt_voucher_id),
                    receiptItem.voucherNumber
                ), Alignment.LEFT, false
            )
        }

        // The heading condition is identical to the one in render and bind.
        if (receiptItem.sellerIdType != null || receiptItem.sellerId.hasText() || receiptItem.sellerInfo.hasText()) {
            posWriter.printWrappedText(localeManager.getReceiptString(context, R.string.text_new_receipt_on_behalf_label), Alignment.LEFT, false)
        }

        if (receiptItem.sellerId.hasText()) {
            posWriter.printWrappedText((sellerIdTypeLabel(context, localeManager, receiptItem.sellerIdType)?.let { "$it: " } ?: "") + receiptItem.sellerId, Alignment.LEFT, false)
        }

        if (receiptItem.sellerInfo.hasText()) {
            // Here the allowed characters come from the printer settings, not from initRepository.
            posWriter.printWrappedText(StringUtils2.format(receiptItem.sellerInfo, posWriter.settings.allowedChars), Alignment.LEFT, false)
        }

        // A blank line separates the item from the next one only when it had a regulation, a
        // non-null voucher number, or a seller id with text.
        if (
            receiptItem.specialRegulation != null ||
            receiptItem.voucherNumber != null ||
            receiptItem.sellerId.hasText()
        ) {
            posWriter.printEmptyLine()
        }
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(this)
        }
    }

    /**
     * Inflates with attachToRoot set to false because RecyclerView attaches the row itself. The
     * localeManager is handed to the holder for every later bind.
     */
    companion object ViewHolderFactory {
        fun createViewHolder(group: ViewGroup?, localeManager: LocaleManager): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(group?.context).inflate(
                    R.layout.item_receipt_item,
                    group,
                    false
                ), localeManager
            )
        }
    }

    /**
     * Holders are recycled, so bind sets both the visibility and the text of every optional view
     * on every call. This keeps a reused row from showing the previous item's lines.
     */
    class ItemViewHolder(view: View, private val localeManager: LocaleManager) :
        RecyclerView.ViewHolder(view) {

        /**
         * Suppressed because the texts are built by concatenation, not from resource placeholders.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: ReceiptItemRow) {
            // Same inputs as render and execute, taken from the holder's localeManager and the
            // view's context.
            val locale = localeManager.getLocale(itemView.context)
            val exemptionLabel = item.exemptionLabel(
                itemView.context,
                localeManager,
                item.hasVatExemption,
                item.hasOtherExemption
            )

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemName).text =
                ReceiptItemFormatter.format(item.receiptItem, itemView.context, localeManager)

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemQuantity).text =
                NumberFormatter.formatDecimal(locale, item.receiptItem.quantity) + "×"

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemPrice).text =
                NumberFormatter.formatWithDigits(
                    locale,
                    item.receiptItem.unitPriceWithVat,
                    4,
                    4,
                    true
                ) + localeManager.currencySymbol

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemVatRate).text =
                NumberFormatter.formatPercentOrDefault(locale, item.receiptItem.vat.vatRate, exemptionLabel)

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemPriceTotal).text =
                NumberFormatter.formatTwoToFourDecimals(locale, item.receiptItem.totalPriceWithVat) + localeManager.currencySymbol

            // Same refund or correction condition as render and execute. The text is set only on
            // the visible branch.
            if (item.receiptItem.referenceReceiptId.hasText() && (item.receiptItem.type == EReceiptItemTypeDto.REFUND || item.receiptItem.type == EReceiptItemTypeDto.CORRECTION)) {
                itemView.findViewById<TextView>(R.id.textViewNewReceiptReferenceReceiptId).visibility =
                    View.VISIBLE

                itemView.findViewById<TextView>(R.id.textViewNewReceiptReferenceReceiptId).text =
                    localeManager.getReceiptString(
                        itemView.context,
                        R.string.text_new_receipt_reference_id
                    ) + " " + item.receiptItem.referenceReceiptId
            } else {
                itemView.findViewById<TextView>(R.id.textViewNewReceiptReferenceReceiptId).visibility =
                    View.GONE
            }

            // Visibility follows the zero-rate test. The text below is set either way and is null
            // when there is no regulation.
            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemSpecialRegulation).visibility =
                if (item.receiptItem.specialRegulation != null && item.receiptItem.vat.vatRate?.compareTo(BigDecimal.ZERO) == 0) View.VISIBLE
                else View.GONE

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemSpecialRegulation).text =
                item.specialRegulationLabel(
                    itemView.context,
                    localeManager,
                    item.receiptItem.specialRegulation
                )

            // Here the visibility checks only for null, while the PDF path also requires text.
            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemVoucherId).visibility =
                if (item.receiptItem.voucherNumber != null) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemVoucherId).text = String.format(
                locale,
                itemView.context.getString(R.string.text_new_receipt_voucher_id),
                item.receiptItem.voucherNumber
            )

            // Shown if any seller field is present, the same as the printed heading.
            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfLabel).visibility =
                if (item.receiptItem.sellerIdType != null ||
                    item.receiptItem.sellerId.hasText() ||
                    item.receiptItem.sellerInfo.hasText()
                ) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfLabel).text =
                localeManager.getReceiptString(
                    itemView.context,
                    R.string.text_new_receipt_on_behalf_label
                )

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfId).visibility =
                if (item.receiptItem.sellerId.hasText()) View.VISIBLE else View.GONE

            // Same prefix rule as the printed seller id line.
            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfId).text =
                (item.sellerIdTypeLabel(
                    itemView.context,
                    localeManager,
                    item.receiptItem.sellerIdType
                )?.let { "$it: " } ?: "") + item.receiptItem.sellerId

            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfAddress).visibility =
                if (item.receiptItem.sellerInfo.hasText()) View.VISIBLE else View.GONE

            // Trimmed only, with no allowed-character filtering. A null sellerInfo leaves the view
            // text null while the view is GONE.
            itemView.findViewById<TextView>(R.id.textViewNewReceiptItemOnBehalfAddress).text =
                item.receiptItem.sellerInfo?.trim()
        }
    }
}
