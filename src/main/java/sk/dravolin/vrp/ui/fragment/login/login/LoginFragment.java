package sk.dravolin.vrp.ui.fragment.login.login;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import org.jetbrains.anko.AndroidDialogsKt;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.ui.fragment.settings.password.PasswordChangeFragment;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * Log in with the user name and password (the "Login" tab of the login screen).
 */
public final class LoginFragment extends BasePermissionFragment {

    private CViewModelLogin viewModel;

    private AlertDialog progressDialog;

    private HashMap viewCache;

    // status 0: logged in, 1: request in progress, 2: request failed
    private final Observer<StatusResource> loginObserver = new Observer<StatusResource>() {
        @Override
        public void onChanged(StatusResource resource) {
            Integer status = resource != null ? resource.status : null;
            if (status == null) {
                return;
            }
            if (status == StatusResource.LOADING) {
                showProgressDialog();
            } else if (status == StatusResource.SUCCESS) {
                dismissProgressDialog();
                if (viewModel.isLoggedIn()) {
                    CActivityDashboard.Companion.start(getContext());
                } else {
                    // first login: the password must be changed (and a PIN set) before the dashboard opens
                    ActivityNavigator navigator = getActivityCallback();
                    if (navigator != null) {
                        navigator.showFragment(PasswordChangeFragment.Companion.newInstance(true), "CFragmentPasswordChangeSettings", null, false, false);
                    }
                }
            } else if (status == StatusResource.ERROR) {
                dismissProgressDialog();
                getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    private void signIn() {
        AppCompatEditText editTextLogin = (AppCompatEditText) findCachedView(ViewIds.editTextLogin);
        AppCompatEditText editTextPassword = (AppCompatEditText) findCachedView(ViewIds.editTextPassword);
        KeyboardHelper.hideKeyboard(getContext(), editTextPassword);
        viewModel.login(String.valueOf(editTextLogin.getText()), String.valueOf(editTextPassword.getText()))
                .observe(this, loginObserver);
    }

    private void togglePasswordVisibility() {
        AppCompatEditText editTextPassword = (AppCompatEditText) findCachedView(ViewIds.editTextPassword);
        if (editTextPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editTextPassword.setSelection(editTextPassword.length());
    }

    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(), getString(R.string.dialog_message_progress_login), null, null);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelLogin.class);
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatImageButton) findCachedView(ViewIds.imageButtonShowPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                togglePasswordVisibility();
            }
        });
        ((LinearLayout) findCachedView(ViewIds.linearLayoutSignIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (AppUtils.isClickAllowed()) {
                    signIn();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
        KeyboardHelper.hideKeyboard(getContext(), findCachedView(ViewIds.editTextPassword));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHomeButtonPressed() {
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
