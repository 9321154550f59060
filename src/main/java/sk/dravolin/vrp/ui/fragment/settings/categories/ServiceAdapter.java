package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sk.dravolin.vrp.service.filter.ServiceFilter;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.NumberFormatter;

/**
 * The services of the catalogue, each checked when it belongs to the category; the search filters them by name.
 */
public final class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> implements Filterable {

    private final CCategoryDto category;
    private final LocaleManager localeManager;
    private final TextView emptyView;

    private List<CServiceDTO> services = new ArrayList<>();
    private List<CServiceDTO> filteredServices = new ArrayList<>();
    private final List<CServiceDTO> categoryServices = new ArrayList<>();

    public ServiceAdapter(CCategoryDto category, LocaleManager localeManager, TextView emptyView) {
        this.category = category;
        this.localeManager = localeManager;
        this.emptyView = emptyView;
    }

    /** Shows the services; those of the category are checked. */
    public void updateServices(List<CServiceDTO> services) {
        this.services = services != null ? new ArrayList<>(services) : new ArrayList<CServiceDTO>();
        this.filteredServices = new ArrayList<>(this.services);
        categoryServices.clear();
        for (CServiceDTO service : this.services) {
            if (category != null && service.getCategory() != null && TextUtils.equals(service.getCategory().getName(), category.getName())) {
                categoryServices.add(service);
            }
        }
        notifyDataSetChanged();
    }

    /** The services checked for the category. */
    public List<CServiceDTO> getCategoryServices() {
        return categoryServices;
    }

    public int getServiceCount() {
        return services.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                List<CServiceDTO> result = new ArrayList<>();
                ServiceFilter.filterByText(services, result, query != null ? query.toString().trim() : "");
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                filteredServices = (List<CServiceDTO>) results.values;
                emptyView.setVisibility(filteredServices.isEmpty() && !services.isEmpty() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_check, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CServiceDTO service = filteredServices.get(position);
        holder.name.setText(service.getName());
        holder.code.setText(service.getCodeCustom());
        holder.codeLabel.setVisibility(TextUtils.isEmpty(service.getCodeCustom()) ? View.INVISIBLE : View.VISIBLE);
        holder.price.setText(NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(holder.itemView.getContext()), service.getPriceWithVat()));
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(categoryServices.contains(service));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                if (!categoryServices.contains(service)) {
                    categoryServices.add(service);
                }
            } else {
                categoryServices.remove(service);
            }
        });
        holder.itemView.setOnClickListener(view -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return filteredServices.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;
        final TextView codeLabel;
        final TextView price;
        final CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(ViewIds.textViewName);
            code = view.findViewById(ViewIds.textViewCode);
            codeLabel = view.findViewById(ViewIds.textViewCodeLabel);
            price = view.findViewById(ViewIds.textViewPriceWithVat);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
