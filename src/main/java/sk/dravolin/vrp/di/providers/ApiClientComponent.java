/*
 * Declares an AndroidInjector for BasePermissionFragment and the abstract AndroidInjector.Builder
 * type that produces it.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.adapters.BasePermissionFragment;

public interface ApiClientComponent extends AndroidInjector<BasePermissionFragment> {
    abstract class ApiClientBuilder extends AndroidInjector.Builder<BasePermissionFragment> {
    }
}
