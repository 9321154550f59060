/*
 * Shows a grid of catalogue services for a receipt being built and turns taps on a cell into
 * changes to receipt items held in the view model. The adapter keeps the full list from
 * updateServices and a second, filtered list that the grid actually displays. The filter rebuilds
 * that visible list from the full one by category or favourite flag. When a search is active, new
 * data goes through the filter again instead of replacing the grid outright. Each cell reads the
 * view model to show the price and count of the item already on the receipt for its service.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.graphics.Color
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.withAlpha
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail
import sk.dravolin.vrp.util.NumberFormatter

class ServiceGridAdapter(
    private val localeManager: LocaleManager,
    private val viewModel: CViewModelNewReceipt,
    private val emptySearchTextView: TextView,
    private val orientation: PageOrientation,
    private val receiptType: ReceiptItemKind
) : RecyclerView.Adapter<ServiceGridAdapter.ServiceViewHolder>(), Filterable {

    /**
     * Full list from the last updateServices call; every filter pass reads from it and never
     * changes it.
     */
    private val allServices: ArrayList<CServiceDTO> = arrayListOf()

    /**
     * Backs getItemCount and onBindViewHolder, so adapter positions index into this list, not into
     * allServices.
     */
    private val filteredServices: MutableList<CServiceDTO> = mutableListOf()
    private val serviceFilter: Filter = ServiceFilter()
    /**
     * Remembered so that updateServices can re-apply the same constraint to new data.
     */
    private var currentQuery: CharSequence? = null
    private var searchActive: Boolean = false

    /**
     * Counts the unfiltered list, so it still reports loaded services while a filter shows none.
     */
    fun getServiceCount() : Int {
        return allServices.size
    }

    /**
     * A null list is treated as empty. With no search active, the visible list is replaced at
     * once; otherwise the stored query is filtered again so the grid keeps showing only the
     * selected category.
     */
    fun updateServices(services: List<CServiceDTO>?) {
        allServices.clear()
        if (services != null) {
            allServices.addAll(services)
        }

        if (!searchActive) {
            filteredServices.clear()
            if (services != null) {
                filteredServices.addAll(services)
            }
            notifyDataSetChanged()
        } else {
            // Filter.filter runs performFiltering on a worker thread and later publishResults on
            // the UI thread, so the grid updates asynchronously here.
            filter.filter(currentQuery)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_new_receipt_grid, parent, false)
        return ServiceViewHolder(itemView, this, localeManager, viewModel, orientation, receiptType)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = filteredServices[position]
        holder.bind(service)
    }

    override fun getItemCount(): Int = filteredServices.size

    override fun getFilter(): Filter = serviceFilter

    class ServiceViewHolder(
        private val view: View,
        private val adapter: ServiceGridAdapter,
        private val localeManager: LocaleManager,
        private val viewModel: CViewModelNewReceipt,
        private val orientation: PageOrientation,
        private val receiptType: ReceiptItemKind
    ) : RecyclerView.ViewHolder(view) {

        fun bind(service: CServiceDTO?) {
            // The count label exists only in portrait; in landscape it is hidden.
            view.findViewById<TextView>(ViewIds.textViewServiceCount).visibility = if (orientation == PageOrientation.PORTRAIT) View.VISIBLE else View.GONE
            view.findViewById<TextView>(ViewIds.textViewServiceName).text = service?.name
            // If the receipt already has an item for this service, that item's price is shown as
            // an absolute value, so a stored -2.50 displays as 2.50; otherwise the catalogue price
            // is shown.
            view.findViewById<TextView>(ViewIds.textViewServicePrice).text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(view.context), if (viewModel.findItemByService(service) != null) viewModel.findItemByService(service)?.receiptItemDto?.priceWithVat?.abs() else service?.priceWithVat)

            // Setting null when there is no item clears the count left over from whatever service
            // this recycled view showed before.
            view.findViewById<TextView>(ViewIds.textViewServiceCount).text = if (orientation == PageOrientation.PORTRAIT && viewModel.findItemByService(service) != null) NumberFormatter.formatWithUnit(localeManager.getLocale(view.context), viewModel.findItemByService(service)?.receiptItemDto?.quantity,"×")  else null

            // Tints the cell background with the category colour, falling back to white.
            view.findViewById<FrameLayout>(ViewIds.frameLayoutGridItemBackground).background.setColorFilter(if (service?.category?.color?.backgroundHexCode != null) Color.parseColor(service.category?.color?.backgroundHexCode) else ContextCompat.getColor(view.context, R.color.color_white), PorterDuff.Mode.SRC_ATOP)
            if (service?.category?.color?.fontHexCode != null ) {
                view.findViewById<TextView>(ViewIds.textViewServiceName).setTextColor(Color.parseColor(service.category?.color?.fontHexCode))
                view.findViewById<TextView>(ViewIds.textViewServiceCount).setTextColor(Color.parseColor(service.category?.color?.fontHexCode))
                // price text uses the category font colour with alpha 153
                view.findViewById<TextView>(ViewIds.textViewServicePrice).setTextColor(Color.parseColor(service.category?.color?.fontHexCode).withAlpha(153))
            } else {
                // Resetting to black matters because holders are reused; without it a cell could
                // keep another category's font colour.
                view.findViewById<TextView>(ViewIds.textViewServiceName).setTextColor(ContextCompat.getColor(view.context, R.color.color_black))
                view.findViewById<TextView>(ViewIds.textViewServiceCount).setTextColor(ContextCompat.getColor(view.context, R.color.color_black))
                view.findViewById<TextView>(ViewIds.textViewServicePrice).setTextColor(ContextCompat.getColor(view.context, R.color.color_black))
            }

            // A service with a known price, from the catalogue or from an existing item, is added
            // or incremented directly. A service without one opens the detail screen in NEW mode
            // with a fresh item so a price can be entered.
            view.findViewById<RelativeLayout>(ViewIds.relativeLayoutCatalogGridTouchTarget).setOnClickListener {
                if (service != null) {
                    if (service.priceWithVat != null || viewModel.findItemByService(service)?.receiptItemDto?.priceWithVat != null) {
                        viewModel.addOrIncrementItem(service)
                        // Redraws only this cell so its count and price reflect the updated item.
                        adapter.notifyItemChanged(adapterPosition)
                    } else {
                        CActivityNewReceiptItemDetail.start(view.context, viewModel.createServiceItem(service), receiptType, EditMode.NEW, "CFragmentNewReceiptGrid")
                    }
                }
            }

            // The long press works only in portrait. It edits the existing item, or creates a new
            // one if none exists. Returning true consumes the event, so the click listener does
            // not also fire.
            view.findViewById<RelativeLayout>(ViewIds.relativeLayoutCatalogGridTouchTarget).setOnLongClickListener {
                if (orientation == PageOrientation.PORTRAIT && service != null) {
                    val editMode = if (viewModel.findItemByService(service) == null) EditMode.NEW else EditMode.EDIT
                    CActivityNewReceiptItemDetail.start(view.context, viewModel.findItemByService(service) ?: viewModel.createServiceItem(service), receiptType, editMode, "CFragmentNewReceiptGrid")
                }
            true}
        }
    }

    inner class ServiceFilter : Filter() {

        /**
         * An empty constraint restores the whole list and ends the search. Any other constraint is
         * parsed as a number; for example "7" keeps only services whose category id is 7.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            var filteredServices: MutableList<CServiceDTO> = mutableListOf()
            currentQuery = constraint

            if ((constraint.isNullOrEmpty())) {
                filteredServices = allServices
                searchActive = false
            } else {
                // -1 selects favourites, any other value is a category id
                val categoryIdToFind = constraint.toString().toLong()
                if (categoryIdToFind == -1L) {
                    for (service in allServices) {
                        if (service.favourite) {
                            filteredServices.add(service)
                        }
                    }
                } else {
                    for (service in allServices) {
                        // Services without a category give a null id, which never equals the
                        // parsed number, so they appear only in the unfiltered and favourites
                        // views.
                        val serviceCategoryId = service.category?.id
                        if (serviceCategoryId == categoryIdToFind) {
                            filteredServices.add(service)
                        }
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredServices
            return results
        }

        /**
         * Copies the results into the adapter's list and redraws the grid.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            this@ServiceGridAdapter.filteredServices.clear()
            if (results.values != null) {
                this@ServiceGridAdapter.filteredServices.addAll(results.values as ArrayList<CServiceDTO>)
            }
            searchActive = !constraint.isNullOrEmpty()
            // The empty-search message appears only when a search matches nothing while services
            // exist, so an empty catalogue does not show it.
            emptySearchTextView.visibility = if (searchActive && filteredServices.isEmpty() && allServices.isNotEmpty()) View.VISIBLE else View.GONE
            notifyDataSetChanged()
        }
    }
}
