/*
 * Creates ViewModels from a map of class to Provider. create first looks up the requested class
 * exactly. Failing that, it takes the first entry, in map iteration order, whose key is the
 * requested class or a subtype of it, so with several such entries the choice depends on the map.
 */
package sk.dravolin.vrp.viewmodel2;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class MapViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override public <T extends ViewModel> T create(Class<T> variant) {

        Provider<? extends ViewModel> creator = creators.get(variant);
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // For example, asking for a base class Foo when only FooImpl is registered uses
                // FooImpl's provider.
                if (variant.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            // With no matching entry this throws; exceptions from the provider itself are rethrown
            // wrapped in RuntimeException.
            throw new IllegalArgumentException("unknown model class " + variant);
        } else {
            try {
                return (T) creator.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
