package sk.dravolin.vrp.adapters;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * Helper class to inject fragments if they extend {@link BaseFragment}.
 */
public final class FragmentInjection {

    /**
     * Helper method
     *
     * @param instance instance
     * @param childFragmentInjector injector
     */
    public static void setChildFragmentInjector(final BaseFragment instance,
                                                final DispatchingAndroidInjector<Fragment> childFragmentInjector) {
        // Writes the same field that onAttach fills through AndroidSupportInjection;
        // supportFragmentInjector returns whichever value was assigned last.
        instance.childFragmentInjector = childFragmentInjector;
    }
}
