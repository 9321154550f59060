/*
 * Lists the items of a previously chosen receipt so the user can pick one to refund or correct.
 * newInstance stores the receipt in the fragment arguments, and onCreate reads it back.
 * onViewCreated then hands it to the activity-scoped CViewModelNewReceipt and reads it back from
 * there to fill the adapter and the total line. The view model is obtained in onCreateView, so
 * onViewCreated and item clicks depend on that lifecycle order. Tapping an item turns it into a
 * ReceiptItem whose type matches the view model's receipt kind, either REFUND or CORRECTION, and
 * opens the item detail screen in NEW mode. Any other receipt kind throws. Views are found through
 * a per-fragment cache that is cleared when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.items;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.responses.dto.CReceiptItemListDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.EditMode;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;

/**
 * A list with all available receipt items for refunds or corrections.
 */
public final class ReceiptItemsFragment extends NavigationFragment {

    /**
     * Single instance through which callers reach newInstance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String RECEIPT = "key.receipt_selected_receipt";

    /**
     * Stays null when there are no arguments or when the stored value is not a
     * CReceiptWithDkpDtoV4.
     */
    private CReceiptWithDkpDtoV4 selectedReceipt;

    /**
     * Ignores a null item. The receipt kind picks the item type: for example, a kind of REFUND
     * converts the tapped item with type REFUND before the detail activity starts.
     */
    private void onItemClick(CReceiptItemListDtoV4 item) {
        if (item != null) {
            EReceiptItemTypeDto itemType = null;

            switch (viewModel.getReceiptType()) {
                case REFUND:
                    itemType = EReceiptItemTypeDto.REFUND;
                    break;
                case CORRECTION:
                    itemType = EReceiptItemTypeDto.CORRECTION;
                    break;
                default:
                    // Thrown before any activity starts, so no detail screen opens for other
                    // receipt kinds.
                    throw new IllegalArgumentException("Wrong receipt type: " + viewModel.getReceiptType() + ". Only REFUND or CORRECTION allowed here.");
            }
            CActivityNewReceiptItemDetail.Companion companion = CActivityNewReceiptItemDetail.companion;
            Context context = getContext();
            ReceiptItem receiptItem = viewModel.fromReceiptItem(item, itemType);
            Intrinsics.checkExpressionValueIsNotNull(receiptItem, "viewModel.createReceiptI\u2026rCorrection(it, itemType)");
            ReceiptItemKind receiptKind = viewModel.getReceiptType();
            Intrinsics.checkExpressionValueIsNotNull(receiptKind, "viewModel.receiptType");
            // The final string is passed to the detail activity as the name of the calling screen.
            companion.start(context, receiptItem, receiptKind, EditMode.NEW, "CFragmentRefundOrCorrectionItemsList");
        }
    }


    /**
     * Always reports invalid, whatever the list shows.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Navigates back only when AppUtils.isClickAllowed permits it and an activity callback is
     * attached.
     */
    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator activityCallback = getActivityCallback();

            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    /**
     * Nothing to reset; the fragment keeps no editable state.
     */
    @Override
    public void onReset() {
    }

    /**
     * Nothing held that needs releasing.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            Object selectedReceiptObject = data.getSerializable(RECEIPT);

            // The instanceof test is also false for a missing key, which yields null.
            selectedReceipt = selectedReceiptObject instanceof CReceiptWithDkpDtoV4
                    ? (CReceiptWithDkpDtoV4) selectedReceiptObject : null;

        }
    }

    /**
     * Assigned in onCreateView; onViewCreated and onItemClick use it afterwards.
     */
    private CViewModelNewReceipt viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to the hosting activity, so other fragments of that activity share this same view
        // model instance.
        ViewModel viewModel2 = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelNewReceipt.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel2, "ViewModelProviders.of(re\u2026elNewReceipt::class.java)");
        viewModel = (CViewModelNewReceipt) viewModel2;
        int i = sk.dravolin.vrp.R.layout.fragment_refund_items_list;
        return inflater.inflate(i, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents views from the destroyed layout being returned once a new view is created.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The list and total below are read from the view model, not from selectedReceipt, so this
        // must come first.
        viewModel.setReferenceReceipt(selectedReceipt);
        // Only in portrait does the activity's toolbar get the back icon and a title.
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator activityCallback = getActivityCallback();

            if (activityCallback != null) {
                activityCallback.setNavigationIcon(sk.dravolin.vrp.R.drawable.menu_back);
            }
            int receiptTitle;
            switch (viewModel.getReceiptType()) {
                case REFUND:
                    receiptTitle = sk.dravolin.vrp.R.string.title_receipt_item_refund;
                    break;
                case CORRECTION:
                    receiptTitle = sk.dravolin.vrp.R.string.title_receipt_correction;
                    break;
                default:
                    // Reached for any kind other than REFUND or CORRECTION, so this fragment can
                    // only be shown for those two.
                    throw new IllegalStateException("Invalid receipt type - " + viewModel.getReceiptType() + " to set the activity title.");
            }
            ActivityNavigator activityCallback2 = getActivityCallback();

            if (activityCallback2 != null) {
                activityCallback2.setTitle(receiptTitle);
            }
        }

        Activity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Hides the activity's segmented button group; the null check covers activity layouts that
        // lack it.
        FrameLayout frameLayout = ((FrameLayout) requireActivity.findViewById(ViewIds.frameLayoutSegmentedButtonGroup));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        // Outside portrait, the info panel height is set to 80 dp converted to pixels, and its
        // header is hidden.
        if (getOrientationManager().getOrientation(getContext()) != PageOrientation.PORTRAIT) {
            View findViewCached = findViewCached(ViewIds.info);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewCached, "info");
            ViewGroup.LayoutParams findViewCached2 = findViewCached.getLayoutParams();
            findViewCached2.height = AppUtils.dpToPx(getContext(), 80.0F);
            AppCompatTextView appCompatTextView = ((AppCompatTextView) findViewCached(ViewIds.textViewInfoHeader));
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "textViewInfoHeader");
            appCompatTextView.setVisibility(View.GONE);
        }
        AppCompatTextView appCompatTextView2 = ((AppCompatTextView) findViewCached(ViewIds.textViewInfoMessage));
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "textViewInfoMessage");
        // REFUND shows the refund prompt; every other kind falls to the correction prompt.
        appCompatTextView2.setText(getString(viewModel.getReceiptType() == ReceiptItemKind.REFUND
                ? sk.dravolin.vrp.R.string.info_message_refund_choose_item :
                sk.dravolin.vrp.R.string.info_message_correction_choose_item));
        LocaleManager localeManager = getLocaleManager();

        // Adapts onItemClick to the Function1 the adapter expects, returning Unit.
        ReceiptItemAdapter adapter = new ReceiptItemAdapter(localeManager, (CReceiptItemListDtoV4 item) -> {
            onItemClick(item);
            return Unit.INSTANCE;
        });
        RecyclerView recyclerView = ((RecyclerView) findViewCached(ViewIds.recyclerView));
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = ((RecyclerView) findViewCached(ViewIds.recyclerView));
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(adapter);
        CViewModelNewReceipt viewModel = this.viewModel;
        // Throws UninitializedPropertyAccessException naming viewModel if onCreateView has not
        // run.
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        CReceiptWithDkpDtoV4 referenceReceipt = viewModel.getReferenceReceipt();
        // A missing reference receipt gives a null list, which the adapter shows as zero rows.
        List<? extends CReceiptItemListDtoV4> receiptItems = referenceReceipt != null ? referenceReceipt.getReceiptItems() : null;
        adapter.setItems(receiptItems);
        AppCompatTextView appCompatTextView3 = ((AppCompatTextView) findViewCached(ViewIds.textViewTotal));
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView3, "textViewTotal");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        LocaleManager localeManager2 = getLocaleManager();

        Locale locale = localeManager2.getLocale(getContext());
        Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(context)");
        // The resource string is used as a format pattern with one argument: the receipt's price
        // with VAT, formatted by NumberFormatter.
        String string = getString(sk.dravolin.vrp.R.string.text_refund_or_correction_receipt_total);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.text_\u2026correction_receipt_total)");
        Object[] objArr = new Object[1];
        LocaleManager localeManager3 = getLocaleManager();

        Locale locale2 = localeManager3.getLocale(getContext());
        Intrinsics.checkExpressionValueIsNotNull(locale2, "localeManager.getReceiptLocale(context)");
        CViewModelNewReceipt viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        CReceiptWithDkpDtoV4 referenceReceipt2 = viewModel2.getReferenceReceipt();
        objArr[0] = NumberFormatter.formatTwoToFourDecimals(locale2, referenceReceipt2 != null ? referenceReceipt2.getPriceWithVat() : null);
        // Formats with the receipt locale, so the locale-dependent parts of the pattern match the
        // formatted number.
        String totalFormatted = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(totalFormatted, "java.lang.String.format(locale, format, *args)");
        appCompatTextView3.setText(totalFormatted);
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator activityCallback = getActivityCallback();

            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    @Override
    public int[] getNavigationResources() {
        // Four slots: the first holds the back drawable and the remaining three are zero.
        return new int[]{sk.dravolin.vrp.R.drawable.side_control_back, 0, 0, 0};
    }

    private HashMap viewCache24;

    /**
     * Creates the map on first use and returns a cached view when one exists. On a miss, it
     * searches the fragment's root view, returning null without caching while no root view exists.
     * A null lookup result is stored, but because it reads as a miss, the next call searches
     * again.
     */
    public View findViewCached(int viewId) {
        HashMap hashMap = this.viewCache24;
        if (hashMap == null) {
            this.viewCache24 = new HashMap<>();
        }
        Object viewObj = this.viewCache24.get(viewId);
        View view = (View) viewObj;
        if (viewObj == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache24.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache24;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Stores the receipt as a Serializable under RECEIPT; a null receipt comes back as null in
         * onCreate.
         */
        public final ReceiptItemsFragment newInstance(CReceiptWithDkpDtoV4 selectedReceipt) {
            ReceiptItemsFragment fragment = new ReceiptItemsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(RECEIPT, selectedReceipt);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
