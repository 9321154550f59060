/*
 * Declares an AndroidInjector for InfoFragment and the abstract AndroidInjector.Builder type that
 * produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.info.InfoFragment;

public interface InfoFragmentComponent extends AndroidInjector<InfoFragment> {
    abstract class InfoFragmentBuilder extends AndroidInjector.Builder<InfoFragment> {
    }
}
