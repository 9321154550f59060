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

import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.filter.DecimalInputFilter;

/**
 * A payment in the domestic currency by one payment type (cash, card, ...) in the payment schedule.
 */
public final class DomesticPaymentItem extends PaymentScheduleItem {
    public static final DomesticPaymentItemFactory factory = new DomesticPaymentItemFactory(null);
    private CPaymentTypeDto paymentType;
    private BigDecimal value;

    public final void setPaymentType(CPaymentTypeDto paymentType) {
        this.paymentType = paymentType;
    }

    public final CPaymentTypeDto getPaymentType() {
        return this.paymentType;
    }

    public final void setValue(BigDecimal value) {
        this.value = value;
    }

    public final BigDecimal getValue() {
        return this.value;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DomesticPaymentViewHolder viewHolder = (DomesticPaymentViewHolder) (!(holder instanceof DomesticPaymentViewHolder) ? null : holder);
        if (viewHolder != null) {
            viewHolder.bind(this);
        }
    }

    public DomesticPaymentItem(CPaymentTypeDto paymentType, BigDecimal value) {
        super(2);
        this.paymentType = paymentType;
        this.value = value;
    }

    public static final class DomesticPaymentItemFactory {
        public final DomesticPaymentViewHolder create(ViewGroup parent, LocaleManager localeManager,
                                                      Function1<? super Integer, Unit> paymentTypeClicked,
                                                      Function1<? super Integer, Unit> deleteClicked,
                                                      Function0<Unit> recalculateListener) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            Intrinsics.checkParameterIsNotNull(paymentTypeClicked, "paymentTypeClicked");
            Intrinsics.checkParameterIsNotNull(deleteClicked, "deleteClicked");
            Intrinsics.checkParameterIsNotNull(recalculateListener, "recalculateListener");
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_ps_payment_type, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new DomesticPaymentViewHolder(view, localeManager, paymentTypeClicked, deleteClicked, recalculateListener);
        }

        private DomesticPaymentItemFactory() {
        }

        public DomesticPaymentItemFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class DomesticPaymentViewHolder extends BaseSwipeOpenViewHolder {
        private final LocaleManager localeManager;
        private final Function1<Integer, Unit> paymentTypeClickListener;
        private final Function1<Integer, Unit> deleteClickListener;
        private final Function0<Unit> recalculateListener;
        private final InputFilter[] amountFilters;
        private DomesticPaymentItem item;
        private final View rootView;
        private final TextWatcher amountWatcher;

        @Override
        public float getStartHiddenViewSize() {
            return 0.0F;
        }

        @Override
        public float getEndHiddenViewSize() {
            TextView deleteView = (AppCompatTextView) this.rootView.findViewById(ViewIds.textViewDelete);
            Intrinsics.checkExpressionValueIsNotNull(deleteView, "view.textViewDelete");
            return deleteView.getMeasuredWidth();
        }

        public final void bind(DomesticPaymentItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            this.item = item;
            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueAmount)).removeTextChangedListener(this.amountWatcher);
            EditText amountField = (AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueAmount);
            Intrinsics.checkExpressionValueIsNotNull(amountField, "view.editTextValueAmount");
            amountField.setFilters(new InputFilter[0]);
            TextView paymentTypeLabel = (AppCompatTextView) this.rootView.findViewById(ViewIds.textViewPaymentTypeName);
            Intrinsics.checkExpressionValueIsNotNull(paymentTypeLabel, "view.textViewPaymentTypeName");
            CPaymentTypeDto paymentType = item.getPaymentType();
            paymentTypeLabel.setText(paymentType != null ? paymentType.getPaymentType() : null);

            Locale locale = this.localeManager.getLocale(this.rootView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getLocale(view.context)");
            amountField.setText(NumberFormatter.formatTwoToFourDecimals(locale, item.getValue()));

            ((AppCompatEditText) this.rootView.findViewById(ViewIds.editTextValueAmount)).addTextChangedListener(this.amountWatcher);
            amountField.setFilters(this.amountFilters);
        }

        @Override
        public View getSwipeView() {
            LinearLayout swipeLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutPaymentType);
            Intrinsics.checkExpressionValueIsNotNull(swipeLayout, "view.linearLayoutPaymentType");
            return swipeLayout;
        }

        public DomesticPaymentViewHolder(View view, LocaleManager localeManager,
                                         Function1<? super Integer, Unit> paymentTypeClicked,
                                         Function1<? super Integer, Unit> deleteClicked,
                                         Function0<Unit> recalculateListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            Intrinsics.checkParameterIsNotNull(paymentTypeClicked, "paymentTypeClicked");
            Intrinsics.checkParameterIsNotNull(deleteClicked, "deleteClicked");
            Intrinsics.checkParameterIsNotNull(recalculateListener, "recalculateListener");
            this.rootView = view;
            this.localeManager = localeManager;
            this.paymentTypeClickListener = (Function1<Integer, Unit>) paymentTypeClicked;
            this.deleteClickListener = (Function1<Integer, Unit>) deleteClicked;
            this.recalculateListener = recalculateListener;
            this.amountFilters = new InputFilter[]{new DecimalInputFilter(2, 7, false, false)};
            ((RelativeLayout) this.rootView.findViewById(ViewIds.relativeLayoutPaymentType)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    if (AppUtils.isClickAllowed()) {
                        paymentTypeClickListener.invoke(getAdapterPosition());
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
            this.amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    DomesticPaymentItem currentItem = item;
                    if (currentItem != null) {
                        currentItem.setValue(NumberFormatter.parseDecimal(s != null ? s.toString() : null));
                        rootView.post(new Runnable() {
                            @Override
                            public final void run() {
                                recalculateListener.invoke();
                            }
                        });
                    }
                }
            };
        }
    }
}
