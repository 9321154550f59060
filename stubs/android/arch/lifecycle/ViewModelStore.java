// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): the models of one owner, by key; clear() ends them.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    private final Map<String, ViewModel> models = new HashMap<>();

    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        if (old != null && old != model) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    /** Calls onCleared() on every model and forgets them. */
    public final void clear() {
        for (ViewModel model : new ArrayList<>(models.values())) {
            model.onCleared();
        }
        models.clear();
    }
}
