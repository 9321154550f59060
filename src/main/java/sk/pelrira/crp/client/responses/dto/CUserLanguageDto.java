/*
 * Carries the preferred language of a user as an enum value.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.domain.enumerates.ELanguage;

public class CUserLanguageDto extends ADTO {

    /**
     * User preferred language
     *
     */
    private ELanguage language;

    public ELanguage getLanguage() {
        return language;
    }

    public void setLanguage(ELanguage language) {
        this.language = language;
    }
}
