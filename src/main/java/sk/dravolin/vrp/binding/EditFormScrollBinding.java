/*
 * Concrete binding for the edit form whose root is a plain ScrollView. Construction maps the view
 * tree into 27 slots, passes typed views up to EditFormBinding, clears view tags and calls
 * invalidateAll. The later executeBindings call consumes the dirty flag and attaches the same
 * length and required-field validators as the calendar form. hasPendingBindings, invalidateAll and
 * executeBindings share mDirtyFlags and touch it only inside blocks synchronized on this object.
 */
package sk.dravolin.vrp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import sk.dravolin.vrp.R;

public class EditFormScrollBinding extends EditFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots match the calendar form's up to 24. With no calendar, the send-application views
        // move down to 25 and 26, which keeps every slot below the array size of 27.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutApplicationLost, 7);
        sViewsWithIds.put(R.id.textInputLayoutName, 8);
        sViewsWithIds.put(R.id.textInputLayoutDic, 9);
        sViewsWithIds.put(R.id.relativeLayoutSubject, 10);
        sViewsWithIds.put(R.id.textViewSubjectLabel, 11);
        sViewsWithIds.put(R.id.spinnerSubject, 12);
        sViewsWithIds.put(R.id.linearLayoutHeadquarter, 13);
        sViewsWithIds.put(R.id.textViewHeadquarter, 14);
        sViewsWithIds.put(R.id.textInputLayoutStreet, 15);
        sViewsWithIds.put(R.id.textInputLayoutStreetNo, 16);
        sViewsWithIds.put(R.id.editTextStreetNo, 17);
        sViewsWithIds.put(R.id.textInputLayoutAddressInfo, 18);
        sViewsWithIds.put(R.id.editTextAddressInfo, 19);
        sViewsWithIds.put(R.id.textInputLayoutCity, 20);
        sViewsWithIds.put(R.id.textInputLayoutZip, 21);
        sViewsWithIds.put(R.id.textInputLayoutCountry, 22);
        sViewsWithIds.put(R.id.editTextCountry, 23);
        sViewsWithIds.put(R.id.textInputLayoutDkp, 24);
        sViewsWithIds.put(R.id.linearLayoutSendApplication, 25);
        sViewsWithIds.put(R.id.textViewSendApplication, 26);
    }

    private long mDirtyFlags = -1L;
    private final ScrollView mScrollView;

    public EditFormScrollBinding(DataBindingComponent bindingComponent, View root) {
        // 27 slots cover indices 0 to 26, so raising a slot in sViewsWithIds past 26 would require
        // raising this count as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private EditFormScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each edit text gets the same slot as in the calendar form, for example slot 4 for
        // editTextRequiredA and slot 5 for editTextIco. The calendar argument is absent, so every
        // later argument shifts one position left.
        super(bindingComponent, root, 0,
                (AppCompatEditText) bindings[19],
                (AppCompatEditText) bindings[6],
                (AppCompatEditText) bindings[4],
                (AppCompatEditText) bindings[23],
                (AppCompatEditText) bindings[2],
                (AppCompatEditText) bindings[1],
                (AppCompatEditText) bindings[3],
                (AppCompatEditText) bindings[17],
                (AppCompatEditText) bindings[5],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[25],
                (RelativeLayout) bindings[10],
                (AppCompatSpinner) bindings[12],
                (TextInputLayout) bindings[18],
                (TextInputLayout) bindings[20],
                (TextInputLayout) bindings[22],
                (TextInputLayout) bindings[9],
                (TextInputLayout) bindings[24],
                (TextInputLayout) bindings[8],
                (TextInputLayout) bindings[15],
                (TextInputLayout) bindings[16],
                (TextInputLayout) bindings[21],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[26],
                (AppCompatTextView) bindings[11]);
        this.editTextCode.setTag(null);
        this.editTextRequiredA.setTag(null);
        this.editTextDic.setTag(null);
        this.editTextRequiredB.setTag(null);
        this.editTextRequiredC.setTag(null);
        this.editTextIco.setTag(null);
        // The root cast is to ScrollView, so this binding only fits a layout whose root is a
        // ScrollView or a subclass of it.
        this.mScrollView = (ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until executeBindings runs, since both the initial -1 and
            // any later 1 count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and resetting it under the lock lets the validator calls run outside
        // the lock. A concurrent invalidateAll still leaves a pending flag for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }



        if ((dirtyFlags & 0x1L) != 0) {
            {
                // Message strings are looked up through each view's resources every time bit 0 is
                // processed. editTextDic's minimum is 10, so a 9-character value fails it.
                LengthBindings.bindingMinLength(this.editTextCode, 17, this.editTextCode.getResources().getString(R.string.validator_exact_length_17), true);
                LengthBindings.bindingEmpty(this.editTextRequiredA, true, this.editTextRequiredA.getResources().getString(R.string.validator_required), true);
                LengthBindings.bindingMinLength(this.editTextDic, 10, this.editTextDic.getResources().getString(R.string.validator_exact_length_10), true);
                LengthBindings.bindingEmpty(this.editTextRequiredB, true, this.editTextRequiredB.getResources().getString(R.string.validator_required), true);
                LengthBindings.bindingEmpty(this.editTextRequiredC, true, this.editTextRequiredC.getResources().getString(R.string.validator_required), true);
                // editTextIco carries both a maximum of 12 and a minimum of 2 with one shared
                // message, giving an accepted range of 2 to 12 characters.
                LengthBindings.bindingMaxLength(this.editTextIco, 12, this.editTextIco.getResources().getString(R.string.validator_min2_max12_length), true);
                LengthBindings.bindingMinLength(this.editTextIco, 2, this.editTextIco.getResources().getString(R.string.validator_min2_max12_length), true);
            }
        }
    }
}
