/*
 * Shows VAT rates, each formatted as a percent in the user's selected language, with a flag that
 * disables the row text. getCount, getPosition and bindText all read vatRates directly. refresh
 * changes the flag and asks the list to redraw.
 */
package sk.dravolin.vrp.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.util.NumberFormatter

/**
 * Adapter with translated names for vat rates.
 */
class VatRateAdapter(context: Context, resource: Int, private val vatRates: List<CVatWithIdDto>, private val localeProvider: LocaleManager?)
    : ArrayAdapter<CVatWithIdDto>(context, resource, android.R.id.text1, vatRates) {

    /**
     * Read in bindText for every row, and changed only through refresh.
     */
    private var enabled = true

    /**
     * Rates are matched with compareTo equal to 0, not with equals. A null dto or no match returns
     * 0, the first rate.
     */
    override fun getPosition(dto: CVatWithIdDto?): Int {
        for (i in 0 until vatRates.size) {
            if (dto != null && vatRates[i].vatRate != null && vatRates[i].vatRate?.compareTo(dto.vatRate) == 0) {
                return i
            }
        }
        return 0
    }

    fun refresh(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The count comes from vatRates, so row positions index that list as passed in.
     */
    override fun getCount(): Int {
        return vatRates.size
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
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        // If localeProvider or its selection is null, the locale is null and is passed on to
        // NumberFormatter as is.
        val locale = localeProvider?.getSelectedLanguage(context)?.locale
        text.text = NumberFormatter.formatPercent(locale, vatRates[position].vatRate)
        // Only the text view is disabled. The adapter's isEnabled is not overridden, so rows keep
        // their default enabled state.
        text.isEnabled = enabled
    }
}
