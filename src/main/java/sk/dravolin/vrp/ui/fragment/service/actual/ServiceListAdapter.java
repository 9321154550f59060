/*
 * Shows services in a RecyclerView. setItems stores a mutable copy of the given list and redraws
 * every row, while getItemCount and onBindViewHolder read that copy. onCreateViewHolder inflates
 * item_service rows and hands each holder the locale manager and click callback.
 * ServiceViewHolder.bind fills the category stripe, name, EAN, code, VAT rate, prices and VAT
 * amount, formatting numbers for the locale the manager gives for the row's context. Tapping a row
 * sends its bound service to the callback only when AppUtils.isClickAllowed returns true.
 */
package sk.dravolin.vrp.ui.fragment.service.actual;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    private final LocaleManager localeManager;
    private final Function1<CServiceDTO, Unit> onClick;
    /**
     * Starts empty, so the count is 0 before setItems runs; setItems(null) sets it to null, which
     * the readers below treat as no rows.
     */
    private List<CServiceDTO> items = new ArrayList<>();

    static {
        new ServiceListAdapterCompanion(null);
    }


    /**
     * Intrinsics throws at construction if either argument is null. The wildcard callback is cast
     * to the narrower type, which works because it only receives CServiceDTO values.
     */
    public ServiceListAdapter(LocaleManager localeManager, Function1<? super CServiceDTO, Unit> onClick) {
        super();
        Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        this.localeManager = localeManager;
        this.onClick = (Function1<CServiceDTO, Unit>) onClick;
    }

    public final void setItems(List<? extends CServiceDTO> list) {
        // toMutableList makes a new list, so later changes to the caller's list reach the adapter
        // only through another setItems call.
        this.items = list != null ? CollectionsKt.toMutableList((Collection) list) : null;
        // Rebinds every visible row, because the adapter does not track which items changed.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ServiceListAdapter.ServiceViewHolder itemViewHolder, int index) {
        Intrinsics.checkParameterIsNotNull(itemViewHolder, "holder");
        final List<CServiceDTO> itemList = this.items;
        // With a null list getItemCount is 0, so this is not reached; bind also accepts a null
        // service.
        itemViewHolder.bind(itemList != null ? itemList.get(index) : null);
    }


    @Override
    public int getItemCount() {
        final List<CServiceDTO> itemList = this.items;
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public ServiceListAdapter.ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only to supply layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "view");

        return new ServiceListAdapter.ServiceViewHolder(rootView, localeManager, onClick);
    }

    public static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final LocaleManager localeManager;
        private final Function1<CServiceDTO, Unit> onClick;

        public ServiceViewHolder(View view, LocaleManager manager, Function1<? super CServiceDTO, Unit> onClick) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(manager, "localeManager");
            Intrinsics.checkParameterIsNotNull(onClick, "onClick");
            this.itemView = view;
            this.localeManager = manager;
            this.onClick = (Function1<CServiceDTO, Unit>) onClick;
        }


        /**
         * Holders are recycled, so every view is reset on each call. For a null service, texts are
         * cleared, labels are hidden and the category stripe becomes invisible.
         */
        public final void bind(final CServiceDTO service) {


            CCategoryDto serviceCategory = service != null ? service.getCategory() : null;
            if (serviceCategory != null) {

                // The category's background hex code must be a string Color.parseColor accepts,
                // such as #RRGGBB, or this call throws.
                this.itemView.findViewById(ViewIds.viewCategoryColorStripe).setBackgroundColor(Color.parseColor(service.getCategory().getColor().getBackgroundHexCode()));
                View viewCategoryColorStripe = this.itemView.findViewById(ViewIds.viewCategoryColorStripe);
                Intrinsics.checkExpressionValueIsNotNull(viewCategoryColorStripe, "view.viewCategoryColorStripe");
                viewCategoryColorStripe.setVisibility(View.VISIBLE);
            } else {
                View viewCategoryColorStripe = this.itemView.findViewById(ViewIds.viewCategoryColorStripe);
                Intrinsics.checkExpressionValueIsNotNull(viewCategoryColorStripe, "view.viewCategoryColorStripe");
                // INVISIBLE rather than GONE keeps the stripe's space, so rows without a category
                // keep the same layout.
                viewCategoryColorStripe.setVisibility(View.INVISIBLE);
            }


            AppCompatTextView textView = itemView.findViewById(ViewIds.textViewName);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewName");
            textView.setText(service != null ? service.getName() : null);


            textView = itemView.findViewById(ViewIds.textViewEan);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewEan");
            textView.setText(service != null ? service.getEan() : null);

            textView = itemView.findViewById(ViewIds.textViewEanLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewEanLabel");
            // TextUtils.isEmpty treats null and "" alike, so the label shows only when an EAN
            // exists. The label stays invisible but keeps its space.
            textView.setVisibility(TextUtils.isEmpty(service != null ? service.getEan() : null) ? View.INVISIBLE : View.VISIBLE);

            textView = itemView.findViewById(ViewIds.textViewCode);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewCode");
            textView.setText(service != null ? service.getCodeCustom() : null);


            textView = itemView.findViewById(ViewIds.textViewCodeLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewCodeLabel");
            textView.setVisibility(TextUtils.isEmpty(service != null ? service.getCodeCustom() : null) ? View.INVISIBLE : View.VISIBLE);


            textView = itemView.findViewById(ViewIds.textViewVat);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewVat");
            // A null service or null VAT object passes a null rate to formatPercent, which decides
            // what to display.
            textView.setText(NumberFormatter.formatPercent(localeManager.getLocale(itemView.getContext()), service != null && service.getVat() != null ? service.getVat().getVatRate() : null));


            textView = itemView.findViewById(ViewIds.textViewPrice);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewPrice");
            textView.setText(NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(itemView.getContext()), service != null ? service.getPrice() : null));


            textView = itemView.findViewById(ViewIds.textViewPriceWithVat);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewPriceWithVat");
            textView.setText(NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(itemView.getContext()), service != null ? service.getPriceWithVat() : null));

            textView = itemView.findViewById(ViewIds.textViewVatAmount);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewVatAmount");
            // Shown only when both prices exist. For example, price 10.00 and price with VAT 12.00
            // give 2.00, which is formatted like the prices; otherwise the text is cleared.
            textView.setText(service != null && service.getPrice() != null
                    && service.getPriceWithVat() != null
                    ? NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(itemView.getContext()), service.getPriceWithVat().subtract(service.getPrice())) : null);

            // A new listener replaces the old one on each bind, so a tap always reports the
            // service from the most recent bind of this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (AppUtils.isClickAllowed()) {
                        onClick.invoke(service);
                    }
                }
            });

        }


    }

    /**
     * Its private constructor is reached only through the public one that takes a marker; the
     * adapter's static block creates one instance when the class loads.
     */
    public static final class ServiceListAdapterCompanion {
        private ServiceListAdapterCompanion() {}

        public ServiceListAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
