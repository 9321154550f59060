/*
 * Abstract data-binding base for the category screen. Its constructor hands the binding component,
 * root view and local field count to ViewDataBinding. It keeps the name and short-name inputs as
 * public final fields, so callers can read them and a subclass can attach validation to them after
 * construction.
 */
package sk.dravolin.vrp.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractCategoryBinding extends ViewDataBinding {
    public final AppCompatEditText categoryName;

    public final AppCompatEditText categoryShortName;

    /**
     * Arguments are matched by position and several share a type, so a subclass that swaps two of
     * them still compiles but puts the wrong widget into a field.
     */
    protected AbstractCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatEditText categoryName, AppCompatEditText categoryShortName,
                                      LinearLayout linearLayoutContent, RecyclerView recyclerView,
                                      SwipeRefreshLayout swipeRefreshLayout, TextInputLayout textInputLayoutCategoryName,
                                      TextInputLayout textInputLayoutCategoryShortName, AppCompatTextView textViewNoColorData,
                                      AppCompatTextView textViewNoColorPicked, AppCompatTextView textViewPickColorLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryName = categoryName;
        this.categoryShortName = categoryShortName;
    }
}
