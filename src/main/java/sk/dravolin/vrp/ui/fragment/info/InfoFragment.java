package sk.dravolin.vrp.ui.fragment.info;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.COrganizationDetailDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.fragment.dashboard.CViewModelDashBoard;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util2.AddressFormatterKt;
import sk.dravolin.vrp.viewmodel.Resource;

/**
 * Information about the application, the company, the cash register and its cash balance (dashboard menu "info").
 */
public final class InfoFragment extends BasePermissionFragment {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public InfoFragment create() {
            return new InfoFragment();
        }
    }

    private CViewModelDashBoard viewModel;

    private HashMap viewCache;

    // status 0: balance loaded, 1: request in progress, 2: request failed
    private final Observer<Resource<String>> balanceObserver = new Observer<Resource<String>>() {
        @Override
        public void onChanged(Resource<String> resource) {
            if (resource == null) {
                return;
            }
            View progressBarBalance = findCachedView(ViewIds.progressBarBalance);
            TextView textViewBalanceValue = (TextView) findCachedView(ViewIds.textViewBalanceValue);
            if (resource.status == 1) {
                progressBarBalance.setVisibility(View.VISIBLE);
                textViewBalanceValue.setVisibility(View.GONE);
            } else if (resource.status == 0) {
                progressBarBalance.setVisibility(View.GONE);
                textViewBalanceValue.setVisibility(View.VISIBLE);
                textViewBalanceValue.setText(resource.data);
            } else if (resource.status == 2) {
                progressBarBalance.setVisibility(View.GONE);
                textViewBalanceValue.setVisibility(View.VISIBLE);
                textViewBalanceValue.setText(null);
                getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    private void setText(int id, String text) {
        ((TextView) findCachedView(id)).setText(text);
    }

    /** Shows a labelled value, or hides its row when there is no value. */
    private void setRow(int rowId, int valueId, String value) {
        findCachedView(rowId).setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        setText(valueId, value);
    }

    private void bindInfo() {
        setText(ViewIds.textViewApplicationName, getString(R.string.app_name));
        try {
            setText(ViewIds.textViewVersion, requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            setText(ViewIds.textViewVersion, null);
        }

        CCashRegisterDashboardDtoV2 cashRegister = viewModel.getCashRegister();
        COrganizationDetailDTO organization = cashRegister != null ? cashRegister.getOrganization() : null;
        if (organization != null) {
            setText(ViewIds.textViewOrganizationName, organization.getName());
            setText(ViewIds.textViewOrganizationAddress,
                    organization.getAddress() != null ? AddressFormatterKt.formatAddress(organization.getAddress()) : null);
            setRow(ViewIds.linearLayoutIco, ViewIds.textViewIcoValue, organization.getIco());
            setRow(ViewIds.linearLayoutDic, ViewIds.textViewDicValue, organization.getDic());
            setRow(ViewIds.linearLayoutIcDph, ViewIds.textViewIcDphValue, organization.getIcDph());
        }
        setRow(ViewIds.linearLayoutUnitCashRegisterCode, ViewIds.textViewUnitCashRegisterCodeValue,
                cashRegister != null ? cashRegister.getDkp() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.setHomeIcon(R.drawable.menu_back);
        }
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelDashBoard.class);
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindInfo();
        viewModel.getBalance().observe(this, balanceObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.setTitle(R.string.title_info);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.setTitle("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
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
