package sk.dravolin.vrp.ui.fragment.service.actual;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import kotlin.Unit;

import java.util.HashMap;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.dialog.bottomsheet.CustomViewBottomSheetDialog;
import sk.dravolin.vrp.dialog.filter.DialogGravityKt;
import sk.dravolin.vrp.dialog.filter.FilterDialogFragment;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.ui.customview.closurefilter.ServiceFilterView;
import sk.dravolin.vrp.ui.customview.sorter.ServicesSorterView;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.ui.activity.CActivityService;

/**
 * Úkony - zoznam
 */

public final class ServicesFragment extends NavigationFragment {

  private HashMap<Integer, View> viewCache;

  private ServiceListAdapter adapter;
  private CustomViewBottomSheetDialog bottomSheetDialog;

  private CViewModelServices viewModel;

  private boolean resumed;

  /**
   * Zavolaním metódy sa otvorí detail service pre daný service
   * Ak je volaná metóda bez parametra je detailService pre nového service
   */
  private void openServiceDetail(CServiceDTO serviceDTO) {
    // A null service passes a null code, which opens the detail for a new service.
    CActivityService.Companion.start(getContext(), serviceDTO != null ? serviceDTO.getCode() : null);
  }

  /**
   * Metóda updatne zobrazenie prázdnej správy
   */
  private void updateEmptyView() {
    // The no-items message is shown only when the adapter holds zero items, after each load has
    // finished.
    if (adapter.getItemCount() == 0) {
      ((AppCompatTextView) findCachedViewById(R.id.textViewNoItems)).setText(R.string.text_empty_services);
      ((AppCompatTextView) findCachedViewById(R.id.textViewNoItems)).setVisibility(View.VISIBLE);
    } else {
      ((AppCompatTextView) findCachedViewById(R.id.textViewNoItems)).setVisibility(View.GONE);
    }
  }

  /**
   * Metóda, ktorá sa zavolá po tom ako dôjde úspešnému, ale aj neúspešnému načítaní služieb.
   */
  private void finishLoading() {
    ((ProgressBar) findCachedViewById(R.id.progressIndicator)).setVisibility(View.GONE);
    ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    // The list is refilled from the view model on both success and error, so a failed load still
    // shows whatever queryServices returns.
    adapter.setItems(viewModel.queryServices());
    updateEmptyView();
  }

  /**
   * Zavolaním metódy sa zobrazí modálna stránka s filtrami pre vyhladávanie servisov.
   * Zobrazuje sa ako spodná zásuvka.
   */
  private void showSearchDialog() {
    ServiceFilterView filter = new ServiceFilterView(getContext(), viewModel, getLocaleManager(), getOrientationManager().getOrientation(getContext()), null, 0);
    // This filter lives in a dialog rather than in FilterFragment, so its watcher is attached here
    // instead of in onResume.
    filter.addSearchWatcher();
    bottomSheetDialog = new CustomViewBottomSheetDialog(filter);
    if (bottomSheetDialog != null) {
      bottomSheetDialog.show(requireActivity().getSupportFragmentManager(), "CDialogFragmentBottomSheetCustomView");
    }
  }

  /**
   * Zavolaním metódy sa otvorí detail pre nový service
   */
  private void openNewService() {
    CActivityService.Companion.start(getContext(), null);
  }

  /**
   * Metóda zobrazí triedenie služieb.
   * Zobrazuje sa ako dialógové okno.
   */
  private void showSortDialog() {
    ServicesSorterView sorter = new ServicesSorterView(getContext(), viewModel, null, 0);
    // The sort dialog is anchored to the top-end corner of the screen.
    int gravity = DialogGravityKt.getTopEndGravity(getContext());
    FilterDialogFragment fragment = new FilterDialogFragment(sorter, gravity);
    fragment.show(requireActivity().getSupportFragmentManager(), "CDialogFragmentCustomPosition");
  }

  /**
   * Metóda uloží príznak a aktualizuje navigačné tlačidlá.
   */
  @Override
  protected void onKeyboardVisibilityChanged(boolean opened) {
    // Here resumed holds the keyboard state, not the lifecycle state; onPause resets it to false.
    resumed = opened;
    applyNavigationResources();
  }

  @Override
  public int[] getNavigationResources() {
    // Four navigation slots, where 0 means an empty slot. The new-service button appears only with
    // role ROLE_02_06 and while the keyboard is closed.
    if (resumed || !getRoleChecker().hasRole("ROLE_02_06")) {
      return new int[]{R.drawable.side_control_back, R.drawable.side_control_sort, 0, 0};
    } else {
      return new int[]{R.drawable.side_control_back, R.drawable.side_control_sort, 0, R.drawable.side_control_new};
    }
  }

  /**
   * Spracuje stav načítania služieb.
   *
   * Po dokončení alebo chybe sa loading zavrie, pri chybe sa zobrazí chyba
   *
   * Keď sa načitáva tak sa zapne progress indikátor
   */
  private Observer<StatusResource> loadStateObserver = state -> {
    Integer status = state != null ? state.status : null;
    // 1 = načítava sa, 0 = dokončené, 2 = chyba
    if (status == null || status != 1) {
      if (status != null && status == 2) {
        // Loading is finished before the error is shown, so the indicators stop and the list is
        // refilled first.
        finishLoading();
        getApiErrorHandler().showError(getContext(), state.errorResponse, state.httpCode);
      } else if (status != null && status == 0) {
        finishLoading();
      }
    } else {
      // During a swipe refresh the progress bar stays hidden, so only one indicator is visible at
      // a time.
      if (!((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).isRefreshing()) ((ProgressBar) findCachedViewById(R.id.progressIndicator)).setVisibility(View.VISIBLE);
    }
  };

  /**
   * Zablokuje/odblokuje zoznam a obnovenie podľa stavu filtra
   */
  private Observer<FilterStatus> filterStateObserver  = filterStatus -> {
    // Only EDITED disables the list and swipe refresh. Every other status, null included, enables
    // them again.
    if (filterStatus == FilterStatus.EDITED) {
      findCachedViewById(R.id.viewListDisabled).setVisibility(View.VISIBLE);
      ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setEnabled(false);
    } else {
      findCachedViewById(R.id.viewListDisabled).setVisibility(View.GONE);
      ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setEnabled(true);
    }
  };

  /**
   * Spracuje potvrdenie stlačenia tlačiť naspäť
   */
  @Override
  public void onHomeButtonPressed() {
    if (AppUtils.isClickAllowed()) { if (getActivityCallback() != null) getActivityCallback().navigateBack(); }  }

  /**
   * Spracuje stlačenie tlačidla triedenia
   */
  @Override
  public void onSecondaryAction() {
    if (AppUtils.isClickAllowed()) showSortDialog();
  }

  /**
   * Spracuje stlačenie tlačidla naspäť
   */
  @Override
  public void onFinish() {
    if (AppUtils.isClickAllowed()) { if (getActivityCallback() != null) getActivityCallback().navigateBack(); }
  }

  /**
   * Spracuje stlačenie tlačidla pre nový úkon
   */
  @Override
  public void onReset() {
    if (AppUtils.isClickAllowed()) openNewService();
  }

  @Override
  public boolean isValid() {
    return false;
  }

  @Override
  public void onRelease() {
  }

  /**
   * Vráti view podľa id, nájdené view si uchováva v cache
   */
  public View findCachedViewById(int id) {
    // Views are cached per id. onDestroyView clears the cache so views from a destroyed hierarchy
    // are not reused.
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      View root = getView();
      // Before the view exists or after it is destroyed, this returns null and caches nothing.
      if (root == null) {
        return null;
      }
      // If the id is missing, a null is stored, so the lookup is repeated on the next call.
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

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (inflater != null) inflater.inflate(R.menu.menu_services, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    viewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelServices.class);

    return inflater.inflate(R.layout.fragment_services, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * zablokuje/odblokuje prístup k položkám menu -> tlačidlo +
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem addNewItem = menu != null ? menu.findItem(R.id.action_new) : null;
    // The add item is visible only with role ROLE_02_06, the same role that gates the navigation
    // new button.
    if (addNewItem != null) addNewItem.setVisible(getRoleChecker().hasRole("ROLE_02_06"));
    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Spracuje výber položky menu
   * Pre search: zobrazí filter pre vyhľadávanie
   * Pre sort: zobrazí triedenie
   * Pre pridanie: "new" po kliku sa otvorí nový servis
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // A null item leaves the id null, so the call falls through to super.
    Integer itemId = item != null ? item.getItemId() : null;
    if (itemId != null && itemId == R.id.action_search) {
      // The event is consumed even when a repeated tap is ignored.
      if (AppUtils.isClickAllowed()) showSearchDialog();
      return true;
    }
    if (itemId != null && itemId == R.id.action_sort) {
      if (AppUtils.isClickAllowed()) showSortDialog();
      return true;
    }
    if (itemId != null && itemId == R.id.action_new) {
      if (AppUtils.isClickAllowed()) openNewService();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Skryje klávesnicu, resetuje príznak resumed a zavrie dialóg s filtrom
   */
  @Override
  public void onPause() {
    super.onPause();
    KeyboardHelper.hideKeyboard(getContext(), getView());
    resumed = false;
    // The search sheet is closed on pause so it does not outlive the visible fragment.
    if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
  }

  /**
   * Spustí načítanie služieb
   */
  @Override
  public void onResume() {
    super.onResume();
    // Every resume starts a load with false; swipe refresh passes true. Both feed
    // loadStateObserver.
    viewModel.loadServices(false).observe(this, loadStateObserver);
  }

  /**
   * Na výšku nastaví ikonu a titulok, inak sleduje stav filtra.
   * Následne nastaví zoznam služieb a obnovenie potiahnutím
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // In portrait only the toolbar is set up. In other orientations the filter is shown beside the
    // list, so the filter state is observed to lock the list while it is edited.
    if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
      if (getActivityCallback() != null) getActivityCallback().setHomeIcon(R.drawable.menu_back);
      if (getActivityCallback() != null) getActivityCallback().setToolbarTitle(R.string.title_services);
    } else {
      viewModel.getStateData().observe(this, filterStateObserver);
    }

    adapter = new ServiceListAdapter(getLocaleManager(), serviceDTO -> {
      openServiceDetail(serviceDTO);
      // The click callback is a Kotlin function type, so it must return Unit.INSTANCE.
      return Unit.INSTANCE;
    });

    ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
    ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(adapter);

    ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(() -> {
      viewModel.loadServices(true).observe(this, loadStateObserver);
    });
  }

  public static final ServicesFragment.Factory Companion = new ServicesFragment.Factory();
  public static final class Factory {
    public final ServicesFragment create() {
      return new ServicesFragment();
    }

    private Factory() {
    }
  }
}
