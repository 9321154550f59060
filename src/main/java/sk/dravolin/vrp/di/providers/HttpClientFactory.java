/*
 * Supplies FingerprintHelper instances by delegating to ServicesModule.provideClient, which
 * constructs a new helper per call; the factory itself is stateless and shared.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.dravolin.vrp.crypto.FingerprintHelper;

public final class HttpClientFactory implements Factory<FingerprintHelper> {
  /**
   * The single shared instance returned by create, since the factory has no dependencies to store.
   */
  private static final HttpClientFactory INSTANCE = new HttpClientFactory();

  @Override
  public FingerprintHelper get() {
    return proxyProvideHttpClient();
  }

  public static HttpClientFactory create() {
    return INSTANCE;
  }

  public static FingerprintHelper proxyProvideHttpClient() {
    return provideHttpClient();
  }

  public static FingerprintHelper provideHttpClient() {
    return Preconditions.checkNotNull(
        ServicesModule.provideClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
