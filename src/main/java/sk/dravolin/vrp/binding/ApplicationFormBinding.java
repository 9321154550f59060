/*
 * Data binding for the application form layout. The public constructor has mapBindings walk the
 * inflated tree into a 65-slot array. The private one casts each slot to its widget type and
 * passes it up to SettingsFormBinding, then clears lookup tags, registers itself on the root and
 * marks itself dirty. That leads to executeBindings on the next rebind, which attaches required,
 * minimum-length and maximum-length rules from the ilhasoft validation library to all seventeen
 * inherited text inputs. A single dirty bit drives the whole binding, so any pass that sees it
 * reattaches every rule together.
 */
package sk.dravolin.vrp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import sk.dravolin.vrp.R;

public class ApplicationFormBinding extends SettingsFormBinding {

    /**
     * This form has no included sub-layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 18 to 64 are reached by id, while slots
     * 0 to 17 have no entry here and are found through the tags the layout gives those views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayoutApplicationNew, 18);
        sViewsWithIds.put(R.id.relativeLayoutSubject, 19);
        sViewsWithIds.put(R.id.textViewSubjectLabel, 20);
        sViewsWithIds.put(R.id.spinnerSubject, 21);
        sViewsWithIds.put(R.id.textInputLayoutName, 22);
        sViewsWithIds.put(R.id.textInputLayoutIco, 23);
        sViewsWithIds.put(R.id.textInputLayoutDic, 24);
        sViewsWithIds.put(R.id.textInputLayoutIcdph, 25);
        sViewsWithIds.put(R.id.linearLayoutHeadquarter, 26);
        sViewsWithIds.put(R.id.textViewHeadquarter, 27);
        sViewsWithIds.put(R.id.textInputLayoutStreet, 28);
        sViewsWithIds.put(R.id.textInputLayoutStreetNo, 29);
        sViewsWithIds.put(R.id.editTextStreetNo, 30);
        sViewsWithIds.put(R.id.textInputLayoutAddressInfo, 31);
        sViewsWithIds.put(R.id.editTextAddressInfo, 32);
        sViewsWithIds.put(R.id.textInputLayoutCity, 33);
        sViewsWithIds.put(R.id.textInputLayoutZip, 34);
        sViewsWithIds.put(R.id.textInputLayoutCountry, 35);
        sViewsWithIds.put(R.id.editTextCountry, 36);
        sViewsWithIds.put(R.id.textInputLayoutLegalOrgan, 37);
        sViewsWithIds.put(R.id.linearLayoutBusinessAddress, 38);
        sViewsWithIds.put(R.id.textViewBusinessAddress, 39);
        sViewsWithIds.put(R.id.switchBusinessAddress, 40);
        sViewsWithIds.put(R.id.dividerBusinessAddress, 41);
        sViewsWithIds.put(R.id.textInputLayoutStreetBusinessAddress, 42);
        sViewsWithIds.put(R.id.textInputLayoutStreetNoBusinessAddress, 43);
        sViewsWithIds.put(R.id.editTextStreetNoBusinessAddress, 44);
        sViewsWithIds.put(R.id.textInputLayoutCityBusinessAddress, 45);
        sViewsWithIds.put(R.id.textInputLayoutZipBusinessAddress, 46);
        sViewsWithIds.put(R.id.relativeLayoutTradePlace, 47);
        sViewsWithIds.put(R.id.textViewTradePlaceLabel, 48);
        sViewsWithIds.put(R.id.spinnerTradePlace, 49);
        sViewsWithIds.put(R.id.textInputLayoutSkNace, 50);
        sViewsWithIds.put(R.id.textInputLayoutSpecification, 51);
        sViewsWithIds.put(R.id.linearLayoutUnitAddress, 52);
        sViewsWithIds.put(R.id.textViewUnitAddress, 53);
        sViewsWithIds.put(R.id.switchUnitAddress, 54);
        sViewsWithIds.put(R.id.dividerUnitAddress, 55);
        sViewsWithIds.put(R.id.textInputLayoutStreetUnitAddress, 56);
        sViewsWithIds.put(R.id.textInputLayoutStreetNoUnitAddress, 57);
        sViewsWithIds.put(R.id.editTextStreetNoUnitAddress, 58);
        sViewsWithIds.put(R.id.textInputLayoutCityUnitAddress, 59);
        sViewsWithIds.put(R.id.textInputLayoutZipUnitAddress, 60);
        sViewsWithIds.put(R.id.linearLayoutInfoBox, 61);
        sViewsWithIds.put(R.id.textInputLayoutPin, 62);
        sViewsWithIds.put(R.id.linearLayoutSendApplication, 63);
        sViewsWithIds.put(R.id.textViewSendApplication, 64);
    }
    /**
     * Root ScrollView, taken from slot 0 of the bindings array.
     */
    private final android.widget.ScrollView mboundView1;

    /**
     * Starts as -1L with every bit set, so hasPendingBindings is true from construction and the
     * first executeBindings sees bit 0x1 even before markDirty runs.
     */
    private long mDirtyFlags = -1L;

    public ApplicationFormBinding(DataBindingComponent bindingComponent, View root) {
        // 65 is the array size, one more than the highest index used in the id table (64); a
        // smaller count would leave no slot for the highest indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the widget type at that slot, or a ClassCastException is thrown here at
     * construction; the arguments follow SettingsFormBinding's constructor order, which is why
     * slot numbers do not run in sequence.
     */
    private ApplicationFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[55]
            , (android.support.v7.widget.AppCompatEditText) bindings[32]
            , (android.support.v7.widget.AppCompatEditText) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[15]
            , (android.support.v7.widget.AppCompatEditText) bindings[36]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[17]
            , (android.support.v7.widget.AppCompatEditText) bindings[12]
            , (android.support.v7.widget.AppCompatEditText) bindings[13]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[9]
            , (android.support.v7.widget.AppCompatEditText) bindings[30]
            , (android.support.v7.widget.AppCompatEditText) bindings[44]
            , (android.support.v7.widget.AppCompatEditText) bindings[58]
            , (android.support.v7.widget.AppCompatEditText) bindings[14]
            , (android.support.v7.widget.AppCompatEditText) bindings[7]
            , (android.support.v7.widget.AppCompatEditText) bindings[11]
            , (android.support.v7.widget.AppCompatEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.support.v7.widget.AppCompatSpinner) bindings[21]
            , (android.support.v7.widget.AppCompatSpinner) bindings[49]
            , (android.support.v7.widget.SwitchCompat) bindings[40]
            , (android.support.v7.widget.SwitchCompat) bindings[54]
            , (android.support.design.widget.TextInputLayout) bindings[31]
            , (android.support.design.widget.TextInputLayout) bindings[33]
            , (android.support.design.widget.TextInputLayout) bindings[45]
            , (android.support.design.widget.TextInputLayout) bindings[59]
            , (android.support.design.widget.TextInputLayout) bindings[35]
            , (android.support.design.widget.TextInputLayout) bindings[24]
            , (android.support.design.widget.TextInputLayout) bindings[25]
            , (android.support.design.widget.TextInputLayout) bindings[23]
            , (android.support.design.widget.TextInputLayout) bindings[37]
            , (android.support.design.widget.TextInputLayout) bindings[22]
            , (android.support.design.widget.TextInputLayout) bindings[62]
            , (android.support.design.widget.TextInputLayout) bindings[50]
            , (android.support.design.widget.TextInputLayout) bindings[51]
            , (android.support.design.widget.TextInputLayout) bindings[28]
            , (android.support.design.widget.TextInputLayout) bindings[42]
            , (android.support.design.widget.TextInputLayout) bindings[29]
            , (android.support.design.widget.TextInputLayout) bindings[43]
            , (android.support.design.widget.TextInputLayout) bindings[57]
            , (android.support.design.widget.TextInputLayout) bindings[56]
            , (android.support.design.widget.TextInputLayout) bindings[34]
            , (android.support.design.widget.TextInputLayout) bindings[46]
            , (android.support.design.widget.TextInputLayout) bindings[60]
            , (android.support.v7.widget.AppCompatTextView) bindings[39]
            , (android.support.v7.widget.AppCompatTextView) bindings[27]
            , (android.support.v7.widget.AppCompatTextView) bindings[64]
            , (android.support.v7.widget.AppCompatTextView) bindings[20]
            , (android.support.v7.widget.AppCompatTextView) bindings[48]
            , (android.support.v7.widget.AppCompatTextView) bindings[53]
            );
        // Clearing the tags that mapBindings used to find these views frees each view's tag for
        // app code; the fields are inherited and were assigned by the super call above.
        this.editTextName.setTag(null);
        this.editTextSurname.setTag(null);
        this.editTextPhone.setTag(null);
        this.editTextEmail.setTag(null);
        this.editTextWeb.setTag(null);
        this.editTextFax.setTag(null);
        this.editTextBankAccount.setTag(null);
        this.editTextBankCode.setTag(null);
        this.editTextIban.setTag(null);
        this.editTextSwift.setTag(null);
        this.editTextCity.setTag(null);
        this.editTextZip.setTag(null);
        this.editTextStreet.setTag(null);
        this.editTextCountry.setTag(null);
        this.editTextDistrict.setTag(null);
        this.editTextRegion.setTag(null);
        this.editTextNote.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[0];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be found from that view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marking dirty comes last, after every field is assigned, so the scheduled
        // executeBindings never meets an unassigned view.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that markDirty and executeBindings use, so a
        // concurrent mark is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x1, the only bit this binding uses, and asks the framework for a rebind; repeated
     * calls before that rebind only set the same bit again.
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
        // Copying and clearing the flags in one locked step means a markDirty that arrives while
        // rules are being attached sets the bit again and schedules another pass instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With -1L or 1L the test passes; after a pass the flags are 0 and nothing is reattached
        // until markDirty runs again.
        if ((dirtyFlags & 0x1L) != 0) {
                // Each message is read from the view's own resources at bind time, so it follows
                // the current locale and configuration; here it is the error for an empty required
                // field.
                LengthBindings.bindingEmpty(this.editTextName, true, ((this.editTextName.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextSurname, true, ((this.editTextSurname.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextPhone, true, ((this.editTextPhone.getResources().getString(R.string.validator_required))), true);
                // Email is checked only against a 10-character minimum: a 9-character entry fails,
                // 10 or more passes.
                LengthBindings.bindingMinLength(this.editTextEmail, 10, ((this.editTextEmail.getResources().getString(R.string.validator_exact_length_10))), true);
                // Two rules on one field give a range with a shared message: for the web field an
                // empty entry fails the minimum of 1, a 26-character entry fails the maximum of
                // 25, and 1 to 25 characters pass.
                LengthBindings.bindingMaxLength(this.editTextWeb, 25, ((this.editTextWeb.getResources().getString(R.string.validator_min1_max25_length))), true);
                LengthBindings.bindingMinLength(this.editTextWeb, 1, ((this.editTextWeb.getResources().getString(R.string.validator_min1_max25_length))), true);
                // Fax needs at least 8 characters, with no upper bound set.
                LengthBindings.bindingMinLength(this.editTextFax, 8, ((this.editTextFax.getResources().getString(R.string.validator_exact_length_8))), true);
                LengthBindings.bindingEmpty(this.editTextBankAccount, true, ((this.editTextBankAccount.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextBankCode, true, ((this.editTextBankCode.getResources().getString(R.string.validator_required))), true);
                // IBAN is only held to a 4-character minimum, so "SK12" passes and "SK1" fails.
                LengthBindings.bindingMinLength(this.editTextIban, 4, ((this.editTextIban.getResources().getString(R.string.validator_exact_length_4))), true);
                LengthBindings.bindingEmpty(this.editTextSwift, true, ((this.editTextSwift.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextCity, true, ((this.editTextCity.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextZip, true, ((this.editTextZip.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextStreet, true, ((this.editTextStreet.getResources().getString(R.string.validator_required))), true);
                LengthBindings.bindingEmpty(this.editTextCountry, true, ((this.editTextCountry.getResources().getString(R.string.validator_required))), true);
                // District, and below it region and note, each take 2 to 12 characters: "A" fails
                // the minimum, 13 characters fail the maximum.
                LengthBindings.bindingMaxLength(this.editTextDistrict, 12, ((this.editTextDistrict.getResources().getString(R.string.validator_min2_max12_length))), true);
                LengthBindings.bindingMinLength(this.editTextDistrict, 2, ((this.editTextDistrict.getResources().getString(R.string.validator_min2_max12_length))), true);
                LengthBindings.bindingMaxLength(this.editTextRegion, 12, ((this.editTextRegion.getResources().getString(R.string.validator_min2_max12_length))), true);
                LengthBindings.bindingMinLength(this.editTextRegion, 2, ((this.editTextRegion.getResources().getString(R.string.validator_min2_max12_length))), true);
                LengthBindings.bindingMaxLength(this.editTextNote, 12, ((this.editTextNote.getResources().getString(R.string.validator_min2_max12_length))), true);
                LengthBindings.bindingMinLength(this.editTextNote, 2, ((this.editTextNote.getResources().getString(R.string.validator_min2_max12_length))), true);
        }
    }
}
