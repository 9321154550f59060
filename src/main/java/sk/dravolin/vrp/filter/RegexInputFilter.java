/*
 * Limits an edit field to insertions that fully match a regular expression and to a total length
 * of maxLength. The pattern is compiled once in the constructor. filter checks only the inserted
 * text against it, not the whole field, and cuts multi-character insertions down to the room left.
 */
package sk.dravolin.vrp.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter {

    private String pattern;
    private boolean rejectMultiChar;
    private int maxLength;
    private Pattern compiledPattern;

    public RegexInputFilter(String pattern, int maxLength, boolean rejectMultiChar) {
        this.pattern = pattern;
        this.maxLength = maxLength;
        this.rejectMultiChar = rejectMultiChar;

        // An empty or null pattern leaves compiledPattern null, and filter then rejects every
        // insertion.
        if (!TextUtils.isEmpty(pattern)) {
            compiledPattern = Pattern.compile(pattern);
        }
    }

    @Override public CharSequence filter(CharSequence charSequence, int start, int end, Spanned destination, int dstart, int dend) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        if (charSequence.length() > 1 && rejectMultiChar) {
            return "";
        }
        // A single typed character is dropped once the field already holds maxLength characters.
        if (charSequence.length() == 1 && destination.length() >= maxLength) {
            return "";
        }
        if (charSequence.length() > 1) {
            // Room left counts the selection being replaced. With maxLength 10, dest length 8 and
            // a 2-character selection this gives 4, so a 6-character paste is cut to its first 4.
            int max = maxLength - destination.length() + (dend - dstart);
            if (charSequence.length() > max) {
                charSequence = charSequence.subSequence(0, max);
                // The shortened text is returned as the replacement, because returning null would
                // insert the uncut source.
                return matchesPattern(charSequence) ? charSequence : "";
            }
        }

        // For a deletion the source is empty, so returning "" still lets the deletion happen.
        return matchesPattern(charSequence) ? null : "";
    }

    private boolean matchesPattern(CharSequence charSequence) {
        return compiledPattern != null && compiledPattern.matcher(charSequence).matches();
    }
}
