/*
 * Data binding for the password change layout. A 12-slot array from mapBindings provides five text
 * inputs and five wrappers to AbstractPasswordChangeBinding. The dirty flag set at construction
 * leads to an executeBindings pass that requires login and the current password, asks for at least
 * 8 characters in both new-password fields and at least 4 in the PIN.
 */
package sk.dravolin.vrp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import sk.dravolin.vrp.R;

public class PasswordChangeBinding extends AbstractPasswordChangeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Wrappers in slots 7 to 11 are found by id; the root ScrollView, its LinearLayout and the
        // five inputs in slots 0 to 6 come from layout tags.
        sViewsWithIds.put(R.id.textInputLayoutLogin, 7);
        sViewsWithIds.put(R.id.textInputLayoutActualPassword, 8);
        sViewsWithIds.put(R.id.textInputLayoutNewPassword, 9);
        sViewsWithIds.put(R.id.textInputLayoutNewPasswordRepeated, 10);
        sViewsWithIds.put(R.id.textInputLayoutPin, 11);
    }
    /**
     * Slots 0 and 1: the root ScrollView and its LinearLayout, kept so their tags can be cleared.
     */
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    public PasswordChangeBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots for indices 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PasswordChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to login and slot 2 to actualPassword, and wrapper slots 8 and 7 likewise,
        // so argument order here, not slot order, decides which field gets which view.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[11]
            );
        this.login.setTag(null);
        this.actualPassword.setTag(null);
        this.newPassword.setTag(null);
        this.newPasswordRepeated.setTag(null);
        this.pin.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the binding retrievable from the root view.
        setRootTag(root);
        // Requests the first rebind so the validators get attached.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Flags are read and zeroed together under lock so that a concurrent markDirty is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs when bit 0x1, the only flag, was set.
        if ((dirtyFlags & 0x1L) != 0) {
                // Login and current password must not be empty.
                LengthBindings.bindingEmpty(this.login, true, ((this.login.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.actualPassword, true, ((this.actualPassword.getResources().getString(R.string.validator_required))), true);
                // New password and its repeat each need 8 or more characters: 7 fails, 8 passes,
                // and no maximum is set.
                LengthBindings.bindingMinLength(this.newPassword, 8, ((this.newPassword.getResources().getString(R.string.validator_min8_length))), true);
                LengthBindings.bindingMinLength(this.newPasswordRepeated, 8, ((this.newPasswordRepeated.getResources().getString(R.string.validator_min8_length))), true);
                // The PIN is only held to a minimum of 4 characters, so "1234" and "12345" both
                // pass.
                LengthBindings.bindingMinLength(this.pin, 4, ((this.pin.getResources().getString(R.string.validator_exact_length_4))), true);
        }
    }
}
