/*
 * Full-screen fragment for the closure list. It builds its content from a ClosureFilterView backed
 * by the activity-scoped CViewModelClosures. The home button goes through the activity navigator,
 * gated by the shared click check.
 */
package sk.dravolin.vrp.ui.fragment.closure.list;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.customview.closurefilter.ClosureFilterView;
import sk.dravolin.vrp.util.AppUtils;

public final class ClosureListFragment extends BasePermissionFragment {
    private CViewModelClosures viewModel;
    /**
     * Only cleared in clearViewCache. Nothing shown here fills it.
     */
    private HashMap viewCache6;

    public static final ClosureListFragmentFactory FACTORY = new ClosureListFragmentFactory();

    @Override
    public void clearViewCache() {
        if (viewCache6 != null) {
            viewCache6.clear();
        }
    }

    public static final class ClosureListFragmentFactory {
        private ClosureListFragmentFactory() {
        }


        public final ClosureListFragment newInstance() {
            return new ClosureListFragment();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the view model and its filters outlive this fragment's view
        // and are shared with other fragments of the same activity.
        ViewModel viewModelProvider = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelClosures.class);
        viewModel = ((CViewModelClosures) viewModelProvider);
        CViewModelClosures closuresViewModel = viewModel;

        ClosureFilterView view = new ClosureFilterView(getContext(), closuresViewModel, null, 0);
        view.setFullScreen(true);
        return view.getContent();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class teardown, so the cache is cleared once the view is gone.
        clearViewCache();
    }

    @Override
    public void onHomeButtonPressed() {
        // Nothing happens when no navigator is attached or the click is throttled.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.onHomeSelected();
            }
        }

    }
}
