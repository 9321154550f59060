/*
 * Data binding for the category editor layout. Construction maps a 12-slot array from the view
 * tree, hands the two text inputs and the list, refresh and label views to
 * AbstractCategoryBinding, clears lookup tags and marks itself dirty. The executeBindings pass
 * that follows makes the name required and limits the short name to 1 or 2 characters.
 */
package sk.dravolin.vrp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import sk.dravolin.vrp.R;

public class CategoryBinding extends AbstractCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 11 are found by view id; slots 0 to 3 (the root, its child layout and the two
     * text inputs) are found by layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.linearLayoutContent, 5);
        sViewsWithIds.put(R.id.textInputLayoutCategoryName, 6);
        sViewsWithIds.put(R.id.textInputLayoutCategoryShortName, 7);
        sViewsWithIds.put(R.id.textViewPickColorLabel, 8);
        sViewsWithIds.put(R.id.textViewNoColorPicked, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.textViewNoColorData, 11);
    }
    /**
     * The inner RelativeLayout from slot 1 and, below, the root CoordinatorLayout from slot 0,
     * both held so their tags can be cleared.
     */
    private final RelativeLayout mboundView1;
    private final CoordinatorLayout mboundView2;

    /**
     * All bits set, so the first executeBindings applies the rules.
     */
    private long mDirtyFlags = -1L;

    public CategoryBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            );
        this.categoryName.setTag(null);
        this.categoryShortName.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the pass that attaches the validators to categoryName and categoryShortName.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        // True for any nonzero flag value, including the initial -1L.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under lock keeps a concurrent markDirty from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag; when it is clear nothing is rebound.
        if ((dirtyFlags & 0x1L) != 0) {
                // An empty category name fails with the required message.
                LengthBindings.bindingEmpty(this.categoryName, true, ((this.categoryName.getResources().getString(R.string.validator_required))), true);
                // Short name must be 1 to 2 characters: "" fails the minimum, "ABC" fails the
                // maximum, "AB" passes; both rules share one message.
                LengthBindings.bindingMaxLength(this.categoryShortName, 2, ((this.categoryShortName.getResources().getString(R.string.validator_min1_max2_length))), true);
                LengthBindings.bindingMinLength(this.categoryShortName, 1, ((this.categoryShortName.getResources().getString(R.string.validator_min1_max2_length))), true);
        }
    }
}
