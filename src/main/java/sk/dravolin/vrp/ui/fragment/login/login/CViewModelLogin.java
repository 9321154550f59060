package sk.dravolin.vrp.ui.fragment.login.login;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelLogin extends ViewModel {

    private final SessionViewModel repository;

    public CViewModelLogin(SessionViewModel repository) {
        this.repository = repository;
    }

    LiveData<StatusResource> login(String username, String password) {
        return repository.authenticate2(username, password);
    }

    /** false after a successful first login (return value 0): the password must be changed first */
    boolean isLoggedIn() {
        return repository.isLoggedIn();
    }
}
