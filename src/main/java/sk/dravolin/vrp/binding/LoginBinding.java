/*
 * Data binding for the login layout. A 9-slot bindings array supplies four text inputs and their
 * four layout wrappers to AbstractLoginBinding. The rebind requested from the constructor attaches
 * rules that make login and password required and hold both PIN fields to 4 to 6 characters.
 */
package sk.dravolin.vrp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import sk.dravolin.vrp.R;

public class LoginBinding extends AbstractLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the wrappers in slots 5 to 8 are found by id; the root and the four inputs in slots
        // 0 to 4 come from layout tags.
        sViewsWithIds.put(R.id.textInputLayoutLogin, 5);
        sViewsWithIds.put(R.id.textInputLayoutPassword, 6);
        sViewsWithIds.put(R.id.textInputLayoutPin, 7);
        sViewsWithIds.put(R.id.textInputLayoutRepeatedPin, 8);
    }
    /**
     * Root ScrollView from slot 0.
     */
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots span indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the widget at that slot; input slots 1 to 4 become login, password, pin
     * and repeatedPin in that order.
     */
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            );
        this.login.setTag(null);
        this.password.setTag(null);
        this.pin.setTag(null);
        this.repeatedPin.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Schedules the first executeBindings, which attaches the login validators.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the starting -1L, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the single flag bit and requests a rebind.
     */
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and reset under the lock, so a markDirty during binding triggers a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 is ever set, so this block runs on every pass that found the binding dirty.
        if ((dirtyFlags & 0x1L) != 0) {
                // Login and password each fail when left empty.
                LengthBindings.bindingEmpty(this.login, true, ((this.login.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.password, true, ((this.password.getResources().getString(R.string.validator_required))), true);
                // The PIN must be 4 to 6 characters: "123" fails the minimum, "1234567" the
                // maximum, "1234" and "123456" pass; the repeated PIN below gets the same bounds
                // and message.
                LengthBindings.bindingMaxLength(this.pin, 6, ((this.pin.getResources().getString(R.string.validator_min4_max6_length))), true);
                LengthBindings.bindingMinLength(this.pin, 4, ((this.pin.getResources().getString(R.string.validator_min4_max6_length))), true);
                LengthBindings.bindingMaxLength(this.repeatedPin, 6, ((this.repeatedPin.getResources().getString(R.string.validator_min4_max6_length))), true);
                LengthBindings.bindingMinLength(this.repeatedPin, 4, ((this.repeatedPin.getResources().getString(R.string.validator_min4_max6_length))), true);
        }
    }
}
