package sk.dravolin.vrp.ui.fragment.settings.print;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.HashMap;

import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.print.pos.PrinterModel;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * Printing: the paper format of the cash register's documents (saved in its profile on the server)
 * and the Bluetooth POS printer of this device (saved locally).
 */
public final class PrintSettingsFragment extends NavigationFragment {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public PrintSettingsFragment newInstance() {
            return new PrintSettingsFragment();
        }
    }

    private CViewModelPrinterSettings viewModel;

    private AlertDialog progressDialog;

    private AlertDialog infoDialog;

    private HashMap viewCache;

    // the profile was saved: load the dashboard with its new version
    private final Observer<StatusResource> submitObserver = new Observer<StatusResource>() {
        @Override
        public void onChanged(StatusResource resource) {
            if (resource == null) {
                return;
            }
            if (resource.status == StatusResource.LOADING) {
                showProgress(true);
            } else if (resource.status == StatusResource.SUCCESS) {
                viewModel.getPrimaryState().observe(PrintSettingsFragment.this, resultObserver);
            } else if (resource.status == StatusResource.ERROR) {
                showProgress(false);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    private final Observer<StatusResource> resultObserver = new Observer<StatusResource>() {
        @Override
        public void onChanged(StatusResource resource) {
            if (resource == null) {
                return;
            }
            if (resource.status == StatusResource.SUCCESS) {
                showProgress(false);
                showSettingsChangedDialog();
            } else if (resource.status == StatusResource.ERROR) {
                showProgress(false);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    private EPrintFormat getCheckedFormat() {
        int checked = ((RadioGroup) findCachedView(ViewIds.radioGroupPrinterFormats)).getCheckedRadioButtonId();
        if (checked == ViewIds.radioButtonA5) {
            return EPrintFormat.A5;
        } else if (checked == ViewIds.radioButtonA6) {
            return EPrintFormat.A6;
        }
        return EPrintFormat.A4;
    }

    private EPrintFormat getSavedFormat() {
        CCashRegisterDashboardDtoV2 dashboard = viewModel.getDashboard();
        return dashboard != null && dashboard.getPrintFormat() != null ? dashboard.getPrintFormat() : EPrintFormat.A4;
    }

    private boolean isPosPrinterChecked() {
        return ((SwitchCompat) findCachedView(ViewIds.switchPosPrinter)).isChecked();
    }

    private String getSelectedPrinterCode() {
        return ((PrinterModel) ((Spinner) findCachedView(ViewIds.spinnerPosPrinterType)).getSelectedItem()).getCode();
    }

    private void bindSettings() {
        EPrintFormat format = getSavedFormat();
        ((RadioGroup) findCachedView(ViewIds.radioGroupPrinterFormats)).check(
                format == EPrintFormat.A5 ? ViewIds.radioButtonA5 : format == EPrintFormat.A6 ? ViewIds.radioButtonA6 : ViewIds.radioButtonA4);

        Spinner spinner = (Spinner) findCachedView(ViewIds.spinnerPosPrinterType);
        spinner.setAdapter(new CAdapterSpinnerPosPrinterType(getContext(), R.layout.spinner_selected_item_settings,
                R.layout.spinner_dropdown_item_settings, PrinterModel.values()));
        spinner.setSelection(viewModel.getSelectedFormatIndex());

        SwitchCompat switchPosPrinter = (SwitchCompat) findCachedView(ViewIds.switchPosPrinter);
        switchPosPrinter.setChecked(viewModel.getPrinterName() != null);
        spinner.setVisibility(switchPosPrinter.isChecked() ? View.VISIBLE : View.GONE);
        switchPosPrinter.setOnCheckedChangeListener((button, checked) -> spinner.setVisibility(checked ? View.VISIBLE : View.GONE));
    }

    private void saveSettings() {
        viewModel.storePrinterSetting(isPosPrinterChecked(), getSelectedPrinterCode());
        CCashRegisterDashboardDtoV2 dashboard = viewModel.getDashboard();
        if (dashboard != null && getCheckedFormat() != getSavedFormat()) {
            dashboard.setPrintFormat(getCheckedFormat());
            viewModel.getSecondaryState().observe(this, submitObserver);
        } else {
            showSettingsChangedDialog();
        }
    }

    private void showProgress(boolean show) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (show) {
            progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(), getString(R.string.dialog_message_processing), null, null);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void showSettingsChangedDialog() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        infoDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_info)
                .setMessage(R.string.dialog_message_print_settings_changed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
                        ActivityNavigator navigator = getActivityCallback();
                        if (navigator != null) {
                            navigator.goBack();
                        }
                    }
                })
                .show();
        infoDialog.setCanceledOnTouchOutside(false);
    }

    /** Something differs from the saved settings. */
    @Override
    public boolean isValid() {
        if (getView() == null) {
            return false;
        }
        if (getCheckedFormat() != getSavedFormat()) {
            return true;
        }
        String savedPrinter = viewModel.getPrinterName();
        if (isPosPrinterChecked() != (savedPrinter != null)) {
            return true;
        }
        return isPosPrinterChecked() && !getSelectedPrinterCode().equalsIgnoreCase(savedPrinter);
    }

    @Override
    public int[] getNavigationResources() {
        return new int[]{R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit};
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }
    }

    @Override
    public void onReset() {
        if (AppUtils.isClickAllowed()) {
            saveSettings();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_settings_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                saveSettings();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelPrinterSettings.class);
        return inflater.inflate(R.layout.fragment_print_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.setHomeIcon(R.drawable.menu_cancel);
                navigator.setTitle(R.string.label_settings_print);
            }
        }
        bindSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        showProgress(false);
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
