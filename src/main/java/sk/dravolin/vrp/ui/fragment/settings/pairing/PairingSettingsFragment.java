/*
 * Shows and edits the device-pairing settings screen: the device name, the PIN and fingerprint
 * rows with their switches, and a reset action. The view model is fetched in onCreateView and
 * every later step reads it. onResume, pull-to-refresh and the cancel dialog's OK subscribe
 * messageObserver to observePairingStatus, whose loading, success and error states drive
 * showLoadingState, updatePairingView and showErrorMessage. updatePairingView decides which rows
 * and switches show, and it may call resetPairing or subscribe stateObserver to getPairingStatus;
 * a yes in the reset-confirm dialog does the same. stateObserver blocks the screen with a progress
 * dialog, then on success resets pairing and shows a dialog whose OK reloads through
 * observeMessages.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.util.AppUtils;

/**
 * Navigation fragment for pairing settings; it takes no arguments, so the Companion's create()
 * just builds a bare instance.
 */
public final class PairingSettingsFragment extends NavigationFragment {

    /**
     * confirmDialog holds whichever of the cancel or reset-confirm dialogs was shown last, so a
     * new one can dismiss the old one first; progressDialog is the blocking spinner shown while
     * getPairingStatus reports loading.
     */
    private AlertDialog confirmDialog, progressDialog;
    /**
     * Assigned in onCreateView; every handler below reads it, so none of them may run before the
     * view is created.
     */
    private CViewModelPairingSettings viewModel;
    /**
     * Raw map from Integer view id to the found View, filled lazily by findCachedViewById and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;

    // Status codes: 1 = loading, 0 = success, 2 = error
    private Observer<Resource<String>> messageObserver = new Observer<Resource<String>>() {

        @Override
        public final void onChanged(Resource<String> resource) {
            // A null resource yields a null status, and a null or unknown status matches no
            // branch, which leaves the screen unchanged.
            Integer status = resource != null ? resource.status : null;
            if (status != null && status.intValue() == 1) {
                showLoadingState();
            } else if (status != null && status.intValue() == 0) {
                // resource.data may be null; updatePairingView treats a null name as "no device
                // shown" and takes its reset-or-error branch.
                updatePairingView(resource.data);
            } else if (status != null && status.intValue() == 2) {
                // On error the rows are hidden and the empty-pairing text is shown, then the
                // shared API error handler reports the server response with its HTTP code.
                showErrorMessage(R.string.text_empty_pairing);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };
    /**
     * Observes the reset operation that is started either from updatePairingView or from the yes
     * button of the reset-confirm dialog.
     */
    private Observer<StatusResource> stateObserver = new Observer<StatusResource>() {

        @Override
        public final void onChanged(StatusResource resource) {
            Integer status = resource != null ? resource.status : null;
            if (status != null && status.intValue() == 1) {
                // While loading, a non-cancelable progress dialog blocks the screen until a
                // success or error status arrives.
                showProgressDialog(true);
            } else if (status != null && status.intValue() == 0) {
                showProgressDialog(false);
                // On success the dialog is closed, the view model's local pairing is reset, and
                // the cancel dialog is shown; its OK reloads the screen through observeMessages.
                viewModel.resetPairing();
                showCancelDialog();
            } else if (status != null && status.intValue() == 2) {
                // Error also dismisses the dialog first, so the spinner never stays over the error
                // report.
                showProgressDialog(false);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    /**
     * Static holder in the form of a Kotlin companion object; the marker constructor only
     * delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PairingSettingsFragment create() {
            return new PairingSettingsFragment();
        }
    }

    /**
     * Renders the success state; str is the paired device name or null. Visibility values are the
     * View constants 0 for VISIBLE and 8 for GONE. Example: name "Phone", fingerprint unsupported
     * and unconfigured, not pending, PIN not set. The fingerprint row is removed and
     * disablePairing is called, the name and reset link show, stateObserver is registered on
     * getPairingStatus, and at the end both switches are GONE.
     */
    private void updatePairingView(String str) {
        FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.frameLayoutProgress);
        Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "frameLayoutProgress");
        // The loading overlay and the pull-to-refresh spinner are cleared first, so the success
        // state is never drawn under them.
        frameLayout.setVisibility(8);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingPin);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "relativeLayoutPairingPin");
        relativeLayout.setVisibility(0);
        // If fingerprint is supported, its row is shown fully opaque and enabled. Otherwise the
        // row is shown dimmed to 0.35 and disabled while fingerprint is still configured, or
        // removed when it is not. In both fallback cases disablePairing is called.
        if (viewModel.isFingerprintSupported()) {
            RelativeLayout relativeLayout2 = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingFingerprint);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout2, "relativeLayoutPairingFingerprint");
            relativeLayout2.setVisibility(0);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingFingerprint);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "textViewPairingFingerprint");
            appCompatTextView.setEnabled(true);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingFingerprint);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "textViewPairingFingerprint");
            appCompatTextView2.setAlpha(1.0f);
        } else {
            CViewModelPairingSettings cViewModelPairingSettings = viewModel;
            if (cViewModelPairingSettings == null) {
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null is never reached; the same pattern repeats throughout the file.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (cViewModelPairingSettings.isFingerprintConfigured()) {
                RelativeLayout relativeLayout3 = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingFingerprint);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout3, "relativeLayoutPairingFingerprint");
                relativeLayout3.setVisibility(0);
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingFingerprint);
                Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView3, "textViewPairingFingerprint");
                appCompatTextView3.setEnabled(false);
                AppCompatTextView appCompatTextView4 = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingFingerprint);
                Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView4, "textViewPairingFingerprint");
                appCompatTextView4.setAlpha(0.35f);
                CViewModelPairingSettings cViewModelPairingSettings2 = viewModel;
                if (cViewModelPairingSettings2 != null) {
                    cViewModelPairingSettings2.disablePairing();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                RelativeLayout relativeLayout4 = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingFingerprint);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout4, "relativeLayoutPairingFingerprint");
                relativeLayout4.setVisibility(8);
                CViewModelPairingSettings cViewModelPairingSettings3 = viewModel;
                if (cViewModelPairingSettings3 != null) {
                    cViewModelPairingSettings3.disablePairing();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.textViewPairingPin)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Tapping a row label either inverts that row's switch, when the switch is
                // visible, or opens the setup flow; see openPinSetup and openFingerprintSetup.
                openPinSetup();
            }
        });
        ((AppCompatTextView) findCachedViewById(ViewIds.textViewPairingFingerprint)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                openFingerprintSetup();
            }
        });
        // A non-null name means a device is paired here, so the name, the reset link and both
        // switches with their listeners are set up.
        if (str != null) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.linearLayoutDeviceName);
            Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "linearLayoutDeviceName");
            linearLayout.setVisibility(0);
            AppCompatTextView appCompatTextView5 = (AppCompatTextView) findCachedViewById(ViewIds.textViewDeviceName);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView5, "textViewDeviceName");
            appCompatTextView5.setText(str);
            AppCompatTextView appCompatTextView6 = (AppCompatTextView) findCachedViewById(ViewIds.textViewResetPairing);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView6, "textViewResetPairing");
            appCompatTextView6.setVisibility(0);
            ((AppCompatTextView) findCachedViewById(ViewIds.textViewResetPairing)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Gated by AppUtils.isClickAllowed, so a rejected tap does nothing and no
                    // dialog opens.
                    if (AppUtils.isClickAllowed()) {
                        showResetConfirmDialog();
                    }
                }
            });
            SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(ViewIds.switchPairingPin);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat, "switchPairingPin");
            CViewModelPairingSettings cViewModelPairingSettings4 = viewModel;
            if (cViewModelPairingSettings4 != null) {
                // The checked state is restored before the new listener is attached. On the first
                // call no listener exists yet, so restoring the state does not call setPinEnabled;
                // CompoundButton notifies only when the state actually changes.
                switchCompat.setChecked(cViewModelPairingSettings4.isBlocked());
                ((SwitchCompat) findCachedViewById(ViewIds.switchPairingPin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        viewModel.setPinEnabled(checked);
                    }
                });
                SwitchCompat switchCompat2 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint);
                Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat2, "switchPairingFingerprint");
                CViewModelPairingSettings cViewModelPairingSettings5 = viewModel;
                if (cViewModelPairingSettings5 != null) {
                    switchCompat2.setChecked(cViewModelPairingSettings5.isFingerprintEnabled());
                    ((SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            viewModel.setFingerprintPreference(checked);
                        }
                    });
                    CViewModelPairingSettings cViewModelPairingSettings6 = viewModel;
                    if (cViewModelPairingSettings6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (!cViewModelPairingSettings6.isPairingPending()) {
                        CViewModelPairingSettings cViewModelPairingSettings7 = viewModel;
                        if (cViewModelPairingSettings7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else if (!cViewModelPairingSettings7.isPinSet()) {
                            CViewModelPairingSettings cViewModelPairingSettings8 = viewModel;
                            if (cViewModelPairingSettings8 != null) {
                                cViewModelPairingSettings8.getPairingStatus().observe(this, stateObserver);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            // Null name means no device is shown. A paired current user gets resetPairing when
            // pairing is pending, or when it is not pending but a PIN is set. If the current user
            // is not paired, a pending pairing or a set PIN shows the other-user-paired message,
            // which hides every row.
            CViewModelPairingSettings cViewModelPairingSettings9 = viewModel;
            if (cViewModelPairingSettings9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (cViewModelPairingSettings9.isCurrentUserPaired()) {
                CViewModelPairingSettings cViewModelPairingSettings10 = viewModel;
                if (cViewModelPairingSettings10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!cViewModelPairingSettings10.isPairingPending()) {
                    CViewModelPairingSettings cViewModelPairingSettings11 = viewModel;
                    if (cViewModelPairingSettings11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (cViewModelPairingSettings11.isPinSet()) {
                        CViewModelPairingSettings cViewModelPairingSettings12 = viewModel;
                        if (cViewModelPairingSettings12 != null) {
                            cViewModelPairingSettings12.resetPairing();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                } else {
                    CViewModelPairingSettings cViewModelPairingSettings12 = viewModel;
                    if (cViewModelPairingSettings12 != null) {
                        cViewModelPairingSettings12.resetPairing();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            } else {
                CViewModelPairingSettings cViewModelPairingSettings13 = viewModel;
                if (cViewModelPairingSettings13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!cViewModelPairingSettings13.isCurrentUserPaired()) {
                    CViewModelPairingSettings cViewModelPairingSettings14 = viewModel;
                    if (cViewModelPairingSettings14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (cViewModelPairingSettings14.isPairingPending()) {
                        showErrorMessage(R.string.text_other_user_paired);
                    } else {
                        CViewModelPairingSettings cViewModelPairingSettings15 = viewModel;
                        if (cViewModelPairingSettings15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else if (cViewModelPairingSettings15.isPinSet()) {
                            showErrorMessage(R.string.text_other_user_paired);
                        }
                    }
                }
            }
        }
        SwitchCompat switchCompat3 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingPin);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat3, "switchPairingPin");
        CViewModelPairingSettings cViewModelPairingSettings16 = viewModel;
        if (cViewModelPairingSettings16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Final switch visibility is applied on every path: the PIN switch shows only while
        // isPairingPending is true, and the fingerprint switch only while isPinSet is true.
        // Example: pending false and PIN set true give the PIN switch GONE and the fingerprint
        // switch VISIBLE.
        switchCompat3.setVisibility(cViewModelPairingSettings16.isPairingPending() ? 0 : 8);
        SwitchCompat switchCompat4 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat4, "switchPairingFingerprint");
        CViewModelPairingSettings cViewModelPairingSettings17 = viewModel;
        if (cViewModelPairingSettings17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        switchCompat4.setVisibility(cViewModelPairingSettings17.isPinSet() ? 0 : 8);
    }

    /**
     * true builds and shows a new spinner and false dismisses the last one, if any. The spinner is
     * non-cancelable, so back cannot hide it while the reset is in flight.
     */
    private final void showProgressDialog(boolean show) {
        if (show) {
            Activity activity = getActivity();
            String string = getString(R.string.dialog_message_progress_cancel_pairing);
            // The two nulls are Anko's optional title and init block.
            this.progressDialog = AndroidDialogsKt.indeterminateProgressDialog(activity, string, null, null);
            AlertDialog alertDialog = this.progressDialog;
            if (alertDialog != null) {
                alertDialog.setCancelable(false);
            }
            AlertDialog alertDialog2 = this.progressDialog;
            if (alertDialog2 != null) {
                alertDialog2.show();
                return;
            }
            return;
        }
        AlertDialog alertDialog3 = this.progressDialog;
        if (alertDialog3 != null) {
            alertDialog3.dismiss();
        }
    }

    /**
     * Replaces the content with a single message: every row, the reset link and the loading
     * overlay go GONE, and only the error text is set and shown.
     */
    private final void showErrorMessage(int res) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.linearLayoutDeviceName);
        Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "linearLayoutDeviceName");
        linearLayout.setVisibility(8);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ViewIds.textViewResetPairing);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "textViewResetPairing");
        appCompatTextView.setVisibility(8);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingPin);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "relativeLayoutPairingPin");
        relativeLayout.setVisibility(8);
        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingFingerprint);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout2, "relativeLayoutPairingFingerprint");
        relativeLayout2.setVisibility(8);
        FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.frameLayoutProgress);
        Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "frameLayoutProgress");
        frameLayout.setVisibility(8);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingErrorData);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "textViewPairingErrorData");
        appCompatTextView2.setText(getString(res));
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingErrorData);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView3, "textViewPairingErrorData");
        appCompatTextView3.setVisibility(0);
    }

    /**
     * Shown after a successful reset. Any earlier confirm dialog is dismissed first, so the field
     * only refers to the dialog on screen. The dialog cannot be closed by back or by an outside
     * touch, so the user must press OK, which reloads through observeMessages.
     */
    private final void showCancelDialog() {
        AlertDialog alertDialog = this.confirmDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        Activity activity = getActivity();
        String string = getString(R.string.logging_device_cancel);
        ShowCancelDialogAction showCancelDialogAction = new ShowCancelDialogAction();
        // Anko's alert takes the message, then the title, then the builder block; show() returns
        // the dialog, which is cast so it can be dismissed later.
        this.confirmDialog = (AlertDialog) AndroidDialogsKt.alert(activity, string, getString(R.string.logging_device_cancel_title), showCancelDialogAction).show();
        AlertDialog alertDialog2 = this.confirmDialog;
        if (alertDialog2 != null) {
            alertDialog2.setCancelable(false);
        }
        AlertDialog alertDialog3 = this.confirmDialog;
        if (alertDialog3 != null) {
            alertDialog3.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * After updatePairingView, a visible fingerprint switch means a PIN is set, so the tap just
     * inverts the switch; that fires setFingerprintPreference if the listener has been attached.
     * Otherwise the pairing screen opens in FINGERPRINT_TO_EXISTING_PIN mode when pairing is
     * pending, and in FINGERPRINT mode when it is not. Without an activity callback nothing
     * happens.
     */
    private final void openFingerprintSetup() {
        SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat, "switchPairingFingerprint");
        if (switchCompat.getVisibility() == 0) {
            SwitchCompat switchCompat2 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat2, "switchPairingFingerprint");
            SwitchCompat switchCompat3 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingFingerprint);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat3, "switchPairingFingerprint");
            switchCompat2.setChecked(!switchCompat3.isChecked());
            return;
        }
        ActivityNavigator activityCallback = getActivityCallback();
        if (activityCallback != null) {
            PairingFragment.Companion companion = PairingFragment.Companion;
            CViewModelPairingSettings cViewModelPairingSettings = viewModel;
            if (cViewModelPairingSettings != null) {
                PairingMode modePairing = cViewModelPairingSettings.isPairingPending() ? PairingMode.FINGERPRINT_TO_EXISTING_PIN : PairingMode.FINGERPRINT;
                String str = "CFragmentPairingNewSettings";
                activityCallback.openFragment(companion.newInstance(modePairing), str, SlideDirection.RIGHT, true, true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Same pattern for the PIN row: a visible switch is inverted, which fires setPinEnabled once
     * its listener exists. Otherwise the pairing screen opens with PIN_TO_EXISTING_FINGERPRINT
     * when a PIN is already set, and with PIN when it is not.
     */
    private final void openPinSetup() {
        SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(ViewIds.switchPairingPin);
        Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat, "switchPairingPin");
        if (switchCompat.getVisibility() == 0) {
            SwitchCompat switchCompat2 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingPin);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat2, "switchPairingPin");
            SwitchCompat switchCompat3 = (SwitchCompat) findCachedViewById(ViewIds.switchPairingPin);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchCompat3, "switchPairingPin");
            switchCompat2.setChecked(!switchCompat3.isChecked());
            return;
        }
        ActivityNavigator activityCallback = getActivityCallback();
        if (activityCallback != null) {
            PairingFragment.Companion companion = PairingFragment.Companion;
            CViewModelPairingSettings cViewModelPairingSettings = viewModel;
            if (cViewModelPairingSettings != null) {
                PairingMode modePairing = cViewModelPairingSettings.isPinSet() ? PairingMode.PIN_TO_EXISTING_FINGERPRINT : PairingMode.PIN;
                String str = "CFragmentPairingNewSettings";
                activityCallback.openFragment(companion.newInstance(modePairing), str, SlideDirection.RIGHT, true, true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Entry point for loading and reloading, called from onResume, pull-to-refresh and the cancel
     * dialog's OK. The fragment is the lifecycle owner, so LiveData drops the observer when the
     * fragment is destroyed.
     */
    private final void observeMessages() {
        CViewModelPairingSettings cViewModelPairingSettings = viewModel;
        if (cViewModelPairingSettings != null) {
            cViewModelPairingSettings.observePairingStatus().observe(this, messageObserver);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Asks before resetting: yes subscribes stateObserver to getPairingStatus, and no dismisses
     * the dialog. It keeps the same single-dialog and non-cancelable rules as showCancelDialog.
     */
    private final void showResetConfirmDialog() {
        AlertDialog alertDialog = this.confirmDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        Activity activity = getActivity();
        String string = getString(R.string.logging_device_cancel_confirm);
        ShowResetConfirmDialogAction showResetConfirmDialogAction = new ShowResetConfirmDialogAction();
        this.confirmDialog = (AlertDialog) AndroidDialogsKt.alert(activity, string, getString(R.string.logging_device_cancel_title), showResetConfirmDialogAction).show();
        AlertDialog alertDialog2 = this.confirmDialog;
        if (alertDialog2 != null) {
            alertDialog2.setCancelable(false);
        }
        AlertDialog alertDialog3 = this.confirmDialog;
        if (alertDialog3 != null) {
            alertDialog3.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * In the loading state only the progress overlay stays visible; the error text, name row,
     * reset link and both setting rows stay hidden until a success or error status replaces them.
     */
    private final void showLoadingState() {
        FrameLayout frameLayout = (FrameLayout) findCachedViewById(ViewIds.frameLayoutProgress);
        Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "frameLayoutProgress");
        frameLayout.setVisibility(0);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ViewIds.textViewPairingErrorData);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "textViewPairingErrorData");
        appCompatTextView.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.linearLayoutDeviceName);
        Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "linearLayoutDeviceName");
        linearLayout.setVisibility(8);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ViewIds.textViewResetPairing);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "textViewResetPairing");
        appCompatTextView2.setVisibility(8);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingPin);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "relativeLayoutPairingPin");
        relativeLayout.setVisibility(8);
        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedViewById(ViewIds.relativeLayoutPairingFingerprint);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout2, "relativeLayoutPairingFingerprint");
        relativeLayout2.setVisibility(8);
    }

    @Override
    public int[] getNavigationResources() {
        return new int[]{R.drawable.side_control_discard, 0, 0, 0};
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
        // Leaves through goBack, gated by the same click throttle as the reset link; if no
        // activity callback is attached, nothing happens.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator activityCallback = getActivityCallback();
            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The view model is scoped to this fragment with the shared factory, so the same instance
        // comes back after configuration changes for as long as the fragment lives. It is assigned
        // before inflating, so it is set before onViewCreated and onResume run.
        ViewModel model = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelPairingSettings.class);
        Intrinsics.checkExpressionValueIsNotNull((Object) model, "ViewModelProviders.of(th\u2026ringSettings::class.java)");
        this.viewModel = (CViewModelPairingSettings) model;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_pairing_overview_settings, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes
        // findCachedViewById look them up again in the next view.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        // viewCache stays null until the first lookup, so clearing before any lookup does nothing.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the spinner so it is not left attached to a paused window.
        showProgressDialog(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the screen each time the fragment resumes.
        observeMessages();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Toolbar icon and title are set only in portrait; in any other orientation the toolbar is
        // left as it is.
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator activityCallback = getActivityCallback();
            if (activityCallback != null) {
                activityCallback.setToolbarIcon(R.drawable.menu_cancel);
            }
            ActivityNavigator activityCallback2 = getActivityCallback();
            if (activityCallback2 != null) {
                activityCallback2.setToolbarTitle(R.string.title_settings_login);
            }
        }
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {
                PairingSettingsFragment.this.observeMessages();
            }
        });
    }

    @Override
    public void onHomeButtonPressed() {
        // The toolbar home button behaves like onFinish: a throttled goBack.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator activityCallback = getActivityCallback();
            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    /**
     * Creates the cache lazily, then returns a cached view or looks the id up in the fragment's
     * root view and stores the result. It returns null before onCreateView or after onDestroyView,
     * when getView is null, and callers that wrap the result in Intrinsics checks then throw. A
     * null from findViewById is stored too, but because get then returns null, the lookup is
     * repeated on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Anko alert builder block for the post-reset dialog, with a single OK button; super(1) gives
     * the Kotlin Lambda an arity of one.
     */
    public class ShowCancelDialogAction extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {

        @Override
        public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.positiveButton(android.R.string.ok, (Function1) (new CancelOkListener()));
            return Unit.INSTANCE;
        }

        public ShowCancelDialogAction() {
            super(1);
        }

        /**
         * OK handler; it reloads the pairing data so the screen reflects the reset.
         */
        public class CancelOkListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

            @Override
            public Unit invoke(DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                observeMessages();
                return Unit.INSTANCE;
            }

            public CancelOkListener() {
                super(1);
            }
        }
    }

    /**
     * Builder block for the reset confirmation: yes starts the reset flow, and no passes
     * DialogDismissAction as its handler.
     */
    public class ShowResetConfirmDialogAction extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {

        @Override
        public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.positiveButton(getString(R.string.dialog_button_yes), (Function1) (new ResetYesListener()));
            String noText = getString(R.string.dialog_button_no);
            Intrinsics.checkExpressionValueIsNotNull(noText, "getString(R.string.dialog_button_no)");
            receiver.negativeButton(noText, (Function1) DialogDismissAction.INSTANCE);
            return Unit.INSTANCE;
        }

        public ShowResetConfirmDialogAction() {
            super(1);
        }

        /**
         * Yes handler: it subscribes stateObserver to getPairingStatus, and the states that
         * LiveData reports then drive the progress dialog and the cancel dialog.
         */
        public class ResetYesListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

            @Override
            public Unit invoke(DialogInterface it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    viewModel.getPairingStatus().observe(PairingSettingsFragment.this, stateObserver);
                }
                return Unit.INSTANCE;
            }

            public ResetYesListener() {
                super(1);
            }
        }
    }
}
