/*
 * Offers six sort orders for the service list (by name, price or VAT, each ascending or
 * descending) and applies the chosen one through the services view model. The constructor inflates
 * the services sorter layout into this view, colors the frame belonging to the view model's
 * current order, and wires each button to setSortCriteria with its ServiceSortType constant. A
 * selection stores the order, requests loadServices, and dismisses the dialog that setDialog
 * supplied. Views are found through the caching getChildView.
 */
package sk.dravolin.vrp.ui.customview.sorter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.dialog.base.DialogContent;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.ui.fragment.service.actual.CViewModelServices;

/**
 * Service sort criteria selector view
 */
public final class ServicesSorterView extends LinearLayout implements DialogContent {

    /**
     * Assigned through setDialog; until then, a selection leaves any open dialog alone.
     */
    private Dialog dialog;
    private HashMap<Integer, View> viewCache;
    /**
     * Nullable; each use checks it, so without a view model nothing is highlighted and clicks
     * reach only the dialog.
     */
    private final CViewModelServices viewModel;

    /**
     * @param context      Current application context used for layout inflation
     * @param viewModel    Fragment view model
     * @param attrs        View attributes
     * @param defStyleAttr Default style attribute
     */
    public ServicesSorterView(Context context, CViewModelServices viewModel, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewModel = viewModel;
        // Inflation must come before every getChildView call, because those lookups search the
        // children attached here.
        LayoutInflater.from(context).inflate(R.layout.sorter_services, this, true);

        // Skipping the switch for a null order avoids the NullPointerException that a switch on a
        // null enum throws. The case-to-frame mapping decides which row appears selected; for
        // example, PRICE_ASC colors frameLayoutSortPriceAsc and VAT_DESC colors
        // frameLayoutSortVatDesc.
        ServiceSortType sortOrder = viewModel != null ? viewModel.getSortOrder() : null;
        if (sortOrder != null) {
            switch (sortOrder) {
                case NAME_ASC:
                    getChildView(ViewIds.frameLayoutSortDateAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case NAME_DESC:
                    getChildView(ViewIds.frameLayoutSortDateDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case PRICE_ASC:
                    getChildView(ViewIds.frameLayoutSortPriceAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case PRICE_DESC:
                    getChildView(ViewIds.frameLayoutSortPriceDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case VAT_ASC:
                    getChildView(ViewIds.frameLayoutSortVatAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case VAT_DESC:
                    getChildView(ViewIds.frameLayoutSortVatDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        // Each of the six buttons passes a fixed ServiceSortType, so the button-to-order mapping
        // lives entirely in these listeners.
        getChildView(ViewIds.buttonSortNameAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.NAME_ASC);
            }
        });
        getChildView(ViewIds.buttonSortNameDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.NAME_DESC);
            }
        });
        getChildView(ViewIds.buttonSortPriceAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.PRICE_ASC);
            }
        });
        getChildView(ViewIds.buttonSortPriceDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.PRICE_DESC);
            }
        });
        getChildView(ViewIds.buttonSortVatAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.VAT_ASC);
            }
        });
        getChildView(ViewIds.buttonSortVatDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(ServiceSortType.VAT_DESC);
            }
        });
    }

    // Default-argument constructor: bits of mask select which arguments fall back to their defaults
    public ServicesSorterView(Context context, CViewModelServices viewModel, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask 4 keeps viewModel and defStyleAttr but sets attrs to null; mask 14 (2|4|8) yields
        // this(context, null, null, 0).
        this(context, (mask & 2) != 0 ? null : viewModel, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The order is written before loadServices runs so the reload uses it; the false argument is
     * passed boxed as a Boolean, and the dialog is dismissed only after the load has been
     * requested.
     */
    private void setSortCriteria(ServiceSortType sortOrder) {
        if (viewModel != null) {
            viewModel.setSortOrder(sortOrder);
        }
        if (viewModel != null) {
            viewModel.loadServices(Boolean.valueOf(false));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public View getContent() {
        // Returns the sorter itself as the dialog's content.
        return this;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    // Finds a child view by id, caching the result
    public View getChildView(int id) {
        // Keeps findViewById results per id: a non-null view is found once and then served from
        // the map, while a null result is looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
