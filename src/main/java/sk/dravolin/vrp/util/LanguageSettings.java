/*
 * Makes SK the default language and lists it first, then EN and HU.
 */
package sk.dravolin.vrp.util;

import sk.dravolin.vrp.exception.Language;

public class LanguageSettings {

    public static final Language defaultLanguage = Language.SK;
    public static final Language[] supportedLanguages = {defaultLanguage, Language.EN, Language.HU};
}
