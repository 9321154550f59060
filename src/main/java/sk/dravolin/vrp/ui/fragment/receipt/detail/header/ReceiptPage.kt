package sk.dravolin.vrp.ui.fragment.receipt.detail.header

import android.content.Context
import android.support.v7.widget.RecyclerView
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4
import sk.dravolin.vrp.R
import sk.dravolin.vrp.print.pos.PosPrinter
import sk.dravolin.vrp.layout.Alignment
import sk.dravolin.vrp.layout.PageListener
import sk.dravolin.vrp.layout.PdfDocumentWriter
import sk.dravolin.vrp.layout.section.TextLine
import sk.dravolin.vrp.util.DateTimeFormats.formatDateTimeWithSeconds
import sk.dravolin.vrp.util.ReceiptUtils.formatFourDigits

/**
 * Renders the receipt page header: creation date/time, optional receipt ID,
 * receipt type label with its number and the page counter.
 *
 * PDF only; nothing is printed on POS and the item is never shown on screen.
 */
class ReceiptPage(
    private val receipt: CReceiptDataOutDtoV4,
    private val showReceiptId: Boolean
) : ReceiptDetailItem(14), PageListener {

    /**
     * Page counters supplied through [PageListener]
     * during multi-page receipt PDF generation.
     */
    private var totalPages = 0
    /**
     * Both counters start at 0, so a header rendered before any listener call shows "0/0".
     */
    private var pageNumber = 0

    /**
     * Called when the page count changes.
     *
     * Updates total page count shown in the header.
     */
    override fun onIndexChanged(total: Int) {
        // Only stores the value; it appears in the header the next time render runs.
        totalPages = total
    }

    /**
     * Called when a page is selected for rendering.
     *
     * Updates current page number shown in the header.
     */
    override fun onIndexSelected(current: Int) {
        pageNumber = current
    }

    /**
     * Renders first line: date/time left, receipt ID right.
     * Renders second line: receipt type centered, page number right.
     */
    override fun render(context: Context, pageWriter: PdfDocumentWriter) {

        /*
         * First line: timestamp on left, receipt ID on right (if enabled).
         */
        TextLine(pageWriter.contentArea.width, pageWriter.leftMargin).apply {
            // The weights are fractions of the content width, so the date fills the left half and
            // the ID, when shown, the right half.
            addRun(
                formatDateTimeWithSeconds(context, receipt.createDate, " "),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
            )

            /*
             * Optionally show receipt ID for valid/invoice/advance-payment receipts.
             */
            if (showReceiptId && (
                receipt.receiptTypeName == EReceiptTypeNameDto.VALID ||
                receipt.receiptTypeName == EReceiptTypeNameDto.INVOICE ||
                receipt.receiptTypeName == EReceiptTypeNameDto.ADVANCE_PAYMENT)) {
                // Only these three types show an ID. Other types omit it even when showReceiptId
                // is true.
                addRun(
                    receipt.receiptId.toString(),
                    pageWriter.regularFont,
                    8,
                    Alignment.RIGHT,
                    0.5f
                )
            }

            pageWriter.drawBlock(this)
        }

        /*
         * Build upper-cased receipt type string with number.
         */
        val receiptType = (when (receipt.receiptTypeName) {
            // Any type not listed maps to an empty label, leaving the string to start with a space
            // before the number.
            EReceiptTypeNameDto.VALID -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_valid_id)
            EReceiptTypeNameDto.INVOICE -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_invoice_number_label_no)
            EReceiptTypeNameDto.ADVANCE_PAYMENT -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_advance_payment_id)
            EReceiptTypeNameDto.INVALID -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_invalid_id)
            EReceiptTypeNameDto.DEPOSIT -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_deposit_id)
            EReceiptTypeNameDto.WITHDRAW -> pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_withdraw_id)
            else -> ""
        } + " " + (receipt.receiptNumber?.let {
            // Formatted and upper-cased with the receipt locale rather than the device locale. A
            // null number leaves a trailing space after the label.
            formatFourDigits(pageWriter.localeManager.getLocale(context), it)
        } ?: "")).uppercase(pageWriter.localeManager.getLocale(context))

        /*
         * Second line: receipt type centered, page number on right.
         */
        TextLine(pageWriter.contentArea.width, pageWriter.leftMargin).apply {

            /*
             * Empty leading run for centering.
             */
            addRun(
                "",
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.2f
            )

            /*
             * Receipt type in bold, centered.
             */
            addRun(
                receiptType,
                pageWriter.boldFont,
                8,
                Alignment.CENTER,
                0.6f
            )

            /*
             * Page number on right.
             */
            addRun(
                "$pageNumber/$totalPages",
                pageWriter.boldFont,
                8,
                Alignment.RIGHT,
                0.2f
            )

            // The weights 0.2 + 0.6 + 0.2 fill the line. The empty first run balances the page
            // counter, so the type label stays centered on the page.
            pageWriter.drawBlock(this)
        }

        /*
         * Visual separator rule and vertical spacing.
         */
        pageWriter.advance(pageWriter.regularFont, 4)
        // The rule comes after a gap sized by the regular font, so it doesn't touch the second
        // header line.
        pageWriter.drawRule(1f)
    }

    /**
     * Empty, so POS output never gets a page header.
     */
    override fun execute(context: Context, posWriter: PosPrinter) {}

    /**
     * Throws error - this component should only be printed, not shown on screen.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fails fast if this item is ever bound in the on-screen list.
        throw IllegalStateException("This item should be only printed and not shown on the screen.")
    }

    companion object {
    }
}
