/*
 * Builds the favourites view model for dependency injection. Each get() asks the provider for a
 * repository and constructs a new view model around it.
 */
package sk.dravolin.vrp.ui.fragment.settings.favorites;

import dagger.internal.Factory;
import javax.inject.Provider;
import sk.dravolin.vrp.viewmodel.ServiceRepository;

public final class CViewModelFavoritesSettingsFactory implements Factory<CViewModelFavoritesSettings> {

	private final Provider<ServiceRepository> provider;

	public CViewModelFavoritesSettingsFactory(Provider<ServiceRepository> provider) {
		this.provider = provider;
	}

	public static CViewModelFavoritesSettingsFactory create(Provider<ServiceRepository> repositoryProvider) {
		return new CViewModelFavoritesSettingsFactory(repositoryProvider);
	}

	public static CViewModelFavoritesSettings newInstance(Provider<ServiceRepository> repositoryProvider) {
		return new CViewModelFavoritesSettings(repositoryProvider.get());
	}

	@Override
	public CViewModelFavoritesSettings get() {
		return newInstance(provider);
	}
}
