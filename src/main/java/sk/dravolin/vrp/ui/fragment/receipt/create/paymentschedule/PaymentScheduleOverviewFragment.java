/*
 * Shows a read-only recap of a payment schedule: the selected rows, an optional note and a
 * formatted total. onCreateView takes CViewModelPaymentSchedule from a provider scoped to the host
 * activity, so other fragments of that activity using the same provider share its state.
 * onViewCreated sets up the title, builds the list with PaymentScheduleAdapter2 and shows or hides
 * the note section, and onResume then fills the list, note and total from the view model. Views
 * are read through findCachedView, whose cache is emptied in onDestroyView.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;

public final class PaymentScheduleOverviewFragment extends BasePermissionFragment {
    /**
     * Shared factory instance; its create() returns a new fragment on each call, and the null
     * passed here is ignored.
     */
    public static final PaymentScheduleOverviewFragmentFactory factory = new PaymentScheduleOverviewFragmentFactory(null);
    /**
     * Assigned in onViewCreated; updateViews throws UninitializedPropertyAccessException if it is
     * read while still null.
     */
    private PaymentScheduleAdapter2 adapter;
    /**
     * Assigned in onCreateView, so any code that reads it must run after onCreateView.
     */
    private CViewModelPaymentSchedule viewModel;
    /**
     * Maps a boxed view id to the View found for it; created on the first lookup and emptied, not
     * dropped, by clearViewCache.
     */
    private HashMap viewCache20;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed, and a recreated view inflates new
        // ones, so keeping the entries would point lookups at detached views.
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made to the shared view model while another screen was
        // shown appear when the user returns here.
        this.updateViews();
    }

    /**
     * Pushes the selected items, note and total from the view model into the views. It needs
     * onCreateView and onViewCreated to have run, because it throws if adapter or viewModel is
     * still null.
     */
    private final void updateViews() {
        PaymentScheduleAdapter2 adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        CViewModelPaymentSchedule viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Replaces the list contents with the current selection on each call.
        adapter.setItems(viewModel.getSelectedItems());
        TextView dynamicTextView = (AppCompatTextView) this.findCachedView(ViewIds.textViewValueDynamicTextPsOverview);
        Intrinsics.checkExpressionValueIsNotNull(dynamicTextView, "textViewValueDynamicTextPsOverview");
        dynamicTextView.setText(viewModel.getNote());
        TextView totalView = (AppCompatTextView) this.findCachedView(ViewIds.textViewValueTotalPsOverview);
        Intrinsics.checkExpressionValueIsNotNull(totalView, "textViewValueTotalPsOverview");
        Locale locale = this.getLocaleManager().getLocale(this.getContext());
        Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(context)");
        // The total uses the locale from the locale manager, so its digit grouping and decimal
        // separator follow that locale, with two to four decimals.
        totalView.setText(NumberFormatter.formatTwoToFourDecimals(locale, viewModel.getTotalAmount()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoping to requireActivity() returns the same instance for every fragment of the
        // activity that uses this factory. requireActivity throws IllegalStateException if the
        // fragment is not attached.
        ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelPaymentSchedule.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re\u2026mentSchedule::class.java)");
        this.viewModel = (CViewModelPaymentSchedule) model;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_payment_schedule_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // In portrait the activity's toolbar gets the back icon and recap title, and in any other
        // orientation the layout's own title view is shown. getActivityCallback may return null,
        // so each call is checked separately.
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
            }

            navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setToolbarTitle(R.string.title_receipt_recap);
            }
        } else {
            TextView titleView = (AppCompatTextView) this.findCachedView(ViewIds.textViewTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "textViewTitle");
            // 0 is View.VISIBLE.
            titleView.setVisibility(0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        // Reverse layout shows the adapter items in reverse order; together with stackFromEnd it
        // decides which end of the list the items are anchored to.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerViewPaymentScheduleOverview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerViewPaymentScheduleOverview");
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is created each time the view is created, so a recreated view never reuses
        // the old adapter.
        this.adapter = new PaymentScheduleAdapter2(this.getLocaleManager());
        // This second lookup is served from viewCache20.
        recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerViewPaymentScheduleOverview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerViewPaymentScheduleOverview");
        PaymentScheduleAdapter2 adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);

        CViewModelPaymentSchedule viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Visibility of the note section is decided once per view creation, while the note text
        // itself is written in updateViews.
        CharSequence note = viewModel.getNote();
        if (note == null || note.length() == 0) {
            View separator = this.findCachedView(ViewIds.separatorDynamicText);
            Intrinsics.checkExpressionValueIsNotNull(separator, "separatorDynamicText");
            // 8 is View.GONE, which removes the separator and the note block from the layout
            // instead of leaving empty space.
            separator.setVisibility(8);
            RelativeLayout dynamicTextLayout = (RelativeLayout) this.findCachedView(ViewIds.relativeLayoutDynamicText);
            Intrinsics.checkExpressionValueIsNotNull(dynamicTextLayout, "relativeLayoutDynamicText");
            dynamicTextLayout.setVisibility(8);
        } else {
            View separator = this.findCachedView(ViewIds.separatorDynamicText);
            Intrinsics.checkExpressionValueIsNotNull(separator, "separatorDynamicText");
            // Both branches set both views, so the outcome does not depend on the visibility
            // declared in the layout file.
            separator.setVisibility(0);
            RelativeLayout dynamicTextLayout = (RelativeLayout) this.findCachedView(ViewIds.relativeLayoutDynamicText);
            Intrinsics.checkExpressionValueIsNotNull(dynamicTextLayout, "relativeLayoutDynamicText");
            dynamicTextLayout.setVisibility(0);
        }

    }

    // Looks up a view of the fragment by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache20 == null) {
            this.viewCache20 = new HashMap();
        }
        // The key is the autoboxed id, which keeps Integer lookups consistent with the put below.
        View cached = (View) this.viewCache20.get(id);
        if (cached == null) {
            View root = this.getView();
            // getView() is null before onCreateView returns and after the view is destroyed;
            // nothing is cached then, so a later call tries again.
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            // A null result from findViewById is stored, but get then returns null on the next
            // call, so that id is searched again each time.
            this.viewCache20.put(id, cached);
        }
        return cached;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache20 != null) {
            // Only the entries are removed, so the same map is reused for the next view.
            this.viewCache20.clear();
        }

    }

    @Override
    public void onHomeButtonPressed() {
        // A press that AppUtils.isClickAllowed() rejects is ignored, and back navigation also
        // needs a non-null activity callback.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }

    }

    /**
     * Its constructors are private or take an ignored marker, and the only instance shown is the
     * static factory field.
     */
    public static final class PaymentScheduleOverviewFragmentFactory {
        public final PaymentScheduleOverviewFragment create() {
            return new PaymentScheduleOverviewFragment();
        }

        private PaymentScheduleOverviewFragmentFactory() {
        }

        public PaymentScheduleOverviewFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
