// Stand-in for com.github.Ilhasoft:data-binding-validator (not served): a check on a TextView's text, kept per view by kind, with its error message.
package br.com.ilhasoft.support.validation.rule;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class Rule {
    private static final Map<View, Map<String, Rule>> RULES = new WeakHashMap<>();
    private static final Map<View, Boolean> DISMISSING = new WeakHashMap<>();

    private final String errorMessage;

    protected Rule(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected abstract boolean isValid(CharSequence text);

    /** Puts the rule of this kind on the view (replacing the one before); autoDismiss clears the error when the text changes. */
    public static void set(final TextView view, String kind, Rule rule, boolean autoDismiss) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
        }
        if (rule == null) {
            rules.remove(kind);
        } else {
            rules.put(kind, rule);
        }
        if (autoDismiss && DISMISSING.put(view, Boolean.TRUE) == null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    showError(view, null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public static boolean hasRules(View view) {
        Map<String, Rule> rules = RULES.get(view);
        return rules != null && !rules.isEmpty();
    }

    private static Collection<Rule> of(View view) {
        Map<String, Rule> rules = RULES.get(view);
        return rules == null ? Collections.<Rule>emptyList() : new ArrayList<>(rules.values());
    }

    /** Runs the view's rules: shows the message of the first that fails, or clears the error if all pass. */
    public static boolean validate(View view) {
        if (!(view instanceof TextView)) {
            return true;
        }
        TextView textView = (TextView) view;
        for (Rule rule : of(view)) {
            if (!rule.isValid(textView.getText())) {
                showError(textView, rule.errorMessage);
                return false;
            }
        }
        showError(textView, null);
        return true;
    }

    /** Shows (or with null clears) the error on the enclosing TextInputLayout, or on the view if it sits in none. */
    public static void showError(TextView view, CharSequence message) {
        TextInputLayout layout = null;
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                layout = (TextInputLayout) parent;
                break;
            }
        }
        if (layout != null) {
            if (message == null && layout.getError() == null) {
                return;
            }
            layout.setError(message);
            layout.setErrorEnabled(message != null);
        } else if (message != null || view.getError() != null) {
            view.setError(message);
        }
    }
}
