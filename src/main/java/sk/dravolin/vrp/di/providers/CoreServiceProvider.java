/*
 * Supplies ErrorDialogController objects: get() passes the stored SessionManager Provider to the
 * static provide(), which resolves it and calls provideCoreService. That method builds through
 * CoreModule.provideCoreService and turns a null result into a NullPointerException carrying the
 * message below.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.integration.core.SessionManager;

public final class CoreServiceProvider implements Factory<ErrorDialogController> {
    /**
     * Queried on every get(), since nothing here is cached; each call therefore creates a new
     * controller through CoreModule.
     */
    private final Provider<SessionManager> integrationCoreProvider;

    public CoreServiceProvider(Provider<SessionManager> integrationCoreProvider) {
        this.integrationCoreProvider = integrationCoreProvider;
    }

    public static CoreServiceProvider create(Provider<SessionManager> integrationCoreProvider) {
        return new CoreServiceProvider(integrationCoreProvider);
    }

    public static ErrorDialogController provideCoreService(SessionManager SessionManager) {
        ErrorDialogController ErrorDialogController = CoreModule.provideCoreService(SessionManager);
        return checkNotNull(ErrorDialogController, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ErrorDialogController provide(Provider<SessionManager> integrationCoreProvider) {
        return provideCoreService(integrationCoreProvider.get());
    }

    @Override
    public ErrorDialogController get() {
        return provide(integrationCoreProvider);
    }
}
