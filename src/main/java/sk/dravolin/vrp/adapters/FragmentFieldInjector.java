package sk.dravolin.vrp.adapters;

import android.arch.lifecycle.ViewModelProvider;

import sk.dravolin.vrp.auth.RoleChecker;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.orientation.ConnectionState;

/**
 * Helper class to inject fragments if they extend {@link BasePermissionFragment}.
 */
public final class FragmentFieldInjector {

    /**
     * Helper method
     * @param instance fragment
     * @param viewModelFactory factory
     */
    public static void setViewModelFactory(final BasePermissionFragment instance,
                                           final ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly. viewModelFactory is also annotated @Inject, so whichever
        // assignment runs last wins.
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Helper method
     * @param instance fragment
     * @param localeManager manager
     */
    public static void setLocaleManager(final BasePermissionFragment instance,
                                        final LocaleManager localeManager) {
        // The other fields carry no @Inject, so they stay null until these setters run. onPause
        // and onViewCreated dereference apiErrorHandler and sessionAndSyncManager without a null
        // check.
        instance.localeManager = localeManager;
    }

    /**
     * Helper method
     * @param instance fragment
     * @param manager manager
     */
    public static void setOrientationManager(final BasePermissionFragment instance,
                                             final ConnectionState manager) {
        instance.orientationManager = manager;
    }

    /**
     * Helper method
     * @param instance fragment
     * @param roleChecker checker
     */
    public static void setRoleChecker(final BasePermissionFragment instance,
                                               final RoleChecker roleChecker) {
        instance.roleChecker = roleChecker;
    }

    /**
     * Helper method
     * @param instance fragment
     * @param handler handler
     */
    public static void setApiErrorHandler(final BasePermissionFragment instance,
                                          final ErrorDialogController handler) {
        instance.apiErrorHandler = handler;
    }

    /**
     * Helper method
     * @param instance fragment
     * @param sessionManager manager
     */
    public static void setSessionAndSyncManager(final BasePermissionFragment instance,
                                                   final SessionManager sessionManager) {
        // Must run before onViewCreated, which observes this manager's retry status.
        instance.sessionAndSyncManager = sessionManager;
    }
}
