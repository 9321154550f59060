/*
 * Presents six date-based sort choices for the closures list inside a dialog and passes the chosen
 * one to the closures view model. The constructor inflates the layout into this view, highlights
 * the frame that matches the view model's current order, and wires each button to setSortCriteria
 * with its own DateSortOrder constant. A click stores the order, asks the view model to refresh
 * and reload the list, then dismisses the dialog handed over through setDialog. Child lookups go
 * through getChildView, which keeps found views by id.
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
import sk.dravolin.vrp.service.filter.DateSortOrder;
import sk.dravolin.vrp.ui.fragment.closure.list.CViewModelClosures;

/**
 * Closures sort criteria selector view
 */
public final class ClosuresSorterView extends LinearLayout implements DialogContent {

    /**
     * Set by setDialog after construction; while it is null, a selection changes the order but
     * closes nothing.
     */
    private Dialog dialog;
    /**
     * Lazily created id-to-view map behind getChildView; it is never cleared, so entries last as
     * long as this view.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * May be null; every use is guarded, so without a view model no frame is highlighted and
     * clicks only dismiss the dialog.
     */
    private final CViewModelClosures viewModel;

    /**
     * @param context      Current application context used for layout inflation
     * @param viewModel    Fragment view model
     * @param attrs        View attributes
     * @param defStyleAttr Default style attribute
     */
    public ClosuresSorterView(Context context, CViewModelClosures viewModel, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewModel = viewModel;
        // Attaching to this (third argument true) makes the layout's children descendants of this
        // view, which getChildView relies on when it searches with findViewById.
        LayoutInflater.from(context).inflate(R.layout.sorter_closures, this, true);

        // The null check must come before the switch, because switching on a null enum throws
        // NullPointerException. Only the frame matching the current order is painted
        // color_selected, and the others keep their layout background; for example, DATE_FROM_DESC
        // colors only frameLayoutSortDateFromDesc.
        DateSortOrder sortOrder = viewModel != null ? viewModel.getSortOrder() : null;
        if (sortOrder != null) {
            switch (sortOrder) {
                case DATE_ASC:
                    getChildView(ViewIds.frameLayoutSortDateCreateAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_DESC:
                    getChildView(ViewIds.frameLayoutSortDateCreateDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_FROM_ASC:
                    getChildView(ViewIds.frameLayoutSortDateFromAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_FROM_DESC:
                    getChildView(ViewIds.frameLayoutSortDateFromDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_TO_ASC:
                    getChildView(ViewIds.frameLayoutSortDateToAsc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                case DATE_TO_DESC:
                    getChildView(ViewIds.frameLayoutSortDateToDesc).setBackgroundColor(ContextCompat.getColor(context, R.color.color_selected));
                    break;
                default:
                    // Do nothing
                    break;
            }
        }

        // The buttons wired here are separate views from the frames highlighted above, so
        // highlighting and click handling are set up independently.
        getChildView(ViewIds.buttonSortDateCreateAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_ASC);
            }
        });
        getChildView(ViewIds.buttonSortDateCreateDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_DESC);
            }
        });
        getChildView(ViewIds.buttonSortDateFromAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_FROM_ASC);
            }
        });
        getChildView(ViewIds.buttonSortDateFromDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_FROM_DESC);
            }
        });
        getChildView(ViewIds.buttonSortDateToAsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_TO_ASC);
            }
        });
        getChildView(ViewIds.buttonSortDateToDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortCriteria(DateSortOrder.DATE_TO_DESC);
            }
        });
    }

    // Default-argument constructor: bits of mask select which arguments fall back to their defaults
    public ClosuresSorterView(Context context, CViewModelClosures viewModel, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2|4) passes null for viewModel and attrs but keeps defStyleAttr,
        // while mask 14 (2|4|8) reduces to this(context, null, null, 0); context is passed through
        // unchanged.
        this(context, (mask & 2) != 0 ? null : viewModel, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The order is stored before refreshClosures and loadClosuresList so the reload sees the new
     * criterion, and the dialog is dismissed only after the reload has been started.
     */
    private void setSortCriteria(DateSortOrder sortOrder) {
        if (viewModel != null) {
            viewModel.setSortOrder(sortOrder);
        }
        if (viewModel != null) {
            viewModel.refreshClosures();
        }
        if (viewModel != null) {
            viewModel.loadClosuresList();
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

    // Finds a child view by id, caching the result
    public View getChildView(int id) {
        // A null result from findViewById is stored too, but get then returns null again, so the
        // lookup is repeated on the next call.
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
