/*
 * Supplies ServiceSorter instances from RestRepositoryModule.provideServiceRepository, which takes
 * no inputs, so one shared stateless factory object serves every caller.
 */
package sk.dravolin.vrp.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.dravolin.vrp.service.filter.ServiceSorter;

public final class ConfigFactory implements Factory<ServiceSorter> {
  /**
   * Holds no fields, so create always returns this single instance.
   */
  private static final ConfigFactory INSTANCE = new ConfigFactory();

  @Override
  public ServiceSorter get() {
    return proxyProvideConfig();
  }

  public static ConfigFactory create() {
    return INSTANCE;
  }

  public static ServiceSorter proxyProvideConfig() {
    return provideConfig();
  }

  public static ServiceSorter provideConfig() {
    return Preconditions.checkNotNull(
        RestRepositoryModule.provideServiceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
