/*
 * Stateless Dagger factory for RootDialogTracker, shared through a single static instance. get()
 * and provideSession both route to provideSessionNonNull, which takes the value from
 * CoreModule.provideRootDialogTracker and throws a NullPointerException if it is null.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import sk.dravolin.vrp.root.RootDialogTracker;

public final class SessionFactory implements Factory<RootDialogTracker> {
    /**
     * One shared instance is enough because the factory has no fields and needs no providers.
     */
    private static final SessionFactory INSTANCE = new SessionFactory();

    public static SessionFactory getInstance() {
        return INSTANCE;
    }

    public static RootDialogTracker provideSession() {
        return provideSessionNonNull();
    }

    public static RootDialogTracker provideSessionNonNull() {
        // Throws a NullPointerException carrying this message when CoreModule returns null.
        return Preconditions.checkNotNull(
            CoreModule.provideRootDialogTracker(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RootDialogTracker get() {
        return provideSession();
    }
}
