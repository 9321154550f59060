/*
 * Abstract data-binding base for the edit form, which has the same address and subject views as
 * the calendar form but no calendar or calendar labels. Its constructor forwards component, root
 * and local field count to ViewDataBinding. It keeps six edit texts in public final fields that a
 * subclass validates when it executes its bindings.
 */
package sk.dravolin.vrp.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class EditFormBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor from the same-named argument and is not
     * null-checked, so callers get exactly the view the subclass resolved.
     */
    public final AppCompatEditText editTextCode;
    public final AppCompatEditText editTextRequiredA;
    public final AppCompatEditText editTextDic;
    public final AppCompatEditText editTextRequiredB;
    public final AppCompatEditText editTextRequiredC;
    public final AppCompatEditText editTextIco;

    /**
     * Order is all that ties an argument to its field. With nine AppCompatEditText parameters in a
     * row, a swapped pair still compiles yet exposes the wrong input. EditFormScrollBinding
     * supplies them from fixed slots of a 27-slot array.
     */
    protected EditFormBinding(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              AppCompatEditText editTextAddressInfo,
                              AppCompatEditText editTextCode,
                              AppCompatEditText editTextRequiredA,
                              AppCompatEditText editTextCountry,
                              AppCompatEditText editTextDic,
                              AppCompatEditText editTextRequiredB,
                              AppCompatEditText editTextRequiredC,
                              AppCompatEditText editTextStreetNo,
                              AppCompatEditText editTextIco,
                              LinearLayout linearLayoutApplicationLost,
                              LinearLayout linearLayoutHeadquarter,
                              LinearLayout linearLayoutSendApplication,
                              RelativeLayout relativeLayoutSubject,
                              AppCompatSpinner spinnerSubject,
                              TextInputLayout textInputLayoutAddressInfo,
                              TextInputLayout textInputLayoutCity,
                              TextInputLayout textInputLayoutCountry,
                              TextInputLayout textInputLayoutDic,
                              TextInputLayout textInputLayoutDkp,
                              TextInputLayout textInputLayoutName,
                              TextInputLayout textInputLayoutStreet,
                              TextInputLayout textInputLayoutStreetNo,
                              TextInputLayout textInputLayoutZip,
                              AppCompatTextView textViewHeadquarter,
                              AppCompatTextView textViewSendApplication,
                              AppCompatTextView textViewSubjectLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextCode = editTextCode;
        this.editTextRequiredA = editTextRequiredA;
        this.editTextDic = editTextDic;
        this.editTextRequiredB = editTextRequiredB;
        this.editTextRequiredC = editTextRequiredC;
        this.editTextIco = editTextIco;
    }


}
