/*
 * Shows the receipt filter full screen as a fragment. onCreateView gets the receipt history view
 * model through the activity-scoped provider, builds a ReceiptFilterView with the locale manager
 * and current orientation, switches it to full-screen mode and returns its content as the
 * fragment's view. Since the view model is scoped to the activity, filter changes made here act on
 * the same instance the history list uses when both are hosted by one activity. The home button
 * navigates back.
 */
package sk.dravolin.vrp.ui.fragment.receipt.history;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.customview.closurefilter.ReceiptFilterView;
import sk.dravolin.vrp.util.AppUtils;

public final class ReceiptsHistoryFullscreenFragment extends BasePermissionFragment {

    /**
     * Single factory instance; createInstance returns a new fragment with no arguments.
     */
    public static final Factory factory = new Factory(null);
    public static final class Factory {
        private Factory() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ReceiptsHistoryFullscreenFragment createInstance() {
            return new ReceiptsHistoryFullscreenFragment();
        }
    }

    private CViewModelReceiptsHistory viewModel;
    private HashMap viewCache;


    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Obtained per activity, so it is the instance the history list fragment in that activity
        // also receives.
        ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelReceiptsHistory.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re\u2026eiptsHistory::class.java)");
        this.viewModel = (CViewModelReceiptsHistory)model;
        Context context = this.getContext();
        LocaleManager localeManager = this.getLocaleManager();
        PageOrientation orientation = this.getOrientationManager().getOrientation(this.getContext());
        CViewModelReceiptsHistory viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // A new filter view is built on each onCreateView; the inflater and container are not used
        // for the layout.
        ReceiptFilterView v = new ReceiptFilterView(context, viewModel, localeManager, orientation, (AttributeSet)null, 0);
        // Full-screen mode is switched on before the content is taken, so the returned view is the
        // full-screen form.
        v.setFullScreen(true);
        return v.getContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onHomeButtonPressed() {
        // Navigates back only when a click is allowed and an activity callback exists.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }

    }
}
