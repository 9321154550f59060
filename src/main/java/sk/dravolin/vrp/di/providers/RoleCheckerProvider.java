/*
 * Produces a RoleChecker by calling the instance method CoreModule.provideRoleChecker with a
 * SessionViewModel taken from a Provider. Unlike the other factories here it must hold a
 * CoreModule object, which get() passes along with the Provider to the static provide(); a null
 * result becomes a NullPointerException.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.auth.RoleChecker;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

public final class RoleCheckerProvider implements Factory<RoleChecker> {
    /**
     * Supplied once at construction and reused for every get(); a null module is not checked and
     * fails only after the SessionViewModel has been resolved.
     */
    private final CoreModule module;

    private final Provider<SessionViewModel> sessionViewModelProvider;

    public RoleCheckerProvider(CoreModule module, Provider<SessionViewModel> sessionViewModelProvider) {
        this.module = module;
        this.sessionViewModelProvider = sessionViewModelProvider;
    }

    public static RoleCheckerProvider create(CoreModule module, Provider<SessionViewModel> sessionViewModelProvider) {
        return new RoleCheckerProvider(module, sessionViewModelProvider);
    }

    public static RoleChecker provideRoleChecker(CoreModule instance, SessionViewModel SessionViewModel) {
        RoleChecker RoleChecker = instance.provideRoleChecker(SessionViewModel);
        return checkNotNull(
                RoleChecker, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RoleChecker provide(CoreModule instance, Provider<SessionViewModel> sessionViewModelProvider) {
        return provideRoleChecker(instance, sessionViewModelProvider.get());
    }

    @Override
    public RoleChecker get() {
        return provide(module, sessionViewModelProvider);
    }
}
