/*
 * Lists the receipts held by the activity-scoped new-receipt view model so the user can pick one
 * to refund or correct. onCreateView obtains that shared view model before inflating, and
 * onViewCreated relies on it to set the title, the info message and the adapter's rows. Picking a
 * row goes from the adapter callback through onItemSelected, which after a short delay opens an
 * items screen for the chosen receipt. Views are found through findViewCached, whose map is
 * emptied in onDestroyView. Finishing and the home button both return to the home screen when a
 * click is allowed.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund2;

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
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.items.ReceiptItemsFragment;
import sk.dravolin.vrp.util.AppUtils;

public final class RefundReceiptsFragment extends NavigationFragment {
	public static final Companion companion = new Companion((DefaultConstructorMarker)null);
	/**
	 * Set in onCreateView. Each read checks it for null and throws an uninitialized property
	 * error, so nothing may touch it before the view is created.
	 */
	private CViewModelNewReceipt viewModel;
	private HashMap viewCache25;

	/**
	 * Posts to the view with a 200 ms delay before navigating, and does nothing if the fragment
	 * has no view at call time. The receipt is read from the view model when the delay ends, not
	 * when clicked, and the items fragment is pushed with a fixed tag and a left slide.
	 */
	private final void onItemSelected(final int position) {
		View view = this.getView();
		if (view != null) {
			view.postDelayed((Runnable)(new Runnable() {
				@Override
				public final void run() {
					ActivityNavigator navigator = RefundReceiptsFragment.this.getActivityCallback();
					if (navigator != null) {
						ReceiptItemsFragment.Companion itemsCompanion = ReceiptItemsFragment.Companion;
						CViewModelNewReceipt receiptViewModel = RefundReceiptsFragment.this.viewModel;
						if (receiptViewModel == null) {
							Intrinsics.throwUninitializedPropertyAccessException("viewModel");
							throw null;
						}

						List<CReceiptWithDkpDtoV4> receipts = receiptViewModel.getReceipts();
						// A null receipt list passes null to newInstance rather than failing here.
						CReceiptWithDkpDtoV4 receipt = receipts != null ? receipts.get(position) : null;
						ReceiptItemsFragment itemsFragment = itemsCompanion.newInstance(receipt);
						navigator.navigate(itemsFragment, "CFragmentRefundOrCorrectionItemsList", SlideDirection.LEFT, true, true);
					}
				}
			}), 200L);
		}

	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void onSecondaryAction() {
	}

	@Override
	public void onFinish() {
		// Navigation home happens only when AppUtils.isClickAllowed returns true and an activity
		// callback exists.
		if (AppUtils.isClickAllowed()) {
			ActivityNavigator navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.goHome();
			}
		}

	}

	@Override
	public void onReset() {
	}

	// Looks up views by id and caches them until the view is destroyed.
	public View findViewCached(int id) {
		if (this.viewCache25 == null) {
			this.viewCache25 = new HashMap();
		}

		// A lookup that finds nothing stores null, and the next call sees null and searches the
		// view tree again, so only found views are effectively cached. Returns null when the
		// fragment has no view.
		View cached = (View)this.viewCache25.get(id);
		if (cached == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			cached = root.findViewById(id);
			this.viewCache25.put(id, cached);
		}

		return cached;
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void clearViewCache() {
		if (this.viewCache25 != null) {
			this.viewCache25.clear();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		// Scoped to the activity, so this fragment shares one view model instance with other
		// fragments of that activity that request the same class; the receipts and receipt type
		// are only read from it here.
		ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelNewReceipt.class);
		Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re…elNewReceipt::class.java)");
		this.viewModel = (CViewModelNewReceipt)model;
		return inflater.inflate(R.layout.fragment_refund_receipts_list, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Emptied after the view is destroyed so a recreated view never receives views from the
		// old hierarchy.
		this.clearViewCache();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Only in portrait does the fragment set the back icon and the title.
		if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
			ActivityNavigator navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.setNavigationIcon(R.drawable.menu_back);
			}

			int titleRes;
			CViewModelNewReceipt model = this.viewModel;
			if (model == null) {
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			}

			ReceiptItemKind receiptType = model.getReceiptType();
			switch(receiptType) {
				case REFUND:
					titleRes = R.string.title_receipt_item_refund;
					break;
				case CORRECTION:
					titleRes = R.string.title_receipt_correction;
					break;
				// Any receipt type other than REFUND or CORRECTION stops with an
				// IllegalStateException naming the type.
				default:
					StringBuilder builder = new StringBuilder().append("Invalid receipt type - ");
					model = this.viewModel;
					if (model == null) {
						Intrinsics.throwUninitializedPropertyAccessException("viewModel");
						throw null;
					}

					String message = builder.append(model.getReceiptType()).append(" to set the activity title.").toString();
					throw new IllegalStateException(message);
			}

			navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.setTitle(titleRes);
			}
		}

		Activity activity = this.requireActivity();
		Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
		FrameLayout segmentedButtonGroup = (FrameLayout)activity.findViewById(ViewIds.frameLayoutSegmentedButtonGroup);
		if (segmentedButtonGroup != null) {
			// 8 is View.GONE: the activity's segmented button group, when present, is hidden and
			// takes no space.
			segmentedButtonGroup.setVisibility(8);
		}

		if (this.getOrientationManager().getOrientation(this.getContext()) != PageOrientation.PORTRAIT) {
			LinearLayout infoLayout = (LinearLayout)this.findViewCached(ViewIds.linearLayoutInfo);
			Intrinsics.checkExpressionValueIsNotNull(infoLayout, "linearLayoutInfo");
			// Outside portrait the info panel is fixed at 80 dp tall and its header is hidden.
			infoLayout.getLayoutParams().height = AppUtils.dpToPx(this.getContext(), 80.0F);
			AppCompatTextView infoHeader = (AppCompatTextView)this.findViewCached(ViewIds.textViewInfoHeader);
			Intrinsics.checkExpressionValueIsNotNull(infoHeader, "textViewInfoHeader");
			infoHeader.setVisibility(8);
		}

		AppCompatTextView infoMessage = (AppCompatTextView)this.findViewCached(ViewIds.textViewInfoMessage);
		Intrinsics.checkExpressionValueIsNotNull(infoMessage, "textViewInfoMessage");
		CViewModelNewReceipt model = this.viewModel;
		if (model == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}

		int messageRes;
		// Unlike the title switch, any type that is not REFUND gets the correction message.
		if (model.getReceiptType() == ReceiptItemKind.REFUND) {
			messageRes = R.string.info_message_refund_choose_receipt;
		} else {
			messageRes = R.string.info_message_correction_choose_receipt;
		}

		String message = (String)this.getString(messageRes);
		infoMessage.setText(message);
		LocaleManager localeManager = this.getLocaleManager();
		// Adapts the adapter's Function1 callback to onItemSelected, unboxing the position.
		final class ItemClickHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
			@Override
			public Unit invoke(Integer value) {
				this.handle(value.intValue());
				return Unit.INSTANCE;
			}

			public final void handle(int it) {
				RefundReceiptsFragment.this.onItemSelected(it);
			}

			ItemClickHandler() {
				super(1);
			}
		}

		ReceiptRefundAdapter adapter = new ReceiptRefundAdapter(localeManager, new ItemClickHandler());
		RecyclerView recyclerView = (RecyclerView)this.findViewCached(ViewIds.recyclerView);
		Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
		Context context = this.getContext();
		recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));
		recyclerView = (RecyclerView)this.findViewCached(ViewIds.recyclerView);
		Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
		recyclerView.setAdapter((RecyclerView.Adapter)adapter);
		model = this.viewModel;
		if (model == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}

		// The list is read once here; the adapter does not observe the view model, so later
		// changes need another setItems call.
		adapter.setItems(model.getReceipts());
	}

	@Override
	public void onHomeButtonPressed() {
		if (AppUtils.isClickAllowed()) {
			ActivityNavigator navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.goHome();
			}
		}

	}

	@Override
	public int[] getNavigationResources() {
		// Only the first of the four slots gets a drawable; the others are 0.
		return new int[]{R.drawable.side_control_back, 0, 0, 0};
	}

	public static final class Companion {

		public final RefundReceiptsFragment newInstance() {
			return new RefundReceiptsFragment();
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
