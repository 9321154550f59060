/*
 * Feeds a spinner with receipt item types and shows each one as a localized label instead of its
 * enum name. The base ArrayAdapter inflates the layout and fills text1. getView and
 * getDropDownView then replace that text through bindLabel, which reads the type from the kept
 * list.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import org.jetbrains.anko.find
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.exception.LocaleManager

class ReceiptItemTypeAdapter(
        context: Context,
        resource: Int,
        objects: List<EReceiptItemTypeDto>,
        localeManager: LocaleManager?
) : ArrayAdapter<EReceiptItemTypeDto>(context, resource, android.R.id.text1, objects) {

    private val items = objects

    private fun bindLabel(
            view: View,
            position: Int
    ) {

        // The layout must contain a TextView with id text1.
        val textView: TextView = view.find(android.R.id.text1)

        textView.text = view.context.getString(
                when (items[position]) {
                    EReceiptItemTypeDto.POSITIVE -> R.string.text_label_positive_type
                    EReceiptItemTypeDto.NEGATIVE -> R.string.text_label_negative_type
                    EReceiptItemTypeDto.DEDUCTED_ADVANCE -> R.string.text_label_deducted_advance_type
                    EReceiptItemTypeDto.VOUCHER_EXCHANGE -> R.string.text_label_voucher_exchange_type
                    else -> {
                        // Any type other than the four listed is rejected here, so a list holding
                        // another constant fails when that row is first drawn, not when the
                        // adapter is built.
                        throw IllegalArgumentException("Illegal item type: ${items[position]} at this position. Only POSITIVE, NEGATIVE, DEDUCTED_ADVANCE and VOUCHER_EXCHANGE is allowed.")
                    }
                }
        )
    }

    /**
     * Null maps to position 0; a type absent from the list gives -1.
     */
    override fun getPosition(dto: EReceiptItemTypeDto?): Int {
        return when (dto) {
            null -> 0
            else -> items.indexOf(dto)
        }
    }

    override fun getCount() = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        bindLabel(view, position)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        bindLabel(view, position)

        return view
    }
}
