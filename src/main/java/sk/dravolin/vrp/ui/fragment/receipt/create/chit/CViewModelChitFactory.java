/*
 * Supplies CViewModelChit instances through Dagger's Factory interface, holding a single
 * ServiceRepository provider. Each get call resolves that provider and constructs a fresh view
 * model.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.chit;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.ServiceRepository;

/**
 * Factory for CViewModelChit.
 */
public final class CViewModelChitFactory implements Factory<CViewModelChit> {
  private final Provider<ServiceRepository> repositoryProvider;

  public CViewModelChitFactory(Provider<ServiceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CViewModelChit get() {
    return newInstance(repositoryProvider);
  }

  public static CViewModelChitFactory create(Provider<ServiceRepository> repositoryProvider) {
    return new CViewModelChitFactory(repositoryProvider);
  }

  /**
   * Resolves the provider immediately; create only wraps the provider in a factory for later
   * calls.
   */
  public static CViewModelChit newInstance(Provider<ServiceRepository> repositoryProvider) {
    return new CViewModelChit(repositoryProvider.get());
  }
}
