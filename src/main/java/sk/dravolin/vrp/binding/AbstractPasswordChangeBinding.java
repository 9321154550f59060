/*
 * Abstract data-binding base for the password change form. The constructor forwards the binding
 * component, root and local field count to ViewDataBinding and stores the five text inputs, from
 * login through PIN, as public final fields that the concrete binding validates and callers read.
 */
package sk.dravolin.vrp.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

public abstract class AbstractPasswordChangeBinding extends ViewDataBinding {
    public final AppCompatEditText login;

    public final AppCompatEditText actualPassword;

    public final AppCompatEditText newPassword;

    public final AppCompatEditText newPasswordRepeated;

    public final AppCompatEditText pin;

    /**
     * All five inputs share one type, so a subclass must pass them in exactly this order; the
     * layout wrappers after them are likewise matched by position, not by name.
     */
    protected AbstractPasswordChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            AppCompatEditText login, AppCompatEditText actualPassword,
                                            AppCompatEditText newPassword, AppCompatEditText newPasswordRepeated,
                                            AppCompatEditText pin, TextInputLayout textInputLayoutActualPassword,
                                            TextInputLayout textInputLayoutLogin, TextInputLayout textInputLayoutNewPassword,
                                            TextInputLayout textInputLayoutNewPasswordRepeated, TextInputLayout textInputLayoutPin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.login = login;
        this.actualPassword = actualPassword;
        this.newPassword = newPassword;
        this.newPasswordRepeated = newPasswordRepeated;
        this.pin = pin;
    }
}
