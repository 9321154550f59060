package sk.dravolin.vrp.ui.fragment.applications;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import sk.dravolin.vrp.ui.fragment.applications.cancel.RequestFormPdf;
import sk.dravolin.vrp.viewmodel.RegistrationViewModel;
import sk.dravolin.vrp.viewmodel.Resource;

public class CViewModelApplications extends ViewModel {

    private final RegistrationViewModel repository;

    CViewModelApplications(RegistrationViewModel repository) {
        this.repository = repository;
    }

    /** Sends the registration request; the form comes back with the request code assigned by the server. */
    LiveData<Resource<RequestFormPdf>> createApplication(RequestFormPdf form) {
        return repository.register(form);
    }
}
