/*
 * Lets the user pick one of four date or price sort orders for the receipts history and applies it
 * through the receipts history view model. Construction inflates the sorter layout into this view,
 * paints the frame of the order currently returned by getReceiptSession, and binds each button to
 * setSortCriteria with its DateAndPriceSortOrder constant. Applying a choice writes the order back
 * with setReceiptSession, calls refresh and then loadReceiptPages, and finally dismisses the
 * dialog supplied through setDialog.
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
import sk.dravolin.vrp.service.filter.DateAndPriceSortOrder;
import sk.dravolin.vrp.ui.fragment.receipt.history.CViewModelReceiptsHistory;

/**
 * Receipts history sort criteria selector view
 */
public final class ReceiptsHistorySorterView extends LinearLayout implements DialogContent {

    private Dialog dialog;
    private HashMap<Integer, View> viewCache;
    /**
     * Nullable; each access is guarded, so a view built without it highlights nothing and its
     * buttons only close the dialog.
     */
    private final CViewModelReceiptsHistory viewModel;

    /**
     * @param context      Current application context used for layout inflation
     * @param viewModel    Fragment view model
     * @param attrs        View attributes
     * @param defStyleAttr Default style attribute
     */
    public ReceiptsHistorySorterView(Context context, CViewModelReceiptsHistory viewModel, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewModel = viewModel;
        LayoutInflater.from(context).inflate(R.layout.sorter_receipts_history, this, true);

        // getReceiptSession supplies the current sort order here, and setReceiptSession stores it
        // in setSortCriteria, so the two stay paired. The null test guards the enum switch, which
        // would throw on null.
        DateAndPriceSortOrder sortOrder = viewModel != null ? viewModel.getReceiptSession() : null;
        if (sortOrder != null) {
            switch (sortOrder) {
                case DATE_ASC:
                    getChildView(ViewIds.frameLayoutSortDateAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_DESC:
                    getChildView(ViewIds.frameLayoutSortDateDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case PRICE_ASC:
                    getChildView(ViewIds.frameLayoutSortPriceAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case PRICE_DESC:
                    getChildView(ViewIds.frameLayoutSortPriceDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        // Button ids differ from the frame ids highlighted above; for example, tapping
        // buttonSortPriceDesc sends PRICE_DESC, whose highlighted frame is
        // frameLayoutSortPriceDesc.
        getChildView(ViewIds.buttonSortDateAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateAndPriceSortOrder.DATE_ASC);
            }
        });
        getChildView(ViewIds.buttonSortDateDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateAndPriceSortOrder.DATE_DESC);
            }
        });
        getChildView(ViewIds.buttonSortPriceAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateAndPriceSortOrder.PRICE_ASC);
            }
        });
        getChildView(ViewIds.buttonSortPriceDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateAndPriceSortOrder.PRICE_DESC);
            }
        });
    }

    // Default-argument constructor: bits of mask select which arguments fall back to their defaults
    public ReceiptsHistorySorterView(Context context, CViewModelReceiptsHistory viewModel, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // With mask 8 only defStyleAttr becomes 0; with mask 10 (2|8) viewModel becomes null as
        // well, while context and attrs pass through unchanged.
        this(context, (mask & 2) != 0 ? null : viewModel, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Storing the order first means refresh and loadReceiptPages run against the new order; the
     * dismissal comes last and is skipped if no dialog was set.
     */
    private void setSortCriteria(DateAndPriceSortOrder sortOrder) {
        if (viewModel != null) {
            viewModel.setReceiptSession(sortOrder);
        }
        if (viewModel != null) {
            viewModel.refresh();
        }
        if (viewModel != null) {
            viewModel.loadReceiptPages();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public View getContent() {
        // DialogContent callers receive this view itself, so the sorter is what the dialog shows.
        return this;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    // Finds a child view by id, caching the result
    public View getChildView(int id) {
        // For a non-null result, findViewById runs once per id and later calls return the stored
        // instance from the map.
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
