/*
 * Exposes password-change operations to the settings screen by delegating to the SessionViewModel
 * passed in at construction. changePassword forwards its four values unchanged and returns the
 * repository's status LiveData, and getUser returns the repository's current user.
 */
package sk.dravolin.vrp.ui.fragment.settings.password;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import sk.pelrira.crp.client.responses.dto.CVrpUserDto;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelPasswordChangeSettings extends ViewModel {

    private final SessionViewModel repository;

    /**
     * Package-private, so instances are built by the factory in this package.
     */
    CViewModelPasswordChangeSettings(SessionViewModel repository) {
        this.repository = repository;
    }

    LiveData<StatusResource> changePassword(String login,
                                            String actualPassword,
                                            String newPassword,
                                            String pin) {
        return repository.changePassword(login, actualPassword, newPassword, pin);
    }

    CVrpUserDto getUser() {
        return repository.getUser();
    }
}
