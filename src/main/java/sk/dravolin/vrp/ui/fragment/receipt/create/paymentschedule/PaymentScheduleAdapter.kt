/*
 * Drives a RecyclerView payment schedule made of domestic payment rows and foreign-currency rows,
 * where each group is preceded by a header row that is inserted with its first row and removed
 * with its last. All rows live in one mutable list. The add, update and remove methods change that
 * list, send the matching notify call, then call recalculateTotals, which sums the rows and
 * reports the total, recorded and remaining amounts to the listener. Rows created in
 * onCreateViewHolder get callbacks into removeItemAt and recalculateTotals, so edits made inside a
 * row flow back here.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import java.math.BigDecimal
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.ForeignCurrencyItem
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.DomesticPaymentItem
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.HeaderItem
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.PaymentScheduleItem
import sk.dravolin.vrp.util.ReceiptUtils

/**
 * viewModel supplies the receipt total and the isPaymentTypesEnabled flag. The lambdas let the
 * host react to totals, refused deletions and picker requests for a row position.
 */
class PaymentScheduleAdapter(private val viewModel: CViewModelPaymentSchedule,
                             private val localeManager: LocaleManager,
                             private val paymentTypesChangedListener: (totalAmount: BigDecimal, recordedAmount: BigDecimal, remaining: BigDecimal) -> Unit,
                             private val unDeletableItemError: () -> Unit,
                             private val showPaymentTypeDialog: (position: Int) -> Unit,
                             private val showCurrencyDialog: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat backing list with headers included. Indexes here are adapter positions, so every
     * structural change is paired with a notify call at the same index.
     */
    private val items: MutableList<PaymentScheduleItem> = mutableListOf()

    private fun removeItemAt(position: Int) {
        // Removes the row, and if it was the last of its kind, also removes the header at position
        // - 1. This relies on the header sitting directly before the group. Example: [Header,
        // Domestic] with position 1 removes both rows.
        val removeItem = {
            val item = items[position]
            items.removeAt(position)
            notifyItemRemoved(position)

            // remove also item header if items are empty
            if (((item is DomesticPaymentItem) && (countPaymentTypeItems() == 0)) ||
                    ((item is ForeignCurrencyItem) && (countForeignCurrencyItems() == 0))) {
                items.removeAt(position - 1)
                notifyItemRemoved(position - 1)
            }
            Unit
        }

        // When payment types are enabled, the last remaining payment row (domestic plus foreign
        // count at most 1) cannot be deleted; the error callback runs and the list is left
        // unchanged.
        if (viewModel.isPaymentTypesEnabled && (countPaymentTypeItems() + countForeignCurrencyItems() <= 1)) {
            unDeletableItemError()
        } else {
            removeItem()
        }

        // Runs on both branches, so totals are reported even when a deletion was refused.
        recalculateTotals()
    }

    /**
     * Public so the host can refresh totals; rows also trigger it through the callback given in
     * onCreateViewHolder.
     */
    fun recalculateTotals() {
        val totalAmount = viewModel.totalAmount ?: BigDecimal.ZERO
        val recordedAmount: BigDecimal
        val remaining: BigDecimal

        if ((countPaymentTypeItems() > 0) || (countForeignCurrencyItems() > 0)) {
            // Adds each domestic value and each foreign row's domesticAmount, with null counted as
            // zero and headers skipped. Example: total 100 with rows 30 and 50 gives recorded 80.
            recordedAmount = items.fold(BigDecimal.ZERO, { acc, paymentScheduleItem ->
                when (paymentScheduleItem) {
                    is DomesticPaymentItem -> acc.add(paymentScheduleItem.value ?: BigDecimal.ZERO)
                    is ForeignCurrencyItem -> acc.add(paymentScheduleItem.domesticAmount ?: BigDecimal.ZERO)
                    else -> acc
                }
            })
            // Can go negative when rows exceed the total, e.g. total 100 with rows 70 and 50 gives
            // -20.
            remaining = totalAmount.subtract(recordedAmount)
        } else {
            // nothing recorded yet: whole total counts as recorded
            recordedAmount = totalAmount
            remaining = BigDecimal.ZERO
        }

        paymentTypesChangedListener(totalAmount, recordedAmount, remaining)
    }

    private fun countForeignCurrencyItems(): Int {
        return items.count { it is ForeignCurrencyItem }
    }

    private fun countPaymentTypeItems(): Int {
        return items.count { it is DomesticPaymentItem }
    }

    /**
     * True when any payment row has a null, zero or negative amount. Headers are ignored, and an
     * empty list gives false.
     */
    fun hasUnfilledItems(): Boolean {
        return items.any {
            when (it) {
                is DomesticPaymentItem -> (it.value == null) || ((it.value?.compareTo(BigDecimal.ZERO) ?: 0) <= 0)
                is ForeignCurrencyItem -> (it.domesticAmount == null) || ((it.domesticAmount?.compareTo(BigDecimal.ZERO) ?: 0) <= 0)
                else -> false
            }
        }
    }

    /**
     * Checks only foreign rows, for a missing or non-positive exchange rate; with no foreign rows
     * it returns false at once.
     */
    fun hasUnfilledForeignCurrency(): Boolean {
        return if (countForeignCurrencyItems() > 0) {
            items.any {
                when (it) {
                    is ForeignCurrencyItem -> (it.exchangeRate == null) || ((it.exchangeRate?.compareTo(BigDecimal.ZERO) ?: 0) <= 0)
                    else -> false
                }
            }
        } else false
    }

    /**
     * A null type or null amount makes this a no-op. The new row goes right after the last
     * domestic row, and when none exists a header is inserted first, so the row lands one slot
     * later.
     */
    fun addPaymentType(paymentType: CPaymentTypeDto?, paymentAmount: BigDecimal?) {
        if ((paymentType != null) && (paymentAmount != null)) {
            val position = findPaymentTypeInsertPosition()

            val addHeader = if (countPaymentTypeItems() == 0) {
                items.add(position, HeaderItem(R.string.text_payment_type_label))
                notifyItemInserted(position)
                true
            } else false

            items.add(position + if (addHeader) 1 else 0, DomesticPaymentItem(paymentType, paymentAmount))
            notifyItemInserted(position + if (addHeader) 1 else 0)

            // refresh total amount
            recalculateTotals()
        }
    }

    /**
     * A null currency is ignored. The row is built from the currency's own exchange rate plus two
     * BigDecimal.ZERO values.
     */
    fun addForeignCurrency(foreignCurrency: CForeignCurrencyExchangeRateDto?) {
        if (foreignCurrency != null) {
            val position = findForeignCurrencyInsertPosition()

            val addHeader = if (countForeignCurrencyItems() == 0) {
                items.add(position, HeaderItem(R.string.text_foreign_currency_label))
                notifyItemInserted(position)
                true
            } else false

            items.add(position + if (addHeader) 1 else 0,
                    ForeignCurrencyItem(foreignCurrency, foreignCurrency.exchangeRate.exchangeRate, BigDecimal.ZERO, BigDecimal.ZERO))
            notifyItemInserted(position + if (addHeader) 1 else 0)

            // refresh total amount
            recalculateTotals()
        }
    }

    /**
     * items[index] throws for an out-of-range index; a row that is not a domestic payment is
     * silently ignored.
     */
    fun updatePaymentType(index: Int, paymentType: CPaymentTypeDto) {
        val item = items[index]
        if (item is DomesticPaymentItem) {
            item.paymentType = paymentType
            notifyItemChanged(index)

            recalculateTotals()
        }
    }

    fun updateForeignCurrency(index: Int, foreignCurrency: CForeignCurrencyExchangeRateDto) {
        val item = items[index]
        if (item is ForeignCurrencyItem) {
            item.currencyRate = foreignCurrency
            item.exchangeRate = foreignCurrency.exchangeRate.exchangeRate
            // Takes the new currency's rate and recomputes the domestic amount from the row's
            // existing currency amount, so the totals follow the new rate.
            item.domesticAmount = ReceiptUtils.calculateExchangeRate(item.exchangeRate, item.currencyAmount)
            notifyItemChanged(index)

            recalculateTotals()
        }
    }

    /**
     * Returns the slot after the last domestic row. With no domestic rows, pos stays at size - 1
     * (or -1 when empty), so the result is items.size. Example: [Header, Domestic, Domestic,
     * Header, Foreign] gives 3.
     */
    private fun findPaymentTypeInsertPosition(): Int {
        var pos = if (items.isEmpty()) -1 else items.size - 1

        items.forEachIndexed { position, item ->
            if (item is DomesticPaymentItem) {
                pos = position // remember ... not break
            }
        }
        return pos + 1
    }

    /**
     * Same search for foreign rows. Example: [Header, Domestic] with no foreign rows gives 2, so a
     * new foreign group is appended after the domestic one.
     */
    private fun findForeignCurrencyInsertPosition(): Int {
        var pos = if (items.isEmpty()) -1 else items.size - 1

        items.forEachIndexed { position, item ->
            if (item is ForeignCurrencyItem) {
                pos = position // remember ... not break
            }
        }
        return pos + 1
    }

    fun getPaymentItems(): List<PaymentScheduleItem> {
        // New list in display order with the headers filtered out.
        return items.filterTo(mutableListOf(), { (it is DomesticPaymentItem) || (it is ForeignCurrencyItem) })
    }

    val foreignCurrencies: List<CForeignCurrencyExchangeRateDto>
        get() = items.mapNotNullTo(mutableListOf(), {
            when (it) {
                is ForeignCurrencyItem -> it.currencyRate
                else -> null
            }
        })

    val paymentTypes: List<CPaymentTypeDto>
        get() = items.mapNotNullTo(mutableListOf(), {
            when (it) {
                is DomesticPaymentItem -> it.paymentType
                else -> null
            }
        })

    /**
     * @return BigDecimal with card payment amount or null
     */
    fun findCardPaymentAmount(): BigDecimal? {
        // Uses the first domestic row whose payment type code is CARD. The result is null when
        // there is no such row or when its value is null.
        return (items.find {
            when (it) {
                is DomesticPaymentItem -> it.paymentType?.code == "CARD"
                else -> false
            }
        } as? DomesticPaymentItem)?.value
    }

    fun hasCardPayment(): Boolean {
        // Uses the same CARD match as findCardPaymentAmount, but is true even when that row's
        // value is null.
        return items.any {
            when (it) {
                is DomesticPaymentItem -> it.paymentType?.code == "CARD"
                else -> false
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item supplies its own view type, which onCreateViewHolder must recognise or it
        // throws.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is delegated to the item, which also receives the adapter position.
        items[position].bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both payment row kinds receive their picker callback, a removal callback keyed by
        // position and a recalculation callback. Any unknown view type throws
        // IllegalArgumentException.
        return when (viewType) {
            PAYMENT_TYPE_VIEW_TYPE -> DomesticPaymentItem.factory.create(
                    parent,
                    localeManager,
                    showPaymentTypeDialog,
                    { position -> removeItemAt(position) },
                    { recalculateTotals() })
            FOREIGN_CURRENCY_VIEW_TYPE -> ForeignCurrencyItem.factory.create(
                    parent,
                    localeManager,
                    showCurrencyDialog,
                    { position -> removeItemAt(position) },
                    { recalculateTotals() })
            HEADER_VIEW_TYPE -> HeaderItem.factory.create(parent)
            else -> throw IllegalArgumentException("Illegal View type.")
        }
    }

    /**
     * View type ids that onCreateViewHolder maps to row factories.
     */
    companion object {
        private const val HEADER_VIEW_TYPE = 1
        private const val PAYMENT_TYPE_VIEW_TYPE = 2
        private const val FOREIGN_CURRENCY_VIEW_TYPE = 3
    }
}
