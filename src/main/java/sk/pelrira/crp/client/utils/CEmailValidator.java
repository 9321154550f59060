package sk.pelrira.crp.client.utils;

import java.util.regex.Pattern;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

/**
 * Kontrola formátu e-mailovej adresy.
 */
public final class CEmailValidator {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

    private CEmailValidator() {
    }

    /**
     * Nezadaný e-mail ({@code null} alebo prázdny) je v poriadku.
     *
     * @throws CBadParamsCustomMsgException ak e-mail nemá správny formát
     */
    public static boolean isValid(final String email) {
        if (email == null || email.isEmpty()) {
            return true;
        }
        if (!EMAIL_PATTERN.matcher(email).matches()) {
            throw new CBadParamsCustomMsgException("CEmailValidator.email.wrong.format", email);
        }
        return true;
    }
}
