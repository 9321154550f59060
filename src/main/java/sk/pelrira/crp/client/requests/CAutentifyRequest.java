package sk.pelrira.crp.client.requests;

/**
 * Request pre prihlásenie menom a heslom.
 */
public class CAutentifyRequest extends ARequest {

    /**
     * Prihlasovacie meno.
     */
    private String login;

    /**
     * Heslo.
     */
    private String password;

    /**
     * @return Prihlasovacie meno.
     */
    public String getLogin() {
        return login;
    }

    /**
     * @return Heslo.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param login Prihlasovacie meno.
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * @param password Heslo.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
