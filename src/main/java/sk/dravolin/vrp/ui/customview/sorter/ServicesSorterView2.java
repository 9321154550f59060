package sk.dravolin.vrp.ui.customview.sorter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.dialog.base.DialogContent;
import sk.dravolin.vrp.service.filter.NameAndValiditySortOrder;
import sk.dravolin.vrp.ui.fragment.service.history.CViewModelServicesHistory;

/**
 * Sort criteria selector of the services history (validity from / to)
 */
public final class ServicesSorterView2 extends LinearLayout implements DialogContent {

    private Dialog dialog;
    private final CViewModelServicesHistory viewModel;
    private final String serviceCode;

    /**
     * @param context     Current application context used for layout inflation
     * @param viewModel   Fragment view model
     * @param serviceCode Code of the service whose price history is shown, null for the whole history
     */
    public ServicesSorterView2(Context context, CViewModelServicesHistory viewModel, String serviceCode) {
        super(context);
        this.viewModel = viewModel;
        this.serviceCode = serviceCode;
        LayoutInflater.from(context).inflate(R.layout.sorter_services_history, this, true);

        NameAndValiditySortOrder sortOrder = viewModel != null ? viewModel.getSortOrder() : null;
        if (sortOrder != null) {
            switch (sortOrder) {
                case VALID_FROM_ASC:
                    findViewById(ViewIds.frameLayoutSortValidFromAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case VALID_FROM_DESC:
                    findViewById(ViewIds.frameLayoutSortValidFromDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case VALID_TO_ASC:
                    findViewById(ViewIds.frameLayoutSortValidToAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case VALID_TO_DESC:
                    findViewById(ViewIds.frameLayoutSortValidToDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        findViewById(ViewIds.buttonSortValidFromAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(NameAndValiditySortOrder.VALID_FROM_ASC);
            }
        });
        findViewById(ViewIds.buttonSortValidFromDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(NameAndValiditySortOrder.VALID_FROM_DESC);
            }
        });
        findViewById(ViewIds.buttonSortValidToAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(NameAndValiditySortOrder.VALID_TO_ASC);
            }
        });
        findViewById(ViewIds.buttonSortValidToDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(NameAndValiditySortOrder.VALID_TO_DESC);
            }
        });
    }

    // A new order is loaded from the first page again
    private void setSortCriteria(NameAndValiditySortOrder sortOrder) {
        if (viewModel != null) {
            viewModel.setSortOrder(sortOrder);
            viewModel.refresh();
            viewModel.loadHistory(serviceCode);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
