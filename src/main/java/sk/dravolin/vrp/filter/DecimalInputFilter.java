/*
 * Restricts an edit field to a decimal number with at most maxIntegers digits, then one comma or
 * dot, then at most maxDecimals digits, optionally with a leading minus. filter builds the text
 * the edit would produce and accepts the edit by returning null when that text matches. Otherwise
 * it drops the insertion, or puts back a separator whose deletion would leave an invalid number.
 */
package sk.dravolin.vrp.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final int maxDecimals;
    private final int maxIntegers;
    private final boolean rejectMultiChar;
    private final boolean allowNegative;

    public DecimalInputFilter(int maxDecimals, int maxIntegers, boolean rejectMultiChar, boolean allowNegative) {
        this.maxDecimals = maxDecimals;
        this.maxIntegers = maxIntegers;
        this.rejectMultiChar = rejectMultiChar;
        this.allowNegative = allowNegative;
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // With rejectMultiChar set, any insertion longer than one character, such as a paste, is
        // dropped whole.
        if (source.length() > 1 && rejectMultiChar) {
            return "";
        }
        // Deleting a lone separator is allowed here, because the emptied text would fail the
        // pattern and the separator would be restored further down.
        if (TextUtils.equals(source, "") && (TextUtils.equals(dest, ",") || TextUtils.equals(dest, "."))) {
            return null;
        }
        // This is the text after the edit, e.g. dest "12," with "5" typed at the end gives "12,5".
        String result = new StringBuilder(dest).replace(dstart, dend, source.toString()).toString();
        String destText = dest.subSequence(dstart, dend).toString();

        String regex;
        if (!allowNegative) {
            // With maxIntegers 4 and maxDecimals 2 this accepts "1234", "1234," and "1,25" but not
            // "12345" or "1,234". An empty text fails because at least one digit is required.
            regex = "^[0-9]{1," + maxIntegers + "}(([,.]{1}[0-9]{0," + maxDecimals +"})|([,.]{0,1}))$";
        } else {
            // Pattern.matches needs the whole text to match, so the first alternative also lets an
            // empty text or a lone minus through, which allows a negative number to be started.
            regex = "^-?|(-?[0-9]{1," + maxIntegers + "}(([,.]{1}[0-9]{0," + maxDecimals +"})|([,.]{0,1})))$";
        }
        if (Pattern.matches(regex, result)) {
            return null;
        }

        // A rejected edit that removed a separator returns that separator, so it is put back. For
        // example, deleting "," from "1234,5" with maxIntegers 4 would give "12345".
        if (TextUtils.equals(destText, ",") || TextUtils.equals(destText, ".")) {
            return destText;
        }

        // For a deletion the source is empty, so returning "" still lets it happen; only
        // insertions are actually blocked.
        return "";
    }
}
