package sk.pelrira.crp.client.model.domain.enumerates;

public enum ELanguage {

    SK,
    EN,
    HU;

    /**
     * Vráti jazyk podľa jeho názvu (bez ohľadu na veľkosť písmen), alebo {@code null}, ak taký jazyk neexistuje.
     */
    public static ELanguage valueFromString(final String value) {
        if (value == null) {
            return null;
        }
        for (ELanguage item : values()) {
            if (item.name().equalsIgnoreCase(value.trim())) {
                return item;
            }
        }
        return null;
    }
}
