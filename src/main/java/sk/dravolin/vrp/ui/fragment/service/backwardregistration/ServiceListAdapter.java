package sk.dravolin.vrp.ui.fragment.service.backwardregistration;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sk.dravolin.vrp.service.filter.ServiceFilter;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.util.AppUtils;

/**
 * The unique services offered for a backward registration; a click selects one, the search filters them by name.
 */
public final class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> implements Filterable {

    private final AppCompatTextView emptyView;
    private final Function1<CServiceDTO, Unit> onClick;

    private List<CServiceDTO> services = new ArrayList<>();
    private List<CServiceDTO> filteredServices = new ArrayList<>();

    public ServiceListAdapter(AppCompatTextView emptyView, Function1<CServiceDTO, Unit> onClick) {
        this.emptyView = emptyView;
        this.onClick = onClick;
    }

    public void setServices(List<CServiceDTO> services) {
        this.services = services != null ? new ArrayList<>(services) : new ArrayList<CServiceDTO>();
        this.filteredServices = new ArrayList<>(this.services);
        emptyView.setVisibility(View.GONE);
        notifyDataSetChanged();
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CServiceDTO service = filteredServices.get(position);
        holder.name.setText(service.getName());
        holder.code.setText(service.getCodeCustom());
        holder.codeLabel.setVisibility(TextUtils.isEmpty(service.getCodeCustom()) ? View.INVISIBLE : View.VISIBLE);
        holder.ean.setText(service.getEan());
        holder.eanLabel.setVisibility(TextUtils.isEmpty(service.getEan()) ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            if (AppUtils.isClickAllowed()) {
                onClick.invoke(service);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredServices.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;
        final TextView codeLabel;
        final TextView ean;
        final TextView eanLabel;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(ViewIds.textViewName);
            code = view.findViewById(ViewIds.textViewCode);
            codeLabel = view.findViewById(ViewIds.textViewCodeLabel);
            ean = view.findViewById(ViewIds.textViewEan);
            eanLabel = view.findViewById(ViewIds.textViewEanLabel);
        }
    }
}
