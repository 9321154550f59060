/*
 * Hands out ConnectionState objects from ServicesModule.provideConnection, which takes no inputs,
 * so the factory holds no state and is shared through INSTANCE. get() and provide() both end in
 * provideConnection, which turns a null result into a NullPointerException; nothing is cached, so
 * each call reaches ServicesModule again.
 */
package sk.dravolin.vrp.di.providers;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import sk.dravolin.vrp.orientation.ConnectionState;

public final class SessionHolderProvider implements Factory<ConnectionState> {
    private static final SessionHolderProvider INSTANCE = new SessionHolderProvider();

    public static SessionHolderProvider getInstance() {
        return INSTANCE;
    }

    public static ConnectionState provide() {
        return provideConnection();
    }

    public static ConnectionState provideConnection() {
        ConnectionState ConnectionState = ServicesModule.provideConnection();
        return checkNotNull(ConnectionState, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConnectionState get() {
        return provide();
    }
}
