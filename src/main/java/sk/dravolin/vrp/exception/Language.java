package sk.dravolin.vrp.exception;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

import java.util.Locale;

/**
 * Languages of the application. The names match the server's {@code ELanguage} names.
 */
public enum Language {

    SK(new Locale("sk", "SK")),
    EN(new Locale("en", "GB")),
    HU(new Locale("hu", "HU"));

    private final Locale locale;

    Language(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * @return The ISO 639 code of the language, e.g. "sk"
     */
    public String getCode() {
        return locale.getLanguage();
    }

    /**
     * @return Whether the language is written from right to left
     */
    public boolean isRTL() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns the language of the given name, or {@code null} if there is no such language.
     */
    public static Language fromName(String name) {
        for (Language language : values()) {
            if (language.name().equals(name)) {
                return language;
            }
        }
        return null;
    }
}
