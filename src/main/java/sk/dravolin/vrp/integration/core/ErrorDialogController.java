/*
 * Shows one modal alert at a time for failed server calls and routes its button to a logout, a
 * caller callback or a receipt resync through SessionManager. The showError entry points pick the
 * dialog: a non-null error response goes to showErrorResponseDialog, otherwise showShutdownDialog
 * or showNetworkErrorDialog builds it from the HTTP status code. The dialogShown flag makes
 * further calls no-ops while a dialog is up, and keepDialogOpen stops dismissDialog from closing
 * dialogs for error codes "-5" and "-100". The dismiss and cancel listeners clear both flags. Each
 * of the three builders makes its dialog non-cancelable, so it normally ends through its button.
 */
package sk.dravolin.vrp.integration.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.dravolin.vrp.R;

public final class ErrorDialogController {

    static {
        // Only creates the empty Companion; the class keeps no static state.
        new Companion(null);
    }

    private final SessionManager sessionManager;

    /**
     * Set when a dialog is created and cleared by the listeners or the retry button; while true,
     * only "-5" and some "-100" error responses can open another dialog.
     */
    private boolean dialogShown = false;
    /**
     * Set for "-5" and "-100" error dialogs so that dismissDialog leaves them open until the user
     * taps their button.
     */
    private boolean keepDialogOpen = false;

    /**
     * The most recently created dialog; it is not cleared on dismissal, so dismissDialog and
     * isOwnerActivityDestroyed always inspect whichever dialog was shown last.
     */
    private AlertDialog dialog;

    public ErrorDialogController(@NonNull SessionManager sessionAndSyncManager) {
        this.sessionManager = sessionAndSyncManager;
    }

    /**
     * Closes the current dialog from outside, for example when the screen goes away, but only when
     * it is showing, its owner activity is neither finishing nor destroyed, and keepDialogOpen is
     * false.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing()) {
                return;
            }
            // Compares against false rather than negating, so a dialog with no owner activity, for
            // which isOwnerActivityDestroyed returns false, still counts as not destroyed and can
            // be dismissed.
            if (Boolean.valueOf(false).equals(isOwnerActivityDestroyed()) &&
                    dialog != null && dialog.isShowing() && !keepDialogOpen) {
                // Flags are cleared before dismiss() so that the state is already consistent if
                // the dismiss listener runs later or not at all.
                dialogShown = false;
                keepDialogOpen = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (IllegalArgumentException e) {
            // The exception is only logged so that dismissing a dialog whose window is no longer
            // attached does not crash the caller.
            e.printStackTrace();
        }
    }

    /**
     * Runs whenever the dialog closes, including after a button tap, which is what reopens the
     * gate for the next error dialog.
     */
    private final DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            dialogShown = false;
            keepDialogOpen = false;
        }
    };

    /**
     * Registered for completeness; the dialogs are non-cancelable, so back presses and outside
     * taps do not reach it.
     */
    private final DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public final void onCancel(DialogInterface dialog) {
            dialogShown = false;
            keepDialogOpen = false;
        }
    };

    /**
     * Without an error response this shows the shutdown dialog with no callback, so for any status
     * other than 460 its OK button only closes the dialog.
     */
    public void showError(Context context,
                          @Nullable CErrorResponse errorResponse,
                          @Nullable Integer httpStatusCode) {
        if (errorResponse != null) {
            showErrorResponseDialog(context, errorResponse, null);
        } else {
            showShutdownDialog(context, httpStatusCode, null);
        }
    }

    /**
     * Same routing as showError, except that a missing error response leads to the network error
     * dialog and the callback runs on OK unless the status is 460 or the error code is "-5".
     */
    public void showErrorWithCallback(Context context,
                                      @Nullable CErrorResponse errorResponse,
                                      @Nullable Integer httpStatusCode,
                                      @Nullable Function0<Unit> callback) {
        if (errorResponse != null) {
            showErrorResponseDialog(context, errorResponse, callback);
        } else {
            showNetworkErrorDialog(context, httpStatusCode, callback);
        }
    }

    /**
     * Convenience form of showErrorWithCallback with no callback.
     */
    public void showErrorSimple(Context context,
                                @Nullable CErrorResponse errorResponse,
                                @Nullable Integer httpStatusCode) {
        showErrorWithCallback(context, errorResponse, httpStatusCode, null);
    }

    /**
     * Ignored entirely while another dialog is shown, so its callback is never invoked in that
     * case.
     */
    private void showNetworkErrorDialog(Context context, Integer httpStatusCode, Function0<Unit> callback) {
        if (!dialogShown) {
            dialogShown = true;

            // Example: status 460 gives the shutdown header and message, and OK logs out. Status
            // 500 or null gives the generic error title and the network error message, and OK runs
            // the callback.
            int titleStringId = (httpStatusCode != null && httpStatusCode == 460)
                    ? R.string.text_shutdown_header
                    : R.string.dialog_title_error;
            String message = context.getString((httpStatusCode != null && httpStatusCode == 460)
                    ? R.string.dialog_message_system_shutdown
                    : R.string.dialog_message_network_error);

            // create dialog
            dialog = (AlertDialog) AndroidDialogsKt.alert(context, message, context.getString(titleStringId),
                    new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                        public Unit invoke(@NotNull AlertBuilder<? extends DialogInterface> receiver) {
                            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                            receiver.setIconResource(android.R.drawable.ic_dialog_alert);
                            // The only button; tapping it also dismisses the dialog, which lets
                            // onDismissListener clear the flags.
                            receiver.positiveButton(android.R.string.ok,
                                    new Function1<DialogInterface, Unit>() {
                                        public Unit invoke(@NotNull DialogInterface it) {
                                            Intrinsics.checkParameterIsNotNull(it, "it");
                                            if (httpStatusCode != null && httpStatusCode == 460) {
                                                sessionManager.logout(context);
                                            } else if (callback != null) {
                                                callback.invoke();
                                            }
                                            return Unit.INSTANCE;
                                        }
                                    }
                            );
                            return Unit.INSTANCE;
                        }
                    }).show();

            // some manipulations with dialog
            if (dialog != null) {
                // Applied after show() because alert(...).show() returns the live dialog.
                // Disabling cancel forces the user through the button.
                dialog.setCancelable(false);
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (dialog != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (dialog != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
        }
    }

    /**
     * Identical to showNetworkErrorDialog except that a status other than 460 shows the receipt
     * variant of the network error message.
     */
    private void showShutdownDialog(Context context, Integer httpStatusCode, Function0<Unit> callback) {
        if (!dialogShown) {
            dialogShown = true;

            int titleStringId = (httpStatusCode != null && httpStatusCode == 460)
                    ? R.string.text_shutdown_header
                    : R.string.dialog_title_error;
            String message = context.getString((httpStatusCode != null && httpStatusCode == 460)
                    ? R.string.dialog_message_system_shutdown
                    : R.string.dialog_message_network_error_receipt);

            // create dialog
            dialog = (AlertDialog) AndroidDialogsKt.alert(context, message, context.getString(titleStringId),
                    new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                        public Unit invoke(@NotNull AlertBuilder<? extends DialogInterface> receiver) {
                            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                            receiver.setIconResource(android.R.drawable.ic_dialog_alert);
                            receiver.positiveButton(android.R.string.ok,
                                    new Function1<DialogInterface, Unit>() {
                                        public Unit invoke(@NotNull DialogInterface it) {
                                            Intrinsics.checkParameterIsNotNull(it, "it");
                                            if (httpStatusCode != null && httpStatusCode == 460) {
                                                sessionManager.logout(context);
                                            } else if (callback != null) {
                                                callback.invoke();
                                            }
                                            return Unit.INSTANCE;
                                        }
                                    });
                            return Unit.INSTANCE;
                        }
                    }).show();

            // some manipulations with dialog
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (dialog != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (dialog != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
        }
    }

    /**
     * The gate lets a dialog open when none is shown, always for code "-5" (even over an open one,
     * replacing the dialog field), and for "-100" only when keepDialogOpen is false. Example: an
     * open "-100" dialog sets keepDialogOpen, so a second "-100" is ignored, but a "-5" still
     * appears.
     */
    private void showErrorResponseDialog(Context context, CErrorResponse errorResponse,
                                         Function0<Unit> callback) {
        if (!dialogShown || Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-5")
                || (Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-100") && !keepDialogOpen)) {
            dialogShown = true;
            // "-100" uses a fixed local message instead of the server description; every other
            // code shows the description.
            String message = Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-100")
                    ? context.getString(R.string.dialog_message_unsynced_ekasa_data)
                    : errorResponse.getErrorDescription();

            // Append error code to message
            SpannableString spannable = new SpannableString(
                    message + '\n'
                            + context.getString(R.string.text_error_code)
                            + ' ' + errorResponse.getErrorCode());
            // Both spans run from the end of the message to the end of the text, covering only the
            // newline and the error-code line. Example: a 7-character message greys and shrinks
            // everything from index 7 on.
            spannable.setSpan(
                    new ForegroundColorSpan(Color.GRAY),
                    message.length(),
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new RelativeSizeSpan(0.8f),
                    message.length(),
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The description must be non-null even for "-100", or the check throws. It is only
            // the initial message, because setMessage(spannable) below replaces it.
            String description = errorResponse.getErrorDescription();
            Intrinsics.checkExpressionValueIsNotNull(description, "errorResponse.errorDescription");
            // create dialog
            dialog = (AlertDialog) AndroidDialogsKt.alert(context, description,
                    context.getString(R.string.dialog_title_error),
                    new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                        public Unit invoke(@NotNull AlertBuilder<? extends DialogInterface> receiver) {
                            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                            receiver.setIconResource(android.R.drawable.ic_dialog_alert);
                            receiver.setMessage(spannable);
                            // For "-100" the button retries instead: it clears both flags itself
                            // and triggers the receipt resync, and it never invokes the caller's
                            // callback.
                            if (Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-100")) {
                                keepDialogOpen = true;
                                receiver.positiveButton(R.string.dialog_button_retry, new Function1<DialogInterface, Unit>() {
                                    public Unit invoke(@NotNull DialogInterface it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        dialogShown = false;
                                        keepDialogOpen = false;
                                        sessionManager.clearReceipts();
                                        return Unit.INSTANCE;
                                    }
                                });
                            } else {
                                // For "-5" the OK button logs out instead of running the callback;
                                // keepDialogOpen keeps dismissDialog from closing it first.
                                if (Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-5")) {
                                    keepDialogOpen = true;
                                }
                                // OK Button
                                receiver.positiveButton(android.R.string.ok, new Function1<DialogInterface, Unit>() {
                                    public Unit invoke(@NotNull DialogInterface it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        if (Intrinsics.areEqual((Object) errorResponse.getErrorCode(), (Object) "-5")) {
                                            sessionManager.logout(context);
                                        } else if (callback != null) {
                                            callback.invoke();
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                            return Unit.INSTANCE;
                        }
                    }).show();

            // some manipulations with dialog
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (dialog != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (dialog != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so earlier versions report false. The result
     * is also false when there is no dialog or no owner activity.
     */
    @SuppressLint("ObsoleteSdkInt")
    private Boolean isOwnerActivityDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isDestroyed()
                : false;
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
