/*
 * Produces a CRestAdapter from the Application and a LocaleManager: get() passes both stored
 * Providers to provide(), which resolves them and calls provideRestAdapter. That method delegates
 * to ServicesModule.provideRestAdapter and throws NullPointerException if it returns null. Nothing
 * is cached, so every get() resolves both Providers and builds again.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public final class RestAdapterProvider implements Factory<CRestAdapter> {
    private final Provider<Application> applicationProvider;

    /**
     * Supplies the LocaleManager; it is always the second argument, after the Application.
     */
    private final Provider<LocaleManager> serverConfigProvider;

    public RestAdapterProvider(
            Provider<Application> applicationProvider,
            Provider<LocaleManager> serverConfigProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.serverConfigProvider = serverConfigProvider;
    }

    public static RestAdapterProvider create(
            Provider<Application> applicationProvider,
            Provider<LocaleManager> serverConfigProvider
    ) {
        return new RestAdapterProvider(applicationProvider, serverConfigProvider);
    }

    public static CRestAdapter provideRestAdapter(Application Application, LocaleManager LocaleManager) {
        CRestAdapter CRestAdapter = ServicesModule.provideRestAdapter(Application, LocaleManager);
        return checkNotNull(CRestAdapter, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CRestAdapter provide(
            Provider<Application> applicationProvider,
            Provider<LocaleManager> serverConfigProvider
    ) {
        // Arguments resolve left to right: the Application first, then the LocaleManager; if the
        // first throws, the second is never asked.
        return provideRestAdapter(applicationProvider.get(), serverConfigProvider.get());
    }

    @Override
    public CRestAdapter get() {
        return provide(applicationProvider, serverConfigProvider);
    }
}
