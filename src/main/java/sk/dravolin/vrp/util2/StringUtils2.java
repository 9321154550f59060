package sk.dravolin.vrp.util2;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

import sk.dravolin.vrp.util.AppUtils;

public final class StringUtils2 {

    private static final Pattern DIACRITICAL_MARKS = Pattern.compile("\\p{M}+");

    /**
     * Drops the characters that the allowed-character pattern does not allow. Line breaks are kept.
     *
     * @param value        A text to be printed
     * @param allowedChars The allowed-character pattern (see {@link AppUtils#buildCharPattern(boolean, String)})
     * @return The text without the characters that are not allowed, "" if the text is null
     */
    public static final String format(String value, String allowedChars) {
        if (value == null) {
            return "";
        }
        Pattern pattern = Pattern.compile(AppUtils.buildCharPattern(true, allowedChars));
        StringBuilder result = new StringBuilder(value.length());
        int index = 0;
        while (index < value.length()) {
            int codePoint = value.codePointAt(index);
            String character = new String(Character.toChars(codePoint));
            if (pattern.matcher(character).matches()) {
                result.append(character);
            }
            index += Character.charCount(codePoint);
        }
        return result.toString();
    }

    public static final boolean isNotEmpty(CharSequence value) {
        return value != null && value.length() > 0;
    }

    /**
     * Lower-cases the text and strips its diacritics, so texts can be compared regardless of case and accents.
     */
    public static final String normalize(CharSequence value) {
        if (value == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        return DIACRITICAL_MARKS.matcher(decomposed).replaceAll("").toLowerCase(Locale.ROOT);
    }
}
