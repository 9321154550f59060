/*
 * Fills a selection list with two seller ID types, IC_DPH then DIC, and shows each as a localized
 * string instead of the enum text. getView and getDropDownView let ArrayAdapter inflate or reuse
 * the row, then overwrite text1 through bindText, so both views show the same label.
 */
package sk.dravolin.vrp.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType
import sk.dravolin.vrp.R

class SellerIdTypeAdapter(context: Context, resource: Int) : ArrayAdapter<ESellerIdType>(context, resource, android.R.id.text1) {
    /**
     * The order fixes positions, IC_DPH at 0 and DIC at 1, and init adds the items in this order.
     */
    private var items = listOf(ESellerIdType.IC_DPH, ESellerIdType.DIC)

    init {
        addAll(items)
    }

    /**
     * A null or unlisted type falls back to 0. For example, DIC gives 1 and null gives 0.
     */
    override fun getPosition(type: ESellerIdType?): Int {
        for (i in 0 until items.size) {
            if (type != null && items[i] == type) {
                return i
            }
        }
        return 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parentView: ViewGroup): View {
        val result = super.getDropDownView(position, convertView, parentView)
        bindText(result, position)
        return result
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        val result = super.getView(position, convertView, parentView)
        bindText(result, position)
        return result
    }

    private fun bindText(view: View, position: Int) {
        (view.findViewById<View>(android.R.id.text1) as TextView).text = when (getItem(position)) {
            ESellerIdType.IC_DPH -> view.context.getString(R.string.customer_id_type_ic_dph)
            ESellerIdType.DIC -> view.context.getString(R.string.customer_id_type_dic)
            else -> throw IllegalArgumentException("Illegal item type.")
        }
    }
}
