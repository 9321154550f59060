/*
 * Shows the service filter as a full-screen page. On view creation it gets the services view model
 * scoped to the host activity, wraps it in a ServiceFilterView and returns that view's content as
 * the fragment root. The search watcher is attached only while the fragment is resumed and is
 * removed on pause. The home button navigates back through the activity callback, but only when a
 * click is allowed.
 */
package sk.dravolin.vrp.ui.fragment.service.actual;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.ui.customview.closurefilter.ServiceFilterView;
import sk.dravolin.vrp.util.AppUtils;

/**
 * Fragment, ktorý drží filter
 */


public final class FilterFragment extends BasePermissionFragment {

  private CViewModelServices viewModel;

  private ServiceFilterView filter;

  private HashMap<Integer, View> viewCache;

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Because the provider is keyed to the activity, fragments of the same activity that request
    // this class get one shared instance.
    viewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelServices.class);

    // filter is assigned only here, so onPause and onResume depend on the view having been created
    // first.
    filter = new ServiceFilterView(getContext(), viewModel, getLocaleManager(), getOrientationManager().getOrientation(getContext()), null, 0);
    filter.setFullScreen(true);

    return filter.getContent();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Pozastaví filter
   */
  @Override
  public void onPause() {
    super.onPause();
    // Paired with addSearchWatcher in onResume, so only one watcher is active at a time.
    filter.removeSearchWatcher();
  }

  /**
   * Obnoví filter
   */
  @Override
  public void onResume() {
    super.onResume();
    filter.addSearchWatcher();
  }



  /**
   * Spracuje potvrdenie stlačenia tlačiť naspäť
   */
  @Override
  public void onHomeButtonPressed() {
    if (AppUtils.isClickAllowed()) {
      if (getActivityCallback() != null) getActivityCallback().navigateBack();
    }
  }


  /**
   * The private constructor leaves this as the only Factory instance, and each create call returns
   * a new fragment.
   */
  public static final FilterFragment.Factory Companion = new FilterFragment.Factory();
  public static final class Factory {
    public final FilterFragment create() {
      return new FilterFragment();
    }

    private Factory() {
    }
  }

}
