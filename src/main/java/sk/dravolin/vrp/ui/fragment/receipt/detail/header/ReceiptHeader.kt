/*
 * Lays out the header of one receipt in three ways: render draws it on a PDF page through
 * PdfDocumentWriter, execute sends it to a PosPrinter, and HeaderViewHolder fills a RecyclerView
 * row inflated by create. All three read the same data. The organization and the unit come from
 * the receipt when it has them and otherwise from the cash register, and shared private helpers
 * build the title and the unit line. Both printed paths emit the same lines in the same order:
 * title, divider, organization, unit, tax identifiers, register code, date, then the optional id,
 * okp and chit lines. They differ only in where the QR code goes. The flags extendedInfo and
 * vatMode are fixed at construction and decide which optional lines appear.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.WriterException
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import java.io.IOException
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2
import sk.pelrira.crp.client.responses.dto.CMerchantUnitDto
import sk.pelrira.crp.client.responses.dto.COrganizationDetailDTO
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.layout.Alignment
import sk.dravolin.vrp.layout.PdfDocumentWriter
import sk.dravolin.vrp.layout.section.TextLine
import sk.dravolin.vrp.receipt.qr.QrCodeGenerator
import sk.dravolin.vrp.print.pos.PosPrinter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.DateTimeFormats.formatDateTimeWithSeconds
import sk.dravolin.vrp.util2.AddressFormatterKt.formatAddress
import sk.dravolin.vrp.util.extensions.hasText
import sk.dravolin.vrp.util2.StringUtils2

/**
 * extendedInfo gates the receiptId line, the okp line and the QR code in both printed outputs.
 * vatMode decides whether one tax identifier line or up to two are printed. The view holder reads
 * vatMode but ignores extendedInfo.
 */
class ReceiptHeader(
        val cashRegister: CCashRegisterDashboardDtoV2,
        val receipt: CReceiptDataOutDtoV4,
        private val extendedInfo: Boolean,
        private val vatMode: Boolean
) : ReceiptDetailItem(1) {

    /**
     * Builds the upper-case title as the localized type label, a space, then the formatted receipt
     * number. Either part becomes "" when its source is null, or when the type is not one of the
     * six handled values. The separating space is always inserted, so a VALID receipt with no
     * number still ends in a space.
     */
    private fun buildTitle(context: Context, localeManager: LocaleManager): String {
        // The number is formatted with the same locale that is later used for upper-casing, so
        // digits and case follow one locale.
        val number = receipt.receiptNumber?.let { ReceiptUtils.formatFourDigits(localeManager.getLocale(context), it) } ?: ""

        val type = receipt.receiptTypeName?.let {
            when (it) {
                EReceiptTypeNameDto.VALID -> localeManager.getReceiptString(context, R.string.text_new_receipt_valid_id)
                // INVOICE uses the invoice_number_label_no string here, while the view holder
                // picks text_new_receipt_invoice_id for the same type.
                EReceiptTypeNameDto.INVOICE -> localeManager.getReceiptString(context, R.string.text_new_receipt_invoice_number_label_no)
                EReceiptTypeNameDto.ADVANCE_PAYMENT -> localeManager.getReceiptString(context, R.string.text_new_receipt_advance_payment_id)
                EReceiptTypeNameDto.INVALID -> localeManager.getReceiptString(context, R.string.text_new_receipt_invalid_id)
                EReceiptTypeNameDto.DEPOSIT -> localeManager.getReceiptString(context, R.string.text_new_receipt_deposit_id)
                EReceiptTypeNameDto.WITHDRAW -> localeManager.getReceiptString(context, R.string.text_new_receipt_withdraw_id)
                else -> ""
            }
        } ?: ""

        // The title is upper-cased only here, with an explicit locale, so the result does not
        // depend on the device default locale.
        return (type + " " + number).toUpperCase(localeManager.getLocale(context))
    }

    /**
     * Returns the formatted unit address for a STANDARD unit and fixed localized labels for the
     * other two kinds. A null itinerantTrade or an unhandled value gives "". The result feeds the
     * PDF, the printer and the list row alike.
     */
    private fun buildUnitTypeLabel(context: Context, localeManager: LocaleManager): String =
            resolveUnit().itinerantTrade?.let {
                when (it) {
                    EItinerantTradeType.STANDARD -> formatAddress(resolveUnit().address)
                    EItinerantTradeType.ITINERANT_TRADE -> localeManager.getReceiptString(context, R.string.text_new_receipt_unit_itinerant_trade)
                    EItinerantTradeType.PORTABLE_REGISTER -> localeManager.getReceiptString(context, R.string.text_new_receipt_unit_portable_register)
                    else -> ""
                }
            } ?: ""

    /**
     * Prefers the organization stored on the receipt and falls back to the cash register's. Every
     * call evaluates this again, so each line drawn below reads the current source.
     */
    private fun getOrganization(): COrganizationDetailDTO =
            receipt.organization ?: cashRegister.organization

    /**
     * Same preference as getOrganization: the receipt's unit first, then the cash register's.
     */
    private fun resolveUnit(): CMerchantUnitDto =
            receipt.unit ?: cashRegister.unit

    @Throws(IOException::class)
    override fun render(context: Context, pageWriter: PdfDocumentWriter) {
        val localeManager = pageWriter.localeManager
        // The title font size depends on page size: 8 on an A6 page and 10 on any other.
        pageWriter.drawTextScaled(
                buildTitle(context, localeManager),
                pageWriter.boldFont,
                if (pageWriter.pageSize == PDRectangle.A6) 8 else 10,
                Alignment.CENTER,
                1f
        )
        // The gap, the rule and the second gap separate the title from the organization block
        // drawn below it.
        pageWriter.advance(pageWriter.regularFont, 10)
        pageWriter.drawRule(1f)
        pageWriter.advance(pageWriter.regularFont, 4)

        // The cursor is captured before the first body line, so the QR code drawn at the end can
        // be placed at the top of this text block, beside it.
        val qrTop = pageWriter.cursorY
        // Organization text passes through StringUtils2.format with the writer's allowedChars
        // before drawing. Localized labels and the date are drawn without that step.
        pageWriter.drawTextScaled(
                StringUtils2.format(getOrganization().name, pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        pageWriter.drawTextScaled(
                StringUtils2.format(formatAddress(getOrganization().address), pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        pageWriter.drawTextScaled(
                pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_unit),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        pageWriter.drawTextScaled(
                StringUtils2.format(buildUnitTypeLabel(
                        context, pageWriter.localeManager
                ), pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        // Both tax lines are built up front, and the vatMode branch below picks which of them to
        // draw.
        val dicLine = pageWriter.localeManager.getReceiptString(
                context, R.string.text_dic
        ) + " " + StringUtils2.format(getOrganization().dic, pageWriter.initRepository.allowedChars)
        val icDphLine = pageWriter.localeManager.getReceiptString(
                context, R.string.text_ic_dph
        ) + " " + StringUtils2.format(getOrganization().icDph, pageWriter.initRepository.allowedChars)

        // With vatMode on, exactly one line is drawn: icDph for a VAT payer, otherwise dic. With
        // it off, dic is always drawn, and icDph is added below it for a payer.
        if (vatMode) {
            pageWriter.drawTextScaled(
                    if (getOrganization().vatPayer) icDphLine else dicLine,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
        } else {
            pageWriter.drawTextScaled(
                    dicLine,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
            if (getOrganization().vatPayer) pageWriter.drawTextScaled(
                    icDphLine,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
        }
        // The ico line is drawn only when the value has text, so an empty or missing ico leaves no
        // blank label.
        if (getOrganization().ico.hasText()) pageWriter.drawTextScaled(
                pageWriter.localeManager.getReceiptString(
                        context, R.string.text_ico
                ) + " " + StringUtils2.format(getOrganization().ico, pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        pageWriter.drawTextScaled(
                pageWriter.localeManager.getReceiptString(
                        context, R.string.text_cash_register_code
                ) + " " + StringUtils2.format(cashRegister.dkp, pageWriter.initRepository.allowedChars),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )
        pageWriter.drawTextScaled(
                formatDateTimeWithSeconds(context, receipt.createDate, " "),
                pageWriter.regularFont,
                8,
                Alignment.LEFT,
                0.5f
        )

        // The receiptId is appended raw, without StringUtils2.format, unlike the organization
        // fields.
        if (extendedInfo && receipt.receiptId.hasText()) {
            pageWriter.drawTextScaled(
                    pageWriter.localeManager.getReceiptString(
                            context, R.string.text_id_code
                    ) + " " + receipt.receiptId,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
        }
        // This is the only body line drawn with wrapping, which keeps a long okp value on the
        // page. Its last argument is 1f on A6 and 0.5f on any other page size.
        if (receipt.okp.hasText() && extendedInfo) {
            pageWriter.drawWrappedText(
                    pageWriter.localeManager.getReceiptString(context, R.string.text_okp) + " " + receipt.okp,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    if (pageWriter.pageSize == PDRectangle.A6) 1f else 0.5f
            )
        }
        // Chit data is printed whenever chitId is set, regardless of extendedInfo.
        if (receipt.chitId != null) {
            pageWriter.drawTextScaled(
                    pageWriter.localeManager.getReceiptString(context, R.string.print_text_paragon_no) + " " + receipt.chitId.toString(),
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
            // On an A6 page the label and the issue date go on two lines. On any other page size
            // they are joined as "label date" on one line.
            var issueDateLine = formatDateTimeWithSeconds(context, receipt.issueDate, " ")
            if (pageWriter.pageSize == PDRectangle.A6) {
                pageWriter.drawTextScaled(
                        pageWriter.localeManager.getReceiptString(context, R.string.print_text_paragon_date),
                        pageWriter.regularFont,
                        8,
                        Alignment.LEFT,
                        0.5f
                )
            }
            else {
                issueDateLine = pageWriter.localeManager.getReceiptString(context, R.string.print_text_paragon_date) + " " + issueDateLine
            }
            pageWriter.drawTextScaled(
                    issueDateLine,
                    pageWriter.regularFont,
                    8,
                    Alignment.LEFT,
                    0.5f
            )
        }

        // The QR code needs extendedInfo and a non-empty receiptId, and it is skipped for DEPOSIT,
        // WITHDRAW and INVALID receipts. A null receiptTypeName passes all three inequality
        // checks, so it still gets a code. execute repeats this same condition.
        if (extendedInfo &&
                receipt.receiptTypeName != EReceiptTypeNameDto.DEPOSIT &&
                receipt.receiptTypeName != EReceiptTypeNameDto.WITHDRAW &&
                receipt.receiptTypeName != EReceiptTypeNameDto.INVALID &&
                receipt.receiptId.hasText()) {

            // The second argument is 80 here and 210 in execute; nothing else differs in how the
            // generator is built.
            val qrGenerator = QrCodeGenerator(receipt.receiptId, 80)
            try {
                val bitmap = qrGenerator.bitmap
                if (bitmap != null) {
                    // The image is placed at qrTop, aligned right, so it sits beside the
                    // organization text already drawn rather than below it. A null bitmap draws
                    // nothing, and the caption then uses qrTop itself.
                    pageWriter.drawImage(bitmap, qrTop, Alignment.RIGHT, false)
                }
                // Saves where the text column ended, so the cursor can be restored after the
                // caption is drawn higher up.
                val textBottom = pageWriter.cursorY

                // Write the caption just below the QR code, then return to the end of the text
                pageWriter.cursorY = qrTop - (bitmap?.height ?: 0) - 0

                // The caption is laid out as one line across the content width from the left
                // margin. The right-aligned run at size 6 puts it under the right-aligned QR
                // image.
                val line = TextLine(pageWriter.contentArea.width, pageWriter.leftMargin)
                line.addRun(
                        "",
                        pageWriter.regularFont,
                        8,
                        Alignment.LEFT,
                        0.5f
                )
                line.addRun(
                        pageWriter.localeManager.getReceiptString(context, R.string.text_new_receipt_check_qr_top),
                        pageWriter.regularFont,
                        6,
                        Alignment.RIGHT,
                        0.5f
                )
                pageWriter.drawBlock(line)
                // Restoring the cursor means the following gaps and rule continue from the bottom
                // of the text column, not from the caption.
                pageWriter.cursorY = textBottom
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
        // Two gaps of 4 then a closing rule end the header.
        pageWriter.advance(pageWriter.regularFont, 4)
        pageWriter.advance(pageWriter.regularFont, 4)
        pageWriter.drawRule(1f)
    }

    @Throws(IOException::class)
    override fun execute(context: Context, posWriter: PosPrinter) {
        if (extendedInfo &&
                receipt.receiptTypeName != EReceiptTypeNameDto.DEPOSIT &&
                receipt.receiptTypeName != EReceiptTypeNameDto.WITHDRAW &&
                receipt.receiptTypeName != EReceiptTypeNameDto.INVALID &&
                receipt.receiptId.hasText()) {
            posWriter.printGraphic(QrCodeGenerator(receipt.receiptId, 210))
            posWriter.printWrappedText(
                    posWriter.textProvider.getReceiptString(context, R.string.text_new_receipt_check_qr_top),
                    Alignment.LEFT, false
            )
            // An empty line separates the QR block from the title.
            posWriter.printEmptyLine()
        }

        // The title is passed true as the last argument, and every other line here passes false.
        posWriter.printWrappedText(
                buildTitle(
                        context, posWriter.textProvider
                ), Alignment.CENTER, true
        )
        posWriter.printDivider()
        // Organization text is filtered through settings.allowedChars on this path, while render
        // uses initRepository.allowedChars.
        posWriter.printWrappedText(
                StringUtils2.format(getOrganization().name, posWriter.settings.allowedChars),
                Alignment.LEFT,
                false
        )
        posWriter.printWrappedText(
                StringUtils2.format(formatAddress(getOrganization().address), posWriter.settings.allowedChars),
                Alignment.LEFT,
                false
        )
        posWriter.printWrappedText(
                posWriter.textProvider.getReceiptString(context, R.string.text_new_receipt_unit),
                Alignment.LEFT,
                false
        )
        posWriter.printWrappedText(
                StringUtils2.format(buildUnitTypeLabel(
                        context, posWriter.textProvider
                ), posWriter.settings.allowedChars),
                Alignment.LEFT,
                false
        )
        val dicLine = posWriter.textProvider.getReceiptString(
                context, R.string.text_dic
        ) + " " + StringUtils2.format(getOrganization().dic, posWriter.settings.allowedChars)
        val icDphLine = posWriter.textProvider.getReceiptString(
                context, R.string.text_ic_dph
        ) + " " + StringUtils2.format(getOrganization().icDph, posWriter.settings.allowedChars)

        // Same choice as in render: one tax line in vatMode, otherwise dic plus icDph for a VAT
        // payer.
        if (vatMode) {
            posWriter.printWrappedText(
                    if (getOrganization().vatPayer) icDphLine else dicLine,
                    Alignment.LEFT,
                    false
            )
        } else {
            posWriter.printWrappedText(
                    dicLine,
                    Alignment.LEFT,
                    false
            )
            if (getOrganization().vatPayer) posWriter.printWrappedText(
                    icDphLine,
                    Alignment.LEFT,
                    false
            )
        }
        if (getOrganization().ico.hasText()) posWriter.printWrappedText(
                posWriter.textProvider.getReceiptString(
                        context, R.string.text_ico
                ) + " " + StringUtils2.format(getOrganization().ico, posWriter.settings.allowedChars),
                Alignment.LEFT,
                false
        )
        posWriter.printWrappedText(
                posWriter.textProvider.getReceiptString(
                        context, R.string.text_cash_register_code
                ) + " " + StringUtils2.format(cashRegister.dkp, posWriter.settings.allowedChars),
                Alignment.LEFT,
                false
        )
        posWriter.printWrappedText(
                formatDateTimeWithSeconds(context, receipt.createDate, " "),
                Alignment.LEFT,
                false
        )
        if (extendedInfo && receipt.receiptId.hasText()) {
            posWriter.printWrappedText(
                    posWriter.textProvider.getReceiptString(context, R.string.text_id_code) + " " + receipt.receiptId,
                    Alignment.LEFT,
                    false
            )
        }
        // Unlike render, the okp label and its value are printed separately, with the value sent
        // through printFixedText.
        if (extendedInfo && receipt.okp.hasText()) {
            posWriter.printWrappedText(
                    posWriter.textProvider.getReceiptString(context, R.string.text_okp),
                    Alignment.LEFT,
                    false
            )
            posWriter.printFixedText(receipt.okp, Alignment.LEFT, false)
        }
        // The chit label, number and issue date always take separate lines here, whatever the
        // paper size.
        if (receipt.chitId != null) {
            posWriter.printWrappedText(
                    posWriter.textProvider.getReceiptString(context, R.string.print_text_paragon_no) + " " + receipt.chitId.toString(),
                    Alignment.LEFT,
                    false
            )
            posWriter.printWrappedText(
                    posWriter.textProvider.getReceiptString(context, R.string.print_text_paragon_date),
                    Alignment.LEFT,
                    false
            )
            posWriter.printWrappedText(
                    formatDateTimeWithSeconds(context, receipt.issueDate, " "),
                    Alignment.LEFT,
                    false
            )
        }
        posWriter.printDivider()
    }

    /**
     * Only a HeaderViewHolder is bound; any other holder passed here is left untouched.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(this)
        }
    }

    class HeaderViewHolder(
            private val view: View,
            private val localeManager: LocaleManager
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Sets every static label first, then fills the values and hides the rows whose data is
         * missing. The order matters only in that each row's visibility depends on the data checks
         * below.
         */
        fun bind(item: ReceiptHeader) {
            (view.findViewById(ViewIds.textViewReceiptHeaderUnit) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_new_receipt_unit)
            (view.findViewById(ViewIds.textViewReceiptIcDphLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_ic_dph)
            (view.findViewById(ViewIds.textViewReceiptDicLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_dic)
            (view.findViewById(ViewIds.textViewReceiptIcoLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_ico)
            (view.findViewById(ViewIds.textViewReceiptCashRegisterCodeLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_cash_register_code)
            (view.findViewById(ViewIds.textViewReceiptIdCodeLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_id_code)
            (view.findViewById(ViewIds.textViewReceiptOkpLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_okp)
            (view.findViewById(ViewIds.textViewReceiptChitIdLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_new_receipt_chit_id)
            (view.findViewById(ViewIds.textViewReceiptIssueDateLabel) as TextView).text =
                    localeManager.getReceiptString(view.context, R.string.text_new_receipt_issue_date)

            // The organization is resolved once and reused for every field in this row.
            val dto = item.getOrganization()
            (view.findViewById(ViewIds.textViewReceiptHeaderOrganization) as TextView).text = dto.name
            (view.findViewById(ViewIds.textViewReceiptHeaderAddress) as TextView).text = formatAddress(dto.address)
            (view.findViewById(ViewIds.textViewReceiptHeaderUnitAddress) as TextView).text =
                    item.buildUnitTypeLabel(view.context, localeManager)

            // In vatMode only one of the two tax rows stays visible: icDph for a payer, dic
            // otherwise. Outside vatMode the dic row is forced visible, and the icDph row is shown
            // or hidden by vatPayer. Comparing with true means a null vatPayer is treated as not a
            // payer.
            if (item.vatMode) {
                if (dto.vatPayer == true) {
                    (view.findViewById(ViewIds.textViewReceiptIcDph) as TextView).text = dto.icDph
                    (view.findViewById(ViewIds.linearLayoutReceiptDic) as LinearLayout).visibility = View.GONE
                } else {
                    (view.findViewById(ViewIds.textViewReceiptDic) as TextView).text = dto.dic
                    (view.findViewById(ViewIds.linearLayoutReceiptIcdph) as LinearLayout).visibility = View.GONE
                }
            } else {
                (view.findViewById(ViewIds.textViewReceiptDic) as TextView).text = dto.dic
                (view.findViewById(ViewIds.linearLayoutReceiptDic) as LinearLayout).visibility = View.VISIBLE
                if (dto.vatPayer == true) {
                    (view.findViewById(ViewIds.textViewReceiptIcDph) as TextView).text = dto.icDph
                    (view.findViewById(ViewIds.linearLayoutReceiptIcdph) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (view.findViewById(ViewIds.linearLayoutReceiptIcdph) as LinearLayout).visibility = View.GONE
                }
            }
            // A blank ico hides its whole row rather than showing an empty value.
            if (dto.ico.hasText()) {
                (view.findViewById(ViewIds.textViewReceiptIco) as TextView).text = dto.ico
            } else {
                (view.findViewById(ViewIds.linearLayoutReceiptIco) as LinearLayout).visibility = View.GONE
            }
            (view.findViewById(ViewIds.textViewReceiptCashRegisterCode) as TextView).text = item.cashRegister.dkp
            // A null createDate hides the date text view itself; there is no row layout around it.
            if (item.receipt.createDate != null) {
                (view.findViewById(ViewIds.textViewReceiptHeaderDatetime) as TextView).text =
                        formatDateTimeWithSeconds(view.context, item.receipt.createDate, " ")
            } else {
                (view.findViewById(ViewIds.textViewReceiptHeaderDatetime) as TextView).visibility = View.GONE
            }
            // A blank okp hides its row, while a set value fills the text.
            if (item.receipt.okp.hasText()) {
                (view.findViewById(ViewIds.textViewReceiptOkp) as TextView).text = item.receipt.okp
            } else {
                (view.findViewById(ViewIds.linearLayoutReceiptOkp) as LinearLayout).visibility = View.GONE
            }
            (view.findViewById(ViewIds.linearLayoutReceiptIdCode) as LinearLayout).visibility =
                    if (item.receipt.receiptId.hasText()) View.VISIBLE else View.GONE
            (view.findViewById(ViewIds.textViewReceiptIdCode) as TextView).text = item.receipt.receiptId
            // The chit number and issue date are shown or hidden together, keyed only on chitId.
            if (item.receipt.chitId != null) {
                (view.findViewById(ViewIds.textViewReceiptChitId) as TextView).text = item.receipt.chitId
                (view.findViewById(ViewIds.textViewReceiptIssueDate) as TextView).text =
                        formatDateTimeWithSeconds(view.context, item.receipt.issueDate, " ")
            } else {
                (view.findViewById(ViewIds.linearLayoutReceiptChitId) as LinearLayout).visibility = View.GONE
                (view.findViewById(ViewIds.linearLayoutReceiptIssueDate) as LinearLayout).visibility = View.GONE
            }

            // Picks the label for the number row from the type. Each type has a "_id" string used
            // when a number exists and a "_without_id" string otherwise. For example, VALID with a
            // null number selects text_new_receipt_valid_without_id, and the number view is then
            // left unchanged. A null or unhandled type sets neither the label nor the number.
            val number = item.receipt.receiptNumber
            item.receipt.receiptTypeName?.let {
                when(it) {
                    // The takeIf predicate ignores its receiver and tests only whether number is
                    // non-null.
                    EReceiptTypeNameDto.VALID -> R.string.text_new_receipt_valid_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_valid_without_id
                    EReceiptTypeNameDto.INVOICE -> R.string.text_new_receipt_invoice_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_invoice_without_id
                    EReceiptTypeNameDto.ADVANCE_PAYMENT -> R.string.text_new_receipt_advance_payment_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_advance_payment_without_id
                    EReceiptTypeNameDto.INVALID -> R.string.text_new_receipt_invalid_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_invalid_without_id
                    EReceiptTypeNameDto.DEPOSIT -> R.string.text_new_receipt_deposit_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_deposit_without_id
                    EReceiptTypeNameDto.WITHDRAW -> R.string.text_new_receipt_withdraw_id.takeIf {
                        _ -> number != null
                    } ?: R.string.text_new_receipt_withdraw_without_id
                    else -> null
                }
            }?.let {
                (view.findViewById(ViewIds.textViewReceiptNumberLabel) as TextView).text =
                        localeManager.getReceiptString(view.context, it)

                // The number is formatted only when present, with the same helper and locale as
                // buildTitle.
                number?.let {
                    (view.findViewById(ViewIds.textViewReceiptNumber) as TextView).text =
                            ReceiptUtils.formatFourDigits(localeManager.getLocale(view.context), it)
                }
            }
        }
    }

    companion object {
        /**
         * Inflates the header row with attachToRoot set to false, because the RecyclerView
         * attaches the returned holder's view itself.
         */
        fun create(group: ViewGroup?, localeManager: LocaleManager): HeaderViewHolder {
            val view = LayoutInflater.from(group?.context)
                    .inflate(R.layout.item_receipt_header, group, false)
            return HeaderViewHolder(view, localeManager)
        }
    }
}
