/*
 * Reports whether the session's current user holds a given role, reading the roles from the
 * session on each call and returning false when there is no user or the user has no roles.
 */
package sk.dravolin.vrp.auth;

import java.util.Set;

import sk.dravolin.vrp.viewmodel.SessionViewModel;

public class RoleChecker {

    private SessionViewModel session;

    public RoleChecker(SessionViewModel session) {
        this.session = session;
    }

    public boolean hasRole(String role) {
        if (session.getUser() != null) {
            Set<String> roles = session.getUser().getRoles();
            if (roles != null && roles.size() > 0) return roles.contains(role);
        }
        return false;
    }

}
