// Stand-in for com.github.Ilhasoft:data-binding-validator (not served): validates the fields of a binding against the rules its adapters set.
package br.com.ilhasoft.support.validation;

import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import br.com.ilhasoft.support.validation.rule.Rule;

public class Validator {
    private final ViewDataBinding target;
    private boolean formValidationMode;

    /** Binds the target's rules now; until form validation mode is on, each field is checked as it is typed in. */
    public Validator(ViewDataBinding target) {
        this.target = target;
        target.executePendingBindings();
        watchFields(target.getRoot());
    }

    /** From now on errors are shown only by validate(). */
    public void enableFormValidationMode() {
        formValidationMode = true;
    }

    /** Checks the rules of the given views, shows the errors of the failing ones, clears the rest; true if all pass. */
    public <V extends View> boolean validate(List<V> views) {
        target.executePendingBindings();
        boolean valid = true;
        for (V view : views) {
            valid &= Rule.validate(view);
        }
        return valid;
    }

    private void watchFields(View view) {
        if (view instanceof TextView && Rule.hasRules(view)) {
            final TextView field = (TextView) view;
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!formValidationMode) {
                        Rule.validate(field);
                    }
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchFields(group.getChildAt(i));
            }
        }
    }
}
