package sk.pelrira.crp.client.requests;

/**
 * Request na zmenu hesla.
 */
public class CSetPasswordRequest extends ARequest {

    /**
     * Prihlasovacie meno.
     */
    private String login;

    /**
     * Nové heslo.
     */
    private String newPassword;

    /**
     * Súčasné heslo.
     */
    private String password;

    /**
     * PIN (nepovinný).
     */
    private String pin;

    /**
     * @return Prihlasovacie meno.
     */
    public String getLogin() {
        return login;
    }

    /**
     * @return Nové heslo.
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * @return Súčasné heslo.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return PIN (nepovinný).
     */
    public String getPin() {
        return pin;
    }

    /**
     * @param login Prihlasovacie meno.
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * @param newPassword Nové heslo.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * @param password Súčasné heslo.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param pin PIN (nepovinný).
     */
    public void setPin(String pin) {
        this.pin = pin;
    }
}
