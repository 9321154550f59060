/*
 * Shows services in a RecyclerView and narrows them by a text query. setServices fills the full
 * list, and the visible list is either a copy of it or the output of the inner Filter. The Filter
 * finds matches in performFiltering, which Android runs on a worker thread, and swaps them in on
 * the main thread in publishResults. filterText and isFiltering keep the last query so that
 * reloaded data is filtered again instead of shown whole. Taps on a row and on its plus button go
 * to the two callbacks with the bound service.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import kotlinx.android.synthetic.main.item_service_receipt.view.*
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.dravolin.vrp.R
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.service.filter.ServiceFilter.filterByText
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.NumberFormatter

class ReceiptServiceAdapter(
        private val localeManager: LocaleManager,
        private val onItemClick: (CServiceDTO) -> Unit,
        private val onPlusClick: (CServiceDTO) -> Unit,
        private val emptyView: TextView?
) : RecyclerView.Adapter<ReceiptServiceAdapter.ServiceViewHolder>(), Filterable {

    /**
     * allServices keeps everything from the last setServices call, while visibleServices is what
     * rows are counted and bound from.
     */
    private val allServices: ArrayList<CServiceDTO> = arrayListOf()
    private val visibleServices: ArrayList<CServiceDTO> = arrayListOf()

    private val filter = ServiceFilter()

    /**
     * isFiltering turns true only in publishResults for a non-empty query and is cleared in
     * performFiltering when the query is empty.
     */
    private var filterText: CharSequence? = null
    private var isFiltering: Boolean = false

    val allServicesCount: Int
        get() = allServices.size

    companion object

    class ServiceViewHolder(
            view: View,
            private val localeManager: LocaleManager,
            private val onItemClick: (CServiceDTO) -> Unit,
            private val onPlusClick: (CServiceDTO) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        fun bind(service: CServiceDTO?) {
            itemView.apply {
                textViewName.text = service?.name
                textViewEan.text = service?.ean
                // INVISIBLE keeps the label's space, so rows line up whether or not a value is
                // present.
                textViewEanLabel.visibility = if (service?.ean.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                textViewCode.text = service?.codeCustom
                textViewCodeLabel.visibility = if (service?.codeCustom.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                val locale = localeManager.getLocale(context)
                textViewPriceWithVat.text = NumberFormatter.formatTwoToFourDecimals(locale, service?.priceWithVat)
                setOnClickListener {
                    // A click is forwarded only when AppUtils.isClickAllowed() agrees and a
                    // service is bound.
                    if (AppUtils.isClickAllowed() && service != null) {
                        onItemClick(service)
                    }
                }
                imageButtonPlus.setOnClickListener {
                    if (AppUtils.isClickAllowed() && service != null) {
                        onPlusClick(service)
                    }
                }
            }
        }
    }

    /**
     * A null list empties both lists. With a query active, the last query runs again, so a reload
     * while "tea" is typed still shows only matches.
     */
    fun setServices(services: List<CServiceDTO>?) {
        allServices.clear()
        services?.let {
            allServices.addAll(it)
        }

        if (!isFiltering) {
            visibleServices.clear()
            services?.let {
                visibleServices.addAll(it)
            }

            notifyDataSetChanged()
        } else {
            // Filtering is asynchronous, so visibleServices changes later, in publishResults.
            filter.filter(filterText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_receipt, parent, false)
        return ServiceViewHolder(view, localeManager, onItemClick, onPlusClick)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // position stays below visibleServices.size because getItemCount reports that size.
        holder.bind(visibleServices[position])
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return visibleServices.size
    }

    inner class ServiceFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            var newValues: ArrayList<CServiceDTO> = arrayListOf()

            filterText = constraint
            if (TextUtils.isEmpty(constraint)) {
                // The result is allServices itself, not a copy; publishResults copies it into
                // visibleServices.
                newValues = allServices
                isFiltering = false
            } else {
                // filterByText appends the matching services to newValues.
                filterByText(allServices, newValues, constraint)
            }

            val results = FilterResults()
            results.values = newValues

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            visibleServices.clear()

            if (results.values != null) {
                @Suppress("UNCHECKED_CAST")
                visibleServices.addAll(results.values as ArrayList<CServiceDTO>)
            }
            isFiltering = !TextUtils.isEmpty(constraint)

            // The empty view appears only when a query matches nothing but data exists. With 5
            // services and no match it shows, and with 0 services it stays hidden.
            emptyView?.visibility = if (isFiltering && visibleServices.isEmpty() && allServices.isNotEmpty()) View.VISIBLE else View.GONE

            notifyDataSetChanged()
        }
    }

}
