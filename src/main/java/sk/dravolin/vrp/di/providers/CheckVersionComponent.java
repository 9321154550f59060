/*
 * Declares an AndroidInjector for CCheckVersionFragment, along with the abstract
 * AndroidInjector.Builder type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.login.checkversion.CCheckVersionFragment;

public interface CheckVersionComponent extends AndroidInjector<CCheckVersionFragment> {
    abstract class CheckVersionBuilder extends AndroidInjector.Builder<CCheckVersionFragment> {
    }
}
