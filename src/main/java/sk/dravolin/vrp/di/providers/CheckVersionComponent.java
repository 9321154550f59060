package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.login.checkversion.CheckVersionFragment;

public interface CheckVersionComponent extends AndroidInjector<CheckVersionFragment> {
    abstract class CheckVersionBuilder extends AndroidInjector.Builder<CheckVersionFragment> {
    }
}
