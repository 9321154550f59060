/*
 * Dialog content for filtering services by a search text and a VAT rate, backed by an optional
 * CViewModelServices that holds the criteria and loads services. The constructor inflates the
 * layout, fills the VAT spinner from the view model's rates, restores saved criteria into the
 * controls and wires the listeners. A text change or user spinner choice calls markEdited, which
 * shows both buttons and records EDITED; submit stores new criteria and cancel stores the
 * defaults, and each reloads services, records its state, hides buttons and dismisses the dialog.
 * The search watcher is attached only by addSearchWatcher, and suppressEdit keeps spinner
 * selections set by code from counting as edits.
 */
package sk.dravolin.vrp.ui.customview.closurefilter;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.VatRateAdapter;
import sk.dravolin.vrp.dialog.base.DialogContent;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.fragment.service.actual.CViewModelServices;
import sk.dravolin.vrp.util.KeyboardHelper;

public final class ServiceFilterView extends RelativeLayout implements DialogContent {
    /**
     * Null until setDialog runs; dismissal is skipped while it is null.
     */
    private Dialog dialog;
    private final PageOrientation orientation;
    /**
     * Kept in a field so removeSearchWatcher can detach the same instance that addSearchWatcher
     * attached.
     */
    private TextWatcher searchWatcher;
    /**
     * True while a spinner selection made by code is pending. It starts true to cover the callback
     * for the selection restored in the constructor.
     */
    private boolean suppressEdit;
    /**
     * Id-to-view cache filled by findCachedView; created on first use.
     */
    private HashMap viewCache;
    /**
     * May be null; each use is guarded, and without it nothing is stored, loaded or restored.
     */
    private final CViewModelServices viewModel;
    /**
     * Null when no adapter was built in the constructor; submit then leaves the VAT null.
     */
    private VatRateAdapter vatAdapter;

    static {
        new ServiceFilterViewMarker(null);
    }

    public static final class ServiceFilterViewMarker {
        private ServiceFilterViewMarker() {
        }

        public ServiceFilterViewMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Default-argument bridge: bit 16 defaults the attribute set, bit 32 the style
    public ServiceFilterView(Context context, CViewModelServices cViewModelServices, LocaleManager localeManager, PageOrientation pageOrientation, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, cViewModelServices, localeManager, pageOrientation, (i2 & 16) != 0 ? null : attributeSet, (i2 & 32) != 0 ? 0 : i);
    }

    /**
     * Context must be non-null, checked after the superclass constructor; localeManager is only
     * handed to the VAT adapter.
     */
    public ServiceFilterView(Context context, CViewModelServices cViewModelServices, LocaleManager localeManager, PageOrientation pageOrientation, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.viewModel = cViewModelServices;
        this.orientation = pageOrientation;
        this.suppressEdit = true;
        this.searchWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Every change counts, so text changes made by code while the watcher is attached
                // also reveal the buttons.
                markEdited();
            }
        };
        // Inflated into this view, so findCachedView lookups resolve inside this layout; it must
        // come before every lookup.
        LayoutInflater.from(context).inflate(R.layout.filter_services, this, true);
        CViewModelServices cViewModelServices2 = this.viewModel;
        if (cViewModelServices2 != null) {
            // An adapter is built only when there is a view model and its VAT list is non-null;
            // otherwise the spinner gets no adapter.
            List<CVatWithIdDto> vatRates = cViewModelServices2.getVatRates();
            if (vatRates != null) {
                Intrinsics.checkExpressionValueIsNotNull(vatRates, "it");
                VatRateAdapter vatRateAdapter = new VatRateAdapter(context, R.layout.item_filter_vat_spinner, vatRates, localeManager);
                this.vatAdapter = vatRateAdapter;
                vatRateAdapter.setDropDownViewResource(R.layout.dropdown_filter_vat_spinner);
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
                Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner, "spinnerVatRate");
                appCompatSpinner.setAdapter(this.vatAdapter);
            }
        }
        ((AppCompatButton) findCachedView(ViewIds.buttonFilterCancel)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                clearFilter();
            }
        });
        ((AppCompatButton) findCachedView(ViewIds.buttonFilterSubmit)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                submitFilter();
            }
        });
        ((RelativeLayout) findCachedView(ViewIds.relativeLayoutVatRate)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate)).performClick();
            }
        });
        // Tapping the dummy top view closes the dialog without changing the criteria.
        findCachedView(ViewIds.viewDummyTop).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                hideKeyboardAndDismiss();
            }
        });
        EditText searchText = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
        CServiceFilterCriteria initialCriteria;
        String serviceNameEanOrCode;
        if (this.viewModel != null && (initialCriteria = this.viewModel.getFilterCriteria()) != null) {
            serviceNameEanOrCode = initialCriteria.getServiceNameEanOrCode();
        } else {
            serviceNameEanOrCode = null;
        }
        // Shows the saved search text, or nothing when there is no view model or criteria; the
        // watcher is not attached yet, so this does not call markEdited.
        searchText.setText(serviceNameEanOrCode);
        AppCompatSpinner appCompatSpinner2 = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
        VatRateAdapter vatRateAdapter2 = this.vatAdapter;
        int position;
        if (vatRateAdapter2 != null) {
            CVatWithIdDto selectedVat = null;
            if (this.viewModel != null) {
                CServiceFilterCriteria vatCriteria = this.viewModel.getFilterCriteria();
                if (vatCriteria != null) {
                    selectedVat = vatCriteria.getVat();
                }
            }
            // The saved VAT's adapter position selects the spinner row; with no adapter row 0 is
            // used.
            position = vatRateAdapter2.getPosition(selectedVat);
        } else {
            position = 0;
        }
        appCompatSpinner2.setSelection(position);
        if (cViewModelServices != null) {
            // Input filters from the view model limit what can be typed into the search field.
            EditText editText = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
            Intrinsics.checkExpressionValueIsNotNull(editText, "editTextSearch");
            editText.setFilters(cViewModelServices.getNameInputFilters());
        }
        // Submit starts invisible (4) until something is edited.
        Button button = (AppCompatButton) findCachedView(ViewIds.buttonFilterSubmit);
        Intrinsics.checkExpressionValueIsNotNull(button, "buttonFilterSubmit");
        button.setVisibility(4);
        Button button2 = (AppCompatButton) findCachedView(ViewIds.buttonFilterCancel);
        Intrinsics.checkExpressionValueIsNotNull(button2, "buttonFilterCancel");
        // Cancel shows (0) unless saved criteria exist and are the defaults, so with no view model
        // or no criteria it is visible.
        int cancelVisibility = 0;
        if (this.viewModel != null) {
            CServiceFilterCriteria currentCriteria = this.viewModel.getFilterCriteria();
            if (currentCriteria != null && currentCriteria.isDefault()) {
                cancelVisibility = 4;
            }
        }
        button2.setVisibility(cancelVisibility);
        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 6 is the IME "done" action
                if (actionId != 6) {
                    // Any other action is left to the default handling.
                    return false;
                }
                submitFilter();
                return true;
            }
        });
        AppCompatSpinner appCompatSpinner3 = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
        Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner3, "spinnerVatRate");
        appCompatSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made programmatically do not count as user edits
                if (!suppressEdit) {
                    markEdited();
                }
                // Cleared after every callback, so at most the one selection following a change
                // made by code is skipped.
                suppressEdit = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                suppressEdit = false;
            }
        });
    }

    /**
     * Resets the controls and, with a view model, stores default criteria, reloads services,
     * records CANCELED and hides both buttons, then dismisses.
     */
    private final void clearFilter() {
        EditText editText = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
        Intrinsics.checkExpressionValueIsNotNull(editText, "editTextSearch");
        Editable text = editText.getText();
        if (text != null) {
            text.clear();
        }
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
        Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner, "spinnerVatRate");
        if (appCompatSpinner.getSelectedItemPosition() != 0) {
            // Set only when the row actually changes, because setting the same row fires no
            // callback and the flag would then swallow the user's next choice.
            this.suppressEdit = true;
            ((AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate)).setSelection(0, false);
        }
        // If the watcher is attached, clearing the text above may already have gone through
        // markEdited; the CANCELED state and hidden buttons set here override it.
        CViewModelServices cViewModelServices = this.viewModel;
        if (cViewModelServices != null) {
            cViewModelServices.setFilterCriteria(CServiceFilterCriteria.getDefault());
            cViewModelServices.loadServices(Boolean.FALSE);
            cViewModelServices.setState(FilterStatus.CANCELED);
            Button button = (AppCompatButton) findCachedView(ViewIds.buttonFilterSubmit);
            Intrinsics.checkExpressionValueIsNotNull(button, "buttonFilterSubmit");
            button.setVisibility(4);
            Button button2 = (AppCompatButton) findCachedView(ViewIds.buttonFilterCancel);
            Intrinsics.checkExpressionValueIsNotNull(button2, "buttonFilterCancel");
            button2.setVisibility(4);
        }
        hideKeyboardAndDismiss();
    }

    /**
     * Builds fresh criteria from the current controls rather than editing the stored ones; with a
     * view model it stores them, reloads services, records SUBMITTED and updates the buttons, then
     * dismisses.
     */
    private final void submitFilter() {
        CServiceFilterCriteria cServiceFilterCriteria = new CServiceFilterCriteria();
        EditText editText = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
        Intrinsics.checkExpressionValueIsNotNull(editText, "editTextSearch");
        // An empty field is stored as null rather than as empty text.
        cServiceFilterCriteria.setServiceNameEanOrCode(String.valueOf(editText.getText()).length() == 0 ? null : String.valueOf(((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).getText()));
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
        Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner, "spinnerVatRate");
        CVatWithIdDto vat = null;
        // Position 0 means no VAT rate was chosen
        if (appCompatSpinner.getSelectedItemPosition() != 0) {
            ArrayAdapter arrayAdapter = this.vatAdapter;
            if (arrayAdapter != null) {
                AppCompatSpinner appCompatSpinner2 = (AppCompatSpinner) findCachedView(ViewIds.spinnerVatRate);
                Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner2, "spinnerVatRate");
                // A spinner without an adapter reports no valid row, so this branch is entered but
                // the VAT stays null.
                vat = (CVatWithIdDto) arrayAdapter.getItem(appCompatSpinner2.getSelectedItemPosition());
            }
        }
        cServiceFilterCriteria.setVat(vat);
        CViewModelServices cViewModelServices = this.viewModel;
        if (cViewModelServices != null) {
            cViewModelServices.setFilterCriteria(cServiceFilterCriteria);
            cViewModelServices.loadServices(Boolean.FALSE);
            cViewModelServices.setState(FilterStatus.SUBMITTED);
            Button button = (AppCompatButton) findCachedView(ViewIds.buttonFilterSubmit);
            Intrinsics.checkExpressionValueIsNotNull(button, "buttonFilterSubmit");
            button.setVisibility(4);
            Button button2 = (AppCompatButton) findCachedView(ViewIds.buttonFilterCancel);
            Intrinsics.checkExpressionValueIsNotNull(button2, "buttonFilterCancel");
            // Cancel stays visible only if the criteria just stored are not the defaults; the
            // not-null check throws if the view model returns null criteria.
            CServiceFilterCriteria filterCriteria = cViewModelServices.getFilterCriteria();
            Intrinsics.checkExpressionValueIsNotNull(filterCriteria, "it.filterCriteria");
            button2.setVisibility(filterCriteria.isDefault() ? 4 : 0);
        }
        hideKeyboardAndDismiss();
    }

    /**
     * Hides the keyboard for the search field, then dismisses the dialog if setDialog was called;
     * otherwise only the keyboard is hidden.
     */
    private final void hideKeyboardAndDismiss() {
        KeyboardHelper.hideKeyboard(getContext(), (AppCompatEditText) findCachedView(ViewIds.editTextSearch));
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    /**
     * Looks up a view by id once and keeps it in a lazily created map, so repeated calls skip the
     * view-tree search.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A missing view is stored as null, which reads as a miss, so it is searched again on the
        // next call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Shows both buttons and, with a view model, records EDITED, which addSearchWatcher reads back
     * in landscape.
     */
    public void markEdited() {
        Button button = (AppCompatButton) findCachedView(ViewIds.buttonFilterSubmit);
        Intrinsics.checkExpressionValueIsNotNull(button, "buttonFilterSubmit");
        button.setVisibility(0);
        Button button2 = (AppCompatButton) findCachedView(ViewIds.buttonFilterCancel);
        Intrinsics.checkExpressionValueIsNotNull(button2, "buttonFilterCancel");
        button2.setVisibility(0);
        CViewModelServices cViewModelServices = this.viewModel;
        if (cViewModelServices != null) {
            cViewModelServices.setState(FilterStatus.EDITED);
        }
    }

    /**
     * Detaches the single watcher instance that addSearchWatcher attaches; with no watcher
     * attached it has no effect.
     */
    public final void removeSearchWatcher() {
        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).removeTextChangedListener(this.searchWatcher);
    }

    /**
     * Attaches the watcher so later typing counts as an edit. The constructor leaves submit
     * hidden, so in landscape a stored EDITED state shows both buttons again; in portrait it does
     * not.
     */
    public final void addSearchWatcher() {
        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).addTextChangedListener(this.searchWatcher);
        CViewModelServices cViewModelServices = this.viewModel;
        if (cViewModelServices != null && this.orientation == PageOrientation.LANDSCAPE) {
            LiveData<FilterStatus> filterStatus = cViewModelServices.getStateData();
            Intrinsics.checkExpressionValueIsNotNull(filterStatus, "viewModel.filterStatus");
            if (((FilterStatus) filterStatus.getValue()) == FilterStatus.EDITED) {
                markEdited();
            }
        }
    }

    /**
     * The view itself is the dialog content.
     */
    @Override
    public View getContent() {
        return this;
    }

    /**
     * Acts only in portrait: when the window becomes hidden (non-zero) the keyboard is hidden, and
     * when it becomes visible (0) the keyboard is shown 200 ms later.
     */
    @Override
    protected void onWindowVisibilityChanged(int i) {
        if (this.orientation == PageOrientation.PORTRAIT) {
            if (i != 0) {
                KeyboardHelper.hideKeyboard(getContext(), (AppCompatEditText) findCachedView(ViewIds.editTextSearch));
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        KeyboardHelper.showKeyboard(getContext(), ServiceFilterView.this);
                    }
                }, 200L);
            }
        }
    }

    /**
     * Keeps the dialog that the buttons, the dummy top view and the done action close; null is
     * rejected by the parameter check.
     */
    @Override
    public void setDialog(Dialog dialog2) {
        Intrinsics.checkParameterIsNotNull(dialog2, "dialog");
        this.dialog = dialog2;
    }

    /**
     * In full screen the dummy top view is gone (8), removing the tap area that dismisses the
     * dialog; otherwise it is visible (0).
     */
    public void setFullScreen(boolean z) {
        View findCachedView = findCachedView(ViewIds.viewDummyTop);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView, "viewDummyTop");
        findCachedView.setVisibility(z ? 8 : 0);
    }
}
