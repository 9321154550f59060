/*
 * Plain factory methods that construct core objects with new; the two static ones need no module
 * instance, while the role checker one does.
 */
package sk.dravolin.vrp.di.providers;

import sk.dravolin.vrp.auth.RoleChecker;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.root.RootDialogTracker;
import sk.dravolin.vrp.viewmodel.SessionViewModel;

public class CoreModule {
    static ErrorDialogController provideCoreService(SessionManager sessionManager) {
        return new ErrorDialogController(sessionManager);
    }

    static RootDialogTracker provideRootDialogTracker() {
        return new RootDialogTracker();
    }

    /**
     * Being non-static, this forces RoleCheckerProvider to hold a CoreModule object to call it.
     */
    RoleChecker provideRoleChecker(SessionViewModel sessionViewModel) {
        return new RoleChecker(sessionViewModel);
    }
}
