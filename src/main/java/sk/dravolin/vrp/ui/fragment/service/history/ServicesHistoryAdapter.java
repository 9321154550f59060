/*
 * RecyclerView adapter that shows a list of service records, one inflated row per record.
 * setServices replaces the adapter's own list and redraws everything. onCreateViewHolder inflates
 * a row and hands it the locale manager, and onBindViewHolder passes the record at a position to
 * the holder's bind, which fills every field. Holders are recycled, so bind sets or clears each
 * view on every call rather than only filling present values. The Intrinsics checks throw as soon
 * as a required argument or lookup result is null.
 */
package sk.dravolin.vrp.ui.fragment.service.history;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ServicesHistoryAdapter extends RecyclerView.Adapter<ServicesHistoryAdapter.ServiceViewHolder> {

    /**
     * Adapter-owned list: setServices copies the caller's records into it, so later changes to the
     * caller's list don't alter the shown rows until setServices is called again.
     */
    private final ArrayList<CServiceDTO> services;
    private final LocaleManager localeManager;


    public ServicesHistoryAdapter(LocaleManager localeManager) {
        Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
        this.localeManager = localeManager;
        this.services = new ArrayList<>();
    }

    public final void setServices(List<? extends CServiceDTO> newServices) {
        // Clearing before adding means a null argument empties the list rather than keeping the
        // old rows.
        services.clear();
        if (newServices != null) {
            services.addAll(newServices);
        }
        // Full refresh with no per-item change tracking, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        CServiceDTO service = services.get(position);
        Intrinsics.checkExpressionValueIsNotNull(service, "services[position]");
        viewHolder.bind(service);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_service, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ServiceViewHolder(view, localeManager);
    }

    public static final class ServiceViewHolder extends RecyclerView.ViewHolder {

        private final LocaleManager localeManager;

        /**
         * Keeps the row view for bind's lookups; every field is found by id again on each bind.
         */
        private final View itemView;

        public ServiceViewHolder(View itemView, LocaleManager localeManager) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.itemView = itemView;
            this.localeManager = localeManager;
        }

        public final void bind(CServiceDTO service) {
            Intrinsics.checkParameterIsNotNull(service, "service");

            View color = itemView.findViewById(ViewIds.viewCategoryColorStripe);
            Intrinsics.checkExpressionValueIsNotNull(color, "view.viewCategoryColorStripe");
            // The category stripe is always hidden in this list.
            color.setVisibility(View.INVISIBLE);

            LinearLayout validity = itemView.findViewById(ViewIds.linearLayoutServicesValidity);
            Intrinsics.checkExpressionValueIsNotNull(validity, "view.linearLayoutServicesValidity");
            // The validity block is removed only when both dates are missing. With one date
            // present it stays visible and the missing side is shown blank.
            validity.setVisibility((service.getValidFrom() == null && service.getValidTo() == null) ? View.GONE : View.VISIBLE);

            if (service.getValidFrom() != null) {
                AppCompatTextView textViewValidFrom = itemView.findViewById(ViewIds.textViewServicesValidFrom);
                Intrinsics.checkExpressionValueIsNotNull(textViewValidFrom, "view.textViewServicesValidFrom");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                textViewValidFrom.setText(DateTimeFormats.formatDateTime(context, service.getValidFrom(), " "));
            } else {
                AppCompatTextView textViewValidFrom = itemView.findViewById(ViewIds.textViewServicesValidFrom);
                Intrinsics.checkExpressionValueIsNotNull(textViewValidFrom, "view.textViewServicesValidFrom");
                // Cleared explicitly so a recycled row doesn't keep a date from a previous record.
                textViewValidFrom.setText(null);
            }

            if (service.getValidTo() != null) {
                AppCompatTextView textViewValidTo = itemView.findViewById(ViewIds.textViewServicesValidTo);
                Intrinsics.checkExpressionValueIsNotNull(textViewValidTo, "view.textViewServicesValidTo");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                textViewValidTo.setText(DateTimeFormats.formatDateTime(context, service.getValidTo(), " "));
            } else {
                AppCompatTextView textViewValidTo = itemView.findViewById(ViewIds.textViewServicesValidTo);
                Intrinsics.checkExpressionValueIsNotNull(textViewValidTo, "view.textViewServicesValidTo");
                textViewValidTo.setText(null);
            }

            AppCompatTextView textViewName = itemView.findViewById(ViewIds.textViewName);
            Intrinsics.checkExpressionValueIsNotNull(textViewName, "view.textViewName");
            textViewName.setText(service.getName());

            AppCompatTextView textViewEan = itemView.findViewById(ViewIds.textViewEan);
            Intrinsics.checkExpressionValueIsNotNull(textViewEan, "view.textViewEan");
            textViewEan.setText(service.getEan());
            AppCompatTextView textViewEanLabel = itemView.findViewById(ViewIds.textViewEanLabel);
            Intrinsics.checkExpressionValueIsNotNull(textViewEanLabel, "view.textViewEanLabel");
            CharSequence ean = service.getEan();
            // The label is INVISIBLE rather than GONE when the EAN is null or empty, so it keeps
            // its space; a non-empty EAN shows it.
            textViewEanLabel.setVisibility(((ean == null || ean.length() == 0) ? 1 : 0) != 0 ? View.INVISIBLE : View.VISIBLE);

            AppCompatTextView textViewCode = itemView.findViewById(ViewIds.textViewCode);
            Intrinsics.checkExpressionValueIsNotNull(textViewCode, "view.textViewCode");
            textViewCode.setText(service.getCodeCustom());
            AppCompatTextView textViewCodeLabel = itemView.findViewById(ViewIds.textViewCodeLabel);
            Intrinsics.checkExpressionValueIsNotNull(textViewCodeLabel, "view.textViewCodeLabel");
            CharSequence codeCustom = service.getCodeCustom();
            // Same rule for the custom code label: hidden but still taking space when the code is
            // null or empty.
            textViewCodeLabel.setVisibility(((codeCustom == null || codeCustom.length() == 0) ? 1 : 0) != 0 ? View.INVISIBLE : View.VISIBLE);

            AppCompatTextView textViewVat = itemView.findViewById(ViewIds.textViewVat);
            Intrinsics.checkExpressionValueIsNotNull(textViewVat, "view.textViewVat");
            Locale locale = localeManager.getLocale(itemView.getContext());
            CVatWithIdDto serviceVat = service.getVat();
            // A service without a VAT entry makes this check throw, so every record passed in must
            // carry one.
            Intrinsics.checkExpressionValueIsNotNull(serviceVat, "service.vat");
            textViewVat.setText(NumberFormatter.formatPercent(locale, serviceVat.getVatRate()));

            AppCompatTextView textViewPrice = itemView.findViewById(ViewIds.textViewPrice);
            Intrinsics.checkExpressionValueIsNotNull(textViewPrice, "view.textViewPrice");
            Locale localePrice = localeManager.getLocale(itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(localePrice, "localeManager.getReceiptLocale(view.context)");
            // Both prices use the same formatting helper, with the locale fetched from the locale
            // manager again for each field.
            textViewPrice.setText(NumberFormatter.formatTwoToFourDecimals(localePrice, service.getPrice()));

            AppCompatTextView textViewPriceWithVat = itemView.findViewById(ViewIds.textViewPriceWithVat);
            Intrinsics.checkExpressionValueIsNotNull(textViewPriceWithVat, "view.textViewPriceWithVat");
            Locale localePriceWithVat = localeManager.getLocale(itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(localePriceWithVat, "localeManager.getReceiptLocale(view.context)");
            textViewPriceWithVat.setText(NumberFormatter.formatTwoToFourDecimals(localePriceWithVat, service.getPriceWithVat()));

            // The VAT amount is price with VAT minus price: 12.00 and 10.00 give 2.00. If either
            // price is null the amount is cleared instead, while the price fields above still pass
            // their values to the formatter as they are.
            if (service.getPrice() != null && service.getPriceWithVat() != null) {
                AppCompatTextView textViewVatValue = itemView.findViewById(ViewIds.textViewVatAmount);
                Intrinsics.checkExpressionValueIsNotNull(textViewVatValue, "view.textViewVatAmount");
                Locale localeVatAmount = localeManager.getLocale(itemView.getContext());
                Intrinsics.checkExpressionValueIsNotNull(localeVatAmount, "localeManager.getReceiptLocale(view.context)");
                textViewVatValue.setText(NumberFormatter.formatTwoToFourDecimals(
                        localeVatAmount,
                        service.getPriceWithVat().subtract(service.getPrice())));
            } else {
                AppCompatTextView textViewVatValue = itemView.findViewById(ViewIds.textViewVatAmount);
                Intrinsics.checkExpressionValueIsNotNull(textViewVatValue, "view.textViewVatAmount");
                // Clearing keeps a recycled row from showing the previous record's amount.
                textViewVatValue.setText(null);
            }
        }
    }

    public static final class ServicesHistoryAdapterCompanion {
        private ServicesHistoryAdapterCompanion() {
        }

        public ServicesHistoryAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new ServicesHistoryAdapterCompanion(null);
    }
}
