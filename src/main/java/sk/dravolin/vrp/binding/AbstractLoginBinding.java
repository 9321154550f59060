/*
 * Abstract data-binding base for the login form. The constructor passes the binding component,
 * root and local field count up to ViewDataBinding and keeps the login, password, PIN and
 * repeated-PIN inputs as public final fields, which the subclass validates and callers read.
 */
package sk.dravolin.vrp.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

public abstract class AbstractLoginBinding extends ViewDataBinding {
    public final AppCompatEditText login;

    public final AppCompatEditText password;

    public final AppCompatEditText pin;

    public final AppCompatEditText repeatedPin;

    /**
     * All four inputs have the same type, so the order of the arguments alone decides which widget
     * each field holds.
     */
    protected AbstractLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatEditText login, AppCompatEditText password, AppCompatEditText pin,
                                   AppCompatEditText repeatedPin, TextInputLayout textInputLayoutLogin,
                                   TextInputLayout textInputLayoutPassword, TextInputLayout textInputLayoutPin,
                                   TextInputLayout textInputLayoutRepeatedPin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.login = login;
        this.password = password;
        this.pin = pin;
        this.repeatedPin = repeatedPin;
    }
}
