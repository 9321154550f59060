// Stand-in for com.android.databinding:library 3.2.1 (not served): inflates a layout and returns its binding from the app's mapper.
package android.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBindingUtil {
    /** Mappers by app package: the app's "<package>.DataBinderMapperImpl" first, then its dependencies. */
    private static final Map<String, List<DataBinderMapper>> MAPPERS = new HashMap<>();

    private DataBindingUtil() {
    }

    /** Inflates layoutId and returns its binding, or null when no mapper knows the layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        boolean attached = parent != null && attachToParent;
        int start = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        List<DataBinderMapper> mappers = mappers(inflater.getContext());
        if (attached) {
            int end = parent.getChildCount();
            if (end - start == 1) {
                view = parent.getChildAt(end - 1);
            } else {
                View[] views = new View[end - start];
                for (int i = 0; i < views.length; i++) {
                    views[i] = parent.getChildAt(start + i);
                }
                for (DataBinderMapper mapper : mappers) {
                    ViewDataBinding binding = mapper.getDataBinder(null, views, layoutId);
                    if (binding != null) {
                        return (T) binding;
                    }
                }
                return null;
            }
        }
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(null, view, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(Context context) {
        String appPackage = context.getPackageName();
        List<DataBinderMapper> mappers = MAPPERS.get(appPackage);
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                Class<?> appMapper = Class.forName(appPackage + ".DataBinderMapperImpl", true,
                        DataBindingUtil.class.getClassLoader());
                add(mappers, (DataBinderMapper) appMapper.getConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // the app has no layouts with bindings
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + appPackage + ".DataBinderMapperImpl", e);
            }
            MAPPERS.put(appPackage, mappers);
        }
        return mappers;
    }

    private static void add(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(mappers, dependency);
        }
    }
}
