package sk.dravolin.vrp.ui.fragment.settings.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto
import sk.dravolin.vrp.R

/** Spinner of the payment types, one of which is the default payment of the receipts. */
class CAdapterSpinnerPaymentType(
    context: Context,
    private val selectedLayoutId: Int,
    private val dropDownLayoutId: Int,
    private val paymentTypes: ArrayList<CPaymentTypeDto>,
) : ArrayAdapter<CPaymentTypeDto>(context, selectedLayoutId, paymentTypes) {
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
        return createAndGetView(dropDownLayoutId, position, view, parent)
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        return createAndGetView(selectedLayoutId, position, view, parent)
    }

    // Reuses the recycled row and its holder when one is passed in
    private fun createAndGetView(resourceId: Int, position: Int, view: View?, parent: ViewGroup): View {
        val returnView: View
        val viewHolder: ViewHolder
        if (view == null) {
            returnView = layoutInflater.inflate(resourceId, parent, false)
            viewHolder = ViewHolder(returnView)
            returnView.tag = viewHolder
        } else {
            returnView = view
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.textView.text = paymentTypes[position].paymentType
        return returnView
    }

    private class ViewHolder(row: View) {
        val textView: TextView = row.findViewById(R.id.textViewSpinner)
    }
}
