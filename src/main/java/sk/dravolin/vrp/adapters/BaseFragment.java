/*
 * Base support fragment that receives its fields through dagger-android when attached and serves
 * the injected dispatching injector to its child fragments. After the view is destroyed it calls
 * the abstract clearViewCache, and requireView gives the current view or throws.
 */
package sk.dravolin.vrp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * BaseFragment supporting injection
 */
public abstract class BaseFragment extends Fragment implements HasSupportFragmentInjector {

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childFragmentInjector;
    }

    @Inject
    public DispatchingAndroidInjector<Fragment> childFragmentInjector;

    @Override
    public void onAttach(final Context context) {
        // Injection comes before super.onAttach, so childFragmentInjector is set before any later
        // lifecycle step reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public abstract void clearViewCache();

    /**
     * The fragment's view (support library 28 lacks Fragment.requireView()).
     *
     * @throws IllegalStateException if the fragment has no view
     */
    public final View requireView() {
        final View view = getView();
        // getView is null before onCreateView returns a view and after onDestroyView has run.
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
