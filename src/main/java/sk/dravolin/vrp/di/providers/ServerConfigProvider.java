/*
 * Hands out LocaleManager objects from ServicesModule.provideSettings, which takes no inputs, so
 * the factory holds no state and is shared through INSTANCE. get() and provide() both end in
 * provideSettings, which rejects a null result; nothing is cached, so each call reaches
 * ServicesModule again.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import sk.dravolin.vrp.exception.LocaleManager;

public final class ServerConfigProvider implements Factory<LocaleManager> {
    private static final ServerConfigProvider INSTANCE = new ServerConfigProvider();

    public static ServerConfigProvider getInstance() {
        return INSTANCE;
    }

    public static LocaleManager provide() {
        return provideSettings();
    }

    public static LocaleManager provideSettings() {
        LocaleManager LocaleManager = ServicesModule.provideSettings();
        return checkNotNull(LocaleManager, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocaleManager get() {
        return provide();
    }
}
