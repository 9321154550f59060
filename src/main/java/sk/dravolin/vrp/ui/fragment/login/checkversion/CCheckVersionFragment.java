/*
 * Checks the API version each time the screen resumes, or when the user taps retry, and switches
 * the layout to match the check's StatusResource: a progress spinner, a connection error with a
 * retry action, or the version result. On an OK version status it reveals the activity's login
 * controls and selects a login tab from stored touch-id and PIN preferences. Any other version
 * status shows an update warning whose action opens the app store. Fragment views are found
 * through a lazily built cache that is cleared when the view is destroyed. onCreateView must
 * assign viewModel before any check runs.
 */
package sk.dravolin.vrp.ui.fragment.login.checkversion;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import sk.pelrira.crp.client.model.enumerates.EStatusState;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.CLoginBottomNavigator;

public final class CCheckVersionFragment extends BasePermissionFragment {

    /**
     * Assigned in onCreateView; every reader throws an uninitialized-property exception if it is
     * still null.
     */
    private CViewModelCheckVersion viewModel;

    // status 0: version checked, 1: request in progress, 2: request failed
    private Observer<StatusResource> versionObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource resource) {
            // A null resource is treated as a null status, which matches no branch, so the screen
            // is left unchanged; the same holds for any status other than 0, 1 or 2.
            Integer status;
            if (resource != null) {
                status = resource.status;
            } else {
                status = null;
            }

            if (status == null || status != 0) {
                if (status != null && status == 1) {
                    CCheckVersionFragment.this.showProgressState();
                } else if (status != null && status == 2) {
                    CCheckVersionFragment.this.showErrorState(resource.httpCode);
                }
            } else {
                CCheckVersionFragment.this.showVersionStatus();
            }
        }
    };

    /**
     * Shows the error layout: top layout, info box and action text become visible (0 is
     * View.VISIBLE), and the spinner and its message are hidden (8 is View.GONE). Every lookup
     * goes through findCachedView and a not-null check, so calling this while there is no view
     * throws.
     */
    private void showErrorState(Integer httpCode) {
        RelativeLayout relativeLayoutTop = (RelativeLayout) this.findCachedView(ViewIds.relativeLayoutTop);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayoutTop, "relativeLayoutTop");
        relativeLayoutTop.setVisibility(0);
        View view = this.findCachedView(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(view, "progressIndicator");
        view.setVisibility(8);
        TextView textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewProgressMessage);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewProgressMessage");
        textView.setVisibility(8);
        view = this.findCachedView(ViewIds.infoBox);
        Intrinsics.checkExpressionValueIsNotNull(view, "infoBox");
        view.setVisibility(0);
        textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewAction);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewAction");
        textView.setVisibility(0);
        textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewInfoHeader);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewInfoHeader");
        // An httpCode of 460 selects the shutdown header and message; any other code, including
        // null, selects the reconnect texts.
        textView.setText(this.getString(httpCode != null && httpCode == 460 ? R.string.text_shutdown_header : R.string.text_reconnect_header));
        textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewInfoMessage);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewInfoMessage");
        textView.setText(this.getString(httpCode != null && httpCode == 460 ? R.string.dialog_message_system_shutdown : R.string.text_reconnect));
        textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewAction);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewAction");
        textView.setText(this.getString(R.string.button_reconnect));
        ((AppCompatImageView) this.findCachedView(ViewIds.imageViewLogo)).setImageResource(R.drawable.no_connection_warnings);
        ((AppCompatTextView) this.findCachedView(ViewIds.textViewAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Retry reruns the version check only when AppUtils.isClickAllowed permits the
                // click; the observer then moves the screen to progress and on to a result.
                if (AppUtils.isClickAllowed()) {
                    CCheckVersionFragment.this.observeApiVersion();
                }
            }
        });
    }

    /**
     * The inverse of the error layout: the top layout, info box and action are hidden, and the
     * spinner and its message are shown.
     */
    private void showProgressState() {
        RelativeLayout relativeLayoutTop = (RelativeLayout) this.findCachedView(ViewIds.relativeLayoutTop);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayoutTop, "relativeLayoutTop");
        relativeLayoutTop.setVisibility(8);
        View view = this.findCachedView(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(view, "progressIndicator");
        view.setVisibility(0);
        TextView textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewProgressMessage);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewProgressMessage");
        textView.setVisibility(0);
        view = this.findCachedView(ViewIds.infoBox);
        Intrinsics.checkExpressionValueIsNotNull(view, "infoBox");
        view.setVisibility(8);
        textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewAction);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewAction");
        textView.setVisibility(8);
    }

    /**
     * Reached only for status 0. It reads the repository's status through the view model rather
     * than from the resource, and only EStatusState.OK leads to the login controls.
     */
    private void showVersionStatus() {
        EStatusState okState = EStatusState.OK;

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        if (okState == viewModel.getVersionStatus()) {
            Activity activity = this.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            LinearLayout loginBottomNavigator = (CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator);
            Intrinsics.checkExpressionValueIsNotNull(loginBottomNavigator, "requireActivity().loginBottomNavigator");
            loginBottomNavigator.setVisibility(View.VISIBLE);

            activity = this.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            TextView textViewApplications = (TextView) activity.findViewById(ViewIds.textViewApplications);
            Intrinsics.checkExpressionValueIsNotNull(textViewApplications, "requireActivity().textViewApplications");
            textViewApplications.setVisibility(View.VISIBLE);

            // The language label is shown only when the list is non-null and has more than one
            // entry; with exactly one language it stays hidden from onViewCreated.
            Collection<Language> languages = this.getLocaleManager().getLanguages();
            if (languages != null && !languages.isEmpty()) {
                List<Language> languages2 = this.getLocaleManager().getLanguages();
                int size = languages2 != null ? languages2.size() : 0;
                if (size > 1) {
                    activity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    TextView textViewLanguage = (TextView) activity.findViewById(ViewIds.textViewLanguage);
                    Intrinsics.checkExpressionValueIsNotNull(textViewLanguage, "requireActivity().textViewLanguage");
                    textViewLanguage.setVisibility(View.VISIBLE);
                }
            }

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // Tabs are chosen in a fixed order: a true isCompatible (the stored touch-id
            // preference) picks fingerprint, otherwise a true needsReconnect (the stored PIN
            // preference) picks PIN, otherwise the plain login tab. If both are true, fingerprint
            // wins.
            if (viewModel.isCompatible()) {
                activity = this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                ((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectFingerprint();
            } else {
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }
                if (viewModel.needsReconnect()) {
                    activity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    ((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectPin();
                } else {
                    activity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    ((CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator)).selectLogin();
                }
            }
        } else {
            // Any version status other than OK, including null, lands here and shows the update
            // warning in the same layout as the error state.
            RelativeLayout relativeLayoutTop = (RelativeLayout) this.findCachedView(ViewIds.relativeLayoutTop);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayoutTop, "relativeLayoutTop");
            relativeLayoutTop.setVisibility(0);

            View progressIndicator = this.findCachedView(ViewIds.progressIndicator);
            Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
            progressIndicator.setVisibility(8);

            TextView textViewProgressMessage = (AppCompatTextView) this.findCachedView(ViewIds.textViewProgressMessage);
            Intrinsics.checkExpressionValueIsNotNull(textViewProgressMessage, "textViewProgressMessage");
            textViewProgressMessage.setVisibility(8);

            View infoBox = this.findCachedView(ViewIds.infoBox);
            Intrinsics.checkExpressionValueIsNotNull(infoBox, "infoBox");
            infoBox.setVisibility(0);

            TextView textViewAction = (AppCompatTextView) this.findCachedView(ViewIds.textViewAction);
            Intrinsics.checkExpressionValueIsNotNull(textViewAction, "textViewAction");
            textViewAction.setVisibility(0);

            TextView textViewInfoHeader = (AppCompatTextView) this.findCachedView(ViewIds.textViewInfoHeader);
            Intrinsics.checkExpressionValueIsNotNull(textViewInfoHeader, "textViewInfoHeader");
            textViewInfoHeader.setText(this.getString(R.string.text_version_warning_header));

            TextView textViewInfoMessage = (AppCompatTextView) this.findCachedView(ViewIds.textViewInfoMessage);
            Intrinsics.checkExpressionValueIsNotNull(textViewInfoMessage, "textViewInfoMessage");
            textViewInfoMessage.setText(this.getString(R.string.text_version_warning));

            textViewAction = (AppCompatTextView) this.findCachedView(ViewIds.textViewAction);
            Intrinsics.checkExpressionValueIsNotNull(textViewAction, "textViewAction");
            textViewAction.setText(this.getString(R.string.button_update_version));

            ((AppCompatImageView) this.findCachedView(ViewIds.imageViewLogo)).setImageResource(R.drawable.old_version_warnings);
            ((AppCompatTextView) this.findCachedView(ViewIds.textViewAction)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // Guarded by the same click throttle as the retry action.
                    if (AppUtils.isClickAllowed()) {
                        openAppStore();
                    }
                }
            });
        }
    }

    /**
     * Starts a check with the API version string from resources and observes it with this fragment
     * as lifecycle owner, so updates arrive only while the fragment is started and stop when it is
     * destroyed.
     */
    private void observeApiVersion() {
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        viewModel.checkApiVersion(getString(R.string.api_version)).observe(this, versionObserver);
    }

    private void openAppStore() {
        try {
            // Tries the store app's scheme first; if no activity can handle it, the
            // ActivityNotFoundException leads to the same details page over https instead.
            requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=sk.dravolin.vrp")));
        } catch (ActivityNotFoundException exception) {
            requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=sk.dravolin.vrp")));
        }

    }

    /**
     * Left empty, so the home button does nothing on this screen.
     */
    @Override
    public void onHomeButtonPressed() {
    }

    /**
     * Looks the id up in the fragment's own view and caches each result by id. When getView() is
     * null it returns null and stores nothing, so a later call made once the view exists still
     * finds the view. A miss inside the view is stored as null and searched again on the next
     * call. Callers pass the result to a not-null check, so a call made while there is no view
     * throws there.
     */
    public View findCachedView(int id) {
        if (this.viewCache10 == null) {
            this.viewCache10 = new HashMap();
        }

        View view = (View) this.viewCache10.get(id);
        if (view == null) {
            view = this.getView();
            if(view == null) {
                return null;
            } else {
                view = view.findViewById(id);
                this.viewCache10.put(id, view);
            }

        }
        return view;
    }

    @Override
    public void clearViewCache()
    {
        HashMap cache = this.viewCache10;
        if(cache != null) {
            cache.clear();
        }

    }

    /**
     * Map from id to view, created on first lookup and keyed by boxed int ids.
     */
    private HashMap viewCache10;


    /**
     * Shared holder whose newInstance builds a fragment with no arguments.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CCheckVersionFragment newInstance() {
            return new CCheckVersionFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The view model comes from ViewModelProviders scoped to this fragment, using the factory
        // from the base class, so the same instance is returned while that scope lives. It has to
        // be set here, before onResume starts the first check.
        ViewModelProvider provider = ViewModelProviders.of(this, this.getViewModelFactory());
        Class<CViewModelCheckVersion> modelClass = CViewModelCheckVersion.class;

        ViewModel model = provider.get(modelClass);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…CheckVersion::class.java)");
        this.viewModel = (CViewModelCheckVersion) model;
        // attachToRoot is false because the container attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_check_version, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views; the next view rebuilds the
        // cache as lookups happen.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the spinner and its message on pause keeps a stale progress state from showing
        // when the fragment returns; onResume then starts a fresh check.
        View progressIndicator = this.findCachedView(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
        progressIndicator.setVisibility(8);
        TextView textViewProgressMessage = (AppCompatTextView) this.findCachedView(ViewIds.textViewProgressMessage);
        Intrinsics.checkExpressionValueIsNotNull(textViewProgressMessage, "textViewProgressMessage");
        textViewProgressMessage.setVisibility(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A check runs on every resume, not just the first, so returning to the screen always
        // verifies the version again.
        this.observeApiVersion();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        TextView textViewApplications;
        TextView textViewLanguage;
        LinearLayout loginBottomNavigator;

        super.onViewCreated(view, savedInstanceState);
        // Hides the activity's bottom navigator, language label and applications label until a
        // check returns OK; showVersionStatus makes them visible again.
        Activity activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        loginBottomNavigator = (CLoginBottomNavigator) activity.findViewById(ViewIds.loginBottomNavigator);
        Intrinsics.checkExpressionValueIsNotNull(loginBottomNavigator, "requireActivity().loginBottomNavigator");
        loginBottomNavigator.setVisibility(View.GONE);

        activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        textViewLanguage = (TextView) activity.findViewById(ViewIds.textViewLanguage);
        Intrinsics.checkExpressionValueIsNotNull(textViewLanguage, "requireActivity().textViewLanguage");
        textViewLanguage.setVisibility(View.GONE);

        activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        textViewApplications = (TextView) activity.findViewById(ViewIds.textViewApplications);
        Intrinsics.checkExpressionValueIsNotNull(textViewApplications, "requireActivity().textViewApplications");
        textViewApplications.setVisibility(View.GONE);
    }

}
