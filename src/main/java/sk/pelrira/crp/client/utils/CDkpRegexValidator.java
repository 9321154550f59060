package sk.pelrira.crp.client.utils;

import java.util.regex.Pattern;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

/**
 * Kontrola formátu DKP (daňový kód pokladnice): presne 17 číslic.
 */
public final class CDkpRegexValidator {

    private static final Pattern DKP_PATTERN = Pattern.compile("^[0-9]{17}$");

    private CDkpRegexValidator() {
    }

    /**
     * Nezadané DKP ({@code null} alebo prázdne) je v poriadku.
     *
     * @throws CBadParamsCustomMsgException ak DKP nemá správny formát
     */
    public static boolean match(final String dkp) {
        if (dkp == null || dkp.isEmpty()) {
            return true;
        }
        if (!DKP_PATTERN.matcher(dkp).matches()) {
            throw new CBadParamsCustomMsgException("CDkpRegexValidator.dkp.wrong.format", dkp);
        }
        return true;
    }
}
