/*
 * Runs the password change form. It fills a read-only login from the view model's user and
 * validates the visible fields. It checks that the new password and its repeat match, then sends
 * login, current password, new password and, on first login only, a PIN through the view model and
 * reacts to the returned status stream. A first-login flag from the arguments switches between a
 * locked first-login layout with a PIN field and the plain settings layout. Child views are
 * fetched through an id-keyed cache that is emptied when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.settings.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.ArrayList;
import java.util.HashMap;

import sk.pelrira.crp.client.responses.dto.CUserLoginDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.binding.AbstractPasswordChangeBinding;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.CLoginBottomNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;

public final class PasswordChangeFragment extends NavigationFragment {

    public static final class Companion {

        private Companion() { }

        /**
         * Public constructor that ignores its marker argument and delegates to the private one, so
         * the shared static instance can be created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The flag is stored under "key.first_login", the same key onCreate reads back, so it
         * survives fragment recreation through the arguments bundle.
         */
        public final PasswordChangeFragment newInstance(boolean firstLogin) {
            PasswordChangeFragment fragment = new PasswordChangeFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("key.first_login", firstLogin);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Read once in onCreate and defaults to false when no arguments are set. It decides the layout
     * variant, whether a PIN is sent, and where the success dialog leads.
     */
    private boolean firstLogin;

    /**
     * Held so a previous success dialog can be dismissed before a new one is shown.
     */
    private AlertDialog infoDialog;

    /**
     * Holds only the most recently created progress dialog, because showProgress(false) dismisses
     * just this reference.
     */
    private AlertDialog progressDialog;

    /**
     * Built on the binding in onCreateView; submitPasswordChange uses it before reading any field.
     */
    private Validator validator;

    private CViewModelPasswordChangeSettings viewModel;

    private AbstractPasswordChangeBinding binding;

    /**
     * Maps view ids to looked-up child views so repeated findCachedView calls avoid searching the
     * hierarchy.
     */
    private HashMap viewCache;

    private void showProgress(boolean show) {
        // A new non-cancelable dialog is built on every show call. The user cannot dismiss it
        // while the request runs; it closes only on a status change or in onPause.
        if (show) {
            String progressMessage = getString(R.string.dialog_message_progress_password_change);
            progressDialog =
                AndroidDialogsKt.indeterminateProgressDialog(getActivity(), progressMessage, null, null);
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Only IME_ACTION_NEXT submits the form and is reported as consumed. Every other action
     * returns false, so the system's default handling still applies.
     */
    private boolean handleImeAction(int actionId) {
        boolean result = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                submitPasswordChange();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // A null item falls through to the superclass rather than throwing.
        Integer itemId = item != null ? item.getItemId() : null;
        if (itemId != null && itemId == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                submitPasswordChange();
            }
            // The event counts as handled even when AppUtils.isClickAllowed refuses the click, so
            // the superclass never sees the submit item.
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle args = getArguments();
        if (args != null) {
            firstLogin = args.getBoolean("key.first_login", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model comes from the provider scoped to this fragment, so it is reused across
        // recreations of the view while the fragment lives.
        ViewModelProvider provider = ViewModelProviders.of(this, getViewModelFactory());
        ViewModel providedViewModel = provider.get(CViewModelPasswordChangeSettings.class);
        viewModel = ((CViewModelPasswordChangeSettings) providedViewModel);
        ViewDataBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_password_change_settings, container, false);
        this.binding = (AbstractPasswordChangeBinding) binding;
        // Form validation mode is enabled right after creation; validate() is later called only
        // with the currently visible fields.
        validator = new Validator(this.binding);
        if (validator != null) {
            validator.enableFormValidationMode();
        }
        binding = this.binding;
        return binding.getRoot();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_settings_detail, menu);
        }
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        // This navigation callback submits the form, gated by the same click check as the menu
        // item.
        if (AppUtils.isClickAllowed()) {
            submitPasswordChange();
        }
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
    public int[] getNavigationResources() {
        // Four navigation slots: discard and submit icons at the ends, with the zero entries in
        // the two middle slots.
        int[] ids = new int[] {R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit};
        return ids;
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
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them makes the next view's
        // lookups find fresh views instead of stale ones.
        clearViewCache();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The progress dialog and the keyboard are closed so neither outlives the visible screen.
        showProgress(false);
        KeyboardHelper.hideKeyboard(getContext(),
                (AppCompatEditText) findCachedView(ViewIds.editTextActualPassword));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageOrientation orientation = getOrientationManager().getOrientation(getContext());
        // The toolbar gets the cancel icon and title in portrait, and always on first login. Only
        // first login also locks the activity's navigation.
        if (orientation == PageOrientation.PORTRAIT || firstLogin) {
            if (firstLogin) {
                ActivityNavigator navigator = getActivityCallback();
                if (navigator != null) {
                    navigator.setLockedMode(true);
                }
            }
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.setHomeIcon(R.drawable.menu_cancel);
            }
            ActivityNavigator navigator2 = getActivityCallback();
            if (navigator2 != null) {
                navigator2.setTitle(R.string.title_password_change);
            }
        }
        // On first login, the activity-level bottom navigator, language and applications views are
        // hidden, and the PIN field is shown with its own header text.
        if (firstLogin) {
            Activity activity = requireActivity();
            LinearLayout loginBottomNavigator =
                    (CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator);
            loginBottomNavigator.setVisibility(View.GONE);
            Activity activity4 = requireActivity();
            TextView textViewLanguage =
                    (TextView) activity4.findViewById(ViewIds.textViewLanguage);
            textViewLanguage.setVisibility(View.GONE);
            Activity activity5 = requireActivity();
            TextView textViewApplications =
                    (TextView) activity5.findViewById(ViewIds.textViewApplications);
            textViewApplications.setVisibility(View.GONE);
            View textViewInfoHeader = findCachedView(ViewIds.textViewInfoHeader);
            ((TextView) textViewInfoHeader).setText(getString(R.string.info_header_password_change));
            View textInputLayoutPin = findCachedView(ViewIds.textInputLayoutPin);
            textInputLayoutPin.setVisibility(View.VISIBLE);
            View editTextPin = findCachedView(ViewIds.editTextPin);
            editTextPin.setVisibility(View.VISIBLE);
            // The PIN is the last field in this layout, so its keyboard action submits the form.
            View editTextPin2 = findCachedView(ViewIds.editTextPin);
            ((TextView) editTextPin2)
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                            return handleImeAction(actionId);
                        }
                    });
        } else {
            View textViewInfoHeader = findCachedView(ViewIds.textViewInfoHeader);
            textViewInfoHeader.setVisibility(View.GONE);
            View textInputLayoutPin = findCachedView(ViewIds.textInputLayoutPin);
            textInputLayoutPin.setVisibility(View.GONE);
            View editTextPin = findCachedView(ViewIds.editTextPin);
            editTextPin.setVisibility(View.GONE);
            // Besides being hidden, the PIN layout and its children are removed from accessibility
            // so screen readers skip them.
            ViewCompat.setImportantForAccessibility(
                (TextInputLayout) findCachedView(ViewIds.textInputLayoutPin),
                    ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            // Without a PIN, the repeated-password field is the last field and carries the submit
            // keyboard action.
            View editTextPassword = findCachedView(ViewIds.editTextNewPasswordRepeated);
            TextView textView = (TextView) editTextPassword;
            textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    return handleImeAction(actionId);
                }
            });
        }
        View textViewInfoMessage = findCachedView(ViewIds.textViewInfoMessage);
        ((TextView) textViewInfoMessage).setText(getString(R.string.info_message_password_change));
        View editTextLogin = findCachedView(ViewIds.editTextLogin);
        TextView textView = (TextView) editTextLogin;
        CViewModelPasswordChangeSettings viewModelPasswordChangeSettings = viewModel;
        String text = null;
        // When the view model has no user, the login field is set to null text and stays empty.
        CUserLoginDto user = viewModelPasswordChangeSettings.getUser();
        if (user != null) {
            text = user.getLogin();
        }
        textView.setText(text);
        View editTextLogin1 = findCachedView(ViewIds.editTextLogin);
        // The login is displayed but not editable, so the value submitted is always the one filled
        // in here.
        editTextLogin1.setEnabled(false);
    }

    private void showPasswordChangedDialog() {
        String message = getString(R.string.dialog_message_password_changed);
        // Any earlier success dialog is dismissed first so two never stack.
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        String successTitle = getString(R.string.title_info);
        infoDialog =
                (AlertDialog) AndroidDialogsKt.alert(getActivity(), message, successTitle, new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                    @Override
                    public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
                        receiver.positiveButton(android.R.string.ok, new Function1<DialogInterface, Unit>() {
                            @Override
                            public Unit invoke(DialogInterface it) {
                                // Pressing OK clears all four input fields and their focus, so no
                                // password or PIN text stays on screen.
                                View editTextActualPassword =
                                        findCachedView(ViewIds.editTextActualPassword);
                                Editable actualPasswordText = ((AppCompatEditText) editTextActualPassword).getText();
                                if (actualPasswordText != null) {
                                    actualPasswordText.clear();
                                }
                                View editTextNewPassword =
                                        findCachedView(ViewIds.editTextNewPassword);
                                Editable newPasswordText = ((AppCompatEditText) editTextNewPassword).getText();
                                if (newPasswordText != null) {
                                    newPasswordText.clear();
                                }
                                View editTextNewPasswordRepeated =
                                        findCachedView(ViewIds.editTextNewPasswordRepeated);
                                Editable repeatedPasswordText = ((AppCompatEditText) editTextNewPasswordRepeated).getText();
                                if (repeatedPasswordText != null) {
                                    repeatedPasswordText.clear();
                                }
                                View editTextPin =
                                        findCachedView(ViewIds.editTextPin);
                                Editable pinText = ((AppCompatEditText) editTextPin).getText();
                                if (pinText != null) {
                                    pinText.clear();
                                }
                                findCachedView(ViewIds.editTextActualPassword).clearFocus();
                                findCachedView(ViewIds.editTextNewPassword).clearFocus();
                                findCachedView(ViewIds.editTextNewPasswordRepeated).clearFocus();
                                findCachedView(ViewIds.editTextPin).clearFocus();
                                // First login continues to the dashboard. Otherwise, portrait goes
                                // back, while other orientations keep the form shown, now empty.
                                if (firstLogin) {
                                    CActivityDashboard.Companion.start(getContext());
                                } else if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
                                    ActivityNavigator navigator = getActivityCallback();
                                    if (navigator != null) {
                                        navigator.goBack();
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                }).show();
        // Back presses and outside touches are blocked, so OK is the only way out and the
        // navigation above always runs.
        if (infoDialog != null) {
            infoDialog.setCancelable(false);
        }
        if (infoDialog != null) {
            infoDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Only visible fields are returned, so the hidden PIN is not validated outside first login.
     * The order is login, current password, new password, repeat, then PIN.
     */
    private ArrayList<View> getVisibleFields() {
        ArrayList<View> list = new ArrayList<>();
        View editTextLogin = findCachedView(ViewIds.editTextLogin);
        if (editTextLogin.getVisibility() == View.VISIBLE) {
            list.add(findCachedView(ViewIds.editTextLogin));
        }
        View editTextActualPassword = findCachedView(ViewIds.editTextActualPassword);
        if (editTextActualPassword.getVisibility() == View.VISIBLE) {
            list.add(findCachedView(ViewIds.editTextActualPassword));
        }
        View editTextNewPassword = findCachedView(ViewIds.editTextNewPassword);
        if (editTextNewPassword.getVisibility() == View.VISIBLE) {
            list.add(findCachedView(ViewIds.editTextNewPassword));
        }
        View editTextNewPasswordRepeated = findCachedView(ViewIds.editTextNewPasswordRepeated);
        if (editTextNewPasswordRepeated.getVisibility() == View.VISIBLE) {
            list.add(findCachedView(ViewIds.editTextNewPasswordRepeated));
        }
        View editTextPin = findCachedView(ViewIds.editTextPin);
        if (editTextPin.getVisibility() == View.VISIBLE) {
            list.add(findCachedView(ViewIds.editTextPin));
        }
        return list;
    }

    private void submitPasswordChange() {
        // Nothing happens unless every visible field passes its rules; the password match is
        // checked only after that.
        boolean passed = validator.validate(getVisibleFields());
        if (passed) {
            View editTextNewPassword = findCachedView(ViewIds.editTextNewPassword);
            String newPassword = String.valueOf(((AppCompatEditText) editTextNewPassword).getText());
            String securedRepeatedPass =
                String.valueOf(
                    ((AppCompatEditText)findCachedView(ViewIds.editTextNewPasswordRepeated))
                        .getText());
            // Example: new "abc1" and repeat "abc2" fail equals, so an error is set on the repeat
            // layout and no request is sent.
            if (!newPassword.equals(securedRepeatedPass)) {
                View textInputLayoutNewPasswordRepeated =
                    findCachedView(ViewIds.textInputLayoutNewPasswordRepeated);
                ((TextInputLayout) textInputLayoutNewPasswordRepeated)
                    .setError(getString(R.string.text_passwords_not_equal));
            } else {
                KeyboardHelper.hideKeyboard(getContext(), (AppCompatEditText)findCachedView(ViewIds.editTextActualPassword));
                CViewModelPasswordChangeSettings viewModel = this.viewModel;
                View editTextLogin = findCachedView(ViewIds.editTextLogin);
                String securedUserLogin =
                    String.valueOf(((AppCompatEditText) editTextLogin).getText());
                View editTextActualPassword = findCachedView(ViewIds.editTextActualPassword);
                String securedActualPass =
                    String.valueOf(
                        ((AppCompatEditText) editTextActualPassword).getText());
                View editTextNewPassword2 = findCachedView(ViewIds.editTextNewPassword);
                String securedNewPass =
                        String.valueOf(
                                ((AppCompatEditText) editTextNewPassword2).getText());
                // The PIN is read only on first login. In other cases null is passed, matching the
                // hidden field.
                String pin = firstLogin ?
                        String.valueOf(
                                ((AppCompatEditText)findCachedView(ViewIds.editTextPin))
                                        .getText()) : null;
                LiveData<StatusResource> result =
                        viewModel.changePassword(securedUserLogin, securedActualPass, securedNewPass, pin);
                // Each successful submit attaches the observer, with the fragment as lifecycle
                // owner, to the LiveData returned for that call.
                result.observe(this, viewModelObserver);
            }
        }
    }

    // True when at least one of the password fields holds input
    @Override
    public final boolean isValid() {
        // The fields are checked in order: current password, new password, repeat, then PIN. Each
        // later field is read only when all earlier ones are empty. Example: only the PIN typed
        // gives true; all four empty gives false.
        boolean valid = false;
        View editTextActualPassword = findCachedView(ViewIds.editTextActualPassword);
        CharSequence text = ((AppCompatEditText) editTextActualPassword).getText();
        boolean empty = false;
        boolean actualEmpty = text == null || text.length() == 0;
        if (actualEmpty) {
            View editTextNewPassword = findCachedView(ViewIds.editTextNewPassword);
            text = ((AppCompatEditText) editTextNewPassword).getText();
            boolean newEmpty = text == null || text.length() == 0;
            if (newEmpty) {
                View editTextNewPasswordRepeated = findCachedView(ViewIds.editTextNewPasswordRepeated);
                text = ((AppCompatEditText) editTextNewPasswordRepeated).getText();
                boolean repeatedEmpty = text == null || text.length() == 0;
                if (repeatedEmpty) {
                    View editTextPin = findCachedView(ViewIds.editTextPin);
                    text = ((AppCompatEditText)editTextPin).getText();
                    boolean pinEmpty = text == null || text.length() == 0;
                    if (pinEmpty) {
                        empty = true;
                    }
                }
            }
        }
        if (!empty) {
            valid = true;
        }
        return valid;
    }

    // Status 1 = loading, 0 = success, 2 = error
    private Observer<StatusResource> viewModelObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource resource) {
            // A null resource or null status is ignored; any status other than the three handled
            // leaves the screen unchanged.
            Integer cStatus = resource != null ? resource.status : null;
            if (cStatus != null) {
                if (cStatus == 1) {
                    showProgress(true);
                    // Returns early so the loading state never reaches the success or error
                    // branches.
                    return;
                }
                if (cStatus == 0) {
                    showProgress(false);
                    showPasswordChangedDialog();
                } else if (cStatus == 2) {
                    showProgress(false);
                    // The error handler receives the response body and HTTP code from the same
                    // resource that reported the failure.
                    getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
                }
            }
        }
    };

    /**
     * Lazily creates the cache. On a miss it searches under the fragment's root view and stores
     * the result. Returns null when the fragment has no view yet or any more, and nothing is
     * cached then.
     */
    public View findCachedView(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            } else {
                view = root.findViewById(viewId);
                // A null lookup result is stored too, but because get then returns null, the next
                // call searches again.
                this.viewCache.put(Integer.valueOf(viewId), view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
