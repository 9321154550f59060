/*
 * RecyclerView adapter that shows closure reports. It keeps its own list, filled by setClosures,
 * and binds each row's creation date, date range, type and state. A row click goes to the callback
 * passed to the constructor, gated by AppUtils.isClickAllowed.
 */
package sk.dravolin.vrp.ui.fragment.closure.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.ReportLabels;

public final class ClosureListAdapter extends RecyclerView.Adapter<ClosureListAdapter.ClosureViewHolder> {
    /**
     * The adapter owns this list. setClosures copies items into it, so later changes to the
     * caller's list are not reflected.
     */
    private final ArrayList<CReportClosureDto> closures;
    private final Function1<CReportClosureDto, Unit> onItemClick;

    static {
        new Companion();
    }

    public static final class ClosureViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final Function1<CReportClosureDto, Unit> onItemClick;

        @SuppressWarnings("unchecked")
        public ClosureViewHolder(View itemView,
                         Function1<? super CReportClosureDto, Unit> onItemClick) {
            super(itemView);
            this.itemView = itemView;
            // The cast drops the wildcard so invoke can take a CReportClosureDto.
            this.onItemClick = (Function1<CReportClosureDto, Unit>) onItemClick;
        }

        @SuppressLint({"SetTextI18n"})
        public final void bind(final CReportClosureDto closure) {
            TextView tvDate = (AppCompatTextView) itemView.findViewById(ViewIds.textViewClosureDate);
            Context context = itemView.getContext();
            tvDate.setText(DateTimeFormats.formatDateTime(context, closure.getDateCreate()));
            TextView tvDates = (AppCompatTextView) itemView.findViewById(ViewIds.textViewClosureDates);
            Context context1 = itemView.getContext();
            String dateFrom = DateTimeFormats.formatDate(context1, closure.getDateFrom());
            Context context2 = itemView.getContext();
            tvDates.setText(dateFrom + " - " + DateTimeFormats.formatDate(context2, closure.getDateTo()));
            TextView tvType = (AppCompatTextView) itemView.findViewById(ViewIds.textViewClosureType);
            tvType.setText(ReportLabels.getTypeText(itemView.getContext(), closure.getType()));
            TextView tvState = (AppCompatTextView) itemView.findViewById(ViewIds.textViewClosureState);

            tvState.setText(ReportLabels.getStatusText(itemView.getContext(), closure.getState()));
            // The listener is replaced on every bind, so a recycled row reports the closure it
            // currently shows and not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (AppUtils.isClickAllowed()) {
                        onItemClick.invoke(closure);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public ClosureListAdapter(Function1<? super CReportClosureDto, Unit> onItemClick) {
        super();
        this.onItemClick = (Function1<CReportClosureDto, Unit>) onItemClick;
        this.closures = new ArrayList<>();
    }

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Clears first, so null results in an empty list. notifyDataSetChanged then redraws every row.
     */
    public final void setClosures(List<? extends CReportClosureDto> closures) {
        this.closures.clear();
        if (closures != null) {
            this.closures.addAll(closures);
        }
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ClosureViewHolder viewHolder, int position) {
        viewHolder.bind(closures.get(position));
    }

    public int getItemCount() {
        return closures.size();
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the view itself.
     */
    public ClosureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_closures, parent, false);
        return new ClosureViewHolder(view, onItemClick);
    }

}
