/*
 * Runs a PIN login screen in which ten digit buttons and a delete button feed digits one at a time
 * into a CViewModelPin, while up to six dot images mirror how many digits are entered. When a
 * digit completes the PIN length, the keypad is locked and the submission is posted half a second
 * later. A SUCCESS result starts observing the login LiveData, whose StatusResource updates show a
 * progress dialog, show an error, or open the dashboard. The attempt label and a non-cancelable
 * blocked dialog are refreshed from the view model's attempt counts, and dialogs return to the
 * bottom navigator through updateNavigator. Views are reached through a lazy id-to-view cache that
 * is cleared when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.login.pin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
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
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.pelrira.crp.client.utils.EErrorCode;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.auth.status.MasterTokenResult;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.CLoginBottomNavigator;

/**
 * Call order matters here: viewModel is assigned only in onCreateView, and getCachedView returns
 * null until the fragment has a root view, so every listener and helper relies on both being in
 * place.
 */
final public class PinFragment extends BasePermissionFragment {

	/**
	 * Shared instance whose create() returns a fresh PinFragment each time.
	 */
	public static final Factory FACTORY = new Factory();

	/**
	 * Fragment-scoped view model; it holds the entered digits, the PIN length and the attempt
	 * counts that drive all UI updates here.
	 */
	private CViewModelPin viewModel;

	/**
	 * Set by showProgressDialog; it is dismissed on a login error, on navigation to the dashboard
	 * and in onPause, so it never outlives the login attempt on screen.
	 */
	private AlertDialog progressDialog;

	/**
	 * The blocked-PIN alert from showRemainingAttempts, kept so onPause can dismiss it.
	 */
	private AlertDialog errorDialog;

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * the fragment and runs the delayed final-digit submission there; onPause clears all its
	 * pending work.
	 */
	private final Handler handler = new Handler();

	/**
	 * Reacts to the result of submitting one digit. On ERROR it redraws the dots from the view
	 * model's current length, refreshes the attempt label and unlocks the keypad. On SUCCESS it
	 * subscribes pinObserver to the login LiveData and leaves the keypad locked while login runs.
	 * Any other status changes nothing.
	 */
	private void handlePinResult(final MasterTokenResult masterTokenResult) {
		switch (masterTokenResult.getStatus()) {
			case ERROR:
				updatePinDots(viewModel.getEnteredLength());
				showRemainingAttempts(viewModel.getRemainingAttempts(), viewModel.getFailedAttempts());
				setButtonsClickable(true);
				break;
			case SUCCESS:
				// The observer is tied to this fragment's lifecycle, so updates stop once the
				// fragment is destroyed.
				viewModel.observeLogin(masterTokenResult.getMasterToken()).observe(this, pinObserver);
				showRemainingAttempts(viewModel.getRemainingAttempts(), viewModel.getFailedAttempts());
				break;
			default:
				break;
		}
	}

	/**
	 * Unlocks the keypad, closes the progress dialog and redraws the dots before showing the
	 * error. For the two error codes tested below, the PIN state is also reset and closing the
	 * error runs updateNavigator; any other error, including a null response, gets a plain error
	 * display.
	 */
	private void showLoginError(final CErrorResponse errorResponse, final Integer responseCode) {
		setButtonsClickable(true);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		updatePinDots(viewModel.getEnteredLength());

		if (errorResponse != null && (TextUtils.equals(errorResponse.getErrorCode(), EErrorCode.DEVICE_PAIRING_NOT_FOUND.getCode())
				|| TextUtils.equals(errorResponse.getErrorCode(), EErrorCode.PIN_MASTERTOKEN_EXPIRED.getCode()))) {
			viewModel.resetPinState();

			// Adapts updateNavigator to the no-argument callback type that showErrorWithCallback
			// takes; invoke must return Unit.INSTANCE.
			class ResetPinAction extends Lambda<Unit> implements Function0<Unit> {
				ResetPinAction() {
					super(0);
				}

				@Override
				public Unit invoke() {
					onRetry();
					return Unit.INSTANCE;
				}

				public final void onRetry() {
					updateNavigator();
				}
			}

			getApiErrorHandler().showErrorWithCallback(getContext(), errorResponse, responseCode, new ResetPinAction());
		} else {
			getApiErrorHandler().showError(getContext(), errorResponse, responseCode);
		}
	}

	/**
	 * Sets extra-dot visibility for the PIN length. Length 4 hides dots 5 and 6, length 5 shows
	 * dot 5 and hides dot 6, and length 6 shows both. Any other length leaves them as the layout
	 * defines.
	 */
	private void updateExtraDots(final int numberOfDigits) {
		switch (numberOfDigits) {
			case 4:
				AppCompatImageView imageViewPinDot5 = (AppCompatImageView) getCachedView(R.id.imageViewPinDot5);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot5, "imageViewPinDot5");
				imageViewPinDot5.setVisibility(View.GONE);
				AppCompatImageView imageViewPinDot6 = (AppCompatImageView) getCachedView(R.id.imageViewPinDot6);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot6, "imageViewPinDot6");
				imageViewPinDot6.setVisibility(View.GONE);
				break;
			case 5:
				AppCompatImageView imageViewPinDot5Visible = (AppCompatImageView) getCachedView(R.id.imageViewPinDot5);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot5Visible, "imageViewPinDot5");
				imageViewPinDot5Visible.setVisibility(View.VISIBLE);
				AppCompatImageView imageViewPinDot6Gone = (AppCompatImageView) getCachedView(R.id.imageViewPinDot6);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot6Gone, "imageViewPinDot6");
				imageViewPinDot6Gone.setVisibility(View.GONE);
				break;
			case 6:
				AppCompatImageView imageViewPinDot5Visible2 = (AppCompatImageView) getCachedView(R.id.imageViewPinDot5);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot5Visible2, "imageViewPinDot5");
				imageViewPinDot5Visible2.setVisibility(View.VISIBLE);
				AppCompatImageView imageViewPinDot6Visible = (AppCompatImageView) getCachedView(R.id.imageViewPinDot6);
				Intrinsics.checkExpressionValueIsNotNull(imageViewPinDot6Visible, "imageViewPinDot6");
				imageViewPinDot6Visible.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Calling code passes getRemainingAttempts() first and getFailedAttempts() second.
	 */
	@SuppressLint("SetTextI18n")
	private void showRemainingAttempts(final int totalNumberOfAttempts, final int attemptsLeft) {
		// Worked cases with 3 as the first argument: a second argument of 0 gives 3, which equals
		// the first, so the plain prompt shows. A second argument of 1 gives 2, within 1..2, so
		// the prompt plus the remaining-attempts text and " 2" shows. A second argument of 3 gives
		// 0, which falls through to the blocked branch.
		final int numberOfFailedAttemps = totalNumberOfAttempts - attemptsLeft;
		if (numberOfFailedAttemps == totalNumberOfAttempts) {
			AppCompatTextView labelEnterPin = (AppCompatTextView) getCachedView(R.id.labelEnterPin);
			Intrinsics.checkExpressionValueIsNotNull(labelEnterPin, "labelEnterPin");
			labelEnterPin.setText(getString(R.string.login_enter_pin));
		} else if (numberOfFailedAttemps >= 1 && numberOfFailedAttemps <= totalNumberOfAttempts - 1) {
			AppCompatTextView labelEnterPin = (AppCompatTextView) getCachedView(R.id.labelEnterPin);
			Intrinsics.checkExpressionValueIsNotNull(labelEnterPin, "labelEnterPin");
			labelEnterPin.setText(getString(R.string.login_enter_pin) + getString(R.string.login_remaining_attempts) + " " + String.valueOf(numberOfFailedAttemps));
		} else {
			// No attempts remain: the PIN is blocked
			AppCompatTextView labelEnterPin = (AppCompatTextView) getCachedView(R.id.labelEnterPin);
			Intrinsics.checkExpressionValueIsNotNull(labelEnterPin, "labelEnterPin");
			labelEnterPin.setText(getString(R.string.login_blocked_pin));

			final String message = getString(R.string.login_blocked_pin);
			final String title = getString(R.string.dialog_title_error);
			final CPinDialogAction pinDialogAction = new CPinDialogAction();
			// The alert is built through CPinDialogAction, which adds the alert icon and an OK
			// button that calls updateNavigator.
			errorDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), message, title, pinDialogAction).show();
			if (errorDialog != null) {
				// Turning off both outside-touch and back-button cancel means the dialog closes
				// only through OK or the dismiss in onPause.
				errorDialog.setCanceledOnTouchOutside(false);
			}
			if (errorDialog != null) {
				errorDialog.setCancelable(false);
			}
		}
	}

	/**
	 * Maps the login status codes: 0 opens the dashboard, 1 shows the progress dialog, and 2 shows
	 * the error from the resource's errorResponse and httpCode. A null resource, a null status or
	 * any other code is ignored.
	 */
	private final Observer<StatusResource> pinObserver = new Observer<StatusResource>() {
		@Override
		public final void onChanged(final StatusResource statusResource) {
			Integer status = statusResource != null ? statusResource.status : null;
			if (status == null || status != 0) {
				if (status == null || status != 1) {
					if (status != null && status == 2) {
						showLoginError(statusResource.errorResponse, statusResource.httpCode);
					}
				} else {
					showProgressDialog();
				}
			} else {
				navigateToDashboard();
			}
		}
	};

	/**
	 * Sets clickability on the delete button and all ten digit buttons together. It locks input
	 * while a final digit or a login is pending and unlocks it on error or pause.
	 */
	private void setButtonsClickable(final boolean enable) {
		AppCompatImageButton imageButtonDelete = (AppCompatImageButton) getCachedView(R.id.imageButtonDelete);
		Intrinsics.checkExpressionValueIsNotNull(imageButtonDelete, "imageButtonDelete");
		imageButtonDelete.setClickable(enable);
		AppCompatButton buttonPin1 = (AppCompatButton) getCachedView(R.id.buttonPin1);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin1, "buttonPin1");
		buttonPin1.setClickable(enable);
		AppCompatButton buttonPin2 = (AppCompatButton) getCachedView(R.id.buttonPin2);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin2, "buttonPin2");
		buttonPin2.setClickable(enable);
		AppCompatButton buttonPin3 = (AppCompatButton) getCachedView(R.id.buttonPin3);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin3, "buttonPin3");
		buttonPin3.setClickable(enable);
		AppCompatButton buttonPin4 = (AppCompatButton) getCachedView(R.id.buttonPin4);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin4, "buttonPin4");
		buttonPin4.setClickable(enable);
		AppCompatButton buttonPin5 = (AppCompatButton) getCachedView(R.id.buttonPin5);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin5, "buttonPin5");
		buttonPin5.setClickable(enable);
		AppCompatButton buttonPin6 = (AppCompatButton) getCachedView(R.id.buttonPin6);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin6, "buttonPin6");
		buttonPin6.setClickable(enable);
		AppCompatButton buttonPin7 = (AppCompatButton) getCachedView(R.id.buttonPin7);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin7, "buttonPin7");
		buttonPin7.setClickable(enable);
		AppCompatButton buttonPin8 = (AppCompatButton) getCachedView(R.id.buttonPin8);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin8, "buttonPin8");
		buttonPin8.setClickable(enable);
		AppCompatButton buttonPin9 = (AppCompatButton) getCachedView(R.id.buttonPin9);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin9, "buttonPin9");
		buttonPin9.setClickable(enable);
		AppCompatButton buttonPin0 = (AppCompatButton) getCachedView(R.id.buttonPin0);
		Intrinsics.checkExpressionValueIsNotNull(buttonPin0, "buttonPin0");
		buttonPin0.setClickable(enable);
	}

	/**
	 * Fills the dot for the new digit before the view model records it, so entered length plus one
	 * is what will be shown. Example with PIN length 4 and three digits entered: 3 + 1 >= 4, so
	 * the keypad locks and the fourth digit is submitted 500 ms later.
	 */
	private void onPinDigitEntered(final String enteredNumber) {
		AppUtils.markClickTime();
		updatePinDots(viewModel.getEnteredLength() + 1);
		if (viewModel.getEnteredLength() + 1 >= viewModel.getPinLength()) {
			// Last digit: lock the keypad and let the last dot show before verifying
			setButtonsClickable(false);
			// Because submission is deferred, onPause can cancel it through
			// removeCallbacksAndMessages. The digit is then never submitted, and the dots are
			// redrawn from the unchanged length.
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					MasterTokenResult masterTokenResult = viewModel.submitPinDigit(enteredNumber);
					Intrinsics.checkExpressionValueIsNotNull(masterTokenResult, "viewModel.submitPinDigit(enteredNumber)");
					handlePinResult(masterTokenResult);
				}
			}, 500L);
		} else {
			// Digits before the last are submitted right away, with the keypad left active.
			MasterTokenResult masterTokenResult = viewModel.submitPinDigit(enteredNumber);
			Intrinsics.checkExpressionValueIsNotNull(masterTokenResult, "viewModel.submitPinDigit(enteredNumber)");
			handlePinResult(masterTokenResult);
		}

	}

	/**
	 * Fills the first n dots and empties the rest. Cases 1 to 5 break out so dot 6 is emptied
	 * after the switch, while case 6 returns early to keep it filled. Zero, negative or larger
	 * values reach default and empty everything; for example, removeLastDigit with nothing entered
	 * passes -1.
	 */
	private void updatePinDots(final int currentNumberOfDigits) {
		switch (currentNumberOfDigits) {
			case 1:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_empty);
				break;
			case 2:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_empty);
				break;
			case 3:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_empty);
				break;
			case 4:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_empty);
				break;
			case 5:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_filled);
				break;
			case 6:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_filled);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot6)).setImageResource(R.drawable.background_pin_dot_filled);
				return;
			default:
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot1)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot2)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot3)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot4)).setImageResource(R.drawable.background_pin_dot_empty);
				((AppCompatImageView) getCachedView(R.id.imageViewPinDot5)).setImageResource(R.drawable.background_pin_dot_empty);
				break;
		}
		((AppCompatImageView) getCachedView(R.id.imageViewPinDot6)).setImageResource(R.drawable.background_pin_dot_empty);
	}

	/**
	 * Redraws the dots for one fewer digit before the view model deletes it. Deleting at zero
	 * digits draws all dots empty, and deleteLastDigit decides what happens to the stored state.
	 */
	private void removeLastDigit() {
		AppUtils.markClickTime();
		updatePinDots(viewModel.getEnteredLength() - 1);
		viewModel.deleteLastDigit();
	}

	/**
	 * Made non-cancelable so back cannot hide it while login runs; it is closed only by
	 * showLoginError, navigateToDashboard or onPause.
	 */
	private void showProgressDialog() {
		String message = getString(R.string.dialog_message_progress_login);
		progressDialog = (AlertDialog) AndroidDialogsKt.indeterminateProgressDialog(getActivity(), message, null, null);
		if (progressDialog != null) {
			progressDialog.setCancelable(false);
		}
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * Only starts the dashboard activity; this fragment and its host activity stay as they are.
	 */
	private void navigateToDashboard() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		CActivityDashboard.Companion.start(getContext());
	}

	/**
	 * Reloads the authentication states on the activity's bottom navigator, then selects one tab.
	 * Fingerprint wins when enabled, then PIN when the view model reports it locked, and login
	 * otherwise. Each step does nothing if the fragment has no activity or the navigator view is
	 * absent.
	 */
	private void updateNavigator() {
		CLoginBottomNavigator loginBottomLoginNavigator;
		CLoginBottomNavigator loginBottomPinNavigator;
		CLoginBottomNavigator fingerprintNavigator;
		Activity it = getActivity();
		if (it != null) {
			loginBottomLoginNavigator = (CLoginBottomNavigator) it.findViewById(R.id.loginBottomNavigator);
			if (loginBottomLoginNavigator != null) {
				loginBottomLoginNavigator.loadAuthenticationStates();
			}
		}

		if (viewModel.isFingerprintEnabled()) {
			it = getActivity();
			if (it != null) {
				fingerprintNavigator = (CLoginBottomNavigator) it.findViewById(R.id.loginBottomNavigator);
				if (fingerprintNavigator != null) {
					fingerprintNavigator.selectFingerprint();
				}
			}
		} else if (viewModel.isPinLocked()) {
			it = getActivity();
			if (it != null) {
				loginBottomPinNavigator = (CLoginBottomNavigator) it.findViewById(R.id.loginBottomNavigator);
				if (loginBottomPinNavigator != null) {
					loginBottomPinNavigator.selectPin();
				}
			}
		} else {
			it = getActivity();
			if (it != null) {
				loginBottomLoginNavigator = (CLoginBottomNavigator) it.findViewById(R.id.loginBottomNavigator);
				if (loginBottomLoginNavigator != null) {
					loginBottomLoginNavigator.selectLogin();
				}
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Uses the base class factory and scopes the view model to this fragment, so it survives
		// configuration changes while the fragment lives.
		ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelPin.class);
		Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026ViewModelPin::class.java)");
		this.viewModel = (CViewModelPin) viewModel;
		return inflater.inflate(R.layout.fragment_pin, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears cached views so a recreated view hierarchy is not served views from the destroyed
		// one.
		clearViewCache();
	}

	/**
	 * Leaves the screen consistent when it goes to the background. It closes both dialogs, drops
	 * any delayed final-digit submission, redraws the dots from what the view model actually holds
	 * and unlocks the keypad.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
		// A null token removes every pending callback and message on this handler, not just the
		// submission runnable.
		handler.removeCallbacksAndMessages(null);
		updatePinDots(viewModel.getEnteredLength());
		setButtonsClickable(true);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {

		// Runs after the view exists, so getCachedView can find the dots; the label is filled
		// before any digit is typed.
		updateExtraDots(viewModel.getPinLength());
		showRemainingAttempts(viewModel.getRemainingAttempts(), viewModel.getFailedAttempts());

		((AppCompatImageButton) getCachedView(R.id.imageButtonDelete)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						removeLastDigit();
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin1)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("1");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin2)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("2");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin3)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("3");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin4)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("4");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin5)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("5");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin6)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("6");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin7)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("7");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin8)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("8");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin9)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("9");
					}
				}
		);
		((AppCompatButton) getCachedView(R.id.buttonPin0)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						onPinDigitEntered("0");
					}
				}
		);
	}

	/**
	 * A public no-argument constructor is required so the Android framework can recreate the
	 * fragment.
	 */
	public PinFragment() {
	}

	@Override
	public void onHomeButtonPressed() {
	}

	/**
	 * Looks up the cache first, then the root view. A miss stores whatever findViewById returned,
	 * and because a stored null reads as a miss, absent views are looked up again each time.
	 * Returns null when the fragment has no view yet.
	 */
	public View getCachedView(final int viewId) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = (View) viewCache.get(viewId);
		if (view == null) {
			View rootView = getView();
			if (rootView == null) {
				return null;
			}
			View foundView = rootView.findViewById(viewId);
			viewCache.put(viewId, foundView);
			return foundView;
		} else {
			return view;
		}
	}

	@Override
	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * Raw map from Integer view id to View, created on first lookup and emptied in onDestroyView.
	 */
	private HashMap viewCache;

	/**
	 * Configuration block for the blocked-PIN alert. It sets the system alert icon and adds an OK
	 * button that calls updateNavigator on this fragment.
	 */
	final class CPinDialogAction extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
		CPinDialogAction() {
			super(1);
		}

		@Override
		public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
			configure(builder);
			return Unit.INSTANCE;
		}

		public final void configure(AlertBuilder<? extends DialogInterface> builder) {
			// The builder is the receiver of the block, which is why the name checked is
			// "$receiver".
			Intrinsics.checkParameterIsNotNull(builder, "$receiver");
			builder.setIconResource(android.R.drawable.ic_dialog_alert);
			class PinDialogAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
				PinDialogAction() {
					super(1);
				}

				@Override
				public Unit invoke(DialogInterface it) {
					onOkClicked(it);
					return Unit.INSTANCE;
				}

				public final void onOkClicked(DialogInterface it) {
					Intrinsics.checkParameterIsNotNull(it, "it");
					updateNavigator();
				}
			}

			builder.positiveButton(android.R.string.ok, new PinDialogAction());
		}
	}

	/**
	 * Creates PinFragment instances. The private constructor is used by FACTORY, and the public
	 * DefaultConstructorMarker constructor only delegates to it.
	 */
	public static final class Factory {
		public final PinFragment create() {
			return new PinFragment();
		}

		private Factory() {
		}

		public Factory(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
