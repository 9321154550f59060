/*
 * Supplies a spinner with customer ID types and shows each as a localized label; by default it
 * uses every ECustomerIdType constant. Both view methods inflate their own layout instead of the
 * base adapter's: selectedLayoutRes for the closed spinner and dropDownLayoutRes for the open
 * list. Each row caches its label view in a ViewHolder stored as the row's tag, so a recycled row
 * skips the view lookup.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.pelrira.crp.client.model.enumerates.ECustomerIdType
import sk.dravolin.vrp.R

class CustomerIdTypeAdapter(
        context: Context,
        private var selectedLayoutRes: Int,
        private var dropDownLayoutRes: Int,
        private var customerIdTypes: Array<ECustomerIdType> = ECustomerIdType.values()
) : ArrayAdapter<ECustomerIdType>(context, selectedLayoutRes, customerIdTypes) {

    private var layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    companion object {
    }

    /**
     * Has no else branch, so as an expression it must cover every constant for the code to
     * compile.
     */
    private fun customerIdTypeLabel(type: ECustomerIdType): String {
        return when (type) {
            ECustomerIdType.ICO -> context.getString(R.string.customer_id_type_ico)
            ECustomerIdType.DIC -> context.getString(R.string.customer_id_type_dic)
            ECustomerIdType.IC_DPH -> context.getString(R.string.customer_id_type_ic_dph)
            ECustomerIdType.INE -> context.getString(R.string.customer_id_type_ine)
        }
    }

    override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        lateinit var view: View
        lateinit var viewHolder: ViewHolder

        if (convertView == null) {
            view = layoutInflater.inflate(dropDownLayoutRes, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            // A recycled row must have been inflated by this adapter, because its tag is cast
            // straight to ViewHolder.
            viewHolder = convertView.tag as ViewHolder
        }

        // The type is read from customerIdTypes, the same array given to the base class, so
        // positions line up with getCount.
        viewHolder.textView.text = customerIdTypeLabel(customerIdTypes[position])

        return view
    }

    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        lateinit var view: View
        lateinit var viewHolder: ViewHolder

        if (convertView == null) {
            view = layoutInflater.inflate(selectedLayoutRes, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.textView.text = customerIdTypeLabel(customerIdTypes[position])

        return view
    }

    private class ViewHolder(row: View) {

        /**
         * Both layouts must contain a TextView with id textViewSpinner.
         */
        val textView: TextView = row.findViewById(R.id.textViewSpinner)
    }
}
