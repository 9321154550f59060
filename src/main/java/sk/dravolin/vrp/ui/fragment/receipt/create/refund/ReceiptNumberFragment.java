/*
 * Lets the user type a receipt number, pairs it with an issue date from the fragment arguments,
 * and asks the activity-scoped CViewModelNewReceipt to fetch matching receipts.
 * Factory.newInstance stores day, month and year, and onCreate turns them into issueDate.
 * onCreateView obtains the view model, which has to happen before onViewCreated reads the receipt
 * type and before any search runs. searchReceipt is started by the submit menu item, the keyboard
 * done action or onReset, and it feeds each status update to receiptObserver. The observer shows
 * progress and then either opens the items screen for exactly one receipt, opens the receipts list
 * for several, shows an info dialog for none, or passes a failure to the API error handler.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.anko.AndroidDialogsKt;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.items.ReceiptItemsFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund2.RefundReceiptsFragment;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.util2.StringUtils2;

/**
 * Fragment to enter a receipt number to search for the receipt to refund or correct.
 */
public final class ReceiptNumberFragment extends NavigationFragment {
    /**
     * Shared builder; callers use factory.newInstance so that the date arguments onCreate expects
     * are always present.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Maps a view id to the View found under the current root view. It is created on first lookup
     * and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Filled only in onCreate, and only when arguments exist; searchReceipt throws an
     * uninitialized-property exception if it is still unset.
     */
    private DateTime issueDate;

    /**
     * Scoped to the activity in onCreateView, so the receipt type and fetched receipts are the
     * same object other fragments of that activity get.
     */
    private CViewModelNewReceipt viewModel;

    /**
     * At most one info dialog is tracked; any earlier one is dismissed before a new one replaces
     * it, and onPause dismisses it.
     */
    private AlertDialog messageDialog;

    /**
     * Created on status 1, then dismissed on status 0 or 2 and in onPause.
     */
    private AlertDialog progressDialog;

    /**
     * Reacts to the LiveData returned by fetchReceipt, branching on status: 1 while searching, 0
     * when finished, 2 on error.
     */
    private Observer<StatusResource> receiptObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource statusResource) {
            // A null resource or a null status gives null here, which matches no branch, so that
            // update is ignored.
            Integer valueOf = statusResource != null ? statusResource.status : null;
            if (valueOf != null && valueOf.intValue() == 1) {
                // Not cancelable, so the user cannot hide the progress dialog with back while the
                // search is still running.
                ReceiptNumberFragment.this.progressDialog = AndroidDialogsKt.indeterminateProgressDialog(ReceiptNumberFragment.this.getActivity(), ReceiptNumberFragment.this.getString(R.string.dialog_message_progress_searching_receipt), null, null);
                AlertDialog alertDialog2 = ReceiptNumberFragment.this.progressDialog;
                if (alertDialog2 != null) {
                    alertDialog2.setCancelable(false);
                }
                AlertDialog alertDialog3 = ReceiptNumberFragment.this.progressDialog;
                if (alertDialog3 != null) {
                    alertDialog3.show();
                }
            } else if (valueOf != null && valueOf.intValue() == 0) {
                AlertDialog alertDialog4 = ReceiptNumberFragment.this.progressDialog;
                if (alertDialog4 != null) {
                    alertDialog4.dismiss();
                }
                // The receipt list is read from the view model rather than from the status
                // resource. For example, 1 receipt opens the items screen, 3 receipts open the
                // list screen, and null or empty falls through to the no-receipts dialog.
                if (ReceiptNumberFragment.this.viewModel.getReceipts() != null) {
                    Collection<CReceiptWithDkpDtoV4> receipts = ReceiptNumberFragment.this.viewModel.getReceipts();
                    if (receipts != null && !receipts.isEmpty()) {
                        List<CReceiptWithDkpDtoV4> receiptList = ReceiptNumberFragment.this.viewModel.getReceipts();
                        if (receiptList != null && receiptList.size() == 1) {
                            // a single receipt found: continue directly with its items
                            ActivityNavigator activityCallback2 = ReceiptNumberFragment.this.getActivityCallback();
                            if (activityCallback2 != null) {
                                ReceiptItemsFragment.Companion companion = ReceiptItemsFragment.Companion;
                                List<CReceiptWithDkpDtoV4> receiptList2 = ReceiptNumberFragment.this.viewModel.getReceipts();
                                // The single receipt is passed in directly. The return below keeps
                                // the no-receipts dialog from also appearing.
                                activityCallback2.showFragment(companion.newInstance(receiptList2 != null ? receiptList2.get(0) : null), "CFragmentRefundOrCorrectionItemsList", SlideDirection.LEFT, true, true);
                            }
                            return;
                        }
                        ActivityNavigator activityCallback = ReceiptNumberFragment.this.getActivityCallback();
                        if (activityCallback != null) {
                            // The list screen is created without arguments.
                            activityCallback.showFragment(RefundReceiptsFragment.companion.newInstance(), "CFragmentRefundOrCorrectionReceiptsList", SlideDirection.LEFT, true, true);
                        }
                        return;
                    }
                }
                // Dismissing the old dialog first keeps repeated empty searches from stacking
                // dialogs.
                AlertDialog previousMessageDialog = ReceiptNumberFragment.this.messageDialog;
                if (previousMessageDialog != null) {
                    previousMessageDialog.dismiss();
                }
                ReceiptNumberFragment receiptNumberFragment = ReceiptNumberFragment.this;
                // show() returns the dialog, which is stored so later searches and onPause can
                // dismiss it. NoReceiptsDialogInit adds its OK button.
                receiptNumberFragment.messageDialog = (AlertDialog) AndroidDialogsKt.alert(receiptNumberFragment.getActivity(), ReceiptNumberFragment.this.getString(R.string.dialog_message_no_receipts_found), ReceiptNumberFragment.this.getString(R.string.title_info), NoReceiptsDialogInit.INSTANCE).show();
                AlertDialog alertDialog5 = ReceiptNumberFragment.this.messageDialog;
                if (alertDialog5 != null) {
                    // Both flags are set after show(); together they leave the OK button as the
                    // only way to close the dialog.
                    alertDialog5.setCancelable(false);
                }
                AlertDialog alertDialog6 = ReceiptNumberFragment.this.messageDialog;
                if (alertDialog6 != null) {
                    alertDialog6.setCanceledOnTouchOutside(false);
                }
            } else if (valueOf != null && valueOf.intValue() == 2) {
                // Failure path: the progress dialog is closed, then the error body and HTTP code
                // go to the shared API error handler.
                AlertDialog currentProgressDialog = ReceiptNumberFragment.this.progressDialog;
                if (currentProgressDialog != null) {
                    currentProgressDialog.dismiss();
                }
                ReceiptNumberFragment.this.getApiErrorHandler().showErrorSimple(ReceiptNumberFragment.this.getContext(), statusResource.errorResponse, statusResource.httpCode);
            }
        }
    };

    /**
     * Holds the constructor path for new fragments. The public constructor takes Kotlin's
     * DefaultConstructorMarker, and the static field passes null to it.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the date under the three keys that onCreate reads back. Month is 1 to 12 because
         * onCreate passes it to Joda's withMonthOfYear.
         */
        public final ReceiptNumberFragment newInstance(int day, int month, int year) {
            ReceiptNumberFragment receiptNumberFragment = new ReceiptNumberFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key.day", day);
            bundle.putInt("key.month", month);
            bundle.putInt("key.year", year);
            receiptNumberFragment.setArguments(bundle);
            return receiptNumberFragment;
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }


    /**
     * Navigates back only when AppUtils.isClickAllowed agrees; otherwise the call is dropped.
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
     * Runs the same search as the submit menu item, under the same click guard.
     */
    @Override
    public void onReset() {
        if (AppUtils.isClickAllowed()) {
            searchReceipt();
        }
    }

    /**
     * Returns null while the fragment has no root view, for example before onCreateView has
     * returned. A null findViewById result is stored, but it reads back as null, so the next call
     * searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onRelease() {
    }

    /**
     * Called from onDestroyView, so lookups after the view is recreated do not return views from
     * the destroyed layout.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            int day = bundle2.getInt("key.day");
            int month = bundle2.getInt("key.month");
            int year = bundle2.getInt("key.year");
            // Takes the current moment in the zone named by the timezone resource, then replaces
            // year, month and day in that order, keeping the current time of day. A day that the
            // chosen month lacks, such as 31 in a 30-day month, makes Joda throw.
            DateTime issueDate2 = new DateTime().withZone(DateTimeZone.forID(getString(R.string.timezone))).withYear(year).withMonthOfYear(month).withDayOfMonth(day);
            Intrinsics.checkExpressionValueIsNotNull((Object) issueDate2, "DateTime()\n             \u2026     .withDayOfMonth(day)");
            this.issueDate = issueDate2;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The menu is inflated only when an inflater is supplied; R.menu.menu_refund supplies the
        // action_submit item handled below.
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.menu_refund, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Must run before onViewCreated, which reads viewModel.getReceiptType, and before
        // searchReceipt uses viewModel.
        ViewModel a = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelNewReceipt.class);
        Intrinsics.checkExpressionValueIsNotNull((Object) a, "ViewModelProviders.of(re\u2026elNewReceipt::class.java)");
        this.viewModel = (CViewModelNewReceipt) a;
        return layoutInflater.inflate(R.layout.fragment_refund_receipt_number, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A null item, or any item other than action_submit, goes to the base class.
        Integer valueOf = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.action_submit) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returns true even when the click guard blocks the search, so the submit event is still
        // treated as consumed.
        if (AppUtils.isClickAllowed()) {
            searchReceipt();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        // Hides the keyboard and closes both dialogs so that none remain open while the fragment
        // is paused.
        KeyboardHelper.hideKeyboard(context, (AppCompatEditText) findCachedView(ViewIds.editTextValueReceiptNumber));
        AlertDialog alertDialog = this.progressDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog alertDialog2 = this.messageDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        // Opens the keyboard and focuses the number field each time the fragment resumes.
        KeyboardHelper.showKeyboard(context, (AppCompatEditText) findCachedView(ViewIds.editTextValueReceiptNumber));
        AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(ViewIds.editTextValueReceiptNumber);
        appCompatEditText.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Only portrait mode sets the back icon and toolbar title. Any receipt type other than
        // REFUND or CORRECTION throws, so the view model must have one of those two set first.
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator activityCallback = getActivityCallback();
            if (activityCallback != null) {
                activityCallback.setNavigationIcon(R.drawable.menu_back);
            }
            int titleRes;
            ReceiptItemKind receiptType = this.viewModel.getReceiptType();
            switch (receiptType) {
                case REFUND:
                    titleRes = R.string.title_receipt_item_refund;
                    break;
                case CORRECTION:
                    titleRes = R.string.title_receipt_correction;
                    break;
                default:
                    StringBuilder sb = new StringBuilder();
                    sb.append("Invalid receipt type - ");
                    sb.append(this.viewModel.getReceiptType());
                    sb.append(" to set the activity title.");
                    throw new IllegalStateException(sb.toString());
            }
            ActivityNavigator activityCallback2 = getActivityCallback();
            if (activityCallback2 != null) {
                activityCallback2.setToolbarTitle(titleRes);
            }
        }
        Activity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull((Object) requireActivity, "requireActivity()");
        // Looks up an activity-level view, not one in this fragment. If present it is set to 8,
        // which is View.GONE.
        FrameLayout frameLayout = (FrameLayout) requireActivity.findViewById(ViewIds.frameLayoutSegmentedButtonGroup);
        if (frameLayout != null) {
            frameLayout.setVisibility(8);
        }
        // In other orientations the info block is limited to 80 dp and its header is removed.
        if (getOrientationManager().getOrientation(getContext()) != PageOrientation.PORTRAIT) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.linearLayoutInfo);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "linearLayoutInfo");
            linearLayout.getLayoutParams().height = AppUtils.dpToPx(getContext(), 80.0f);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.textViewInfoHeader);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "textViewInfoHeader");
            appCompatTextView.setVisibility(8);
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.textViewInfoMessage);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "textViewInfoMessage");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = getLocaleManager().getLocale(getContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "localeManager.getReceiptLocale(context)");
        String string = getString(R.string.info_message_refund_correction_id);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.info_\u2026age_refund_correction_id)");
        // The info message's format string receives the issue date, formatted by DateTimeFormats.
        // The locale comes from the locale manager, not the system default.
        Object[] objArr = {DateTimeFormats.formatDate(getContext(), this.issueDate)};
        String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(locale, format, *args)");
        appCompatTextView2.setText(format);
        ((AppCompatEditText) findCachedView(ViewIds.editTextValueReceiptNumber)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean z = false;
                // 6 is the IME "done" action
                if (i != 6) {
                    // Other editor actions return false, so the default handling still applies to
                    // them.
                    return false;
                }
                // Unlike the menu and reset paths, this call is not guarded by
                // AppUtils.isClickAllowed. Returning true consumes the done action.
                ReceiptNumberFragment.this.searchReceipt();
                z = true;
                return z;
            }
        });
        AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(ViewIds.editTextValueReceiptNumber);
        // A single-line field offers the keyboard action key instead of inserting a newline, which
        // lets the done action above reach searchReceipt.
        appCompatEditText.setSingleLine();
    }

    /**
     * Same guarded back navigation as onFinish.
     */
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
        return new int[]{R.drawable.side_control_back, 0, 0, R.drawable.side_control_submit};
    }

    /**
     * Validates the field and either shows a fill-in dialog or starts the fetch; the outcome
     * arrives asynchronously through receiptObserver.
     */
    private final void searchReceipt() {
        Object findCachedView = findCachedView(ViewIds.editTextValueReceiptNumber);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView, "editTextValueReceiptNumber");
        // When StringUtils2 finds no text, the user is asked to fill the number in and no fetch
        // starts.
        if (!StringUtils2.isNotEmpty(String.valueOf(((AppCompatEditText) findCachedView).getText()))) {
            AlertDialog alertDialog = this.messageDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // ReceiptNumberDialogInit adds the OK button. The same non-cancelable setup as the
            // no-receipts dialog follows.
            this.messageDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), getString(R.string.dialog_message_fill_receipt_number), getString(R.string.title_info), ReceiptNumberDialogInit.INSTANCE).show();
            AlertDialog alertDialog2 = this.messageDialog;
            if (alertDialog2 != null) {
                alertDialog2.setCancelable(false);
            }
            AlertDialog alertDialog3 = this.messageDialog;
            if (alertDialog3 != null) {
                alertDialog3.setCanceledOnTouchOutside(false);
            }
        } else {
            try {
                CViewModelNewReceipt cViewModelNewReceipt = this.viewModel;
                DateTime dateTime = this.issueDate;
                // This exception is not a NumberFormatException, so the catch below does not stop
                // it.
                if (dateTime == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("issueDate");
                    throw null;
                }
                Object findCachedView2 = findCachedView(ViewIds.editTextValueReceiptNumber);
                Intrinsics.checkExpressionValueIsNotNull(findCachedView2, "editTextValueReceiptNumber");
                // Text that is not a whole number within long range, for example "12a", throws
                // NumberFormatException. The catch below then prints the trace, and no fetch runs
                // and no dialog appears. The fragment is the lifecycle owner, so updates stop once
                // it is destroyed.
                cViewModelNewReceipt.fetchReceipt(dateTime, null, Long.valueOf(Long.parseLong(String.valueOf(((AppCompatEditText) findCachedView2).getText())))).observe(this, this.receiptObserver);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
