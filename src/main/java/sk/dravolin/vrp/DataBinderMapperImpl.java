/*
 * Resolves a layout resource id plus its inflated root view into the generated view-binding object
 * for six fragment layouts. A static table maps each layout id to a small case number, and
 * `getDataBinder` switches on that number. It then checks that the root view's tag names the
 * expected layout before it builds the binding. Layouts missing from the table give null.
 * `collectDependencies` hands the data-binding library's base-adapter mapper to the framework as
 * an extra mapper.
 */
package sk.dravolin.vrp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sk.dravolin.vrp.binding.ApplicationFormBinding;
import sk.dravolin.vrp.binding.CalendarFormScrollBinding;
import sk.dravolin.vrp.binding.CategoryBinding;
import sk.dravolin.vrp.binding.EditFormScrollBinding;
import sk.dravolin.vrp.binding.LoginBinding;
import sk.dravolin.vrp.binding.PasswordChangeBinding;

/**
 * Maps layout ids to their view bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 6 matches the six entries put below. `SparseIntArray.get` returns 0 for an absent
     * key, so the case numbers start at 1 and 0 means the layout is not handled here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_application_cancel, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_application_lost, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_application_new, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_category_detail_settings, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_pairing_new_settings, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(sk.dravolin.vrp.R.layout.fragment_password_change_settings, 6);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, `fragment_application_new` looks up to 3 and reaches case 3. An unknown
        // layout id looks up to 0, skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a layout that is in the table, a null tag throws instead of returning null,
            // because the tag is the only way the layout is confirmed before a binding is built.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact "layout/<name>_0" tag, and any other tag throws
            // with the received value. Binding classes do not follow the layout names (for
            // example, `fragment_application_cancel` builds `CalendarFormScrollBinding`), so check
            // each case body when editing the table.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/fragment_application_cancel_0".equals(tag)) {
                        return new CalendarFormScrollBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_application_cancel is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_application_lost_0".equals(tag)) {
                        return new EditFormScrollBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_application_lost is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/fragment_application_new_0".equals(tag)) {
                        return new ApplicationFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_application_new is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_category_detail_settings_0".equals(tag)) {
                        return new CategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_category_detail_settings is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_pairing_new_settings_0".equals(tag)) {
                        return new LoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pairing_new_settings is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_password_change_settings_0".equals(tag)) {
                        return new PasswordChangeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_change_settings is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root variant returns null for a null or empty array before any lookup. It
        // reads the tag of the first view only.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // No case here builds a binding, so a layout that is in the table and has a tagged first
        // view still gives null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for its single dependency.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
