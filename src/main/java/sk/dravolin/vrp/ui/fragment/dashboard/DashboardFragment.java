/*
 * Dashboard screen of a cash register app: it shows the company name, unit address and receipt
 * limit, and enables the action buttons and menu entries allowed by the user's roles. onCreateView
 * fetches the shared CViewModelDashBoard. Each onResume posts observeViewModel, which subscribes
 * to the view model's status streams. When the dashboard status reaches value 0, the data panel,
 * the message dialog and the buttons are filled in, and updateButtons then calls updateLimitText.
 * The receipt-type bottom sheet and startReceiptAction share the receiptTypes list, so a tapped
 * position maps back to the label that was built for it.
 */
package sk.dravolin.vrp.ui.fragment.dashboard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationOutputDto;
import sk.pelrira.crp.client.responses.dto.CMerchantUnitDto;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.dialog.bottomsheet.BottomSheetAdapter;
import sk.dravolin.vrp.dialog.bottomsheet.BottomSheetFragment;
import sk.dravolin.vrp.dialog.recycler.RecyclerDialogFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.ui.fragment.info.InfoFragment;
import sk.dravolin.vrp.ui.fragment.location.LocationFragment;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util2.AddressFormatterKt;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityChit;
import sk.dravolin.vrp.ui.activity.CActivityClosures;
import sk.dravolin.vrp.ui.activity.CActivityMessages;
import sk.dravolin.vrp.ui.activity.CActivityNewCashReceipt;
import sk.dravolin.vrp.ui.activity.CActivityNewReceipt;
import sk.dravolin.vrp.ui.activity.CActivityReceiptsHistory;
import sk.dravolin.vrp.ui.activity.CActivityRefundOrCorrection;
import sk.dravolin.vrp.ui.activity.CActivityServices;
import sk.dravolin.vrp.ui.activity.CActivityServicesHistory;
import sk.dravolin.vrp.ui.activity.CActivitySettings;

/**
 * Needs onCreateView to run before any method that reads viewModel or handler, because those
 * fields are unset until then and reading them through the checked paths throws.
 */
public final class DashboardFragment extends BasePermissionFragment {

    /**
     * Shared factory; DashboardFragment.FACTORY.create() returns a new fragment with no arguments.
     */
    public static final DashboardFragmentFactory FACTORY = new DashboardFragmentFactory(null);

    /**
     * Last message dialog shown, kept so openMessage and onPause can dismiss it and
     * showMessagesDialog can skip opening a second one while it is visible.
     */
    private RecyclerDialogFragment messageDialog;

    /**
     * Last receipt-type bottom sheet shown, kept so onPause can dismiss it.
     */
    private BottomSheetFragment receiptTypeDialog;

    /**
     * Set in onCreateView; null before that.
     */
    private CViewModelDashBoard viewModel;

    /**
     * Created in onCreateView; observeViewModel uses it to delay the LiveData subscriptions.
     */
    private Handler handler;

    /**
     * Labels offered in the receipt-type sheet, rebuilt on each showReceiptTypeDialog call.
     * startReceiptAction reads it by the tapped position, so it must not change while the sheet is
     * open. The capacity of 8 matches the eight labels that can be added.
     */
    private final ArrayList<String> receiptTypes = new ArrayList<>(8);

    /**
     * Drives the main panel from the dashboard status. A null resource or any status other than 0,
     * 1 or 2 leaves the views untouched.
     */
    private Observer<StatusResource> validObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource statusResource) {
            Integer status;
            if (statusResource != null) {
                status = statusResource.status;
            } else {
                status = null;
            }
            // Status 1: the progress bar is VISIBLE (0) and the company panel is INVISIBLE (4), so
            // the panel keeps its space in the layout.
            if (status != null && status.intValue() == 1) {
                ProgressBar progressBar = (ProgressBar) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressIndicator");
                progressBar.setVisibility(0);
                LinearLayout linearLayout = (LinearLayout) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.linearLayoutCompanyData);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "linearLayoutCompanyData");
                linearLayout.setVisibility(4);
            } else if (status != null && status.intValue() == 0) {
                ProgressBar progressBar2 = (ProgressBar) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressBar2, "progressIndicator");
                progressBar2.setVisibility(8);
                LinearLayout linearLayout2 = (LinearLayout) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.linearLayoutCompanyData);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "linearLayoutCompanyData");
                linearLayout2.setVisibility(0);
                DashboardFragment.this.showMessagesDialog();
                DashboardFragment.this.updateButtons();
            } else if (status != null && status.intValue() == 2) {
                ProgressBar progressBar3 = (ProgressBar) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressBar3, "progressIndicator");
                progressBar3.setVisibility(8);
                LinearLayout linearLayout3 = (LinearLayout) DashboardFragment.this.getCachedView(sk.dravolin.vrp.ViewIds.linearLayoutCompanyData);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "linearLayoutCompanyData");
                linearLayout3.setVisibility(0);
                DashboardFragment.this.getApiErrorHandler().showError(DashboardFragment.this.getContext(), statusResource.errorResponse, statusResource.httpCode);
            }
        }
    };

    /**
     * Shared by every secondary status stream; it only reacts to status 2, by showing the error.
     * All other values, and null, are ignored.
     */
    private Observer<StatusResource> resultObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource statusResource) {
            Integer status;
            if (statusResource != null) {
                status = statusResource.status;
            } else {
                status = null;
            }
            if (status == null || status.intValue() != 2) {
                return;
            }
            DashboardFragment.this.getApiErrorHandler().showError(DashboardFragment.this.getContext(), statusResource.errorResponse, statusResource.httpCode);
        }
    };

    /** the system parameters loaded: the server's limit of wrong PINs is kept for the next PIN log in */
    private final Observer<StatusResource> settingsObserver = status -> getViewModel().keepMaxPinAttempts(getContext());

    /** Views looked up by id, kept until the view is destroyed. */
    private HashMap viewCache;

    /**
     * Its only job is to create fragments. The public constructor takes an unused marker argument
     * and delegates to the private one.
     */
    public static final class DashboardFragmentFactory {
        private DashboardFragmentFactory() {
        }

        public DashboardFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final DashboardFragment create() {
            return new DashboardFragment();
        }
    }

    /**
     * Checked accessor: it throws if onCreateView has not yet set the view model. The observer
     * runnable uses it.
     */
    private CViewModelDashBoard getViewModel() {
        CViewModelDashBoard cViewModelDashBoard = this.viewModel;
        if (cViewModelDashBoard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return cViewModelDashBoard;
    }

    /**
     * Opens the message at list position i. The click guard drops rapid repeated taps, and the
     * dialog is dismissed before the message screen starts.
     */
    private final void openMessage(int i) {
        if (AppUtils.isClickAllowed()) {
            RecyclerDialogFragment recyclerDialogFragment = this.messageDialog;
            if (recyclerDialogFragment != null) {
                recyclerDialogFragment.dismiss();
            }
            CActivityMessages.Companion companion = CActivityMessages.Companion;
            Context context = getContext();
            CViewModelDashBoard cViewModelDashBoard = this.viewModel;
            if (cViewModelDashBoard != null) {
                List<CMessageDto> messages = cViewModelDashBoard.getMessages();
                Long messageId = null;
                if (messages != null) {
                    // Position i indexes the same list the adapter was built from in
                    // showMessagesDialog. A null entry leads to a null id being passed.
                    CMessageDto cMessageDto = messages.get(i);
                    if (cMessageDto != null) {
                        messageId = cMessageDto.getId();
                    }
                }
                // The id may be null, for instance when the message list is null. A null id is the
                // same argument openMessages passes.
                companion.start(context, messageId);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Starts the message screen with no message id, the same call openMessage makes when it has no
     * id.
     */
    private final void openMessages() {
        CActivityMessages.Companion.start(getContext(), null);
    }

    /**
     * Pops the unread-messages dialog when all of these hold: the user has both ROLE_02_44 and
     * ROLE_02_45, messages are loaded, the view model's shouldShowMessagesDialog returns true, and
     * no dialog is already visible.
     */
    private final void showMessagesDialog() {
        if (getRoleChecker().hasRole("ROLE_02_44") && getRoleChecker().hasRole("ROLE_02_45")) {
            CViewModelDashBoard cViewModelDashBoard = this.viewModel;
            if (cViewModelDashBoard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (cViewModelDashBoard.getMessages() != null) {
                CViewModelDashBoard cViewModelDashBoard2 = this.viewModel;
                if (cViewModelDashBoard2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The view model decides whether the dialog should appear again; this method only
                // adds the role, visibility and null checks.
                if (cViewModelDashBoard2.shouldShowMessagesDialog()) {
                    RecyclerDialogFragment recyclerDialogFragment = this.messageDialog;
                    // A dialog that was created but is no longer visible counts as absent, so a
                    // new one replaces it.
                    if (recyclerDialogFragment == null || !recyclerDialogFragment.isVisible()) {
                        CViewModelDashBoard cViewModelDashBoard3 = this.viewModel;
                        if (cViewModelDashBoard3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        List<CMessageDto> messages = cViewModelDashBoard3.getMessages();
                        // Tapping a row opens that single message; the unnamed view argument is
                        // not used.
                        Function2<View, Integer, Unit> messageClickListener = new Function2<View, Integer, Unit>() {
                            @Override
                            public Unit invoke(View view, Integer position) {
                                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
                                DashboardFragment.this.openMessage(position.intValue());
                                return Unit.INSTANCE;
                            }
                        };
                        MessageListAdapter messageListAdapter = new MessageListAdapter(messages, messageClickListener);
                        CViewModelDashBoard cViewModelDashBoard4 = this.viewModel;
                        if (cViewModelDashBoard4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Context context = getContext();
                        Language language = getLocaleManager().getSelectedLanguage(getContext());
                        Intrinsics.checkExpressionValueIsNotNull(language, "localeManager.getLanguage(context)");
                        // The dialog title comes from the view model, built for the code of the
                        // language selected in the locale manager.
                        String title = cViewModelDashBoard4.getMessagesDialogTitle(context, language.getCode());
                        String readLabel = getString(R.string.dialog_button_read);
                        Function0<Unit> readAction = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                DashboardFragment.this.openMessages();
                                return Unit.INSTANCE;
                            }
                        };
                        String ignoreLabel = getString(R.string.dialog_button_ignore);
                        // The read button opens the full message list. The ignore button gets a
                        // null action, so it only closes the dialog.
                        RecyclerDialogFragment messagesDialog = new RecyclerDialogFragment(messageListAdapter, title, readLabel, readAction, ignoreLabel, null);
                        this.messageDialog = messagesDialog;
                        if (messagesDialog != null) {
                            FragmentActivity requireActivity = requireActivity();
                            Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                            messagesDialog.show(requireActivity.getSupportFragmentManager(), "CDialogFragmentRecyclerView");
                        }
                    }
                }
            }
        }
        // Runs whether or not the dialog was shown, so onPrepareOptionsMenu redraws the messages
        // icon from the messages just loaded.
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Fills the limit line only when the cash register, its limit date and its limit number are
     * all present; otherwise the text view is left as it was. The text is always drawn in red.
     */
    private final void updateLimitText() {
        CViewModelDashBoard cViewModelDashBoard = this.viewModel;
        if (cViewModelDashBoard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (cViewModelDashBoard.getCashRegister() != null) {
            CViewModelDashBoard cViewModelDashBoard2 = this.viewModel;
            if (cViewModelDashBoard2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            CCashRegisterDashboardDtoV2 cashRegister = cViewModelDashBoard2.getCashRegister();
            if (cashRegister == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(cashRegister, "viewModel.cashRegister!!");
            // The current time is read once and compared in epoch milliseconds with the limit
            // date.
            if (cashRegister.getLimitDate() != null) {
                CViewModelDashBoard cViewModelDashBoard3 = this.viewModel;
                if (cViewModelDashBoard3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                CCashRegisterDashboardDtoV2 cashRegister2 = cViewModelDashBoard3.getCashRegister();
                if (cashRegister2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(cashRegister2, "viewModel.cashRegister!!");
                DateTime limitDate = cashRegister2.getLimitDate();
                long time = new Date().getTime();
                CViewModelDashBoard cViewModelDashBoard4 = this.viewModel;
                if (cViewModelDashBoard4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                CCashRegisterDashboardDtoV2 cashRegister3 = cViewModelDashBoard4.getCashRegister();
                if (cashRegister3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(cashRegister3, "viewModel.cashRegister!!");
                if (cashRegister3.getLimitNumber() != null) {
                    String string = getString(R.string.text_dashboard_limit);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.text_dashboard_limit)");
                    Intrinsics.checkExpressionValueIsNotNull(limitDate, "limitDate");
                    // A limit date already in the past switches to the past-limit text and
                    // disables the new-receipt button. Because updateButtons calls this method
                    // last, this overrides the role-based enabling done just before.
                    if (limitDate.getMillis() < time) {
                        string = getString(R.string.text_dashboard_limit_past);
                        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.text_dashboard_limit_past)");
                        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptAdd), false);
                    }
                    CViewModelDashBoard cViewModelDashBoard5 = this.viewModel;
                    if (cViewModelDashBoard5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    CCashRegisterDashboardDtoV2 cashRegister4 = cViewModelDashBoard5.getCashRegister();
                    if (cashRegister4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(cashRegister4, "viewModel.cashRegister!!");
                    Long limitNumber = cashRegister4.getLimitNumber();
                    if (limitNumber == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Example: limitNumber 500 and a limit date formatted for the activity's
                    // locale turn "{limit}" into "500" and "{date}" into that formatted date. Both
                    // replacements are case sensitive, as the false flag means.
                    String valueOf = String.valueOf(limitNumber.longValue());
                    FragmentActivity requireActivity = requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                    String formatDate = DateTimeFormats.formatDate(requireActivity, limitDate);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) getCachedView(sk.dravolin.vrp.ViewIds.textViewLimit);
                    Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "textViewLimit");
                    // -65536 is 0xFFFF0000, an opaque red colour int.
                    appCompatTextView.setText(StringsKt.replace(StringsKt.replace(string, "{limit}", valueOf, false), "{date}", formatDate, false));
                    ((AppCompatTextView) getCachedView(sk.dravolin.vrp.ViewIds.textViewLimit)).setTextColor(-65536);
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) getCachedView(sk.dravolin.vrp.ViewIds.textViewLimit);
                    Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "textViewLimit");
                    // The view is made VISIBLE (0) only on this path, so without a limit it keeps
                    // its layout visibility.
                    appCompatTextView2.setVisibility(0);
                }
            }
        }
    }

    /**
     * Run when the dashboard status reaches 0. The settings button is always enabled. Each other
     * button is enabled only for its role, and no button is disabled here: one disabled in
     * onViewCreated stays disabled when the role is missing.
     */
    private final void updateButtons() {
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonSettings), true);
        if (getRoleChecker().hasRole("ROLE_02_08")) {
            AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesList), true);
        }
        if (getRoleChecker().hasRole("ROLE_02_04")) {
            AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptsList), true);
        }
        if (getRoleChecker().hasRole("ROLE_02_09")) {
            AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonClosures), true);
        }
        // The new-receipt button opens the receipt-type sheet, so it is enabled when any role that
        // adds an entry there is present, ROLE_02_05 through ROLE_02_19. With none of them the
        // sheet would be empty.
        if (getRoleChecker().hasRole("ROLE_02_05") || getRoleChecker().hasRole("ROLE_02_21") || getRoleChecker().hasRole("ROLE_02_11") || getRoleChecker().hasRole("ROLE_02_12") || getRoleChecker().hasRole("ROLE_02_13") || getRoleChecker().hasRole("ROLE_02_18") || getRoleChecker().hasRole("ROLE_02_19")) {
            AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptAdd), true);
        }
        if (getRoleChecker().hasRole("ROLE_02_16")) {
            AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesHistory), true);
        }
        // The company name and address are read from the view model. The address is null, which
        // clears the text, when no cash register is loaded.
        AppCompatTextView appCompatTextView = (AppCompatTextView) getCachedView(sk.dravolin.vrp.ViewIds.textViewCompanyName);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "textViewCompanyName");
        CViewModelDashBoard cViewModelDashBoard = this.viewModel;
        if (cViewModelDashBoard != null) {
            appCompatTextView.setText(cViewModelDashBoard.getCompanyName());
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) getCachedView(sk.dravolin.vrp.ViewIds.textViewCompanyAddress);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "textViewCompanyAddress");
            CViewModelDashBoard cViewModelDashBoard2 = this.viewModel;
            if (cViewModelDashBoard2 != null) {
                CCashRegisterDashboardDtoV2 cashRegister = cViewModelDashBoard2.getCashRegister();
                String str = null;
                // The address is formatted with the locale manager's locale for the current
                // context.
                if (cashRegister != null) {
                    Context context = getContext();
                    Locale receiptLocale = getLocaleManager().getLocale(requireContext());
                    Intrinsics.checkExpressionValueIsNotNull(receiptLocale, "localeManager.getReceiptLocale(requireContext())");
                    str = AddressFormatterKt.formatUnitAddress(cashRegister, context, receiptLocale);
                }
                appCompatTextView2.setText(str);
                // Must follow the button enabling above so that a past limit can disable the
                // new-receipt button again.
                updateLimitText();
                // Rebuilds the options menu so the location and messages items reflect the freshly
                // loaded cash register and messages.
                requireActivity().invalidateOptionsMenu();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Builds the receipt-type labels from the user's roles in a fixed order, then shows them in a
     * bottom sheet. With no matching role no sheet is shown.
     */
    private final void showReceiptTypeDialog() {
        // Cleared first so that repeated taps do not append duplicate labels.
        this.receiptTypes.clear();
        if (getRoleChecker().hasRole("ROLE_02_05")) {
            this.receiptTypes.add(getString(R.string.enum_receipt_type_valid));
            this.receiptTypes.add(getString(R.string.enum_receipt_type_refund));
            this.receiptTypes.add(getString(R.string.enum_receipt_type_correction));
        }
        if (getRoleChecker().hasRole("ROLE_02_18")) {
            this.receiptTypes.add(getString(R.string.enum_receipt_type_invalid));
        }
        if (getRoleChecker().hasRole("ROLE_02_11")) {
            this.receiptTypes.add(getString(R.string.enum_receipt_type_deposit));
        }
        if (getRoleChecker().hasRole("ROLE_02_12")) {
            this.receiptTypes.add(getString(R.string.enum_receipt_type_withdraw));
        }
        if (getRoleChecker().hasRole("ROLE_02_13")) {
            this.receiptTypes.add(getString(R.string.enum_receipt_type_invoice));
        }
        if (getRoleChecker().hasRole("ROLE_02_21")) {
            this.receiptTypes.add(getString(R.string.text_new_receipt_chit));
        }
        // The size check stops an empty sheet from appearing. updateButtons only enables the
        // button for these roles.
        if (this.receiptTypes.size() > 0) {
            Function1<Integer, Unit> receiptTypeListener = new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    DashboardFragment.this.startReceiptAction(position.intValue());
                    return Unit.INSTANCE;
                }
            };
            // The sheet takes the current orientation from the orientation manager. Its adapter
            // holds the receiptTypes list itself, so the positions it reports index that list.
            this.receiptTypeDialog = new BottomSheetFragment(getOrientationManager().getOrientation(getContext()), new BottomSheetAdapter(this.receiptTypes, receiptTypeListener));
            BottomSheetFragment bottomSheetFragment = this.receiptTypeDialog;
            if (bottomSheetFragment != null) {
                FragmentActivity requireActivity = requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                bottomSheetFragment.show(requireActivity.getSupportFragmentManager(), "CDialogFragmentBottomSheetRecyclerView");
            }
        }
    }

    /** Position is the index in the receipt type list built by showReceiptTypeDialog. */
    private final void startReceiptAction(int i) {
        // Maps a tapped position back to an action by comparing the shown label with each known
        // label string. The order of this array fixes the case numbers below.
        int[] labels = {R.string.enum_receipt_type_valid, R.string.enum_receipt_type_refund, R.string.enum_receipt_type_correction, R.string.enum_receipt_type_invalid, R.string.enum_receipt_type_deposit, R.string.enum_receipt_type_withdraw, R.string.enum_receipt_type_invoice, R.string.text_new_receipt_chit};
        int kind = 0;
        // Linear search: kind ends at the index of the first matching label, or at 8 when none
        // matches. Example: with only ROLE_02_18 and ROLE_02_21 the list is [invalid, chit].
        // Position 1 gives the chit label, which sits at index 7, so the chit screen opens.
        while (kind < labels.length && !getString(labels[kind]).equals(this.receiptTypes.get(i))) {
            kind++;
        }
        // Cases 1 and 2 share the refund-or-correction screen, and cases 4, 5 and 6 share the
        // cash-receipt screen; each passes a different ReceiptItemKind.
        switch (kind) {
            case 0:
                CActivityNewReceipt.Companion.start(getContext(), ReceiptItemKind.VALID);
                return;
            case 1:
                CActivityRefundOrCorrection.Companion.start(getContext(), ReceiptItemKind.REFUND);
                return;
            case 2:
                CActivityRefundOrCorrection.Companion.start(getContext(), ReceiptItemKind.CORRECTION);
                return;
            case 3:
                CActivityNewReceipt.Companion.start(getContext(), ReceiptItemKind.INVALID);
                return;
            case 4:
                CActivityNewCashReceipt.Companion.start(getContext(), ReceiptItemKind.DEPOSIT);
                return;
            case 5:
                CActivityNewCashReceipt.Companion.start(getContext(), ReceiptItemKind.WITHDRAW);
                return;
            case 6:
                CActivityNewCashReceipt.Companion.start(getContext(), ReceiptItemKind.INVOICE);
                return;
            case 7:
                CActivityChit.Companion.start(getContext());
                return;
            // Reached when the label matched none of the known strings (kind 8); nothing is
            // started.
            default:
                return;
        }
    }

    /**
     * Looks views up by id and caches them in a map created on first use. Returns null when the
     * fragment has no view.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null is treated as a miss, so an id not found before is searched again on the
        // next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // With no view, nothing is cached and null is returned. Callers that check the result with
        // Intrinsics then throw.
        View view2 = getView();
        if (view2 != null) {
            view = view2.findViewById(i);
            // The found view, or null if the id is absent from the layout, is stored under the id.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so that views from a destroyed layout are not returned once
        // the layout is rebuilt.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // With a null inflater the menu stays as the superclass left it.
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.menu_dashboard, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The home icon is set to the logout drawable, which matches onHomeButtonPressed logging
        // the user out.
        ActivityNavigator activityCallback = getActivityCallback();
        if (activityCallback != null) {
            activityCallback.setHomeIcon(R.drawable.menu_logout);
        }
        // Must be set before onResume, because observeViewModel throws if the handler is still
        // null.
        this.handler = new Handler();
        // The view model comes from the fragment's own ViewModelProviders scope with the injected
        // factory, so it survives view recreation for this fragment.
        ViewModel viewModel2 = ViewModelProviders.of((Fragment) this, getViewModelFactory()).get(CViewModelDashBoard.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel2, "ViewModelProviders.of(th…delDashBoard::class.java)");
        this.viewModel = (CViewModelDashBoard) viewModel2;
        // The layout is not attached here; the container is only used for layout parameters.
        return layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views once the view hierarchy is gone.
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        ActivityNavigator activityCallback;
        // Each branch compares the item id, or null for a null item, with one menu action. The
        // three handled actions return true even when the click guard blocks them.
        if (Intrinsics.areEqual(menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null, Integer.valueOf(R.id.action_info))) {
            if (AppUtils.isClickAllowed() && (activityCallback = getActivityCallback()) != null) {
                activityCallback.showFragment(InfoFragment.FACTORY.create(), "CFragmentInfo", null, true, true);
            }
            return true;
        } else if (Intrinsics.areEqual(menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null, Integer.valueOf(R.id.action_messages))) {
            if (AppUtils.isClickAllowed()) {
                openMessages();
            }
            return true;
        } else if (!Intrinsics.areEqual(menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null, Integer.valueOf(R.id.action_location))) {
            // Any other item, including a null one, goes to the superclass.
            return super.onOptionsItemSelected(menuItem);
        } else {
            if (AppUtils.isClickAllowed()) {
                ActivityNavigator activityCallback2 = getActivityCallback();
                if (activityCallback2 != null) {
                    LocationFragment.Companion locationFactory = LocationFragment.Companion;
                    CViewModelDashBoard cViewModelDashBoard = this.viewModel;
                    if (cViewModelDashBoard != null) {
                        // The location screen may receive null when no cash register or unit is
                        // loaded.
                        CCashRegisterLocationOutputDto locationAddress = null;
                        CCashRegisterDashboardDtoV2 cashRegister = cViewModelDashBoard.getCashRegister();
                        if (cashRegister != null) {
                            CMerchantUnitDto unit = cashRegister.getUnit();
                            if (unit != null) {
                                locationAddress = unit.getLocationAddress();
                            }
                        }
                        activityCallback2.showFragment(locationFactory.create(locationAddress), "CFragmentLocation", null, true, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        // The progress bar is hidden (GONE) and the company panel made INVISIBLE, so the panel
        // stays blank until the next status 0 shows it again. Open dialogs are dismissed.
        super.onPause();
        ProgressBar progressBar = (ProgressBar) getCachedView(sk.dravolin.vrp.ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressIndicator");
        progressBar.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout) getCachedView(sk.dravolin.vrp.ViewIds.linearLayoutCompanyData);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "linearLayoutCompanyData");
        linearLayout.setVisibility(4);
        BottomSheetFragment bottomSheetFragment = this.receiptTypeDialog;
        if (bottomSheetFragment != null) {
            bottomSheetFragment.dismiss();
        }
        RecyclerDialogFragment recyclerDialogFragment = this.messageDialog;
        if (recyclerDialogFragment != null) {
            recyclerDialogFragment.dismiss();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        int i;
        // Either lookup yields null when the menu is null or lacks the item; that item is then
        // skipped.
        MenuItem menuItem = menu != null ? menu.findItem(R.id.action_location) : null;
        MenuItem menuItem2 = menu != null ? menu.findItem(R.id.action_messages) : null;
        if (menuItem != null) {
            boolean z = false;
            // The location item is shown only with role ROLE_02_46_M and a unit whose itinerant
            // trade is PORTABLE_REGISTER. A missing cash register or unit hides it.
            if (getRoleChecker().hasRole("ROLE_02_46_M")) {
                CViewModelDashBoard cViewModelDashBoard = this.viewModel;
                if (cViewModelDashBoard != null) {
                    CCashRegisterDashboardDtoV2 cashRegister = cViewModelDashBoard.getCashRegister();
                    CMerchantUnitDto unit;
                    EItinerantTradeType itinerantTrade;
                    if (cashRegister != null && (unit = cashRegister.getUnit()) != null) {
                        itinerantTrade = unit.getItinerantTrade();
                    } else {
                        itinerantTrade = null;
                    }
                    if (itinerantTrade == EItinerantTradeType.PORTABLE_REGISTER) {
                        z = true;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            menuItem.setVisible(z);
        }
        if (menuItem2 != null) {
            // The messages item is visible only with ROLE_02_44, but its icon below is set whether
            // or not it is visible.
            menuItem2.setVisible(getRoleChecker().hasRole("ROLE_02_44"));
        }
        if (menuItem2 != null) {
            CViewModelDashBoard cViewModelDashBoard2 = this.viewModel;
            if (cViewModelDashBoard2 != null) {
                // The icon is "on" when at least one message is loaded and "off" when the list is
                // null or empty.
                if (cViewModelDashBoard2.getMessages() != null) {
                    CViewModelDashBoard cViewModelDashBoard3 = this.viewModel;
                    if (cViewModelDashBoard3 != null) {
                        List<CMessageDto> messages = cViewModelDashBoard3.getMessages();
                        if (messages == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (messages.size() > 0) {
                            i = R.drawable.menu_msg_on;
                        } else {
                            i = R.drawable.menu_msg_off;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    i = R.drawable.menu_msg_off;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            menuItem2.setIcon(i);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Subscribes this fragment's lifecycle to the view model's status streams 100 ms after the
     * call. The dashboard stream goes to validObserver and every other stream to resultObserver.
     * It throws if called before onCreateView created the handler.
     */
    public final void observeViewModel() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // The subscriptions run after a delay of 100 ms on the handler's thread, not at once.
            handler2.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LiveData<StatusResource> dashboardStatus = DashboardFragment.this.getViewModel().getDashboardStatus();
                    DashboardFragment dashboardFragment = DashboardFragment.this;
                    // LiveData tied to the fragment's lifecycle delivers only while the fragment
                    // is started, and stops observing when it is destroyed.
                    dashboardStatus.observe(dashboardFragment, dashboardFragment.validObserver);
                    LiveData<StatusResource> messagesStatus = DashboardFragment.this.getViewModel().getMessagesStatus();
                    DashboardFragment dashboardFragment2 = DashboardFragment.this;
                    messagesStatus.observe(dashboardFragment2, dashboardFragment2.resultObserver);
                    LiveData<StatusResource> settingsStatus = DashboardFragment.this.getViewModel().getSettingsStatus();
                    DashboardFragment dashboardFragment3 = DashboardFragment.this;
                    // The settings stream has two observers: resultObserver reports status 2, and
                    // settingsObserver acts on every change.
                    settingsStatus.observe(dashboardFragment3, dashboardFragment3.resultObserver);
                    settingsStatus.observe(dashboardFragment3, dashboardFragment3.settingsObserver);
                    LiveData<StatusResource> servicesStatus = DashboardFragment.this.getViewModel().getServicesStatus();
                    DashboardFragment dashboardFragment4 = DashboardFragment.this;
                    servicesStatus.observe(dashboardFragment4, dashboardFragment4.resultObserver);
                    LiveData<StatusResource> closuresStatus = DashboardFragment.this.getViewModel().getClosuresStatus();
                    DashboardFragment dashboardFragment5 = DashboardFragment.this;
                    closuresStatus.observe(dashboardFragment5, dashboardFragment5.resultObserver);
                    LiveData<StatusResource> itemsStatus = DashboardFragment.this.getViewModel().getItemsStatus();
                    DashboardFragment dashboardFragment6 = DashboardFragment.this;
                    itemsStatus.observe(dashboardFragment6, dashboardFragment6.resultObserver);
                    // The receipts stream is only observed for users with ROLE_02_05.
                    if (DashboardFragment.this.getRoleChecker().hasRole("ROLE_02_05")) {
                        LiveData<StatusResource> receiptsStatus = DashboardFragment.this.getViewModel().getReceiptsStatus();
                        DashboardFragment dashboardFragment7 = DashboardFragment.this;
                        receiptsStatus.observe(dashboardFragment7, dashboardFragment7.resultObserver);
                    }
                }
            }, 100);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls observeViewModel on each resume; the subscriptions are posted with a delay rather
        // than made at once.
        observeViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // All six buttons start disabled. updateButtons enables them by role only after the
        // dashboard status reaches 0.
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptAdd), false);
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptsList), false);
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonClosures), false);
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesList), false);
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesHistory), false);
        AppUtils.setButtonEnabled((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonSettings), false);
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each button handler goes through AppUtils.isClickAllowed, which gates the action
                // and drops rapid repeated taps.
                if (AppUtils.isClickAllowed()) {
                    DashboardFragment.this.showReceiptTypeDialog();
                }
            }
        });
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonClosures)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AppUtils.isClickAllowed()) {
                    CActivityClosures.Companion companion = CActivityClosures.Companion;
                    Context context = DashboardFragment.this.getContext();
                    companion.start(context);
                }
            }
        });
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonSettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AppUtils.isClickAllowed()) {
                    CActivitySettings.Companion companion = CActivitySettings.Companion;
                    Context context = DashboardFragment.this.getContext();
                    companion.start(context);
                }
            }
        });
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AppUtils.isClickAllowed()) {
                    CActivityServices.Companion companion = CActivityServices.Companion;
                    Context context = DashboardFragment.this.getContext();
                    companion.start(context);
                }
            }
        });
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonServicesHistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AppUtils.isClickAllowed()) {
                    CActivityServicesHistory.Companion companion = CActivityServicesHistory.Companion;
                    Context context = DashboardFragment.this.getContext();
                    // The services history screen is opened with a null argument.
                    companion.start(context, null);
                }
            }
        });
        ((AppCompatImageButton) getCachedView(sk.dravolin.vrp.ViewIds.imageButtonReceiptsList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AppUtils.isClickAllowed()) {
                    CActivityReceiptsHistory.Companion companion = CActivityReceiptsHistory.Companion;
                    Context context = DashboardFragment.this.getContext();
                    companion.start(context);
                }
            }
        });
    }

    @Override
    public void onHomeButtonPressed() {
        // The home button, shown with the logout icon, logs out through the hosting navigator,
        // also behind the click guard.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator activityCallback = getActivityCallback();
            if (activityCallback != null) {
                activityCallback.logout();
            }
        }
    }
}
