/*
 * AndroidViewModel for the orientation settings screen that keeps the orientation repository and
 * passes the application context along with each new orientation, so callers supply only the
 * orientation.
 */
package sk.dravolin.vrp.ui.fragment.settings.orientation;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.orientation.PageOrientation;

public class CViewModelOrientationSettings extends AndroidViewModel {

    private final ConnectionState orientationRepository;

    CViewModelOrientationSettings(Application application, ConnectionState orientationRepository) {
        super(application);
        this.orientationRepository = orientationRepository;
    }

    void setOrientation(PageOrientation orientation) {
        orientationRepository.setOrientation(getApplication(), orientation);
    }

}
