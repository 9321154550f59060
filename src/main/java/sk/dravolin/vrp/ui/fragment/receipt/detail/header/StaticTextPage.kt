package sk.dravolin.vrp.ui.fragment.receipt.detail.header

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.print.pos.PosPrinter
import sk.dravolin.vrp.layout.Alignment
import sk.dravolin.vrp.layout.PdfDocumentWriter

/**
 * Renders static receipt text.
 *
 * Android: Rendered as text item in receipt detail RecyclerView
 * PDF: Rendered below a divider rule, one centered line per text line
 * POS: Printed with divider above and wrapped text below
 */
class StaticTextPage(private val staticText: String) : ReceiptDetailItem(11) {

    /**
     * Renders spacing, a divider rule and the text lines.
     */
    override fun render(context: Context, pageWriter: PdfDocumentWriter) {

        /*
         * Add spacing before divider.
         */
        pageWriter.advance(pageWriter.regularFont, 4)
        // Two gaps above the rule separate the static text from the content before it.
        pageWriter.advance(pageWriter.regularFont, 4)

        /*
         * Top divider rule.
         */
        pageWriter.drawRule(1F)
        pageWriter.advance(pageWriter.regularFont, 4)

        /*
         * Static text content (one line per split by newlines).
         */
        if (!TextUtils.isEmpty(staticText)) {
            // Splits on LF or CRLF and drops only trailing empty lines. For example, "A\nB\n\n"
            // draws two lines, while blank lines in the middle are kept.
            staticText.split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }.forEach { line ->
                pageWriter.drawTextScaled(
                    line,
                    pageWriter.regularFont,
                    8,
                    Alignment.CENTER,
                    1F
                )
            }
        }

    }

    /**
     * Prints divider and text to thermal printer.
     */
    override fun execute(context: Context, posWriter: PosPrinter) {

        /*
         * Top divider rule.
         */
        posWriter.printDivider()

        /*
         * Static text content (one line per split by newlines).
         */
        if (!TextUtils.isEmpty(staticText)) {
            // Uses the same split as the PDF path, so both outputs get the same lines; the printer
            // wraps long lines.
            staticText.split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }.forEach { line ->
                posWriter.printWrappedText(line, Alignment.CENTER, false)
            }
        }
    }

    /**
     * Binds to view holder for on-screen display (e.g., in receipt detail RecyclerView).
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? StaticTextViewHolder)?.bind(this)
    }

    /**
     * View holder for static text receipt items on Android UI.
     */
    class StaticTextViewHolder(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        fun bind(item: StaticTextPage) {
            // Shows the raw text, including the trailing newlines that the printed outputs drop.
            val textView = rootView.findViewById<TextView>(ViewIds.textViewStaticText)
            textView.text = item.staticText
        }
    }

    companion object {

        /**
         * Creates a [StaticTextViewHolder] for displaying static text on Android UI.
         */
        fun createViewHolder(parent: ViewGroup?): StaticTextViewHolder {
            // attachToRoot is false because the RecyclerView adds the view itself. The parent
            // still supplies layout params.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_receipt_static_text, parent, false)
            return StaticTextViewHolder(view)
        }
    }
}
