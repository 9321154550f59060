package sk.dravolin.vrp.ui.fragment.settings.favorites;

import android.support.v7.widget.AppCompatTextView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.dravolin.vrp.service.filter.ServiceFilter;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.NumberFormatter;

/**
 * The services of the catalogue, each checked when it is a favourite; the search filters them by name.
 * The changes are kept by service code until they are saved.
 */
public final class CServiceAdapter extends RecyclerView.Adapter<CServiceAdapter.ViewHolder> implements Filterable {

    private final LocaleManager localeManager;
    private final AppCompatTextView emptyView;

    private List<CServiceDTO> services = new ArrayList<>();
    private List<CServiceDTO> filteredServices = new ArrayList<>();
    private final Map<String, Boolean> changedFavourites = new HashMap<>();

    public CServiceAdapter(LocaleManager localeManager, AppCompatTextView emptyView) {
        this.localeManager = localeManager;
        this.emptyView = emptyView;
    }

    public void setServices(List<CServiceDTO> services) {
        this.services = services != null ? new ArrayList<>(services) : new ArrayList<CServiceDTO>();
        this.filteredServices = new ArrayList<>(this.services);
        notifyDataSetChanged();
    }

    /** Service code to the new favourite flag, for the services changed since the last save. */
    public Map<String, Boolean> getChangedFavourites() {
        return changedFavourites;
    }

    public int getServiceCount() {
        return services.size();
    }

    private boolean isFavourite(CServiceDTO service) {
        Boolean changed = changedFavourites.get(service.getCode());
        return changed != null ? changed : Boolean.TRUE.equals(service.getFavourite());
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
        holder.checkBox.setChecked(isFavourite(service));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked == Boolean.TRUE.equals(service.getFavourite())) {
                changedFavourites.remove(service.getCode());
            } else {
                changedFavourites.put(service.getCode(), checked);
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
