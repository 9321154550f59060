/*
 * View model for the login version check. It forwards the API version check to the client-init
 * repository and reports the repository's resulting status. It also reads two stored security
 * preferences that the fragment uses to pick a login tab.
 */
package sk.dravolin.vrp.ui.fragment.login.checkversion;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import sk.pelrira.crp.client.model.enumerates.EStatusState;
import sk.dravolin.vrp.crypto.SecurityPreferences;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelCheckVersion extends AndroidViewModel {

    private final ClientInitViewModel repository;

    /**
     * Package-private, so it is built by the factory in the same package.
     */
    CViewModelCheckVersion(Application application, ClientInitViewModel repository) {
        super(application);
        this.repository = repository;
    }

    LiveData<StatusResource> checkApiVersion(String apiVersion) {
        return this.repository.initClient(apiVersion);
    }

    EStatusState getVersionStatus() {
        return this.repository.getStatus();
    }

    boolean isCompatible() {
        return SecurityPreferences.getUseTouchId(this.getApplication());
    }

    /**
     * Despite its name, it only returns the stored PIN preference for this application.
     */
    boolean needsReconnect() {
        return SecurityPreferences.getUsePin(this.getApplication());
    }
}
