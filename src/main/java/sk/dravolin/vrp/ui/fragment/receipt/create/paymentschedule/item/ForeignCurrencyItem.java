/*
 * Models one foreign-currency row of the payment schedule list and binds it to a swipeable row
 * view. The item holds the currency rate record, the exchange rate, the amount in that currency
 * and the derived domestic amount, all of which may be null. The view holder shows these values,
 * turns edits of the two input fields back into item values through text watchers, recomputes the
 * domestic amount and then posts recalculateListener so the owner can react. Swiping reveals a
 * delete control, and taps on the currency area or on delete report the row's adapter position
 * through callbacks supplied by the factory.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atownsend.swipeopenhelper.BaseSwipeOpenViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.util.ReceiptUtils;
import sk.dravolin.vrp.filter.DecimalInputFilter;

public final class ForeignCurrencyItem extends PaymentScheduleItem {
    /**
     * Shared factory instance for creating view holders; the null argument is ignored.
     */
    public static final ForeignCurrencyItemFactory factory = new ForeignCurrencyItemFactory(null);
    /**
     * Supplies the currency code shown on the row; when it is null the label is set to null text.
     */
    private CForeignCurrencyExchangeRateDto currencyRate;
    private BigDecimal exchangeRate;
    /**
     * Set by the amount watcher from user input, and set to null when the input cannot be parsed.
     */
    private BigDecimal currencyAmount;
    /**
     * Derived from exchangeRate and currencyAmount in recalculateDomesticAmount and kept here so a
     * rebound row can show it again.
     */
    private BigDecimal domesticAmount;

    public final void setCurrencyRate(CForeignCurrencyExchangeRateDto currencyRate) {
        this.currencyRate = currencyRate;
    }

    public final CForeignCurrencyExchangeRateDto getCurrencyRate() {
        return this.currencyRate;
    }

    public final void setCurrencyAmount(BigDecimal value) {
        this.currencyAmount = value;
    }

    public final BigDecimal getCurrencyAmount() {
        return this.currencyAmount;
    }

    public final void setExchangeRate(BigDecimal value) {
        this.exchangeRate = value;
    }

    public final BigDecimal getExchangeRate() {
        return this.exchangeRate;
    }

    public final void setDomesticAmount(BigDecimal value) {
        this.domesticAmount = value;
    }

    public final BigDecimal getDomesticAmount() {
        return this.domesticAmount;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of any other type is ignored without error, and position is not used.
        ForeignCurrencyViewHolder viewHolder = (ForeignCurrencyViewHolder) (!(holder instanceof ForeignCurrencyViewHolder) ? null : holder);
        if (viewHolder != null) {
            viewHolder.bind(this);
        }
    }

    public ForeignCurrencyItem(CForeignCurrencyExchangeRateDto currencyRate,
                               BigDecimal exchangeRate, BigDecimal currencyAmount,
                               BigDecimal domesticAmount) {
        // Passes view type 3 to PaymentScheduleItem, which getViewType returns.
        super(3);
        this.currencyRate = currencyRate;
        this.exchangeRate = exchangeRate;
        this.currencyAmount = currencyAmount;
        this.domesticAmount = domesticAmount;
    }

    public static final class ForeignCurrencyItemFactory {
        public final ForeignCurrencyViewHolder create(ViewGroup parent, LocaleManager localeManager,
                                                      Function1<? super Integer, Unit> currencyClicked,
                                                      Function1<? super Integer, Unit> deleteClicked,
                                                      Function0<Unit> recalculateListener) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            Intrinsics.checkParameterIsNotNull(currencyClicked, "currencyClicked");
            Intrinsics.checkParameterIsNotNull(deleteClicked, "deleteClicked");
            Intrinsics.checkParameterIsNotNull(recalculateListener, "recalculateListener");
            // The parent supplies the context and layout params, while attachToRoot false leaves
            // adding the view to the RecyclerView.
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_ps_foreign_currency, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new ForeignCurrencyViewHolder(view, localeManager, currencyClicked, deleteClicked, recalculateListener);
        }

        private ForeignCurrencyItemFactory() {
        }

        public ForeignCurrencyItemFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Rows can be swiped toward the end side to uncover the delete view. One holder is rebound to
     * different items over time, so the watchers always act on the item bound most recently.
     */
    public static final class ForeignCurrencyViewHolder extends BaseSwipeOpenViewHolder {
        private final LocaleManager localeManager;
        private final Function1<Integer, Unit> currencyClickListener;
        private final Function1<Integer, Unit> deleteClickListener;
        /**
         * Posted after every recomputation of the domestic amount.
         */
        private final Function0<Unit> recalculateListener;
        /**
         * Built once per holder and reattached at the end of every bind.
         */
        private final InputFilter[] amountFilters;
        private final InputFilter[] rateFilters;
        /**
         * The item bound most recently; until the first bind it is null, and the watchers and
         * recalculateDomesticAmount do nothing.
         */
        private ForeignCurrencyItem item;
        private final View rootView;
        private final TextWatcher amountWatcher;
        private final TextWatcher rateWatcher;

        @Override
        public float getStartHiddenViewSize() {
            // No hidden view is on the start side, so the row only opens toward the end side.
            return 0.0F;
        }

        @Override
        public float getEndHiddenViewSize() {
            TextView deleteView = (AppCompatTextView) this.rootView.findViewById(ViewIds.textViewDelete);
            Intrinsics.checkExpressionValueIsNotNull(deleteView, "view.textViewDelete");
            // The row opens exactly as far as the delete view is wide; this is 0 until that view
            // has been measured.
            return deleteView.getMeasuredWidth();
        }

        /**
         * Order matters: the watchers are removed first so that the setText calls below do not
         * feed the formatted text back into the new item, which would trigger a recalculation and
         * a posted callback while binding. The filters are also cleared before setText because
         * TextView runs the text it sets through its InputFilters. Both are restored at the end so
         * later user edits are filtered and handled.
         */
        public final void bind(ForeignCurrencyItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            this.item = item;
            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueCurrencyAmount)).removeTextChangedListener(this.amountWatcher);
            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueExchangeRate)).removeTextChangedListener(this.rateWatcher);
            EditText amountField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueCurrencyAmount);
            Intrinsics.checkExpressionValueIsNotNull(amountField, "view.editTextValueCurrencyAmount");
            // An empty filter array lets the formatted value appear as produced, without passing
            // through DecimalInputFilter.
            amountField.setFilters(new InputFilter[0]);
            EditText rateField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueExchangeRate);
            Intrinsics.checkExpressionValueIsNotNull(rateField, "view.editTextValueExchangeRate");
            rateField.setFilters(new InputFilter[0]);
            TextView currencyCodeLabel = (AppCompatTextView) this.rootView.findViewById(ViewIds.texViewLabelCurrencyCode);
            Intrinsics.checkExpressionValueIsNotNull(currencyCodeLabel, "view.texViewLabelCurrencyCode");
            CForeignCurrencyExchangeRateDto currencyRate = item.getCurrencyRate();
            // With no rate record the code label is given null text.
            currencyCodeLabel.setText(currencyRate != null ? currencyRate.getCurrencyCode() : null);

            amountField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueCurrencyAmount);
            Locale locale = this.localeManager.getLocale(this.rootView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
            amountField.setText(NumberFormatter.formatTwoToFourDecimals(locale, item.getCurrencyAmount()));

            rateField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueExchangeRate);
            locale = this.localeManager.getLocale(this.rootView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
            // The exchange rate is shown with five decimals, and the two amounts with two to four.
            rateField.setText(NumberFormatter.formatFiveDecimals(locale, item.getExchangeRate()));

            TextView domesticAmountView = (AppCompatTextView) this.rootView.findViewById(ViewIds.textViewValueDomesticAmount);
            Intrinsics.checkExpressionValueIsNotNull(domesticAmountView, "view.textViewValueDomesticAmount");
            locale = this.localeManager.getLocale(this.rootView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
            domesticAmountView.setText(NumberFormatter.formatTwoToFourDecimals(locale, item.getDomesticAmount()));

            TextView domesticAmountLabel = (AppCompatTextView) this.rootView.findViewById(ViewIds.texViewLabelDomesticAmount);
            Intrinsics.checkExpressionValueIsNotNull(domesticAmountLabel, "view.texViewLabelDomesticAmount");
            // The label string resource takes the locale manager's currency symbol as its format
            // argument.
            domesticAmountLabel.setText(this.rootView.getContext().getString(R.string.text_label_ps_sum_in_domestic_currency, this.localeManager.getCurrencySymbol()));

            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueCurrencyAmount)).addTextChangedListener(this.amountWatcher);
            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueExchangeRate)).addTextChangedListener(this.rateWatcher);

            amountField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueCurrencyAmount);
            Intrinsics.checkExpressionValueIsNotNull(amountField, "view.editTextValueCurrencyAmount");
            // Reattaching the filters last means they apply only to what the user types from here
            // on.
            amountField.setFilters(this.amountFilters);
            rateField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueExchangeRate);
            Intrinsics.checkExpressionValueIsNotNull(rateField, "view.editTextValueExchangeRate");
            rateField.setFilters(this.rateFilters);
        }

        /**
         * Computes the domestic amount with ReceiptUtils.calculateExchangeRate from the item's
         * rate and amount, stores it on the item, shows it, then posts recalculateListener. With
         * no bound item nothing happens.
         */
        public final void recalculateDomesticAmount() {
            ForeignCurrencyItem currentItem = this.item;
            if (currentItem != null) {
                currentItem.setDomesticAmount(ReceiptUtils.calculateExchangeRate(currentItem.getExchangeRate(), currentItem.getCurrencyAmount()));
                TextView domesticAmountView = (AppCompatTextView) this.rootView.findViewById(ViewIds.textViewValueDomesticAmount);
                Intrinsics.checkExpressionValueIsNotNull(domesticAmountView, "view.textViewValueDomesticAmount");
                Locale locale = this.localeManager.getLocale(this.rootView.getContext());
                Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
                domesticAmountView.setText(NumberFormatter.formatTwoToFourDecimals(locale, currentItem.getDomesticAmount()));
                // post queues the callback on the view's message queue, so the listener runs after
                // the current text-change dispatch has returned rather than inside the watcher.
                this.rootView.post(new Runnable() {
                    @Override
                    public final void run() {
                        recalculateListener.invoke();
                    }
                });
            }

        }

        @Override
        public View getSwipeView() {
            // This foreground layout is the part that slides aside to uncover the delete view.
            LinearLayout swipeLayout = (LinearLayout) this.rootView.findViewById(ViewIds.linearLayoutForeignCurrency);
            Intrinsics.checkExpressionValueIsNotNull(swipeLayout, "view.linearLayoutForeignCurrency");
            return swipeLayout;
        }

        public ForeignCurrencyViewHolder(View view, LocaleManager localeManager,
                                         Function1<? super Integer, Unit> currencyClicked,
                                         Function1<? super Integer, Unit> deleteClicked,
                                         Function0<Unit> recalculateListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            Intrinsics.checkParameterIsNotNull(currencyClicked, "currencyClicked");
            Intrinsics.checkParameterIsNotNull(deleteClicked, "deleteClicked");
            Intrinsics.checkParameterIsNotNull(recalculateListener, "recalculateListener");
            this.rootView = view;
            this.localeManager = localeManager;
            this.currencyClickListener = (Function1<Integer, Unit>) currencyClicked;
            this.deleteClickListener = (Function1<Integer, Unit>) deleteClicked;
            this.recalculateListener = recalculateListener;
            // Both fields use DecimalInputFilter with the same last three arguments; only the
            // first argument differs, 2 for the amount and 5 for the rate.
            this.amountFilters = new InputFilter[]{new DecimalInputFilter(2, 7, false, false)};
            this.rateFilters = new InputFilter[]{new DecimalInputFilter(5, 7, false, false)};
            ((RelativeLayout) this.rootView.findViewById(ViewIds.relativeLayoutCurrency)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    if (AppUtils.isClickAllowed()) {
                        // The position is read when the tap happens, not when the row was bound,
                        // so it follows moves and deletions since binding. It can be
                        // RecyclerView.NO_POSITION while the holder is being removed.
                        currencyClickListener.invoke(getAdapterPosition());
                    }
                }
            });
            ((AppCompatTextView) this.rootView.findViewById(ViewIds.textViewDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    if (AppUtils.isClickAllowed()) {
                        deleteClickListener.invoke(getAdapterPosition());
                    }
                }
            });
            // Reads the item field on every change instead of capturing one item, so the watcher
            // follows whatever bind set last.
            this.amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ForeignCurrencyItem currentItem = item;
                    if (currentItem != null) {
                        try {
                            // A null Editable is passed to NumberFormatter.parseDecimal as null.
                            currentItem.setCurrencyAmount(NumberFormatter.parseDecimal(s != null ? s.toString() : null));
                            recalculateDomesticAmount();
                        } catch (Exception e) {
                            // Any parse failure clears the amount rather than keeping the previous
                            // value, and the recalculation still runs so the domestic amount shown
                            // follows the cleared input.
                            currentItem.setCurrencyAmount(null);
                            recalculateDomesticAmount();
                            e.printStackTrace();
                        }
                    }

                }
            };
            this.rateWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ForeignCurrencyItem currentItem = item;
                    if (currentItem != null) {
                        try {
                            // Same handling as the amount watcher, applied to the exchange rate.
                            currentItem.setExchangeRate(NumberFormatter.parseDecimal(s != null ? s.toString() : null));
                            recalculateDomesticAmount();
                        } catch (Exception e) {
                            // An unparsable rate becomes null, and the recalculation and posted
                            // callback still run.
                            currentItem.setExchangeRate(null);
                            recalculateDomesticAmount();
                            e.printStackTrace();
                        }
                    }

                }
            };
        }
    }
}
