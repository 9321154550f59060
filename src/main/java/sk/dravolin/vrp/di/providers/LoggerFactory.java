/*
 * Supplies SecretStringStore instances through ServicesModule.provideLogger, which creates a new
 * store on every call, so each get yields a distinct object.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.dravolin.vrp.crypto.SecretStringStore;

public final class LoggerFactory implements Factory<SecretStringStore> {
  /**
   * Reused by every create call because this factory keeps no per-instance state.
   */
  private static final LoggerFactory INSTANCE = new LoggerFactory();

  @Override
  public SecretStringStore get() {
    return proxyProvideLogger();
  }

  public static LoggerFactory create() {
    return INSTANCE;
  }

  public static SecretStringStore proxyProvideLogger() {
    return provideLogger();
  }

  public static SecretStringStore provideLogger() {
    return Preconditions.checkNotNull(
        ServicesModule.provideLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
