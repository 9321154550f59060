package sk.pelrira.crp.client.responses.dto;

import java.util.Set;

public class CUserLoginDto extends ADTO {

    private String currencySymbol;

    private String language;

    private String login;

    private Set<String> roles;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogin() {
        return login;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
