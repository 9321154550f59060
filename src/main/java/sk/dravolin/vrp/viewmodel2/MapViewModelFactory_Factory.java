/*
 * Supplies MapViewModelFactory instances to dependency injection from a provider of the
 * class-to-provider map.
 */
package sk.dravolin.vrp.viewmodel2;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

public final class MapViewModelFactory_Factory implements Factory<MapViewModelFactory> {
	  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider;

	  public MapViewModelFactory_Factory(
	      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
	    this.providerMapProvider = providerMapProvider;
	  }

	  @Override
	  public MapViewModelFactory get() {
	    // Each get call builds a new MapViewModelFactory.
	    return newMapViewModelFactory(providerMapProvider);
	  }

	  public static MapViewModelFactory_Factory create(
	      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
	    return new MapViewModelFactory_Factory(providerMapProvider);
	  }

	  public static MapViewModelFactory newMapViewModelFactory(
	      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMapProvider) {
	    // The map is fetched here, once per built factory, and that MapViewModelFactory keeps the
	    // same map for all later create calls.
	    return new MapViewModelFactory(providerMapProvider.get());
	  }
	}
