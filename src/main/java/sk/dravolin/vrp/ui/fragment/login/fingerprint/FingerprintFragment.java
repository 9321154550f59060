/*
 * Shows the fingerprint login screen and reacts to the view model's authentication state. onResume
 * starts authentication and observes stateLiveData, and onPause cancels it and dismisses any
 * dialogs. A SUCCESS result turns the screen green and starts loadLogin, whose observer shows
 * progress, opens the dashboard, or routes failures to handleErrorResponse. An ERROR result offers
 * a dialog whose OK retries authentication. A BLOCKED or INVALIDATED result offers one whose OK
 * refreshes the bottom navigator's login choices. View lookups go through a per-fragment cache
 * that is cleared when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.login.fingerprint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.pelrira.crp.client.utils.EErrorCode;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.auth.status.MasterTokenResult;
import sk.dravolin.vrp.auth.status.MasterTokenStatus;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.CLoginBottomNavigator;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * Fragment for login by Fingerprint component.
 *
 */
public final class FingerprintFragment extends BasePermissionFragment {

	@NonNull
	public static final Companion Companion = new Companion(null);
	private CViewModelFingerprint viewModel;
	/**
	 * Replaced each time a running status arrives. It is dismissed on completion, on error and on
	 * pause.
	 */
	private AlertDialog progressDialog;
	/**
	 * Holds at most the latest confirm dialog, because showConfirmDialog dismisses the previous
	 * one first.
	 */
	private AlertDialog errorDialog;
	/**
	 * Maps view ids to views found in the current layout. Empty until the first lookup.
	 */
	private HashMap viewCache;

	@Override public void onHomeButtonPressed() {}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Creates new instance of FingerprintFragment.
		 *
		 * @return New instance of FingerprintFragment.
		 */
		@NonNull
		public FingerprintFragment createInstance() {
			return new FingerprintFragment();
		}
	}

	/* Observer of the login request state: 0 finished, 1 running, 2 failed */
	private final Observer<StatusResource> loginObserver = new Observer<StatusResource>() {
		@Override
		public final void onChanged(@Nullable StatusResource statusResource) {
			// A null resource and an unknown status code both fall through every branch and are
			// ignored.
			Integer status = statusResource != null ? statusResource.status : null;
			if (status == null || status != 0) {
				if (status == null || status != 1) {
					if (status != null && status == 2) {
						handleErrorResponse(FingerprintFragment.this, statusResource.errorResponse,
								statusResource.httpCode);
					}
				} else {
					onProgressState(FingerprintFragment.this);
				}
			} else {
				onLoginComplete(FingerprintFragment.this);
			}
		}
	};

	/* Observer of the fingerprint authentication state */
	private final Observer<MasterTokenResult> stateObserver = new Observer<MasterTokenResult>() {
		@Override
		public final void onChanged(@Nullable MasterTokenResult result) {
			// A null result is ignored. WAITING_FOR_INPUT matches no case, so the waiting view set
			// in onViewCreated stays unchanged.
			MasterTokenStatus currentState = result != null ? result.getStatus() : null;
			if (currentState != null) {
				switch (currentState) {
					case SUCCESS:
						loginSucceeded(FingerprintFragment.this, result.getMasterToken());
						break;
					case ERROR:
						onErrorState(FingerprintFragment.this);
						break;
					case BLOCKED:
						onBlockedState(FingerprintFragment.this);
						break;
					// INVALIDATED is shown with the same blocked dialog as BLOCKED.
					case INVALIDATED:
						onBlockedState(FingerprintFragment.this);
						break;
				}
			}
		}
	};

	private void showConfirmDialog(String title, String message, final Function0 action) {
		if (errorDialog != null) {
			errorDialog.dismiss();
		}

		// The Anko builder lambda sets the alert icon and a single OK button that runs the given
		// action.
		errorDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), message, title, (Function1) (new Function1() {

			@Override
			public Object invoke(Object o) {
				buildDialog((AlertBuilder) o);
				return Unit.INSTANCE;
			}

			public void buildDialog(@NonNull AlertBuilder builder) {
				Intrinsics.checkParameterIsNotNull(builder, "$receiver");
				builder.setIconResource(android.R.drawable.ic_dialog_alert);
				builder.positiveButton(android.R.string.ok, (Function1) (new Function1() {

					@Override
					public Object invoke(Object o) {
						onConfirm((DialogInterface) o);
						return Unit.INSTANCE;
					}

					public final void onConfirm(@NonNull DialogInterface it) {
						Intrinsics.checkParameterIsNotNull(it, "it");
						action.invoke();
					}
				}));
			}
		})).show();
		// The dialog is made non-cancelable and immune to outside touches. The only way out is OK,
		// so the action always runs before it closes.
		if (errorDialog != null) {
			errorDialog.setCancelable(false);
		}

		if (errorDialog != null) {
			errorDialog.setCanceledOnTouchOutside(false);
		}
	}

	private void handleErrorResponse(CErrorResponse errorResponse, Integer httpCode) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// Two error codes mean the stored pairing or token is no longer usable. For those, stored
		// fingerprint data is cleared and, once the error is acknowledged, the bottom navigator
		// reloads to reflect the cleared preferences. Any other error, including a null response,
		// is only displayed.
		if (errorResponse != null
				&& (TextUtils.equals(errorResponse.getErrorCode(), EErrorCode.DEVICE_PAIRING_NOT_FOUND.getCode())
				|| TextUtils.equals(errorResponse.getErrorCode(),
				EErrorCode.PIN_MASTERTOKEN_EXPIRED.getCode()))) {
			viewModel.clearStoredFingerprint();
			getApiErrorHandler().showErrorWithCallback(getContext(), errorResponse, httpCode, new Function0() {
				@Override
				public Object invoke() {
					onRetryFingerprint(FingerprintFragment.this);
					return Unit.INSTANCE;
				}
			});
		} else {
			getApiErrorHandler().showError(getContext(), errorResponse, httpCode);
		}
	}

	private void updateStateView(MasterTokenStatus currentState) {
		// Each status sets the image and both texts together. SUCCESS is green, the three failure
		// states are red, and waiting is gray.
		switch (currentState) {
			case SUCCESS:
				((AppCompatImageView) findCachedView(ViewIds.imageViewFingerprint)).setImageResource(
						R.drawable.img_fingerprint_green);
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoHeader)).setText(
						getString(R.string.info_header_fingerprint_success));
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoMessage)).setText(
						getString(R.string.info_message_fingerprint_success));
				break;
			case ERROR:
			case BLOCKED:
			case INVALIDATED:
				((AppCompatImageView) findCachedView(ViewIds.imageViewFingerprint)).setImageResource(
						R.drawable.img_fingerprint_red);
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoHeader)).setText(
						getString(R.string.info_header_fingerprint_error));
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoMessage)).setText(
						getString(R.string.info_message_fingerprint_error));
				break;
			case WAITING_FOR_INPUT:
				((AppCompatImageView) findCachedView(ViewIds.imageViewFingerprint)).setImageResource(
						R.drawable.img_fingerprint_gray);
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoHeader)).setText(
						getString(R.string.info_header_fingerprint_wait));
				((AppCompatTextView) findCachedView(ViewIds.textViewInfoMessage)).setText(
						getString(R.string.info_message_fingerprint_wait));
				break;
		}
	}

	/**
	 * The static forwarders let the anonymous observers and callbacks reach the fragment's private
	 * members.
	 */
	public static final CViewModelFingerprint getViewModel(FingerprintFragment fragment) {
		return fragment.viewModel;
	}

	public static final void loginSucceeded(FingerprintFragment fragment, String masterToken) {
		fragment.completeLogin(masterToken);
	}

	public static final void handleErrorResponse(FingerprintFragment fragment, CErrorResponse errorResponse, Integer httpCode) {
		fragment.handleErrorResponse(errorResponse, httpCode);
	}

	private void completeLogin(String masterToken) {
		updateStateView(MasterTokenStatus.SUCCESS);
		// Observing with this fragment as lifecycle owner ties the login request's updates to the
		// fragment's lifecycle.
		viewModel.loadLogin(masterToken).observe(this, this.loginObserver);
	}

	public static final void onBlockedState(FingerprintFragment fragment) {
		fragment.showBlockedDialog();
	}

	public static final void onErrorState(FingerprintFragment fragment) {
		fragment.showErrorDialog();
	}

	public static final void onProgressState(FingerprintFragment fragment) {
		fragment.showProgressDialog();
	}

	public static final void onLoginComplete(FingerprintFragment fragment) {
		fragment.navigateToDashboard();
	}

	public static final void onRetryFingerprint(FingerprintFragment fragment) {
		fragment.updateBottomNavigator();
	}

	/**
	 * Helper method to display blocked fingerprint dialog.
	 */
	private void showBlockedDialog() {
		// The red view is set before the dialog appears, so it stays visible behind the dialog.
		updateStateView(MasterTokenStatus.BLOCKED);
		String title = getString(R.string.dialog_title_error);
		Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.dialog_title_error)");
		String message = getString(R.string.logging_fingerprint_blocked);
		Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.logging_fingerprint_blocked)");
		showConfirmDialog(title, message, new Function0() {
			@Override
			public Object invoke() {
				onRetryFingerprint(FingerprintFragment.this);
				return Unit.INSTANCE;
			}
		});
	}

	@SuppressLint({"NewApi"})
	private void showErrorDialog() {
		updateStateView(MasterTokenStatus.ERROR);
		String title = getString(R.string.dialog_title_error);
		Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.dialog_title_error)");
		String message = getString(R.string.logging_fingerprint_error);
		Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.logging_fingerprint_error)");
		// Unlike the blocked dialog, OK here restarts authentication directly, which publishes
		// WAITING_FOR_INPUT again.
		showConfirmDialog(title, message, new Function0() {
			@Override
			public Object invoke() {
				getViewModel(FingerprintFragment.this).startAuthentication();
				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Helper method to display progress dialog.
	 */
	private void showProgressDialog() {
		String message = getString(R.string.dialog_message_progress_login);
		// Anko returns a generic Dialog, which is cast to AlertDialog so it can be kept in the
		// field.
		Dialog dialog = AndroidDialogsKt.progressDialog(getActivity(), message, null, null);

		progressDialog = (AlertDialog) dialog;
		if (progressDialog != null) {
			progressDialog.setCancelable(false);
		}

		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * Helper method which open Dashboard activity.
	 */
	private void navigateToDashboard() {
		// The progress dialog is dismissed before the dashboard starts, so it does not outlive the
		// navigation.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		CActivityDashboard.Companion.start(requireActivity());
	}

	/**
	 * Helper method which updates exposed BottomNavigator view with active login state.
	 */
	private void updateBottomNavigator() {
		Activity activity = requireActivity();
		Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
		((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).loadAuthenticationStates();

		// Selection order is fingerprint if touch ID is in use, else PIN if the PIN use flag is
		// set, else plain login.
		if (viewModel.isFingerprintEnabled()) {
			activity = requireActivity();
			Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
			((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectFingerprint();
		} else if (viewModel.isFingerprintSupported()) {
			activity = requireActivity();
			Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
			((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectPin();
		} else {
			activity = requireActivity();
			Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
			((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectLogin();
		}
	}

	public View findCachedView(int i) {
		// The map is created on first use and again after it has been cleared.
		if (viewCache == null) {
			viewCache = new HashMap();
		}

		View view = (View) viewCache.get(i);
		// A cached null is treated as a miss, so an id missing from the layout is searched again
		// on every call.
		if (view == null) {
			View rootView = this.getView();
			// Returns null when the fragment has no view, before onCreateView completes or after
			// the view is destroyed, and caches nothing in that case.
			if (rootView == null) {
				return null;
			} else {
				view = rootView.findViewById(i);
				viewCache.put(i, view);
			}
		}

		return view;
	}

	@Override
	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view model is scoped to this fragment through the injected factory, so it survives
		// configuration changes together with its state LiveData.
		viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelFingerprint.class);
		return inflater.inflate(R.layout.fragment_fingerprint, container, false);
	}

	@Override
	@SuppressLint({"NewApi"})
	public void onPause() {
		super.onPause();
		// Cancelling stops the fingerprint authentication while the fragment is not in the
		// foreground. onResume starts a new attempt.
		viewModel.cancelAuthentication();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (errorDialog != null) {
			errorDialog.dismiss();
		}
	}

	@Override
	@SuppressLint({"NewApi"})
	public void onResume() {
		super.onResume();
		// Authentication starts before observing. Because WAITING_FOR_INPUT or INVALIDATED is
		// already set synchronously, the observer receives that latest value as soon as it is
		// registered.
		viewModel.startAuthentication();
		viewModel.getStateLiveData().observe(this, this.stateObserver);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		// Runs before any state arrives, so the screen first shows the gray waiting view.
		updateStateView(MasterTokenStatus.WAITING_FOR_INPUT);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed layout. Clearing them makes the next view
		// lookups come from the new layout.
		clearViewCache();
	}
}
