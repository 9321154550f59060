package sk.pelrira.crp.client.requests.filter;

/**
 * Maps sort directions to the short strings "asc" and "desc" and back.
 */
public enum ESortDirection {

    ASCENDING("asc"),
    DESCENDING("desc");

    private final String value;

    ESortDirection(final String value) {
        this.value = value;
    }

    /**
     * Does a linear scan with case-sensitive equals. An unknown string, a differently cased one or
     * null returns null rather than throwing.
     */
    public static ESortDirection getByValue(final String value) {
        for (ESortDirection item : values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
