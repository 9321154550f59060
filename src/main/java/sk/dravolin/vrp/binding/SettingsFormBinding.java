/*
 * Abstract data-binding base for a settings form whose named inputs cover name, contact, bank and
 * address fields, alongside extra inputs, spinners and switches. Its constructor takes every view
 * of the layout in one fixed argument order and forwards the binding component, root and local
 * field count to ViewDataBinding. It keeps seventeen named edit texts in public final fields,
 * through which callers read and write form values. A concrete subclass must resolve the views
 * from the inflated root and pass them in the expected order.
 */
package sk.dravolin.vrp.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class SettingsFormBinding extends ViewDataBinding {
    /**
     * Each field is assigned exactly once, from the constructor argument with the same name, and
     * is not checked for null, so a field is null whenever the subclass passed null for it.
     */
    public final AppCompatEditText editTextName;
    public final AppCompatEditText editTextSurname;
    public final AppCompatEditText editTextPhone;
    public final AppCompatEditText editTextEmail;
    public final AppCompatEditText editTextWeb;
    public final AppCompatEditText editTextFax;
    /**
     * Declaration order here does not follow argument order. editTextEmail is declared right after
     * editTextPhone, but in the constructor editTextExtra2 sits between them, so match arguments
     * by name, not by position in this list.
     */
    public final AppCompatEditText editTextBankAccount;
    public final AppCompatEditText editTextBankCode;
    public final AppCompatEditText editTextCity;
    public final AppCompatEditText editTextIban;
    public final AppCompatEditText editTextSwift;
    public final AppCompatEditText editTextZip;
    /**
     * editTextStreet follows editTextZip both here and in the arguments, yet in the constructor
     * three extra edit texts separate it from editTextCountry.
     */
    public final AppCompatEditText editTextStreet;
    public final AppCompatEditText editTextCountry;
    public final AppCompatEditText editTextDistrict;
    public final AppCompatEditText editTextRegion;
    public final AppCompatEditText editTextNote;

    /**
     * The two View parameters come first, then twenty-two AppCompatEditText parameters, of which
     * the seventeen named ones are stored. Grouped blocks of LinearLayout, RelativeLayout,
     * AppCompatSpinner, SwitchCompat, TextInputLayout and AppCompatTextView parameters follow.
     * Because so many arguments share a type, the compiler cannot catch two swapped views, so a
     * subclass must supply them in exactly this order.
     */
    protected SettingsFormBinding(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  View extra1,
                                  View extra2,
                                  AppCompatEditText editTextExtra1,
                                  AppCompatEditText editTextName,
                                  AppCompatEditText editTextSurname,
                                  AppCompatEditText editTextPhone,
                                  AppCompatEditText editTextExtra2,
                                  AppCompatEditText editTextEmail,
                                  AppCompatEditText editTextWeb,
                                  AppCompatEditText editTextFax,
                                  AppCompatEditText editTextBankAccount,
                                  AppCompatEditText editTextBankCode,
                                  AppCompatEditText editTextCity,
                                  AppCompatEditText editTextIban,
                                  AppCompatEditText editTextSwift,
                                  AppCompatEditText editTextZip,
                                  AppCompatEditText editTextStreet,
                                  AppCompatEditText editTextExtra3,
                                  AppCompatEditText editTextExtra4,
                                  AppCompatEditText editTextExtra5,
                                  AppCompatEditText editTextCountry,
                                  AppCompatEditText editTextDistrict,
                                  AppCompatEditText editTextRegion,
                                  AppCompatEditText editTextNote,
                                  LinearLayout linearLayoutExtra1,
                                  LinearLayout linearLayoutExtra2,
                                  LinearLayout linearLayoutExtra3,
                                  LinearLayout linearLayoutExtra4,
                                  LinearLayout linearLayoutExtra5,
                                  LinearLayout linearLayoutExtra6,
                                  RelativeLayout relativeLayoutExtra1,
                                  RelativeLayout relativeLayoutExtra2,
                                  AppCompatSpinner spinnerExtra1,
                                  AppCompatSpinner spinnerExtra2,
                                  SwitchCompat switchExtra1,
                                  SwitchCompat switchExtra2,
                                  TextInputLayout textInputLayoutExtra1,
                                  TextInputLayout textInputLayoutExtra2,
                                  TextInputLayout textInputLayoutExtra3,
                                  TextInputLayout textInputLayoutExtra4,
                                  TextInputLayout textInputLayoutExtra5,
                                  TextInputLayout textInputLayoutExtra6,
                                  TextInputLayout textInputLayoutExtra7,
                                  TextInputLayout textInputLayoutExtra8,
                                  TextInputLayout textInputLayoutExtra9,
                                  TextInputLayout textInputLayoutExtra10,
                                  TextInputLayout textInputLayoutExtra11,
                                  TextInputLayout textInputLayoutExtra12,
                                  TextInputLayout textInputLayoutExtra13,
                                  TextInputLayout textInputLayoutExtra14,
                                  TextInputLayout textInputLayoutExtra15,
                                  TextInputLayout textInputLayoutExtra16,
                                  TextInputLayout textInputLayoutExtra17,
                                  TextInputLayout textInputLayoutExtra18,
                                  TextInputLayout textInputLayoutExtra19,
                                  TextInputLayout textInputLayoutExtra20,
                                  TextInputLayout textInputLayoutExtra21,
                                  TextInputLayout textInputLayoutExtra22,
                                  AppCompatTextView textViewExtra1,
                                  AppCompatTextView textViewExtra2,
                                  AppCompatTextView textViewExtra3,
                                  AppCompatTextView textViewExtra4,
                                  AppCompatTextView textViewExtra5,
                                  AppCompatTextView textViewExtra6) {
        // Superclass state comes only from the first three arguments, so the views play no part in
        // ViewDataBinding's setup here.
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextName = editTextName;
        this.editTextSurname = editTextSurname;
        this.editTextPhone = editTextPhone;
        this.editTextEmail = editTextEmail;
        this.editTextWeb = editTextWeb;
        this.editTextFax = editTextFax;
        this.editTextBankAccount = editTextBankAccount;
        this.editTextBankCode = editTextBankCode;
        this.editTextCity = editTextCity;
        this.editTextIban = editTextIban;
        this.editTextSwift = editTextSwift;
        this.editTextZip = editTextZip;
        this.editTextStreet = editTextStreet;
        this.editTextCountry = editTextCountry;
        this.editTextDistrict = editTextDistrict;
        this.editTextRegion = editTextRegion;
        this.editTextNote = editTextNote;
    }


}
