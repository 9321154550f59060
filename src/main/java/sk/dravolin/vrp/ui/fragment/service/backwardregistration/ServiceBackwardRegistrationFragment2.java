/*
 * Shows a searchable list of services and lets the user pick one for backward registration.
 * onCreateView fetches the activity-scoped view model, onViewCreated builds the adapter and wires
 * swipe refresh and the search field, and onResume starts a load when the adapter holds no
 * services. The shared stateObserver turns each load status into progress-bar, refresh-spinner and
 * error output, and on success or failure refills the adapter through updateListState. A pick is
 * stored in the view model before navigating back. Views are looked up through a map cache that is
 * emptied when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.service.backwardregistration;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;

public final class ServiceBackwardRegistrationFragment2 extends NavigationFragment {

    /**
     * Callers use companion.create() to get a fresh instance.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView; code that reads it before then throws an uninitialized-property
     * exception instead of a null dereference.
     */
    private CViewModelServiceBackwardRegistration viewModel;
    /**
     * Set in onViewCreated; onResume, onPrepareOptionsMenu and updateListState throw if it is
     * still null.
     */
    private ServiceListAdapter adapter;



    /**
     * Maps a view id to its found view; findCachedView fills it lazily and clearViewCache empties
     * it.
     */
    private HashMap viewCache30;

    /**
     * onReset, onRelease and onSecondaryAction are empty: this screen does nothing for those
     * navigation events.
     */
    @Override
    public void onReset() {

    }

    /**
     * The finish action navigates back only when AppUtils.isClickAllowed permits the click and an
     * activity callback is attached.
     */
    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onSecondaryAction() {

    }

    /**
     * Observed on the services LiveData both from onResume and from swipe refresh, so one handler
     * drives every load.
     */
    private Observer<StatusResource> stateObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource status) {
            // 1: loading, 0: loaded, 2: failed
            Integer statusCode;
            if (status != null) {
                statusCode = status.status;
            } else {
                statusCode = null;
            }
            // Only status codes 0, 1 and 2 cause any change; a null status or any other code falls
            // through to a plain return.
            if (statusCode == null || statusCode.intValue() != 1) {
                if (statusCode == null || statusCode.intValue() != 0) {
                    if (statusCode != null && statusCode.intValue() == 2) {
                        // On failure the list is still refilled from whatever the repository holds
                        // before both loading indicators are turned off.
                        ServiceBackwardRegistrationFragment2.access$updateListState(ServiceBackwardRegistrationFragment2.this);
                        SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.swipeRefreshLayout);
                        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout2, "swipeRefreshLayout");
                        swipeRefreshLayout2.setRefreshing(false);
                        ProgressBar progressIndicator = (ProgressBar) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.progressIndicator);
                        Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
                        progressIndicator.setVisibility(8);
                        // status is non-null here because statusCode was read from it; its
                        // errorResponse and httpCode go to the shared API error handler.
                        ServiceBackwardRegistrationFragment2.this.getApiErrorHandler().showErrorSimple(ServiceBackwardRegistrationFragment2.this.getContext(), status.errorResponse, status.httpCode);
                        return;
                    }
                    return;
                }
                // On success the list is refilled and both indicators stop, with no message.
                ServiceBackwardRegistrationFragment2.access$updateListState(ServiceBackwardRegistrationFragment2.this);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.swipeRefreshLayout);
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
                swipeRefreshLayout.setRefreshing(false);
                ProgressBar progressIndicator2 = (ProgressBar) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressIndicator2, "progressIndicator");
                progressIndicator2.setVisibility(8);
                return;
            }
            SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.swipeRefreshLayout);
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout3, "swipeRefreshLayout");
            // While loading, the progress bar appears only when no swipe refresh is already
            // spinning, so one load never shows two indicators.
            if (!swipeRefreshLayout3.isRefreshing()) {
                ProgressBar progressIndicator3 = (ProgressBar) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.progressIndicator);
                Intrinsics.checkExpressionValueIsNotNull(progressIndicator3, "progressIndicator");
                progressIndicator3.setVisibility(0);
                return;
            }
            return;
        }
    };

    /**
     * Stores the pick in the activity-scoped view model before navigating back, so another screen
     * of the same activity can read it through getSelectedService.
     */
    private final void selectService(CServiceDTO service) {
        CViewModelServiceBackwardRegistration cViewModelServiceBackwardRegistration = this.viewModel;
        if (cViewModelServiceBackwardRegistration != null) {
            cViewModelServiceBackwardRegistration.setSelectedService(service);
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Static forwarders let the anonymous listeners below reach this fragment's private members;
     * the getter forms throw if the field is still null.
     */
    public static final void access$updateListState(ServiceBackwardRegistrationFragment2 fragment) {
        fragment.updateListState();
    }

    public static final void access$selectService(ServiceBackwardRegistrationFragment2 fragment, CServiceDTO service) {
        fragment.selectService(service);
    }

    public static final ServiceListAdapter access$getAdapter$p(ServiceBackwardRegistrationFragment2 fragment) {
        ServiceListAdapter serviceListAdapter = fragment.adapter;
        if (serviceListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return serviceListAdapter;
    }

    public static final Observer access$getStateObserver$p(ServiceBackwardRegistrationFragment2 fragment) {
        return fragment.stateObserver;
    }

    public static final CViewModelServiceBackwardRegistration access$getViewModel$p(ServiceBackwardRegistrationFragment2 fragment) {
        CViewModelServiceBackwardRegistration cViewModelServiceBackwardRegistration = fragment.viewModel;
        if (cViewModelServiceBackwardRegistration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return cViewModelServiceBackwardRegistration;
    }

    /**
     * Pushes the view model's current services into the adapter and then sets views by count. With
     * services, the list shows and the empty text hides. With none, the list hides, the empty text
     * shows, and the search field is hidden, emptied and unfocused, with the keyboard dismissed.
     * Either way the options menu is invalidated, so onPrepareOptionsMenu sets the search item's
     * visibility again for the new count.
     */
    private final void updateListState() {
        ServiceListAdapter serviceListAdapter = this.adapter;
        if (serviceListAdapter != null) {
            CViewModelServiceBackwardRegistration cViewModelServiceBackwardRegistration = this.viewModel;
            if (cViewModelServiceBackwardRegistration != null) {
                serviceListAdapter.setServices(cViewModelServiceBackwardRegistration.getServices());
                ServiceListAdapter serviceListAdapter2 = this.adapter;
                if (serviceListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else if (serviceListAdapter2.getServiceCount() > 0) {
                    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                    recyclerView.setVisibility(0);
                    AppCompatTextView textViewEmptyList = (AppCompatTextView) findCachedView(ViewIds.textViewEmptyList);
                    Intrinsics.checkExpressionValueIsNotNull(textViewEmptyList, "textViewEmptyList");
                    textViewEmptyList.setVisibility(8);
                } else {
                    RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
                    recyclerView2.setVisibility(8);
                    AppCompatTextView textViewEmptyList2 = (AppCompatTextView) findCachedView(ViewIds.textViewEmptyList);
                    Intrinsics.checkExpressionValueIsNotNull(textViewEmptyList2, "textViewEmptyList");
                    textViewEmptyList2.setVisibility(0);
                    AppCompatEditText editTextSearch = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                    Intrinsics.checkExpressionValueIsNotNull(editTextSearch, "editTextSearch");
                    editTextSearch.setVisibility(8);
                    AppCompatEditText editTextSearch2 = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                    Intrinsics.checkExpressionValueIsNotNull(editTextSearch2, "editTextSearch");
                    // Clearing the Editable fires the search TextWatcher, which reruns the adapter
                    // filter with empty text.
                    Editable text = editTextSearch2.getText();
                    if (text != null) {
                        text.clear();
                    }
                    ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).clearFocus();
                    KeyboardHelper.hideKeyboard(getContext(), getView());
                }
                // Invalidating makes the system call onPrepareOptionsMenu again; with zero
                // services, the search action is hidden.
                requireActivity().invalidateOptionsMenu();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * The menu is inflated only when an inflater is supplied.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_unique_service, menu);
        }
    }

    /**
     * This screen always reports itself as not valid.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * The view model is taken from the activity's provider with the base class's factory, so it is
     * the same instance other fragments of this activity get.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewModel model = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelServiceBackwardRegistration.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re\u2026Registration::class.java)");
        this.viewModel = (CViewModelServiceBackwardRegistration) model;
        return inflater.inflate(R.layout.fragment_unique_services, container, false);
    }

    /**
     * The cached views belong to the destroyed view hierarchy; clearing the cache makes the next
     * view look up fresh ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * The search action toggles the search field. If the field is visible (0), it is hidden,
     * emptied, unfocused and the keyboard is dismissed. If it is gone (8), it is shown and
     * focused. Any other visibility value changes nothing. The item counts as handled even when
     * isClickAllowed blocks the click.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer valueOf = item != null ? Integer.valueOf(item.getItemId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.action_search) {
            if (AppUtils.isClickAllowed()) {
                AppCompatEditText editTextSearch = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                Intrinsics.checkExpressionValueIsNotNull(editTextSearch, "editTextSearch");
                switch (editTextSearch.getVisibility()) {
                    case 0:
                        AppCompatEditText editTextSearch3 = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                        Intrinsics.checkExpressionValueIsNotNull(editTextSearch3, "editTextSearch");
                        editTextSearch3.setVisibility(8);
                        AppCompatEditText editTextSearch4 = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                        Intrinsics.checkExpressionValueIsNotNull(editTextSearch4, "editTextSearch");
                        Editable text = editTextSearch4.getText();
                        if (text != null) {
                            text.clear();
                        }
                        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).clearFocus();
                        KeyboardHelper.hideKeyboard(getContext(), getView());
                        break;
                    case 8:
                        AppCompatEditText editTextSearch2 = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                        Intrinsics.checkExpressionValueIsNotNull(editTextSearch2, "editTextSearch");
                        editTextSearch2.setVisibility(0);
                        AppCompatEditText editTextSearch5 = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
                        Intrinsics.checkExpressionValueIsNotNull(editTextSearch5, "editTextSearch");
                        editTextSearch5.setFocusableInTouchMode(true);
                        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).requestFocus();
                        ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).post(new Runnable() {
                            @Override
                            public final void run() {
                                KeyboardHelper.showKeyboard(ServiceBackwardRegistrationFragment2.this.getContext(), (AppCompatEditText) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.editTextSearch));
                            }
                        });
                        break;
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses the keyboard and stops any refresh spinner, so neither remains when the screen
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getContext(), (AppCompatEditText) findCachedView(ViewIds.editTextSearch));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The search item is visible only while the adapter holds at least one service.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean z;
        MenuItem findItem = menu != null ? menu.findItem(R.id.action_search) : null;
        if (findItem != null) {
            ServiceListAdapter serviceListAdapter = this.adapter;
            if (serviceListAdapter != null) {
                if (serviceListAdapter.getServiceCount() > 0) {
                    z = true;
                } else {
                    z = false;
                }
                findItem.setVisible(z);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * A load is observed only when the adapter is empty, so returning to a screen that still has a
     * list starts no new request. A view rebuilt by onViewCreated gets a new, empty adapter and
     * therefore loads again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ServiceListAdapter serviceListAdapter = this.adapter;
        if (serviceListAdapter != null) {
            if (serviceListAdapter.getServiceCount() <= 0) {
                CViewModelServiceBackwardRegistration cViewModelServiceBackwardRegistration = this.viewModel;
                if (cViewModelServiceBackwardRegistration != null) {
                    cViewModelServiceBackwardRegistration.getServicesResult().observe(this, this.stateObserver);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // In portrait the activity toolbar gets a back icon and this screen's title. In any other
        // orientation the search field starts visible instead of being opened from the menu.
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
            }
            ActivityNavigator navigator2 = getActivityCallback();
            if (navigator2 != null) {
                navigator2.setTitle(R.string.title_service_backward_registration);
            }
        } else {
            AppCompatEditText editTextSearch = (AppCompatEditText) findCachedView(ViewIds.editTextSearch);
            Intrinsics.checkExpressionValueIsNotNull(editTextSearch, "editTextSearch");
            editTextSearch.setVisibility(0);
        }
        AppCompatTextView textViewEmptySearch = (AppCompatTextView) findCachedView(ViewIds.textViewEmptySearch);
        Intrinsics.checkExpressionValueIsNotNull(textViewEmptySearch, "textViewEmptySearch");
        // The adapter gets the empty-search text view to show when a filter matches nothing, and a
        // click callback that forwards the tapped service to selectService.
        this.adapter = new ServiceListAdapter(textViewEmptySearch, new Function1<CServiceDTO, Unit>() {
            @Override
            public Unit invoke(CServiceDTO service) {
                ServiceBackwardRegistrationFragment2.access$selectService(ServiceBackwardRegistrationFragment2.this, service);
                return Unit.INSTANCE;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        ServiceListAdapter serviceListAdapter = this.adapter;
        if (serviceListAdapter != null) {
            recyclerView2.setAdapter(serviceListAdapter);
            ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    ServiceBackwardRegistrationFragment2.access$getViewModel$p(ServiceBackwardRegistrationFragment2.this).getServicesResult().observe(ServiceBackwardRegistrationFragment2.this, ServiceBackwardRegistrationFragment2.access$getStateObserver$p(ServiceBackwardRegistrationFragment2.this));
                }
            });
            ((AppCompatEditText) findCachedView(ViewIds.editTextSearch)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Every text change, including a clear, reruns the adapter filter with the field's
                // full current text.
                @Override
                public void afterTextChanged(Editable s) {
                    ServiceListAdapter listAdapter = ServiceBackwardRegistrationFragment2.access$getAdapter$p(ServiceBackwardRegistrationFragment2.this);
                    Filter filter = listAdapter.getFilter();
                    AppCompatEditText editTextSearch = (AppCompatEditText) ServiceBackwardRegistrationFragment2.this.findCachedView(ViewIds.editTextSearch);
                    Intrinsics.checkExpressionValueIsNotNull(editTextSearch, "editTextSearch");
                    filter.filter(editTextSearch.getText());
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Returns the cached view for an id, or finds it in the current root view and caches it.
     * Before the root view exists, it returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache30 == null) {
            this.viewCache30 = new HashMap();
        }
        View view = (View) this.viewCache30.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache30.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache30;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same guarded back navigation as onFinish.
     */
    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    /**
     * Only the first of the four slots holds a resource, the back control; the other three are 0.
     */
    @Override
    public int[] getNavigationResources() {
        return new int[]{R.drawable.side_control_back, 0, 0, 0};
    }

    /**
     * Its only method, create, returns a new fragment; the public constructor just delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final ServiceBackwardRegistrationFragment2 create() {
            return new ServiceBackwardRegistrationFragment2();
        }
    }
}
