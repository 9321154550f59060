// Stand-in for com.github.Ilhasoft:data-binding-validator (not served): binding adapters that put length rules on text fields.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.Rule;

public final class LengthBindings {
    private LengthBindings() {
    }

    /** The text must have at least minLength characters. */
    public static void bindingMinLength(TextView view, final int minLength, String errorMessage, boolean autoDismiss) {
        Rule.set(view, "minLength", new Rule(errorMessage) {
            @Override
            protected boolean isValid(CharSequence text) {
                return text.length() >= minLength;
            }
        }, autoDismiss);
    }

    /** The text must have at most maxLength characters. */
    public static void bindingMaxLength(TextView view, final int maxLength, String errorMessage, boolean autoDismiss) {
        Rule.set(view, "maxLength", new Rule(errorMessage) {
            @Override
            protected boolean isValid(CharSequence text) {
                return text.length() <= maxLength;
            }
        }, autoDismiss);
    }

    /** With empty true the text must not be blank; with false the field has no such rule. */
    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        Rule.set(view, "empty", !empty ? null : new Rule(errorMessage) {
            @Override
            protected boolean isValid(CharSequence text) {
                return text.toString().trim().length() > 0;
            }
        }, autoDismiss);
    }
}
